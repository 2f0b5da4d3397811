package org.openintents.distribution;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.openintents.filemanager.PackageUtils;

/**
 * Start checks: each one that has something to show starts its screen, which starts the calling
 * activity again when the user goes on, and closes the caller.
 */
public class AppStartCheck {

	/** Shows the EULA until it has been accepted. */
	public static boolean checkEula(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		if (prefs.getBoolean("eula_accepted", false)) {
			return false;
		}
		startInstead(activity, EulaActivity.class);
		return true;
	}

	/**
	 * Shows the recent changes once after an update. A first install only records its version,
	 * since the EULA has just been shown.
	 */
	public static boolean checkNewVersion(Activity activity) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		int lastVersion = prefs.getInt("org.openintents.distribution.version_number_check", 0);
		int thisVersion = PackageUtils.getVersionCode(activity);
		if (lastVersion == 0) {
			prefs.edit().putInt("org.openintents.distribution.version_number_check", thisVersion).commit();
			return false;
		}
		if (lastVersion >= thisVersion) {
			return false;
		}
		startInstead(activity, NewVersionActivity.class);
		return true;
	}

	private static void startInstead(Activity activity, Class<?> screen) {
		Intent intent = new Intent(activity, screen);
		intent.putExtra("org.openintents.extra.launch_activity_package", activity.getPackageName());
		intent.putExtra("org.openintents.extra.launch_activity_class", activity.getClass().getName());
		activity.startActivity(intent);
		activity.finish();
	}
}
