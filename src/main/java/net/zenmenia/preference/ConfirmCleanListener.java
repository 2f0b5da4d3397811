/*
 * When the user confirms, clears the saved logins through the database manager, using the
 * preferences activity held by the owning listener as the context.
 */
package net.zenmenia.preference;

import android.content.DialogInterface;

import net.zenmenia.androsamba.DatabaseManager;

class ConfirmCleanListener  implements DialogInterface.OnClickListener {
	
	final CleanCredentialsListener owner;
	ConfirmCleanListener(CleanCredentialsListener owner) {
	    this.owner =  owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	// Clean the credentials by clearing the database table
		DatabaseManager.getInstance(owner.preferences).clearLogins();
	}
}
