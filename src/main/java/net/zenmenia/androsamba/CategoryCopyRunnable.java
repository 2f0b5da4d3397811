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
            FileCategory fileCategory = (FileCategory)iterator.next();
            FileCategory fileCategory2 = new FileCategory();
            fileCategory2.setUrl(fileCategory.getUrl());
            fileCategory2.setSize(fileCategory.getSize());
            fileCategory2.setDirectory(fileCategory.isDirectory());
            fileCategory2.setTime(fileCategory.getTime());
            fileCategory2.setType(fileCategory.getType());

            explorer.fileList.add(fileCategory2);
        }
    }
}
