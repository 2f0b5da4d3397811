/*
 * On click, copies the domain, user and password from the dialog fields into the explorer, syncs
 * them and saves them as this server's login through DatabaseManager, then refreshes the listing
 * and closes the dialog.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

class LoginClickListener implements View.OnClickListener {
	final EditText domainField;
	final EditText userField;
	final EditText passwordField;
	final Dialog dialog;
	final SambaExplorer explorer;
	
	LoginClickListener(SambaExplorer explorer, EditText domain, EditText user, EditText password, Dialog dialog){
		this.explorer = explorer;
		domainField = domain;
		userField = user;
		passwordField = password;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
        explorer.loginDomain = domainField.getText().toString();
        explorer.user = userField.getText().toString();
        explorer.password = passwordField.getText().toString();

        if (explorer.loginDomain != null && explorer.user != null){
            explorer.syncLoginFields();
            
            DatabaseManager dm = DatabaseManager.getInstance(explorer);
            // Saving is skipped when no DatabaseManager instance is available, but the refresh and
            // dismiss below still run.
            if (dm != null) {
            	Log.v("SambaExplorer","addLoginInfo: " + explorer.serverUrl + "\n"  + explorer.loginDomain);
            	dm.saveLogin(explorer.serverUrl, explorer.user, explorer.password, explorer.loginDomain);
            }
        }
		
		// The refresh runs after the explorer's fields are set, whether or not the save happened.
		explorer.refreshView();
		dialog.dismiss();
	}

}
