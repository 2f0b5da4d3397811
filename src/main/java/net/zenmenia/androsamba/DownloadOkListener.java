/*
 * OK button for dialog 5. It removes the dialog first and then lets the explorer act on the
 * confirmation.
 */
package net.zenmenia.androsamba;

import android.content.DialogInterface;

class DownloadOkListener implements DialogInterface.OnClickListener {
	final SambaExplorer explorer;
	
	DownloadOkListener(SambaExplorer paramExplorer) {
		explorer = paramExplorer;
	}
	
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		explorer.removeDialog(5);
		explorer.onDialogConfirmed();
	}
}
