/*
 * Cancel-button listener for the clean-credentials dialog. It takes no action, so nothing is
 * cleared.
 */
package net.zenmenia.preference;

import android.content.DialogInterface;

class NoOpDialogListener  implements DialogInterface.OnClickListener {
	
	NoOpDialogListener(CleanCredentialsListener owner) {}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
