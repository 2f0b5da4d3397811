/*
 * Confirms a delete. While multi-select is active it deletes every checked path and ends the mode;
 * otherwise it deletes the single selected entry. The dialog is dismissed either way.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final SambaExplorer explorer;
    final Dialog dialog;

    DeleteConfirmClickListener(SambaExplorer explorer, Dialog dialog) {
        this.explorer = explorer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (explorer.actionMode != null) {
            // Each confirmation stores a new DeleteTask on the explorer.
            explorer.deleteTask = explorer.new DeleteTask();
            explorer.runOnPaths(explorer.getCheckedPaths(), explorer.deleteTask);
            explorer.actionMode.finish();
        } else {
            explorer.deleteTask = explorer.new DeleteTask();
            explorer.runOnPath(explorer.selectedEntry.getPath(), explorer.deleteTask);
        }
        dialog.dismiss();
    }
}
