/*
 * Puts the download service in the foreground with the system download icon and empty notification
 * text.
 */
package net.zenmenia.androsamba;

class DownloadStartTask implements Runnable {
    final DownloadService service;

    DownloadStartTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startForegroundNotification(android.R.drawable.stat_sys_download, "");
    }
}
