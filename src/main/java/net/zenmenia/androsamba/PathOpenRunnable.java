/*
 * Runnable that opens, in the given explorer, the path passed at construction once it is run.
 */
package net.zenmenia.androsamba;

//runnable
class PathOpenRunnable implements Runnable {

    PathOpenRunnable(SambaExplorer explorer, String path) {
        this.explorer = explorer;
        this.path = path;
    }

    public void run() {
        explorer.openPath(path);
    }

    final SambaExplorer explorer;
    final String path;
}
