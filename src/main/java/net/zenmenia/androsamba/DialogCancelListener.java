/*
 * Cancel button for an explorer dialog: it closes the dialog and, if a multi-select action mode is
 * open, ends that mode so the checked items are released.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SambaExplorer explorer;
    final Dialog dialog;

    DialogCancelListener(SambaExplorer explorer, Dialog dialog) {
        this.explorer = explorer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (explorer.actionMode != null) {
            explorer.actionMode.finish();
        }
    }
}
