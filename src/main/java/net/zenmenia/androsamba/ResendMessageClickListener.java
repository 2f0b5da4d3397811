/*
 * Confirm button that sends explorer.pendingAction to ExplorerHandler as a message code, then
 * closes the dialog. MultiSelectCallback sets that code to 8, which queues downloads.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class ResendMessageClickListener implements View.OnClickListener {
    final SambaExplorer explorer;
    final Dialog dialog;

    ResendMessageClickListener(SambaExplorer explorer, Dialog dialog) {
        this.explorer = explorer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        explorer.explorerHandler.sendEmptyMessage(explorer.pendingAction);
        dialog.dismiss();
    }
}
