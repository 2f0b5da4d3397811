/*
 * Carries one progress snapshot of a transfer: its percent, direction and name. When run, it shows
 * the snapshot in the popup if the app enables popups, and always in the service's progress
 * notification.
 */
package net.zenmenia.androsamba;

class DownloadProgressTask implements Runnable {
    final DownloadService.TransferTask task;
    final int percent;

    DownloadProgressTask(DownloadService.TransferTask task, int percent) {
        this.task = task;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (SambaExplorerApplication.getInstance().isPopupEnabled()) {
            DownloadPopup.showProgress(DownloadService.appContext, percent,
                    task.downloading, task.name);
        }
        task.service.updateProgressNotification(percent, task.downloading,
                task.name);
    }
}
