/*
 * Closes the delete-confirmation dialog by cancelling it, so the blacklist stays as it was.
 */
package net.zenmenia.blacklist;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	CancelDeleteListener(ItemLongClickListener owner) {}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	// Close the dialog without deleting
		dialog.cancel();
	}

}
