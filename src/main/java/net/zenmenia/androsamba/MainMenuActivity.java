package net.zenmenia.androsamba;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.zenmenia.preference.AppPreferences;

import org.openintents.filemanager.FileManagerActivity;

/**
 * Main menu: a pager with the local downloads and the bookmarks, buttons to the network explorer,
 * settings, about, the transfer queue and the TV menu, and a banner when not pro.
 */
public class MainMenuActivity extends AppCompatActivity implements View.OnClickListener {

	/** Page 0 lists the local download folder, page 1 the bookmarks. */
	static class MainMenuPagerAdapter extends PagerAdapter {
		final MainMenuActivity mainActivity;

		MainMenuPagerAdapter(MainMenuActivity activity) {
			mainActivity = activity;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mainActivity.getString(position == 0 ? R.string.text_label_downloadfile
					: R.string.text_label_bookmark);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page;
			if (position == 0) {
				page = mainActivity.getLayoutInflater().inflate(R.layout.main_menu_downloads, container, false);
				mainActivity.pathView = (TextView) page.findViewById(R.id.path_view);
				mainActivity.pathView.setText(mainActivity.currentPath);
				ListView list = (ListView) page.findViewById(R.id.download_list);
				list.setAdapter(mainActivity.downloadAdapter);
				list.setOnItemClickListener(new DownloadItemClickListener(this));
				page.findViewById(R.id.btn_parent).setOnClickListener(new ParentClickListener(this));
				page.findViewById(R.id.btn_refresh).setOnClickListener(new RefreshClickListener(this));
				page.findViewById(R.id.btn_home).setOnClickListener(new HomeClickListener(this));
			} else {
				page = mainActivity.getLayoutInflater().inflate(R.layout.main_menu_bookmarks, container, false);
				ListView list = (ListView) page.findViewById(R.id.bookmark_list);
				list.setAdapter(mainActivity.bookmarkAdapter);
				list.setOnItemClickListener(new BookmarkOpenListener(this));
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Lists one local folder; a folder is entered when openIfDirectory finds one. */
	class DownloadAdapter extends ArrayAdapter<File> {
		File folder;

		DownloadAdapter() {
			super(MainMenuActivity.this, android.R.layout.simple_list_item_1);
		}

		void load(File dir) {
			folder = dir;
			File[] files = dir.listFiles();
			clear();
			if (files != null) {
				Arrays.sort(files);
				addAll(files);
			}
			downloadCount = getCount();
		}

		/** True for a folder, which the list then shows. */
		boolean openIfDirectory(int position) {
			File f = getItem(position);
			if (!f.isDirectory()) {
				return false;
			}
			load(f);
			return true;
		}

		String getCurrentPath() {
			return folder.getPath();
		}

		String getItemPath(int position) {
			return getItem(position).getPath();
		}

		void goToParent() {
			File parent = folder.getParentFile();
			if (parent != null) {
				load(parent);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = (TextView) super.getView(position, convertView, parent);
			File f = getItem(position);
			row.setText(f.isDirectory() ? f.getName() + "/" : f.getName());
			return row;
		}
	}

	AdView adView;
	AdRequest adRequest;
	boolean needsRefresh = true;
	Handler mHandler = new Handler();
	private Handler adHandler = new MainMenuAdHandler(this);

	int downloadCount;
	DownloadAdapter downloadAdapter;
	String currentPath;
	TextView pathView;
	/** Path of the file that waits for a type from dialog 519. */
	String pendingPath;

	int bookmarkCount;
	List<String> bookmarkList;
	ArrayAdapter<String> bookmarkAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		String last = Utils.getLastLocalPathMainMenu();
		currentPath = (last != null && new File(last).isDirectory()) ? last : downloadRoot();
		downloadAdapter = new DownloadAdapter();
		downloadAdapter.load(new File(currentPath));
		bookmarkAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new MainMenuPagerAdapter(this));
		pager.setCurrentItem(Utils.getMainStartupPage(this));
		for (int id : new int[] { R.id.btn_menu_explorer, R.id.btn_menu_settings, R.id.btn_menu_about,
				R.id.btn_menu_queue, R.id.btn_menu_tv }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		bookmarkList = DatabaseManager.getInstance(this).getBookmarks(Utils.getBookmarkSortType(this));
		bookmarkCount = bookmarkList.size();
		bookmarkAdapter.clear();
		// With no bookmarks the list shows one hint row, whose clicks BookmarkOpenListener ignores.
		if (bookmarkCount > 0) {
			bookmarkAdapter.addAll(bookmarkList);
		} else {
			bookmarkAdapter.add(getString(R.string.toast_bookmark_empty));
		}
		adHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		adHandler.removeMessages(0);
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu_explorer:
			Utils.openExplorer(this, null);
			break;
		case R.id.btn_menu_settings:
			startActivity(new Intent(this, AppPreferences.class));
			break;
		case R.id.btn_menu_about:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.btn_menu_queue:
			startActivity(new Intent(this, DownloadQueue.class));
			break;
		case R.id.btn_menu_tv:
			// The reverse of TVMenuActivity.openMainMenu: the next start opens the TV menu too.
			Utils.setLaunchMode(this, 1);
			startActivity(new Intent(this, TVMenuActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 519) {
			return super.onCreateDialog(id);
		}
		return new AlertDialog.Builder(this).setTitle(R.string.mainmenu_open_as)
				.setItems(R.array.mainmenu_open_as_types, new MainMenuDialogListener(this)).create();
	}

	/** Opens a local file with a viewer; with no known type, dialog 519 asks for one. */
	void openLocalFile(String path, String mime) {
		if (mime == null) {
			mime = Utils.getMimeType(path);
		}
		if (mime == null) {
			pendingPath = path;
			showDialog(519);
		} else {
			Utils.openFileWithViewer(this, path, mime);
		}
	}

	/** Opens the local file manager on the shown folder. */
	void openLocalExplorer() {
		startActivity(new Intent(this, FileManagerActivity.class).setData(Uri.fromFile(new File(currentPath))));
	}

	/** Shows the download folder again, read afresh. */
	void refreshDownloads() {
		currentPath = downloadRoot();
		downloadAdapter.load(new File(currentPath));
		pathView.setText(currentPath);
	}

	private static String downloadRoot() {
		String path = Utils.getExternalDownloadPath(false);
		return path != null ? path : "/";
	}
}
