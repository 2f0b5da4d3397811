/*
 * Finishes the document reader activity when the dialog this listener is set on is cancelled, for
 * example with the back key.
 */
package net.zenmenia.androsamba;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final RemoteDocReaderActivity activity;

    CancelFinishListener(RemoteDocReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
