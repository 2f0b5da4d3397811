/*
 * Tests the image viewer, the image wall and their helpers against three PNGs on the test share.
 * open starts the viewer with the URL array and a start position and waits until every page view
 * holds a decoded bitmap and no page is still loading; the tests then drive paging, the slideshow,
 * the wall and its settings. The last two tests use ListScrollSync and ImageWallAdapter directly,
 * without an activity.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.innocomm.widget.numberpicker.NumberPicker;
import com.zenmenia.widget.ListScrollSync;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
	static final String DIR = "smb://127.0.0.1:4450/public/images/";
	/**
	 * Order matters: viewer pages and wall positions index into this array.
	 */
	static final String[] IMAGES = { DIR + "one.png", DIR + "two.png", DIR + "three.png" };

	/** Opens the viewer as ImageViewerLaunchTask does and waits until every page holds a decoded bitmap. */
	static ImageViewerActivity open(int position) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
				.putExtra("strings", IMAGES).putExtra("position", position);
		ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
		// Waits at most 200 rounds of 50 ms, about 10 seconds, running main-thread work each
		// round.
		for (int i = 0; i < 200 && !(loaded(viewer.viewPager) && viewer.loadingPositions.isEmpty()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("pages show decoded bitmaps", loaded(viewer.viewPager));
		return viewer;
	}

	static boolean loaded(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (!(((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable)) return false;
		}
		// An empty pager counts as not loaded, so the wait cannot end before pages exist.
		return pager.getChildCount() > 0;
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.image_title)).getText().toString();
	}

	@Test
	public void viewerShowsSmbImagesAndPagingMovesTitle() throws Exception {
		ImageViewerActivity viewer = open(0);
		assertEquals("one.png", title(viewer));
		viewer.viewPager.setCurrentItem(2);
		// The title follows the current page, from one.png to three.png.
		assertEquals("three.png", title(viewer));
	}

	@Test
	public void slideshowAdvancesAfterChosenInterval() throws Exception {
		ImageViewerActivity viewer = open(0);
		// The refresh button drops the loading set; the slideshow must still run without it.
		viewer.findViewById(R.id.btn_image_setting).performClick();
		viewer.findViewById(R.id.btn_downloadimg).performClick();
		shadowOf(viewer).clickMenuItem(R.id.menu_slideshow);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 5 s
		// At 4.9 seconds the pager is still on the first image; 0.2 seconds later, past the
		// 5-second interval, it is on the second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(0, viewer.viewPager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, viewer.viewPager.getCurrentItem());
		assertTrue(title(viewer).endsWith("two.png"));
	}

	@Test
	public void wallReturnsTappedIndexAndViewerMovesThere() throws Exception {
		ImageViewerActivity viewer = open(0);
		// The grid button starts the wall for a result, and the wall is built from that intent.
		viewer.findViewById(R.id.btn_image_grid).performClick();
		ShadowActivity.IntentForResult request = shadowOf(viewer).getNextStartedActivityForResult();
		ImageWallActivity wall = Robolectric.buildActivity(ImageWallActivity.class, request.intent).setup().get();
		ViewGroup columns = (ViewGroup) wall.findViewById(R.id.imagewall_main);
		// With three images each of the three columns holds one, so the first row of the third
		// column is index 2.
		assertEquals(3, columns.getChildCount());
		ListView third = (ListView) columns.getChildAt(2);
		third.performItemClick(third.getChildAt(0), 0, 0);
		assertTrue(wall.isFinishing());
		Intent result = shadowOf(wall).getResultIntent();
		assertEquals(2, result.getIntExtra("pos", -1));
		shadowOf(viewer).receiveResult(request.intent, Activity.RESULT_OK, result);
		// The viewer moves once the result is handed back; 600 ms of main-looper time lets the
		// page change finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(2, viewer.viewPager.getCurrentItem());
		// A position past the last image closes the wall.
		request.intent.putExtra("position", IMAGES.length);
		assertTrue(Robolectric.buildActivity(ImageWallActivity.class, request.intent).setup().get().isFinishing());
	}

	@Test
	public void wallSettingsAreSaved() throws Exception {
		ImageViewerActivity viewer = open(1);
		shadowOf(viewer).clickMenuItem(R.id.menu_wall_setting);
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.numberPicker_x)).setValue(2);
		((NumberPicker) dialog.findViewById(R.id.numberPicker_y)).setValue(4);
		dialog.findViewById(R.id.fitradio).performClick();
		dialog.findViewById(R.id.btn_dlg_ok).performClick();
		android.content.SharedPreferences prefs = viewer.getSharedPreferences("imageviewer.preference", 0);
		// The picker values are stored under the row and column keys, and the fit radio stores
		// scale type 2.
		assertEquals(2, prefs.getInt("imageviewer.row", 0));
		assertEquals(4, prefs.getInt("imageviewer.column", 0));
		assertEquals(2, prefs.getInt("imageviewer.scaletype", -1));
		// The wall opens with the saved settings.
		viewer.findViewById(R.id.btn_image_grid).performClick();
		// The grid intent carries the saved row count.
		assertEquals(2, shadowOf(viewer).getNextStartedActivity().getIntExtra("row", 0));
	}

	@Test
	public void wallListDetachedFromSyncNoLongerMovesTheOthers() {
		String[] rows = new String[30];
		Arrays.fill(rows, "row");
		// Both lists are attached to one sync, then list 0 is detached.
		ListScrollSync sync = new ListScrollSync();
		ListView[] lists = new ListView[2];
		for (int i = 0; i < 2; i++) {
			lists[i] = new ListView(RuntimeEnvironment.getApplication());
			lists[i].setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
			sync.attach(lists[i], 0);
		}
		sync.detach(lists[0]);
		// The detached list is touched and jumped to row 20.
		lists[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lists[0].setSelection(20);
		// A measure and layout pass is needed before getFirstVisiblePosition reports the
		// selection; list 1 staying at 0 shows the scroll was not passed on.
		for (ListView lv : lists) {
			lv.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
			lv.layout(0, 0, 100, 200);
		}
		assertEquals(20, lists[0].getFirstVisiblePosition());
		assertEquals(0, lists[1].getFirstVisiblePosition());
	}

	@Test
	public void wallColumnsShareUnevenCounts() {
		String[] ten = new String[10];
		int[] rows = new int[3];
		for (int offset = 0; offset < 3; offset++) {
			// Ten items dealt over three columns: offset 0 takes 0, 3, 6 and 9, offsets 1 and 2
			// take three each, giving 4, 3, 3.
			rows[offset] = new ImageWallAdapter(RuntimeEnvironment.getApplication(), ten, offset, 3, 3, 0).getCount();
		}
		assertEquals("[4, 3, 3]", java.util.Arrays.toString(rows));
		// With two items, offset 2 has nothing to show.
		assertEquals(0, new ImageWallAdapter(RuntimeEnvironment.getApplication(), new String[2], 2, 3, 3, 0).getCount());
	}
}
