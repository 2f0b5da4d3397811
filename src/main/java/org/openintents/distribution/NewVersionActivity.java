/*
 * Reuses the license screen to show what changed in a new version. The parent's onCreate must run
 * first, because it sets appName and the views. After that, the title, message and body are
 * replaced with the name and version, a recent-changes text that keeps its line breaks, and a
 * single continue button. Continuing stores the current version code instead of the license flag,
 * then launches the target.
 */
package org.openintents.distribution;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import net.zenmenia.androsamba.R;

import org.openintents.filemanager.PackageUtils;

public class NewVersionActivity extends EulaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String versionName = PackageUtils.getVersionName(this);

		String title = getString(R.string.oi_distribution_name_and_version, appName, versionName);
		String message = new StringBuilder()
				.append(getString(R.string.oi_distribution_newversion_message, appName))
				.append("\n\n")
				.append(getString(R.string.oi_distribution_newversion_recent_changes))
				.toString();

		titleView.setText(title);
		messageView.setText(message);

		// true keeps each line of the changes file on its own line.
		String recentChangesText = readRawText(R.raw.recent_changes, true);
		bodyView.setText(recentChangesText);

		acceptButton.setText(R.string.oi_distribution_newversion_continue);

		// Only the accept button stays, so the decline button and its spacer are hidden.
		declineButton.setVisibility(View.GONE);
		findViewById(R.id.space).setVisibility(View.GONE);
	}

	@Override
	void acceptEula() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int version = PackageUtils.getVersionCode(this);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("org.openintents.distribution.version_number_check", version);
		editor.commit();

		launchTarget();
	}
}
