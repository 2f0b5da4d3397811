/*
 * Handles a choice in the file-type dialog by posting an OpenFileRunnable, carrying the chosen
 * row's position, to the activity's main handler, then closing the dialog.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class MimeTypeClickListener implements AdapterView.OnItemClickListener {

    final String path;
    final Dialog dialog;
    final RemoteDocReaderActivity activity;

    MimeTypeClickListener(RemoteDocReaderActivity activity, String path, Dialog dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // The position picks the MIME type in OpenFileRunnable: 0 text, 1 image, 2 audio, 3 video.
        activity.mainHandler.post( new OpenFileRunnable(this, position) );
        dialog.dismiss();
    }
}
