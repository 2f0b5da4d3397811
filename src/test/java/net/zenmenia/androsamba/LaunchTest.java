/*
 * Drives a fresh launch through Robolectric. follow drains the main looper, builds the activity
 * that the given one started, and drains the looper again. The test checks that the first screen
 * is the EULA, accepts it with button1, and keeps following past any relaunch of LaunchActivity
 * until the main menu appears.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.distribution.EulaActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** Starts the activity that the given one started last, as the system would. */
	static Activity follow(Activity from) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		// The class is built from the started intent's component name, so an intent without a
		// component would throw here.
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(cls, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	@Test
	public void freshInstallShowsEulaThenMainMenu() throws Exception {
		Activity eula = follow(Robolectric.buildActivity(LaunchActivity.class).setup().get());
		assertEquals(EulaActivity.class, eula.getClass());
		eula.findViewById(R.id.button1).performClick();
		// Accepting can route back through LaunchActivity, possibly more than once, before the
		// menu shows; the loop below steps over those.
		Activity next = follow(eula);
		while (next instanceof LaunchActivity) next = follow(next);
		assertEquals(MainMenuActivity.class, next.getClass());
	}
}
