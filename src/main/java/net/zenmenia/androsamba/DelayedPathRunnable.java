/*
 * Runnable that opens, in the explorer, the path fixed at construction, whenever it is run.
 */
package net.zenmenia.androsamba;

//runnable
class DelayedPathRunnable implements Runnable {

    DelayedPathRunnable(SambaExplorer explorer, String path) {
        this.explorer = explorer;
        this.path = path;
    }

    public void run() {
        explorer.openPath(path);
    }

    final SambaExplorer explorer;
    final String path;
}
