/*
 * Copies each FileCategory in the given list into the explorer's fileList when run, so fileList
 * holds new objects rather than the ones in the list.
 */
package net.zenmenia.androsamba;

import java.util.ArrayList;
import java.util.Iterator;

class CategoryCopyRunnable implements Runnable {

    final ArrayList list;
    final SambaExplorer explorer;

    CategoryCopyRunnable(SambaExplorer explorer, ArrayList list) {
        this.explorer = explorer;
        this.list = list;
    }

    @Override
    public void run() {

        Iterator iterator = list.iterator();
        while( iterator.hasNext() ) {
            FileCategory original = (FileCategory)iterator.next();
            // Only url, size, directory flag, time and type carry over; other fields, such as the
            // download path, keep their defaults. An element that isn't a FileCategory throws
            // ClassCastException at the cast above.
            FileCategory copy = new FileCategory();
            copy.setUrl(original.getUrl());
            copy.setSize(original.getSize());
            copy.setDirectory(original.isDirectory());
            copy.setTime(original.getTime());
            copy.setType(original.getType());

            explorer.fileList.add(copy);
        }
    }
}
