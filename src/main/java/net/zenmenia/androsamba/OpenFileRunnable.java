/*
 * Opens the remote file with a MIME type chosen by index. If no app handles that type, it shows a
 * toast and finishes the reader activity.
 */
package net.zenmenia.androsamba;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

class OpenFileRunnable implements Runnable {

    final int typeIndex;
    String fileType;

    final MimeTypeClickListener mimeTypeClickListener;

    OpenFileRunnable(MimeTypeClickListener listener, int typeIndex) {
        this.mimeTypeClickListener = listener;
        this.typeIndex = typeIndex;
    }

    @Override
    public void run() {
        // Indexes 0 to 3 map to text, image, audio and video. Any other index leaves fileType null
        // when it reaches openFile.
        switch (typeIndex) {
            case 0: fileType = "text/plain"; break;
            case 1: fileType = "image/*"; break;
            case 2: fileType = "audio/*"; break;
            case 3: fileType = "video/*"; break;
        }
        try {
            mimeTypeClickListener.activity.openFile(mimeTypeClickListener.path, fileType);
        } catch( ActivityNotFoundException e ) {
            Log.v("RemoteDocReader", "File not handled2: " + Uri.parse(mimeTypeClickListener.path));
            Toast.makeText(
                    mimeTypeClickListener.activity,
                    mimeTypeClickListener.activity.getString(R.string.application_not_available),
                    Toast.LENGTH_SHORT
            ).show();
            mimeTypeClickListener.activity.finish();
        }
        // Set on both paths, including after finish has already been called in the catch.
        mimeTypeClickListener.activity.pendingFinish = true;
    }
}
