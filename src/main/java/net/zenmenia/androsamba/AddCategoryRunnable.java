/*
 * Appends the given FileCategory to the explorer's fileList when run, so the addition happens on
 * whichever thread executes this runnable.
 */
package net.zenmenia.androsamba;

class AddCategoryRunnable implements Runnable{
    final SambaExplorer explorer;
    final FileCategory category;

    AddCategoryRunnable(SambaExplorer explorer, FileCategory category) {
        this.explorer = explorer;
        this.category = category;
    }

    @Override
    public void run() {
        explorer.fileList.add(category);
    }
}
