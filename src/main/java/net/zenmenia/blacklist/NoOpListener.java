/*
 * Cancel-button listener for the entry dialog. It does nothing, so nothing is saved.
 */
package net.zenmenia.blacklist;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {

	NoOpListener(AddBlackMainActivity activity) {

    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
	 
	}
}
