/*
 * Orders FileCategory items only by whether they are directories, so two files or two directories
 * compare equal.
 */
package net.zenmenia.androsamba;

import java.util.Comparator;

class DirectoryFirstComparator implements Comparator {

    DirectoryFirstComparator(SambaExplorer s, boolean descending) {
        _descending = descending;
    }

    public int compare(Object object1, Object object2) {
        FileCategory o1 = (FileCategory) object1;
        FileCategory o2 = (FileCategory) object2;
        // i is 1 when only o1 is a directory, -1 when only o2 is, else 0. With descending false it
        // is negated, which puts directories first.
        int i = (o1.isDirectory() ? 1 : 0) - (o2.isDirectory() ? 1 : 0);
        if (_descending)
            return i;
        else
            return -i;
    }

    private final boolean _descending;

}
