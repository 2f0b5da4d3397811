package net.zenmenia.androsamba;

class DownloadProgressTask implements Runnable {
    final DownloadService.TransferTask task;
    final int position;

    DownloadProgressTask(DownloadService.TransferTask task, int position) {
        this.task = task;
        this.position = position;
    }

    /**
     * Sends the same progress value to the optional popup and to the service notification.
     */
    @Override
    public void run() {
        if (SambaExplorerApplication.getInstance().isPopupEnabled()) {
            DownloadPopup.showProgress(DownloadService.appContext, position,
                    task.downloading, task.name);
        }
        task.service.updateProgressNotification(position, task.downloading,
                task.name);
    }
}
