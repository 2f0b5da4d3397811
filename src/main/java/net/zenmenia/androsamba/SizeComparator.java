/*
 * Orders FileCategory items by size, using only the sign of the long difference. The SambaExplorer
 * argument is unused.
 */
package net.zenmenia.androsamba;

import java.util.Comparator;

class SizeComparator implements Comparator {

    SizeComparator(SambaExplorer s, boolean descending) {
        _descending = descending;
    }

    public int compare(Object object1, Object object2) {
        FileCategory o1 = (FileCategory) object1;
        FileCategory o2 = (FileCategory) object2;
        int result;
        // For example, sizes 100 and 40 give 60, so the result is 1. It becomes -1 when descending
        // is false, which puts the larger file first.
        long l = o1.getSize() - o2.getSize();
        if (l > 0L)
            result = 1;
        else
            if (l < 0L)
                result = -1;
            else
                result = 0;
        if (!_descending)
            result = -result;
        return result;
    }

    private final boolean _descending;
}
