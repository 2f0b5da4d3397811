/*
 * Drives the preference screen, the blacklist editor and the bookmark list through their UI under
 * Robolectric and checks the results in a fresh DatabaseManager. Helpers click list rows or type
 * into the newest alert dialog, then run pending main-looper work so queued updates are done
 * before the asserts read the database or the adapters.
 */
package net.zenmenia.androsamba;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import net.zenmenia.blacklist.AddBlackMainActivity;
import net.zenmenia.preference.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkSettingsTest {
	/**
	 * Database of the current test, made in freshDatabase after the old singleton is cleared.
	 */
	DatabaseManager db;

	@Before
	public void freshDatabase() throws Exception {
		// the singleton outlives a test's application; each test gets its own database
		Field f = DatabaseManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		// Setting the static field to null makes the next getInstance build a new manager for this
		// application.
		f.set(null, null);
		db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
	}

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** Types text into the latest entry dialog of the blacklist editor and presses OK. */
	static void typeAndOk(String text) {
		// Takes the dialog's custom view to be the EditText itself, so it only works while the
		// entry dialog is the latest one opened.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static ArrayList<String> blacklist(DatabaseManager db) {
		ArrayList<String> list = new ArrayList<String>();
		db.loadBlacklist(list);
		return list;
	}

	static void clickPreference(AppPreferences prefs, int position) {
		ListView list = prefs.getListView();
		// Rows are picked by position: in these tests 0 opens the blacklist editor, 1 clears saved
		// logins and 2 toggles the home-screen component.
		list.performItemClick(null, position, 0);
		idle();
	}

	@Test
	public void blacklistEditorAddsEditsAndDeletes() {
		AppPreferences prefs = Robolectric.buildActivity(AppPreferences.class).setup().get();
		// Clicking only records the start intent, so the editor is built separately below.
		clickPreference(prefs, 0);
		assertEquals(AddBlackMainActivity.class.getName(),
				shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());

		AddBlackMainActivity editor = Robolectric.buildActivity(AddBlackMainActivity.class).setup().get();
		idle();
		ListView list = (ListView) editor.findViewById(R.id.List);
		for (String typed : new String[] {"  NFO ", "x", "srt"}) { // one character is not saved
			editor.findViewById(R.id.action_add).performClick();
			typeAndOk(typed);
		}
		// Entries are trimmed and lower-cased: "  NFO " is stored as nfo, and the single character
		// x is dropped, leaving two rows.
		assertEquals(Arrays.asList("nfo", "srt"), blacklist(db));
		assertEquals(2, list.getAdapter().getCount());

		// Tapping a row opens the entry dialog for editing; Txt replaces nfo in place as txt,
		// keeping its slot before srt.
		list.performItemClick(null, 0, 0);
		typeAndOk("Txt");
		assertEquals(Arrays.asList("txt", "srt"), blacklist(db));
		list.performItemClick(null, 0, 0);
		typeAndOk("srt"); // renamed onto an existing entry: the old one goes
		assertEquals(Arrays.asList("srt"), blacklist(db));
		assertTrue(db.isBlacklisted("srt"));

		// A long click asks for deletion and OK confirms it; the database and the list adapter
		// both end empty.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(blacklist(db).isEmpty());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void cleaningCredentialsEmptiesSavedLogins() {
		db.saveLogin("smb://127.0.0.1:4450/private/", "smbuser", "smbpass", "TESTGROUP");
		// The login saved for the share is found for a folder below it.
		assertNotNull(Utils.getSavedAuth(RuntimeEnvironment.getApplication(), "smb://127.0.0.1:4450/private/secret/"));
		AppPreferences prefs = Robolectric.buildActivity(AppPreferences.class).setup().get();
		clickPreference(prefs, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// After the clear-credentials confirmation no login remains for the share.
		assertNull(db.getLogin("smb://127.0.0.1:4450/private/"));
		// A second save and removeLogin use a host-name URL in mixed case.
		db.saveLogin("smb://SMBTEST/Private/", "smbuser", "smbpass", "TESTGROUP");
		db.removeLogin("smb://SMBTEST/Private/");
		assertFalse(db.hasLogin("smb://SMBTEST/Private/"));
	}

	@Test
	public void homeScreenSwitchTogglesComponent() {
		AppPreferences prefs = Robolectric.buildActivity(AppPreferences.class).setup().get();
		PackageManager pm = prefs.getPackageManager();
		ComponentName home = new ComponentName(prefs, "net.zenmenia.androsamba.NetworkPlaceHomeActivity");
		clickPreference(prefs, 2);
		// Each click flips the component: the first enables the home-screen activity, the second
		// disables it again.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(home));
		clickPreference(prefs, 2);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(home));
	}

	@Test
	public void bookmarksOpenDeleteAndSort() {
		// Bookmarks are stored as given, with or without the smb: prefix.
		for (String b : new String[] {"smb://127.0.0.1:4450/private/", "//127.0.0.1:4450/public/", "//127.0.0.1:4450/public/docs/"})
			db.addBookmark(b);
		BookMarkActivity screen = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
		ListView list = screen.getListView();
		// default order: last added first
		assertEquals("//127.0.0.1:4450/public/docs/", screen.adapter.getItem(0));

		// A long click on row 0, the newest bookmark public/docs/, opens its context menu, and
		// item 1 deletes it, leaving two.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		screen.onContextItemSelected(new RoboMenuItem(1));
		idle();
		assertEquals(Arrays.asList("smb://127.0.0.1:4450/private/", "//127.0.0.1:4450/public/"), db.getBookmarks(2));
		assertEquals(2, screen.adapter.getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Menu item 2 opens the sort dialog; its first choice puts public/ first and, when
		// reopened, the second choice puts private/ first.
		screen.onContextItemSelected(new RoboMenuItem(2));
		Dialog sort = ShadowDialog.getLatestDialog();
		((ListView) sort.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		idle();
		assertEquals("//127.0.0.1:4450/public/", screen.adapter.getItem(0));
		screen.onContextItemSelected(new RoboMenuItem(2));
		((ListView) sort.findViewById(android.R.id.list)).performItemClick(null, 1, 0);
		idle();
		assertEquals("smb://127.0.0.1:4450/private/", screen.adapter.getItem(0));

		list.performItemClick(null, 1, 0);
		assertTrue(screen.isFinishing());
		assertEquals("smb://127.0.0.1:4450/public/", shadowOf(screen).getResultIntent().getStringExtra("path"));
	}

	@Test
	public void emptyBookmarksSayItAndClose() {
		BookMarkActivity screen = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
		// With no bookmarks the screen shows a toast and finishes during setup.
		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.toast_bookmark_empty), ShadowToast.getTextOfLatestToast());
	}
}
