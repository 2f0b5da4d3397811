/*
 * Cancel button for the rename dialog; it only dismisses the dialog and leaves the selected
 * entry's name unchanged.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class RenameCancelListener implements View.OnClickListener {
    final Dialog dialog;

    RenameCancelListener(SambaExplorer explorer, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
