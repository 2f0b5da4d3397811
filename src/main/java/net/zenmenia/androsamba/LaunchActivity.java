package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.openintents.distribution.AppStartCheck;

/**
 * Launcher entry: after the EULA and new-version checks it opens the main menu, or the TV menu in
 * TV launch mode.
 */
public class LaunchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Handler().post(new LaunchRunnable(this));
	}

	void launch() {
		if (AppStartCheck.checkEula(this) || AppStartCheck.checkNewVersion(this)) {
			return;
		}
		startActivity(new Intent(this, Utils.getLaunchMode(this) == 1 ? TVMenuActivity.class
				: MainMenuActivity.class));
		finish();
	}
}
