/*
 * Opens a fixed path in the explorer when run, so navigation can be posted to a handler and happen
 * later.
 */
package net.zenmenia.androsamba;

class ExplorerPathRunnable implements Runnable {

    final String path;

    final SambaExplorer sambaExplorer;

    ExplorerPathRunnable(SambaExplorer explorer, String path) {
        this.sambaExplorer = explorer;
        this.path = path;
    }

    @Override
    public void run() {
        sambaExplorer.openPath(path);
    }
}
