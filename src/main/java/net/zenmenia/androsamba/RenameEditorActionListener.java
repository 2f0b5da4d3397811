/*
 * Lets the keyboard's Done action submit the rename dialog, doing what its OK button listener
 * does: resolve the typed name against the selected entry's path, rename only if the path changed,
 * and close the dialog.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class RenameEditorActionListener implements TextView.OnEditorActionListener {
    final SambaExplorer explorer;
    final EditText input;
    final Dialog dialog;

    RenameEditorActionListener(SambaExplorer explorer, EditText input, Dialog dialog) {
        this.explorer = explorer;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action renames; any other action returns false so default handling applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String newPath = Utils.resolvePath(explorer.selectedEntry.getPath(), input.getText().toString());
            if (!newPath.equals(explorer.selectedEntry.getPath())) {
                // Each submit creates a fresh RenameTask.
                SambaExplorer.RenameTask task = explorer.new RenameTask();
                explorer.rename(explorer.selectedEntry.getPath(), newPath, task);
            }
            dialog.dismiss();
            // Returning true consumes the action, so the editor does not process Done itself.
            return true;
        }
        return false;
    }
}
