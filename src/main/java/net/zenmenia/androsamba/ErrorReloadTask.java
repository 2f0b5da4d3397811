/*
 * Retries after an error by loading the explorer's current directory again.
 */
package net.zenmenia.androsamba;

class ErrorReloadTask implements Runnable {
    final SambaExplorer.ErrorInfo info;

    ErrorReloadTask(SambaExplorer.ErrorInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        info.explorer.loadDirectory();
    }
}
