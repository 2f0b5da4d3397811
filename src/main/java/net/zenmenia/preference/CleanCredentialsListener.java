/*
 * Answers a click on the clean-credentials preference with a warning dialog. OK goes to a listener
 * that clears the stored logins, and Cancel does nothing.
 */
package net.zenmenia.preference;

import android.app.AlertDialog;
import android.preference.Preference;

import net.zenmenia.androsamba.R;

class CleanCredentialsListener  implements Preference.OnPreferenceClickListener {
	
	final AppPreferences preferences;
	CleanCredentialsListener(AppPreferences preferences) {
	    this.preferences =  preferences;
	}
	
	@Override
	public boolean onPreferenceClick(Preference p) {
	// Display confirmation before clean credentials
	new AlertDialog.Builder(preferences)
	.setIcon(android.R.drawable.ic_dialog_alert)
	.setTitle(R.string.title_cleancredentials)
	.setMessage(R.string.message_cleancredentials)
	.setPositiveButton(android.R.string.ok, new ConfirmCleanListener(this))
	.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
	.show();
	
	// True tells the preference framework that the click was handled.
	return true;
	}

}
