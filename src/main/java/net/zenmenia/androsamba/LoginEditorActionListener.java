/*
 * Gives the keyboard's Done key in the login dialog the same effect as the login button: the field
 * values become the explorer's credentials and are saved for the current server, then the view
 * refreshes and the dialog closes.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final Dialog dialog;
	final EditText passwordField;
	final EditText userField;
	final EditText domainField;
	final SambaExplorer explorer;
	
	LoginEditorActionListener(SambaExplorer parent, EditText domain, EditText user, EditText password, Dialog dialog){
		explorer = parent;
		domainField = domain;
		userField = user;
		passwordField = password;
		this.dialog = dialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId==EditorInfo.IME_ACTION_DONE){  
			explorer.loginDomain = domainField.getText().toString();
            explorer.user = userField.getText().toString();
            explorer.password = passwordField.getText().toString();

            if (explorer.loginDomain != null && explorer.user != null){
                explorer.syncLoginFields();
                
                DatabaseManager dm = DatabaseManager.getInstance(explorer);
        		// Without a DatabaseManager the credentials are held only in the explorer's
        		// fields.
        		if (dm != null)
        			dm.saveLogin(explorer.serverUrl, explorer.user, explorer.password, explorer.loginDomain);
            }
			
			explorer.refreshView();
			dialog.dismiss();
			return true;
        }
        // Other editor actions are not consumed and are left to default handling.
        return false;
	}

}
