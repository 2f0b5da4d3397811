/*
 * Covers the app's menu screens under Robolectric: the main menu's bookmark and download lists,
 * the TV menu's tiles and gallery picker, the ad banner before and after a test purchase, the
 * About buy link, a widget demo, and the info screen's about dialog. The helpers share a pattern.
 * start builds an activity and runs due looper tasks, and next pops a recorded start intent
 * without launching anything. tap sends a down/up touch pair, then advances looper time so tile
 * animations finish. folder seeds a directory with a real PNG and an untyped file.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenmenia.widget.TestRolateAnimActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import net.zenmenia.androsamba.billing.ActivityBilling;
import net.zenmenia.androsamba.billing.BillingHelper;
import net.zenmenia.androsamba.billing.Inventory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.distribution.AboutAppDialog;
import org.openintents.distribution.InfoActivity;
import org.openintents.filemanager.FileManagerActivity;
import org.openintents.filemanager.IntentFilterActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	@Before
	public void freshDatabase() throws Exception {
		// the DatabaseManager singleton outlives a test's application; each test gets its own database
		java.lang.reflect.Field f = DatabaseManager.class.getDeclaredField("instance");
		// setAccessible lets the test write the field whatever its access modifier; passing null
		// as the target works only because the field is static.
		f.setAccessible(true);
		f.set(null, null);
	}

	static void idle(long millis) {
		// idleFor advances the paused main looper's clock by millis and runs every task due by
		// then, so delayed posts such as animation ends get their turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static <T extends Activity> T start(Class<T> cls) {
		T a = Robolectric.buildActivity(cls).setup().get();
		// idle(0) runs only tasks already due, such as those posted during setup.
		idle(0);
		return a;
	}

	static Intent next(Activity a) {
		// Pops the next recorded start intent, or returns null when there is none; the target
		// activity is never created.
		return shadowOf(a).getNextStartedActivity();
	}

	/** A fresh folder under the download folder, with the app's icon PNG as "one.png" and a "notes.zzz". */
	static File folder(String name) throws Exception {
		File dir = new File(Utils.getExternalDownloadPath(false), name);
		// mkdirs returns false when the folder is left from an earlier run, so isDirectory keeps
		// the assertion true in that case.
		assertTrue(dir.mkdirs() || dir.isDirectory());
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.ic_launcher);
				FileOutputStream out = new FileOutputStream(new File(dir, "one.png"))) {
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks; read returns -1 at the end of the stream, which ends the
			// loop.
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		}
		// createNewFile leaves an existing file untouched, so repeated runs keep working.
		new File(dir, "notes.zzz").createNewFile();
		return dir;
	}

	/** A finger press and release on a TV tile; the tile fires its listener when its animation ends. */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Both events share one timestamp and land at (1,1) inside the view, with meta state 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		// Gives 500 ms of looper time, enough for the tile's animation to end and call its
		// listener.
		idle(500);
	}

	@Test
	public void mainMenuListsBookmarksAndOpensExplorerOnOne() {
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).addBookmark("//127.0.0.1:4450/public/images/");
		MainMenuActivity menu = start(MainMenuActivity.class);
		ListView list = (ListView) menu.findViewById(R.id.bookmark_list);
		assertEquals("//127.0.0.1:4450/public/images/", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		Intent open = next(menu);
		assertEquals(SambaExplorer.class.getName(), open.getComponent().getClassName());
		// The explorer receives the stored bookmark with the smb: scheme added in front.
		assertEquals("smb://127.0.0.1:4450/public/images/", open.getDataString());
	}

	@Test
	public void downloadsPageEntersFolderGoesUpAndAsksTypeOfUnknownFile() throws Exception {
		File dir = folder("ShellTestDownloads");
		MainMenuActivity menu = start(MainMenuActivity.class);
		ListView list = (ListView) menu.findViewById(R.id.download_list);
		// The seeded folder's position depends on what else the download folder holds, so the
		// adapter is scanned for it.
		int pos = 0;
		while (!((File) list.getAdapter().getItem(pos)).equals(dir)) pos++;
		shadowOf(list).performItemClick(pos);
		TextView path = (TextView) menu.findViewById(R.id.path_view);
		assertEquals(dir.getPath(), path.getText().toString());
		// Entering a folder also records it as the main menu's last local path.
		assertEquals(dir.getPath(), Utils.getLastLocalPathMainMenu());

		shadowOf(list).performItemClick(0); // notes.zzz (before one.png): no type known, so dialog 519 asks
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Takes the first entry of the type list, which the intent below must carry as text/plain.
		shadowOf(ask).clickOnItem(0);
		idle(0);
		Intent view = next(menu);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());

		// btn_parent moves up one level, and the path view shows the parent.
		menu.findViewById(R.id.btn_parent).performClick();
		assertEquals(dir.getParent(), path.getText().toString());
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp") // a TV screen shows every tile, so no tap has to scroll first
	public void tvMenuTilesOpenTheirScreensAndGalleryShowsLocalFolder() throws Exception {
		Utils.setLaunchMode(RuntimeEnvironment.getApplication(), 1); // the TV menu is the start screen
		TVMenuActivity tv = start(TVMenuActivity.class);
		// The current image view is sized to the switcher's measured width and height.
		assertEquals(tv.imageSwitcher.getWidth(), tv.currentImageView.getLayoutParams().width);
		assertEquals(tv.imageSwitcher.getHeight(), tv.currentImageView.getLayoutParams().height);
		// The arrays are paired: tile i must start screen i.
		int[] tiles = { R.id.btn_tv_bookmark, R.id.btn_tv_downloads, R.id.btn_manage_lan, R.id.btn_tv_about };
		Class<?>[] screens = { BookMarkActivity.class, FileManagerActivity.class, SambaExplorer.class, About.class };
		for (int i = 0; i < tiles.length; i++) {
			tap(tv.findViewById(tiles[i]));
			assertEquals(screens[i].getName(), next(tv).getComponent().getClassName());
		}
		tap(tv.findViewById(R.id.btn_tv_netsettings));
		// The network settings tile starts Wi-Fi picking by action rather than by class.
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", next(tv).getAction());

		File dir = folder("ShellTestGallery");
		tv.findViewById(R.id.btn_setgallery_pathc).performClick();
		// The gallery path button asks for dialog id 0.
		assertEquals(0, (int) shadowOf(tv).getLastShownDialogId());
		// Robolectric's showDialog calls only onCreateDialog(int); Android calls the (int, Bundle) one the menu has.
		Dialog sourceDialog = tv.onCreateDialog(0, null);
		sourceDialog.show();
		// Item 0 of the source dialog leads to the file manager's pick screen, checked below.
		shadowOf((ListView) sourceDialog.findViewById(android.R.id.list)).performItemClick(0);
		idle(0);
		Intent pick = next(tv);
		assertEquals(IntentFilterActivity.class.getName(), pick.getComponent().getClassName());
		// Answers the pick as the file manager would, with the seeded folder's file URI, and the
		// TV menu starts loading images from it.
		shadowOf(tv).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dir)));
		ImageSwitcher switcher = (ImageSwitcher) tv.findViewById(R.id.btn_tv_imageswitcher);
		// Polls up to 100 rounds, each a 50 ms sleep for background work plus 200 ms of looper
		// time, until the switcher's current view holds a BitmapDrawable.
		for (int i = 0; i < 100 && !(((ImageView) switcher.getCurrentView()).getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			idle(200);
		}
		assertTrue(((ImageView) switcher.getCurrentView()).getDrawable() instanceof BitmapDrawable);
		// The picked folder becomes the saved gallery path.
		assertEquals(dir.getPath(), Utils.getGalleryPath(tv));

		tap(tv.findViewById(R.id.btn_tv_modeswitch));
		assertEquals(MainMenuActivity.class.getName(), next(tv).getComponent().getClassName());
		// The mode switch tile puts launch mode back to 0, starts the main menu and finishes the
		// TV menu.
		assertEquals(0, Utils.getLaunchMode(tv));
		assertTrue(tv.isFinishing());
	}

	@Test
	public void freshInstallShowsBannerAndPurchaseHidesIt() {
		SambaExplorerApplication app = SambaExplorerApplication.getInstance();
		// Runs the application's pending main-thread tasks before the license state is read.
		idle(0);
		assertFalse(app.isLicensed());
		View banner = start(MainMenuActivity.class).findViewById(R.id.ad_mainLayout);
		// While unlicensed, the banner container's first child is an AdView.
		assertTrue(((android.view.ViewGroup) banner).getChildAt(0) instanceof AdView);

		// The finally block clears the test purchase so later tests start unlicensed again.
		Inventory.setTestPurchase("networkplace.pro");
		try {
			BillingHelper helper = new BillingHelper(app);
			helper.startSetup(new BillingSetupListener(app, helper));
			// Billing setup and the listener's work run through the looper, so it must be idled
			// before the license is checked.
			idle(0);
			assertTrue(app.isLicensed());
			banner = start(MainMenuActivity.class).findViewById(R.id.ad_mainLayout);
			// Once licensed, a new main menu leaves the banner container empty.
			assertEquals(0, ((android.view.ViewGroup) banner).getChildCount());
		} finally {
			Inventory.setTestPurchase(null);
		}
	}

	@Test
	public void aboutBuyOpensBillingScreenAndStaysUnpaid() {
		About about = start(About.class);
		about.findViewById(R.id.buy_link).performClick();
		Intent buy = next(about);
		assertEquals(ActivityBilling.class.getName(), buy.getComponent().getClassName());
		// The About screen finishes itself once it has started the billing screen.
		assertTrue(about.isFinishing());
		Robolectric.buildActivity(ActivityBilling.class, buy).setup();
		idle(0);
		// Running the billing screen without a test purchase must leave the app unlicensed.
		assertFalse(SambaExplorerApplication.getInstance().isLicensed());
	}

	@Test
	public void widgetDemoJokeTileToastsAndRotatesAndInfoAboutShowsNameAndVersion() {
		TestRolateAnimActivity demo = start(TestRolateAnimActivity.class);
		View recommend = demo.findViewById(R.id.c_recommend);
		// c_idea has no listener, so the tap must show no toast and start no animation on
		// recommend.
		tap(demo.findViewById(R.id.c_idea)); // a tile without a listener
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(shadowOf(recommend).getAnimations().isEmpty());
		tap(demo.findViewById(R.id.c_joke));
		assertEquals(1, ShadowToast.shownToastCount());
		// The joke tile shows one toast and starts a rotation on the recommend tile.
		assertTrue(shadowOf(recommend).getAnimations().get(0) instanceof RotateAnimation);

		PreferenceManager.getDefaultSharedPreferences(demo).edit().putBoolean("eula_accepted", true).commit();
		InfoActivity info = start(InfoActivity.class);
		RoboMenu menu = new RoboMenu(info);
		info.onCreateOptionsMenu(menu);
		// The first options item must be handled and open a showing AboutAppDialog, whose message
		// starts with the app name, version and a blank line.
		assertTrue(info.onOptionsItemSelected(menu.getItem(0)));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutAppDialog && about.isShowing());
		assertTrue(shadowOf((AlertDialog) about).getMessage().toString().startsWith("Network Places 1.0\n\n"));
	}
}
