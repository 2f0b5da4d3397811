/*
 * Orders FileCategory items by date. The SambaExplorer argument is not kept.
 */
package net.zenmenia.androsamba;

import java.util.Comparator;

class DateComparator implements Comparator {

    DateComparator(SambaExplorer s, boolean descending) {
        _descending = descending;
    }

    public int compare(Object object1, Object object2) {
        FileCategory o1 = (FileCategory) object1;
        FileCategory o2 = (FileCategory) object2;
        int result;
        // The long difference is reduced to its sign rather than cast to int. For example, dates
        // 5000 and 2000 give 3000, so the result is 1.
        long l = o1.getDate() - o2.getDate();
        if (l > 0L)
            result = 1;
        else
            if (l < 0L)
                result = -1;
            else
                result = 0;
        // With descending false the sign is flipped, so larger dates sort first.
        if (!_descending)
            result = -result;
        return result;
    }

    private final boolean _descending;
}
