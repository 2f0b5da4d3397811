/*
 * Runs the app from its launcher activity as far as it goes on its own. After each step it drains
 * the main looper and builds the activity just started, and it stops when no further intent is
 * queued or the next one has no component. It then prints the final screen's class and every
 * visible, non-empty text in its view tree. Finally it draws the decor view into an ARGB bitmap
 * and saves it as a PNG. Native graphics mode is what makes the drawing produce real pixels.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the launcher activity, follows the screens it starts, prints the
 * screen that is shown with its visible texts and writes a PNG of it (-Dstart.png, default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity shown = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// An intent without a component, such as a plain action, names no class to build, so the
		// walk ends there.
		for (Intent next; (next = shadowOf(shown).getNextStartedActivity()) != null && next.getComponent() != null;) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(cls, next).setup().get();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		View root = shown.getWindow().getDecorView();
		System.out.println("Shown: " + shown.getClass().getName());
		printTexts(root);
		// Uses the decor view's laid-out size; a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String png = System.getProperty("start.png", "target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality value of 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png);
	}

	private static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
	}
}
