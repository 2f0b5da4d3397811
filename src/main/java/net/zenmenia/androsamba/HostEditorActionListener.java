package net.zenmenia.androsamba;

import android.app.Dialog;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

class HostEditorActionListener implements TextView.OnEditorActionListener {
	final AutoCompleteTextView inputView;
	final Dialog dialog;
	final SambaExplorer explorer;
	
	HostEditorActionListener(SambaExplorer sambaExplorer, AutoCompleteTextView hostInput, Dialog paramDialog) {
		explorer = sambaExplorer;
		inputView = hostInput;
		dialog = paramDialog;
	}
	
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		// Only the search action is handled. Other actions return false so default handling goes on.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			Editable et = inputView.getText();
			String workGroup = "smb://" + et + "/";
			// Entering the host already shown only closes the dialog, with no refresh and no
			// history entry.
			if (!explorer.currentPath.equals(workGroup)) {
				explorer.currentPath = workGroup;
				explorer.refreshListing();
				explorer.saveHostHistory(et.toString());
			}
			
			dialog.dismiss();
			// True marks the action as consumed.
			return true;
		} else
			return false;
	}
}
