/*
 * Requests a download of the image being viewed. It broadcasts the download action with the
 * image's smb URL and the target download path, then closes the dialog.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ImageViewerDownloadListener implements View.OnClickListener {
    final ImageViewerActivity activity;
    final Dialog dialog;

    ImageViewerDownloadListener(ImageViewerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent downloadIntent = new Intent("innocomm.smb.action.download");
        downloadIntent.putExtra("smburl", activity.currentPath);
        downloadIntent.putExtra("smbdownloadpath", activity.downloadPath);
        // The broadcast is delivered asynchronously, and nothing here waits for the download.
        activity.sendBroadcast(downloadIntent);
        dialog.dismiss();
    }
}
