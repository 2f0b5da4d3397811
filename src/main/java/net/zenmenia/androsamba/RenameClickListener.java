/*
 * Applies a rename from the dialog's text field. The typed name is resolved against the selected
 * entry's path, a RenameTask runs only when the result differs, and the dialog closes in every
 * case.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class RenameClickListener implements View.OnClickListener {
    final SambaExplorer explorer;
    final EditText input;
    final Dialog dialog;

    RenameClickListener(SambaExplorer explorer, EditText input, Dialog dialog) {
        this.explorer = explorer;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The resolved path is compared with the old one, so typing the current name starts no
        // task.
        String newPath = Utils.resolvePath(explorer.selectedEntry.getPath(), input.getText().toString());
        if (!newPath.equals(explorer.selectedEntry.getPath())) {
            SambaExplorer.RenameTask task = explorer.new RenameTask();
            explorer.rename(explorer.selectedEntry.getPath(), newPath, task);
        }
        dialog.dismiss();
    }
}
