/*
 * Shows the preference screen loaded from the adv_preferences XML and wires three keys to
 * listeners. One opens the blacklist editor, one asks before clearing stored logins, and one turns
 * a home-screen activity on or off.
 */
package net.zenmenia.preference;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import net.zenmenia.androsamba.R;

public class AppPreferences extends PreferenceActivity {

	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.adv_preferences);
		
		// Set up listeners for functionality not directly related to the preferences
		PreferenceScreen prefs = getPreferenceScreen();
		// findPreference returns null for a key that the XML lacks, so each key used here must
		// exist in that resource or onCreate fails.
		prefs.findPreference("preference_addblacklist").setOnPreferenceClickListener(
				new OpenBlacklistListener(this)
		);

		prefs.findPreference("preference_cleancredentials").setOnPreferenceClickListener( 
				new CleanCredentialsListener(this)
		);
		// 	add on/off
        prefs.findPreference("preference_enable_homescreen").setOnPreferenceChangeListener(
                new HomescreenChangeListener(this)
        );
       
	}
}
