/*
 * Runnable that opens the explorer's first pending path. pendingPaths must be non-empty when it
 * runs.
 */
package net.zenmenia.androsamba;

//runnable
class FirstPathRunnable implements Runnable {

    FirstPathRunnable(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    public void run() {
        explorer.openPath(explorer.pendingPaths.get(0));
    }

    final SambaExplorer explorer;
}
