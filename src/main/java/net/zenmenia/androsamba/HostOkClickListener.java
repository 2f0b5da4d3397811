package net.zenmenia.androsamba;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.AutoCompleteTextView;

class HostOkClickListener implements View.OnClickListener {
	final AutoCompleteTextView inputView;
	final Dialog dialog;
	final SambaExplorer explorer;
	
	HostOkClickListener(SambaExplorer sambaExplorer, AutoCompleteTextView hostInput, Dialog paramDialog) {
		explorer = sambaExplorer;
		inputView = hostInput;
		dialog = paramDialog;
	}
	
	@Override
	public void onClick(View view) {
		Editable et = inputView.getText();
		String workGroup = "smb://" + et + "/";
		if (!explorer.currentPath.equals(workGroup)) {
			explorer.currentPath = workGroup;
			explorer.refreshListing();
			explorer.saveHostHistory(et.toString());
		}
		dialog.dismiss();
	}
}
