/*
 * Cancel button for dialog 5. It removes the dialog from the explorer, so it is created anew the
 * next time it is shown.
 */
package net.zenmenia.androsamba;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {
	final SambaExplorer explorer;
	
	DownloadCancelListener(SambaExplorer paramExplorer) {
		explorer = paramExplorer;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		explorer.removeDialog(5);
	}
}
