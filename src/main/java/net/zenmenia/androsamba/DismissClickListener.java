/*
 * Click listener that closes the dialog passed to its constructor whenever the clicked view fires.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(SambaExplorer sambaExplorer, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
