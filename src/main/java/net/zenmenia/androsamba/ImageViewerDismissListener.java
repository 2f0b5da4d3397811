/*
 * Button listener for the image viewer's dialog; it only dismisses the dialog it was built with.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class ImageViewerDismissListener implements View.OnClickListener {
    final Dialog dialog;

    ImageViewerDismissListener(ImageViewerActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
