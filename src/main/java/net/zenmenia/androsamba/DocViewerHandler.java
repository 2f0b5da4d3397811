/*
 * Handles message 0 for the document reader by starting the viewer on downloadPath, but only once
 * no ad is pending.
 */
package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DocViewerHandler extends Handler {

    DocViewerHandler(RemoteDocReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // While adRequested is set, the same message is re-sent after 1000 ms. This polls
                // once a second until DocReaderAdListener clears the flag.
                if (activity.adRequested) {
                    activity.messageHandler.sendEmptyMessageDelayed(0, 1000);
                } else
                    try {
                        activity.startDocViewer(activity.downloadPath);
                    } catch (NullPointerException e) {
                        Log.v("RemoteDocReader", "StartDocViewer exception: " + e.toString());
                    }
                break;
        }
    }

    final RemoteDocReaderActivity activity;
}
