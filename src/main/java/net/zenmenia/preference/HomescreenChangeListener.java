/*
 * Turns a home-screen activity component on or off so that it matches the new value of a
 * preference.
 */
package net.zenmenia.preference;

import android.preference.Preference;

import net.zenmenia.androsamba.Utils;

class HomescreenChangeListener implements Preference.OnPreferenceChangeListener {
    final AppPreferences preferences;

    HomescreenChangeListener(AppPreferences preferences) {
        this.preferences =  preferences;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A value that is not a Boolean leaves the component unchanged, yet the change is still
        // accepted and saved.
        if (newValue instanceof Boolean) {
            Boolean enabled = (Boolean) newValue;
            Utils.setComponentEnabled(preferences, "net.zenmenia.androsamba.NetworkPlaceHomeActivity", enabled);
        }
        // Tell Android that this change is valid
        return true;
   }
}
