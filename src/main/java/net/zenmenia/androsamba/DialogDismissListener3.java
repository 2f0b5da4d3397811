package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener3(SambaExplorer explorer, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog and does nothing else.
        dialog.dismiss();
    }
}
