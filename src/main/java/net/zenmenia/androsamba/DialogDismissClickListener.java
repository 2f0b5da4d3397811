/*
 * Click handler that simply closes the dialog it was built with, whatever view was clicked.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	DialogDismissClickListener(SambaExplorer parent, Dialog d) {
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
