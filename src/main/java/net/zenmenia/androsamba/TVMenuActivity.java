/*
 * Full-screen TV launcher menu. A row of colored tiles opens bookmarks, the file manager, the SMB
 * explorer, the about screen, Wi-Fi settings or the normal main menu, or exits. An ImageSwitcher
 * shows images from a gallery folder that may be local or an smb URL. refreshGallery posts the
 * path to refreshHandler as message 3. loadGallery fills the shared, synchronized imagePaths,
 * directly for local folders or through SmbListTask on a worker thread, and both routes end in
 * scheduleRefresh posting message 2. onResume starts the refresh and ad messages, onPause cancels
 * the listing task and pending messages, and onDestroy releases images, the ad and the loader.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zenmenia.widget.BlockHorizontalScrollView;
import com.zenmenia.widget.BlockImageView;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openintents.filemanager.FileManagerActivity;
import org.openintents.filemanager.IntentFilterActivity;

public class TVMenuActivity extends Activity implements ViewSwitcher.ViewFactory,
		View.OnClickListener {
	/**
	 * Lists an smb folder off the UI thread and appends the path of each image file to imagePaths
	 * as it goes, so the list can grow while the UI reads it. Every failure is logged and
	 * swallowed, leaving whatever was added so far.
	 */
	private class SmbListTask extends AsyncTask<Object, Integer, Object> {

		protected Object doInBackground(Object... params) {

			try {
				String url = (String) params[0];
				jcifs.smb.SmbFile file;

				jcifs.smb.NtlmPasswordAuthentication auth;

				// Saved credentials for the URL are used when present; otherwise the file is
				// opened without explicit credentials.
				auth = Utils.getSavedAuth(TVMenuActivity.this, url);

				if (auth != null) {
					file = new jcifs.smb.SmbFile(url, auth);
				} else {
					file = new jcifs.smb.SmbFile(url);
				}

				// An unreadable folder adds nothing but still ends in onPostExecute.
				if (file.canRead()) {
					for (jcifs.smb.SmbFile sf : file.listFiles()) {
						String filename = sf.getPath();
						int type = sf.getType();
						// Only entries with type 1 that are not directories and have an image file name are kept.
						// Their names are stored without a scheme prefix.
						if (type == 1 && !sf.isDirectory()) {
							if (Utils.isImageFile(filename, null)) {
								imagePaths.add(filename);
							}
						}
					}
				} else {
					Log.v("TVMenuActivity", "no more list.");
				}
			} catch (jcifs.smb.SmbAuthException e) {
				Log.v("TVMenuActivity", "001 " + e.toString());
			} catch (MalformedURLException e) {
				Log.v("TVMenuActivity", "002 " + e.toString());
			} catch (jcifs.smb.SmbException e) {
				Log.v("TVMenuActivity", "003 " + e.toString());
			} catch (NullPointerException e) {
				Log.v("TVMenuActivity", "005 " + e.toString());
			} catch (RuntimeException e) {
				Log.v("TVMenuActivity", "006 " + e.toString());
			}
			return null;
		}

		/**
		 * Runs on the UI thread after a finished listing and asks for a refresh 5000 ms later. A
		 * task cancelled in onPause gets onCancelled instead, so it posts no refresh.
		 */
		protected void onPostExecute(Object result) {
			scheduleRefresh(5000);
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}
	}

	/**
	 * Scale type given to each image view that makeView creates.
	 */
	final static ImageView.ScaleType defaultScaleType = ImageView.ScaleType.FIT_CENTER;
	private final static int REQUEST_CODE_PICK_DIR = 1;
	final static int REQUEST_CODE_PICK_FILE_OR_DIRECTORY = 0;
	final static int REQUEST_CODE_PICK_FILE_OR_DIRECTORY_SMB = 2;

	/**
	 * These start as dp values. onCreate overwrites both with the pixel values from Utils.dpToPx,
	 * and every tile label is sized with the converted values.
	 */
	private int blockWidth = 16;
	private int blockHeight = 20;

	boolean animateFirstPair = true;
	BlockImageView bookmarkButton;
	boolean showFirstSpare = true;
	BlockImageView downloadsButton;
	BlockImageView lanButton;
	BlockImageView aboutButton;
	BlockImageView netsettingsButton;
	BlockImageView modeSwitchButton;
	BlockImageView exitButton;
	Animation rotateAnimation;
	ImageSwitcher imageSwitcher;
	boolean paused = false;
	private ImageButton galleryPathButton;
	DisplayImageOptions displayOptions;
	private SmbListTask loadTask;

	/**
	 * Synchronized because SmbListTask adds to it from a worker thread while onClick reads it on
	 * the UI thread. Local entries carry a file scheme prefix, while smb entries are stored as
	 * returned by getPath.
	 */
	final List<String> imagePaths = Collections
			.synchronizedList(new ArrayList<String>());
	int imageIndex = 0;
	ImageView currentImageView = null;
	/**
	 * Index into imagePaths that is sent to the image viewer. It has to stay below the list size,
	 * since onClick only checks for an empty list.
	 */
	int selectedPosition = 0;
	protected ImageLoader imageLoader = ImageLoader
			.getInstance();
	private boolean networkIconToggle = true;

	/**
	 * ViewFactory callback the ImageSwitcher uses to build its child views. Each is a mostly
	 * transparent black view that fills its parent and uses defaultScaleType.
	 */
	public View makeView() {
		ImageView iv = new ImageView(this);
		iv.setBackgroundColor(0x20000000);
		iv.setScaleType(defaultScaleType);
		iv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return iv;
	}

	/**
	 * Handles three results. A bookmark pick opens the explorer at the returned "path" extra. A
	 * directory pick is accepted only if the local path exists, and an smb pick only if the path
	 * starts with "smb". An accepted folder is saved as the gallery path and read back through
	 * Utils.getGalleryPath for refreshGallery, so the stored value is what gets loaded.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PICK_FILE_OR_DIRECTORY
				&& resultCode == RESULT_OK) {
			Utils.openExplorer(this,
					Uri.parse(data.getStringExtra("path")));
		} else if (requestCode == REQUEST_CODE_PICK_DIR
				&& resultCode == RESULT_OK) {
			Uri uri = data.getData();
			String path = null;
			if (uri != null) {
				path = uri.getPath();
			}

			if (path != null) {
				File f = new File(path);
				if (f != null && f.exists()) {
					Utils.setGalleryPath(this, path);
					this.refreshGallery(Utils.getGalleryPath(this));
				}
			}
		} else if (requestCode == REQUEST_CODE_PICK_FILE_OR_DIRECTORY_SMB
				&& resultCode == RESULT_OK) {
			Log.v("TVMenuActivity", "REQUEST_CODE_PICK_FILE_OR_DIRECTORY_SMB "
					+ data.getStringExtra("path"));
			String path = data.getStringExtra("path");
			if (path != null && path.startsWith("smb")) {
				Utils.setGalleryPath(this, path);
				this.refreshGallery(Utils.getGalleryPath(this));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Click dispatch for the container views whose ids end in c, plus btn_tv_modeswitch; the
	 * BlockImageView tiles get separate listeners in onCreate.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tv_bookmarkc:
			this.openBookmarks(REQUEST_CODE_PICK_FILE_OR_DIRECTORY);
			break;
		case R.id.btn_tv_downloadsc:
			this.openFileManager();
			break;
		case R.id.btn_manage_lanc:
			try {
				Utils.openExplorer(this, null);
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.btn_tv_aboutc:
			this.showAbout();
			break;
		case R.id.btn_tv_netsettingsc:
			Utils.launchWifiSettings(this);
			break;
		case R.id.btn_tv_modeswitchc:
		case R.id.btn_tv_modeswitch:
			this.openMainMenu();
			break;
		case R.id.btn_tv_exitc:
			this.finish();
			break;
		case R.id.btn_tv_imageswitcherc:
			// With no images the switcher click does nothing. Otherwise the whole list is copied
			// into a String array and opened in ImageViewerActivity at selectedPosition.
			if (imagePaths.size() == 0) {
				break;
			}
			Intent i = new Intent();
			i.setClass(this, ImageViewerActivity.class);
			String path = imagePaths.get(selectedPosition);
			i.putExtra("strings",
					imagePaths.toArray(new String[imagePaths.size()]));
			i.putExtra("position", selectedPosition);
			startActivity(i);
			break;
		case R.id.btn_setgallery_pathc:
			// Dialog 0 is built by onCreateDialog as the gallery source chooser.
			showDialog(0);
			break;
		}
	}

	/**
	 * A configuration change marks the layout for recomputation and restarts ad message 0 after
	 * 500 ms. Removing the pending message first keeps only one load queued.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		needsRelayout = true;
		adHandler.removeMessages(0);
		adHandler.sendEmptyMessageDelayed(0, 500);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features and flags are set before setContentView, as requestWindowFeature must
		// come first. The screen is kept on and shown full screen.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				);
        this.getWindow().setFlags(
		        WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_tvmenu);
		MobileAds.initialize(this, SambaExplorerApplication.getInstance()
				.getAdAppId(), null);
		blockWidth = (int) Utils.dpToPx(blockWidth, this);
		blockHeight = (int) Utils.dpToPx(blockHeight, this);
		rotateAnimation = AnimationUtils
				.loadAnimation(this, R.anim.rotate_picture);
		// Image loader options: disk cache on, no placeholder resource for empty URIs, NONE_SAFE
		// scaling, and RGB_565 bitmaps, which take two bytes per pixel instead of four.
		final DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk( true);
		optionsBuilder.showImageForEmptyUri(0);
		optionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE_SAFE);
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = optionsBuilder.build();

		TextView tv = (TextView) findViewById(R.id.btn_tv_start);
		tv.setText(getResources().getString(R.string.app_name) + "-TV");
		imageSwitcher = (ImageSwitcher) findViewById(R.id.btn_tv_imageswitcher);
		imageSwitcher.setFactory(this);
		imageSwitcher.setImageResource(R.drawable.focus);
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_down));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.slide_down_out));
		ViewTreeObserver.OnGlobalLayoutListener ls = new TVMenuLayoutListener(this);
		imageSwitcher.getViewTreeObserver().addOnGlobalLayoutListener(ls);
		
			((BlockHorizontalScrollView) findViewById(R.id.tv_scrollview))
					.setScrollListener(new TVMenuScrollListener(this));
		
	
		bookmarkButton = (BlockImageView) findViewById(R.id.btn_tv_bookmark);
		downloadsButton = (BlockImageView) findViewById(R.id.btn_tv_downloads);
		lanButton = (BlockImageView) findViewById(R.id.btn_manage_lan);
		aboutButton = (BlockImageView) findViewById(R.id.btn_tv_about);
		netsettingsButton = (BlockImageView) findViewById(R.id.btn_tv_netsettings);
		modeSwitchButton = (BlockImageView) findViewById(R.id.btn_tv_modeswitch);
		exitButton = (BlockImageView) findViewById(R.id.btn_tv_exit);
		galleryPathButton = (ImageButton) findViewById(R.id.btn_setgallery_path);

		// Each container view routes its clicks to onClick, while the BlockImageView tiles get
		// their own listeners below.
		this.findViewById(R.id.btn_tv_bookmarkc).setOnClickListener(this);
		this.findViewById(R.id.btn_tv_downloadsc).setOnClickListener(this);
		this.findViewById(R.id.btn_manage_lanc).setOnClickListener(this);
		this.findViewById(R.id.btn_tv_aboutc).setOnClickListener(this);
		this.findViewById(R.id.btn_tv_netsettingsc).setOnClickListener(this);
		this.findViewById(R.id.btn_tv_modeswitchc).setOnClickListener(this);
		this.findViewById(R.id.btn_tv_exitc).setOnClickListener(this);
		this.findViewById(R.id.btn_tv_imageswitcherc).setOnClickListener(this);
		this.findViewById(R.id.btn_setgallery_pathc).setOnClickListener(this);
		bookmarkButton.setLabel(getResources().getString(
				R.string.text_label_bookmark), blockWidth, blockHeight,
				getResources().getColor(R.color.blockBGblue), ((BitmapDrawable) getResources()
						.getDrawable(R.drawable.tv_bookmark)).getBitmap());
		downloadsButton.setLabel(getResources().getString(
				R.string.text_label_downloadfile), blockWidth, blockHeight,
				getResources().getColor(R.color.blockBGyellow), ((BitmapDrawable) getResources()
						.getDrawable(R.drawable.tv_downloads)).getBitmap());
		lanButton.setLabel(getResources().getString(
				R.string.manage_my_networkfiles), blockWidth, blockHeight,
				getResources().getColor(R.color.blockBGred), ((BitmapDrawable) getResources()
						.getDrawable(R.drawable.tv_smb)).getBitmap());
		aboutButton.setLabel(
				getResources().getString(R.string.menu_about), blockWidth, blockHeight,
				getResources().getColor(R.color.blockBGorange), ((BitmapDrawable) getResources()
						.getDrawable(R.drawable.tv_help)).getBitmap());
		// The network tile starts with an empty label and the inactive icon; refreshNetworkStatus
		// replaces both.
		netsettingsButton.setLabel("", blockWidth, blockHeight,
				getResources().getColor(R.color.blockBGgreen), ((BitmapDrawable) getResources()
						.getDrawable(R.drawable.tv_network_deactive))
						.getBitmap());
		modeSwitchButton
				.setLabel(getResources().getString(R.string.menu_change_launcher_mode_normal), blockWidth, blockHeight,
						getResources().getColor(R.color.blockBlightblue),
						((BitmapDrawable) getResources().getDrawable(
								R.drawable.tv_modeswitch)).getBitmap());
		exitButton
				.setLabel("", blockWidth, blockHeight, getResources()
						.getColor(R.color.blockBGgrey),
						((BitmapDrawable) getResources().getDrawable(
								R.drawable.tv_exit)).getBitmap());
		bookmarkButton
				.setClickListener(new TVMenuBookmarksListener(this));
		downloadsButton.setClickListener(new TVMenuDownloadsListener(this));
		lanButton.setClickListener(new TVMenuExplorerListener(this));
		aboutButton.setClickListener(new TVMenuAboutListener(this));
		netsettingsButton.setClickListener(new TVMenuWifiSettingsListener(this));
		modeSwitchButton.setClickListener(new TVMenuModeSwitchListener(this));
		exitButton.setClickListener(new TVMenuExitListener(this));
		galleryPathButton
				.setOnClickListener(new TVMenuMainMenuListener(this));
	}


	/**
	 * Every id gets the same chooser, with the file manager at position 0 and bookmarks at
	 * position 1. GallerySourceClickListener receives the tap along with the dialog.
	 */
	protected Dialog onCreateDialog(int id, Bundle args) {
		final String[] items = { getResources().getString(
				R.string.menu_filemanager),
				getResources().getString(R.string.menu_bookmarks) };
		Dialog dialog = Utils.createListDialog(this,
				R.string.menu_select_gallery_src);

		ListView lv = (ListView) dialog.findViewById(android.R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_list_item_dialog, R.id.text1, items);

		lv.setAdapter(adapter);
		lv
				.setOnItemClickListener(new GallerySourceClickListener(this, dialog));
		return dialog;
	}

	/**
	 * Drops all four refresh message codes first so no handler work runs on a torn-down activity.
	 * It then releases the images, the ad, the image loader and managed dialog 0.
	 */
	protected void onDestroy() {
		refreshHandler.removeMessages(0);
		refreshHandler.removeMessages(1);
		refreshHandler.removeMessages(2);
		refreshHandler.removeMessages(3);

		if(rotateAnimation != null){
			rotateAnimation.cancel();
			rotateAnimation = null;
		}
		
		if(imageSwitcher != null){
			imageSwitcher.setImageDrawable(null);
			imageSwitcher = null;
		}
		if(currentImageView != null){
			currentImageView.setImageBitmap(null);
			currentImageView = null;
		}
		imagePaths.clear();

		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
			adView = null;
		}
		adRequest = null;
		ImageLoader.getInstance().stop();
		removeDialog(0);
		super.onDestroy();
	}

	protected void onPause() {
		paused = true;
		// Cancelling with interruption stops an SMB listing in progress, and onCancelled takes the
		// place of onPostExecute, so no refresh is posted.
		if(loadTask != null){
			loadTask.cancel(true);
		}
		loadTask = null;
		bannerLayout = null;
		if (adHandler != null) {
			adHandler.removeMessages(0);
		}
		// Messages 0 to 2 are removed here; a pending message 3 is replaced by the refreshGallery
		// call in onResume.
		refreshHandler.removeMessages(0);
		refreshHandler.removeMessages(1);
		refreshHandler.removeMessages(2);
		super.onPause();
	}

	/**
	 * Clears paused, then asks for the saved gallery after 1000 ms. It posts message 0 at once and
	 * message 1 after 7 * 1000 = 7000 ms, and queues ad message 0 after 3000 ms.
	 */
	protected void onResume() {
		paused = false;
		this.refreshGallery(Utils.getGalleryPath(this));
		refreshHandler.sendEmptyMessage(0);
		refreshHandler.sendEmptyMessageDelayed(1, 7 * 1000);
		adHandler.removeMessages(0);
		adHandler.sendEmptyMessageDelayed(0, 3 * 1000);
		super.onResume();
	}


	final void openFileManager() {
		Intent i = new Intent(TVMenuActivity.this, FileManagerActivity.class);
		startActivity(i);
	}

	/**
	 * The launch mode is stored only after startActivity succeeds. If MainMenuActivity cannot be
	 * found, the exception skips both the mode change and finish, so this menu stays open.
	 */
	final void openMainMenu() {
		try {
			Intent i = new Intent(this, MainMenuActivity.class);
			startActivity(i);
			Utils.setLaunchMode(this,Utils.defaultLaunchMode);
			finish();
		} catch (ActivityNotFoundException e) {
		}
	}

	final void openDefaultFileManager() {
		try {
			Utils.openExplorer(this, null);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Opens the picker at the external download folder, or at "/" when none is returned. The
	 * chosen folder comes back in onActivityResult under REQUEST_CODE_PICK_DIR.
	 */
	final void openDirectoryPicker() {
		Intent intent = new Intent(TVMenuActivity.this,
				IntentFilterActivity.class);
		intent.setAction("org.openintents.action.PICK_DIRECTORY");

		String path = Utils.getExternalDownloadPath(false);
		if (path == null) {
			path = "/";
		}
		Uri uri = Uri.fromFile(new File(path));
		intent.setData(uri);

		try {
			startActivityForResult(intent, REQUEST_CODE_PICK_DIR);
		} catch (ActivityNotFoundException e) {
			Log.v("TVMenuActivity", "" + e.toString());
		}
	}

	final void showAbout() {
		try {
			Intent i = new Intent(this, About.class);
			startActivity(i);
		} catch (ActivityNotFoundException e) {

		}
	}

	/**
	 * Debounced: a pending message 3 is dropped before the new one is posted. Calls with path A at
	 * 0 ms and path B at 500 ms therefore deliver only B, at 1500 ms.
	 */
	final void refreshGallery(String path) {
		Log.v("TVMenuActivity", "refreshGallery " + path);
		this.refreshHandler.removeMessages(3);
		refreshHandler.sendMessageDelayed(refreshHandler
				.obtainMessage(3, path), 1000);
	}

	/**
	 * The result returns to onActivityResult with the given code. onClick passes
	 * REQUEST_CODE_PICK_FILE_OR_DIRECTORY, so a picked bookmark opens the explorer.
	 */
	void openBookmarks(int requestCode) {
		try {
			Intent i = new Intent();
			i.setClass(TVMenuActivity.this, BookMarkActivity.class);
			startActivityForResult(i, requestCode);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Without a local IP the tile shows "?:?:?:?" and the inactive icon. With one, the label is
	 * the address and the icon alternates between the two active drawables on each call, so
	 * repeated calls make it blink. The toggle only flips while an address is found.
	 */
	final void refreshNetworkStatus() {
		String sip = Utils.getLocalIpAddress();
		if (sip == null) {
			netsettingsButton.setLabel("?:?:?:?", blockWidth, blockHeight,
					getResources().getColor(R.color.blockBGgreen), ((BitmapDrawable) getResources()
							.getDrawable(R.drawable.tv_network_deactive))
							.getBitmap());
		} else {
			int id = (networkIconToggle) ? R.drawable.tv_network_active1
					: R.drawable.tv_network_active2;
			netsettingsButton.setLabel(sip,blockWidth, blockHeight,
					getResources().getColor(R.color.blockBGgreen), ((BitmapDrawable) getResources()
							.getDrawable(id)).getBitmap());
			netsettingsButton.invalidate();
			networkIconToggle = !networkIconToggle;
		}
	}

	/**
	 * Package-visible fields shared with other classes in the package. onDestroy destroys the view
	 * and drops the request, and onPause clears bannerLayout.
	 */
	AdView adView = null;
	AdRequest adRequest = null;
	boolean needsRelayout = true;
	LinearLayout bannerLayout = null;
	private Handler adHandler = new TVMenuAdHandler(this);

	/**
	 * Keeps at most one message 2 queued: a new call replaces the pending one, so the refresh
	 * fires delay ms after the latest call.
	 */
	void scheduleRefresh(long delay) {
	    refreshHandler.removeMessages(2);
        refreshHandler.sendEmptyMessageDelayed(2, delay);
}

	/**
	 * A null path is ignored, and nothing is loaded once onDestroy has cleared imageSwitcher.
	 * Otherwise the switcher shows the focus drawable, the index and list restart from empty, and
	 * the path is listed as smb or local.
	 */
	void loadGallery(String path) {
	    if (path == null) {
			return;
		}
	    refreshHandler.removeMessages(2);
		if (imageSwitcher != null) {
		    File f = null;
			imageSwitcher.setImageResource(R.drawable.focus);
			imageIndex = 0;
			imagePaths.clear();
			if (path != null) {
			    if (path.startsWith("smb")) {

			        // The new task is kept in loadTask so onPause can cancel it.
			        loadTask = new SmbListTask();
			        // From API 11, tasks default to one serial executor, so the thread pool is
			        // named to let the listing start without waiting behind other tasks. The SDK
			        // level is parsed from the Build.VERSION.SDK string.
			        if (Integer.valueOf(Build.VERSION.SDK) >= 11) {
			            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
			        } else {
			            loadTask.execute(path);
			        }
			    } else {
					f = new File(path);
					if (f.exists()) {
					    // listFiles returns null for a non-folder or on an I/O error, which is
					    // treated as an empty folder.
					    File[] files = f.listFiles();
                        if (files != null && files.length > 0) {
                            for (File sf : files) {
                                String localPath = sf.getAbsolutePath();

                                if (Utils.isImageFile(localPath, null)) {
                                    // Local images are stored as URIs with the image loader's file
                                    // scheme so the loader can open them.
                                    String filename = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE + "://" + sf.getAbsolutePath();
                                    imagePaths.add(filename);
                                }
                            }
                        }
					}
					// The local listing is already complete here, so the refresh is asked for at
					// once.
					scheduleRefresh(0);
			    }
			}
		}
	}




	/**
	 * Receives message codes 0 to 3 from this class: 3 carries a gallery path from refreshGallery,
	 * 2 follows a finished listing, and 0 and 1 are posted on resume.
	 */
	Handler refreshHandler = new TVMenuHandler(this);

}
