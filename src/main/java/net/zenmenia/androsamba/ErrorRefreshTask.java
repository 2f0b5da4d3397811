/*
 * Reloads the explorer's current directory, as a retry after an error.
 */
package net.zenmenia.androsamba;

class ErrorRefreshTask implements Runnable {
    final SambaExplorer.ErrorInfo info;

    ErrorRefreshTask(SambaExplorer.ErrorInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        info.explorer.loadDirectory();
    }
}
