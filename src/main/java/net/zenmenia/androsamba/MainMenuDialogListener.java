/*
 * Dialog choice handler that posts a MimeTypeResolver for the chosen index to the activity's
 * handler, then removes managed dialog 519.
 */
package net.zenmenia.androsamba;

import android.content.DialogInterface;

class MainMenuDialogListener implements android.content.DialogInterface.OnClickListener {

	final MainMenuActivity activity;

	MainMenuDialogListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.mHandler.post(new MimeTypeResolver(this, which));
		activity.removeDialog(519);
	}
}
