/*
 * On click, runs the explorer's dismiss callback when one is set and then closes the dialog, so
 * the callback fires before the dialog is dismissed.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
	final SambaExplorer explorer;
	final Dialog dialog;

	DialogConfirmListener(SambaExplorer parent, Dialog d) {
		this.explorer = parent;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if (explorer.dismissListener != null)
			explorer.dismissListener.onDismiss();
		dialog.dismiss();
	}
}
