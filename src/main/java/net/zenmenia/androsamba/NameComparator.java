/*
 * Orders FileCategory items by the case-sensitive String order of their absolute file names. It
 * swaps the operands when descending.
 */
package net.zenmenia.androsamba;

import java.util.Comparator;

/** Compares instances of FileCategory by their file name. */
class NameComparator implements Comparator {

    NameComparator(SambaExplorer s, boolean descending) {
        _descending = descending;
    }

    public int compare(Object object1, Object object2) {
        FileCategory o1 = (FileCategory) object1;
        FileCategory o2 = (FileCategory) object2;
        // A null name on either side counts as equal, so such items are not reordered and no
        // exception is thrown.
        if (o1.getAbsoluteFileName() == null || o2.getAbsoluteFileName() == null)
            return 0;

        if (_descending)
            return o2.getAbsoluteFileName().compareTo(o1.getAbsoluteFileName());
        else
            return o1.getAbsoluteFileName().compareTo(o2.getAbsoluteFileName());
    }

    private final boolean _descending;

}
