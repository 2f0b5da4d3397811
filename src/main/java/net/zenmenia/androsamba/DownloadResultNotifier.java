/*
 * Runs when a transfer ends and reports its outcome. It cancels the ongoing notification, then
 * posts a completion notification or a failure toast for a download, or a status notification for
 * an upload. A transfer counts as complete only when bytesDone equals a nonzero totalBytes.
 * Finally it marks the task as no longer running and stops the service when no transfers remain
 * pending.
 */
package net.zenmenia.androsamba;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

class DownloadResultNotifier implements Runnable {
    final DownloadService.TransferTask task;

    DownloadResultNotifier(DownloadService.TransferTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        NotificationManager manager = (NotificationManager) DownloadService.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.layout.samba_main_phone);
        // After a cancel no outcome is reported, and the second notification id is cleared as
        // well.
        if (DownloadService.cancelled) {
            if (DownloadService.appContext != null) {
                manager.cancel(R.layout.notify);
            }
        } else if (task.downloading) {
            // With totalBytes 0, even 0 of 0 bytes counts as a failure and gives the toast.
            if (task.bytesDone == task.totalBytes && task.totalBytes != 0) {
                task.service.showCompletionNotification(DownloadService.appContext.getString(R.string.notify_download_finish)
                                + task.name,
                        task.destPath,
                        android.R.drawable.stat_sys_download_done);
            } else {
                String msg = task.name + DownloadService.appContext.getString(R.string.text_download_failed);
                Toast.makeText(DownloadService.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (task.bytesDone == task.totalBytes && task.totalBytes != 0) {
                String msg = task.localPath + DownloadService.appContext.getString(R.string.text_uploaded);
                task.service.showStatusNotification(msg,
                        android.R.drawable.stat_sys_upload_done);
            } else if (task.started) {
                String msg = task.localPath + DownloadService.appContext.getString(R.string.text_upload_failed);
                task.service.showStatusNotification(msg,
                        android.R.drawable.stat_sys_upload_done);
            }
        }
        task.running = false;
        if (DownloadService.pendingByPath.size() == 0) {
            task.service.stopSelf();
        }
    }
}
