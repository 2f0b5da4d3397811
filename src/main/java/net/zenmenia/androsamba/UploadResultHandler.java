package net.zenmenia.androsamba;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Message 0 carries the SMB folder picked for the upload; every shared file of the activity is
 * queued as an upload to that folder.
 */
class UploadResultHandler extends Handler {
    final UploadActivity activity;

    UploadResultHandler(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 0 || message.obj == null || activity.pendingUris == null) return;
        String target = (String) message.obj;
        // Uploads append the file name to the target, so it must end with a slash.
        if (!target.endsWith("/")) target += "/";
        for (Uri uri : activity.pendingUris) {
            File file = Utils.getFileFromUri(activity, uri);
            if (file == null) continue;
            FileCategory item = new FileCategory();
            item.setPath(file.getPath());
            item.setUploadTarget(target);
            DownloadService.queueDownload(activity, item, null, null, null, null);
        }
    }
}
