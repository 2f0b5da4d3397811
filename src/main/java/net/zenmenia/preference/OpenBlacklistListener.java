/*
 * Starts the blacklist editing activity when its preference is clicked, using the preferences
 * activity as the context, and reports the click as handled.
 */
package net.zenmenia.preference;

import android.content.Intent;
import android.preference.Preference;

import net.zenmenia.blacklist.AddBlackMainActivity;

class OpenBlacklistListener implements Preference.OnPreferenceClickListener {
	
	final AppPreferences preferences;
	
	OpenBlacklistListener(AppPreferences preferences) {
	    this.preferences = preferences;
	}
	
	@Override
	public boolean onPreferenceClick(Preference p) {
	// Start an activity for the add blacklist screen
		preferences.startActivity(new Intent(preferences, AddBlackMainActivity.class));
	return true;
	}

}
