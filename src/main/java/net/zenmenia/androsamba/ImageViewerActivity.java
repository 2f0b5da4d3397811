/*
 * Full-screen pager viewer for a list of image paths passed in the launching intent, starting at a
 * given position. Controls (title bar, function buttons, ad area) appear on tap or D-pad down and
 * are hidden again by a delayed runnable, while any touch or key stops a running slideshow.
 * Slideshow interval and image-wall layout come back from dialog fragments through the two
 * listener callbacks, each clearing the shared dialogShowing flag. For smb paths a download flow
 * runs: the directory picker returns through onActivityResult, and dialog 0 confirms the target.
 * Image loading state is tracked per pager position in loadingPositions.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zenmenia.widget.ImageViewTouch;

import java.io.File;
import java.util.HashSet;

import org.openintents.filemanager.IntentFilterActivity;

/**
 * Shows the images one at a time in a ViewPager, with a title bar,
 * slideshow, image wall and download controls.
 */
public class ImageViewerActivity extends FragmentActivity implements IntervalListDialogFragment.IntervalSelectListener, SetImageWallDialogFragment.SetImageWallListener {
	/**
	 * Slide animations move the title bar 50 px vertically; fade animations serve the buttons and
	 * ad area; all run for 500 ms.
	 */
	private TranslateAnimation slideInAnim, slideOutAnim;
	private AlphaAnimation fadeInAnim, fadeOutAnim;
	private View titleBar, slideshowButton, adLayout, gridButton, functionButtons, downloadButton, settingButton;
	private GestureDetector gestureDetector;
	private SharedPreferences prefs;
	/**
	 * Taken from the intent extra "strings" and cleared in onDestroy.
	 */
	String[] imagePaths;
	ViewPager viewPager;
	/**
	 * Created empty by the adapter constructor and set to null in onDestroy. markLoading and
	 * markLoaded do nothing while it is null.
	 */
	HashSet<Integer> loadingPositions;
	ImagePagerAdapter pagerAdapter;
	/**
	 * Set in onCreate to the starting image; it decides isSmb and is logged when a download
	 * directory is picked.
	 */
	String currentPath;
	/**
	 * Set only from a picked directory that passed the writable check, and shown in the confirm
	 * dialog.
	 */
	String downloadPath;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Handler mHandler = new Handler();
	/**
	 * Stays 0 until an interval is chosen in onIntervalSelected.
	 */
	int slideIntervalMs = 0;
	/**
	 * Keeps the interval and wall dialogs from being opened twice; only the two selection
	 * callbacks reset it.
	 */
	boolean dialogShowing = false;
	private boolean isSmb = false;
	
	/**
	 * A single shared instance, so showControls can cancel the pending hide before scheduling a
	 * new one.
	 */
	private final Runnable hideRunnable = new HideControlsRunnable(this);
	
    /**
     * Every touch goes to the tap detector and ends the slideshow before normal dispatch, so
     * touching the screen during a slideshow stops it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	gestureDetector.onTouchEvent(event);
		stopSlideshow();
		return super.dispatchTouchEvent(event);
	}
    
	/**
	 * Request 0 returns a position in "pos", or -1 if the extra is missing, and hands it to
	 * ShowPageRunnable after 500 ms. Request 8 comes from openDirectoryPicker.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == 0) {
			if(resultCode == Activity.RESULT_OK) {
        		int currentSelected = data.getIntExtra("pos", -1);
        		mHandler.postDelayed(new ShowPageRunnable(this, currentSelected), 500);
			}
		} else if(requestCode == 8) {
        	if(resultCode == Activity.RESULT_OK) {
        		Uri uri = data.getData();
                if (uri != null) {
                    String downloadDir = uri.getPath();
                    if(downloadDir != null) {
                    	Log.v("ImageViewerActivity", "onActivityResult: mDownloadSDPath, " + downloadDir + " < " + currentPath);
                    	// The picked path is only kept if the download service can write there;
                    	// otherwise nothing changes and no dialog appears.
                    	boolean writable = DownloadService.ensureDirectoryWritable(this, downloadDir);
                    	if(writable) {
	                		downloadPath = downloadDir;
	                		Utils.saveLastLocalPath(downloadPath);
                    		// Dialog 0 is created once by onCreateDialog and refreshed with the
                    		// new path by onPrepareDialog on later shows.
                    		showDialog(0);
                    	}
                    }
                }
        	}
        } 
		// The superclass is called for every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	@Override
	public void onConfigurationChanged(Configuration newConfig){
       super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Image-wall settings, loaded from preferences in onCreate and passed to the wall dialog.
	 */
	int rows, columns, scaleType;
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pager_image_main);
        MobileAds.initialize(this, SambaExplorerApplication.getInstance().getAdAppId(), null);
        
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        
        Intent intent = getIntent();
        imagePaths = intent.getStringArrayExtra("strings");
        int startWith = intent.getIntExtra("position", 0);
        // Without paths, or with a start position past the end, the activity closes immediately.
        if(imagePaths == null || startWith >= imagePaths.length) {
        	finish();
    		return;
        }
        currentPath = imagePaths[startWith];
		// Only paths beginning with "smb" get the download button and menu item.
		isSmb = currentPath.startsWith("smb");

		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.showImageOnFail(R.drawable.bad_thumb);
		builder.considerExifParams(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE_SAFE);
		// RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory at the cost of
		// alpha.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300));
		displayOptions = builder.build();
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter(imagePaths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startWith);
        viewPager.setOnPageChangeListener(new ImageViewerPageListener(this));
        
        setTitleText(currentPath);
        // Negative distance means the title starts 50 px above its place when sliding in and ends
        // there when sliding out.
        int distance = -50;
        slideInAnim = new TranslateAnimation(0, 0, distance, 0);
		slideOutAnim = new TranslateAnimation(0, 0, 0, distance);
		slideInAnim.setDuration(500);
		slideOutAnim.setDuration(500);
        titleBar = findViewById(R.id.title_bar);
        
        gestureDetector = new GestureDetector(new ImageViewerActivity.GestureTapListener());
        slideshowButton = findViewById(R.id.btn_slideshow);
        functionButtons = findViewById(R.id.function_btns);
        gridButton = findViewById(R.id.btn_image_grid);
        gridButton.setOnClickListener(new ImageWallOpenListener(this));
        settingButton = findViewById(R.id.btn_image_setting);
        settingButton.setOnClickListener(new ImageViewerRefreshListener(this));
        adLayout = findViewById(R.id.ad_mainLayout_imageview);
        // Slideshow needs at least two images; with one the button keeps its space but is
        // invisible.
        if(imagePaths != null && imagePaths.length > 1){
        	slideshowButton.setVisibility(View.VISIBLE);
        }else{
        	slideshowButton.setVisibility(View.INVISIBLE);
        }
        slideshowButton.setOnClickListener(new ImageViewerHideListener(this));
        
        fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(500);
        fadeInAnim.setInterpolator(new DecelerateInterpolator());
        
        fadeOutAnim = new AlphaAnimation(1, 0);
        fadeOutAnim.setDuration(500);
        fadeOutAnim.setInterpolator(new DecelerateInterpolator());

        downloadButton = findViewById(R.id.btn_downloadimg);
        downloadButton.setOnClickListener(new ImageViewerMenuClickListener(this));
        downloadButton.setVisibility(isSmb ? View.VISIBLE : View.GONE);
        
        prefs = getSharedPreferences("imageviewer.preference", MODE_PRIVATE);
        // Each setting falls back to a resource integer when not yet saved.
        rows = prefs.getInt("imageviewer.row", getResources().getInteger(R.integer.wall_image_number));
        columns = prefs.getInt("imageviewer.column", getResources().getInteger(R.integer.wall_image_height_denominator));
        scaleType = prefs.getInt("imageviewer.scaletype", getResources().getInteger(R.integer.wall_image_scale));
        
        // Controls are visible for the first 15 seconds after opening.
        showControls(15000);

	}
    
    /**
     * No super call, so nothing is written to the bundle and a recreated activity starts from its
     * intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outsate) {
		//do not use super.onSaveInstanceState(outsate)
    }
    
    /**
     * Only id 0, the download confirmation, is built; OK starts the download listener and Cancel
     * dismisses; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dlg;
        switch (id) {
	        case 0:
	        	dlg = Utils.createMessageDialog(this, R.string.dlg_title_download,
	        			String.format(getString(R.string.dlg_text_confirm_download), downloadPath));
	        	int width = Utils.getDialogWidth(this);
	    		Utils.setDialogWidth(dlg, width);
	    		dlg.findViewById(R.id.btn_dlg_ok).setOnClickListener(new ImageViewerDownloadListener(this, dlg));
	    		dlg.findViewById(R.id.btn_dlg_cancel).setOnClickListener(new ImageViewerDismissListener(this, dlg));
	            return dlg;
           default:
               break;
        }
        return null;
    }
    
    /**
     * Releases views and lists; nulling loadingPositions makes late markLoading and markLoaded
     * calls no-ops.
     */
    @Override
	protected void onDestroy() {
		imagePaths = null;
		pagerAdapter = null;
		if(viewPager != null){
			viewPager.removeAllViews();
			viewPager = null;
		}
		if(loadingPositions != null) {
			loadingPositions.clear();
			loadingPositions = null;
		}
		// The ad view is only torn down in the unlicensed case, matching where ads are scheduled.
		if(!SambaExplorerApplication.getInstance().isLicensed()){
			if(adView != null){
				adView.removeAllViews();
				adView.destroy();
				adView = null;
			}
		}
		super.onDestroy();
	}
    
    /**
     * D-pad down shows controls for 10 seconds and focuses the setting button; D-pad up hides
     * them; any key release stops the slideshow.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
    		showControls(10000);
    		settingButton.requestFocus();
    	}else if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
    		hideControls();
    	}
        stopSlideshow();
		return super.onKeyUp(keyCode, event);
	}
    
    private Handler adHandler = new ImageViewerAdHandler(this);
	AdView adView = null;
	/**
	 * Pauses image loading, stops the slideshow and cancels the pending ad message.
	 */
	@Override
	protected void onPause() {
		SambaExplorerApplication.getInstance().pauseImageLoading();
		stopSlideshow();
		if(!SambaExplorerApplication.getInstance().isLicensed()){
			if(adHandler != null){
				adHandler.removeMessages(0);
			}
		}
		// Removing dialog 0 forces onCreateDialog to build it afresh next time.
		removeDialog(0);
		super.onPause();
	}
	
	/**
	 * Refreshes the confirm text so a reused dialog shows the latest downloadPath.
	 */
	@Override
    protected void onPrepareDialog(int id, Dialog dlg) {
        switch (id) {
	        case 0:
	        	String message = String.format(getString(R.string.dlg_text_confirm_download), downloadPath);
				((TextView)dlg.findViewById(R.id.text_install_msg)).setText(message);
	            break;
	       default:
	    	   break;
		}
        super.onPrepareDialog(id, dlg);
	}

	/**
	 * Removing before sending leaves only one delayed ad message, fired 3 seconds after resume.
	 */
	@Override
	protected void onResume() {
		if(!SambaExplorerApplication.getInstance().isLicensed()){
			adHandler.removeMessages(0);
			adHandler.sendEmptyMessageDelayed(0, 3000);
		}
		super.onResume();
	}

	/**
	 * Starts the directory picker at the external download path, or at "/" when none is available;
	 * the result returns as request 8.
	 */
	final void openDirectoryPicker() {
		Intent intent = new Intent(this, IntentFilterActivity.class);
        intent.setAction("org.openintents.action.PICK_DIRECTORY");
        // This local hides the downloadPath field, which is left unchanged here.
        String downloadPath = Utils.getExternalDownloadPath(false);
        if(null == downloadPath) {
        	downloadPath = "/";
        }
    	
        intent.setData(Uri.fromFile(new File(downloadPath)));
        try {
        	// When no activity can pick a directory, the error is only logged.
        	startActivityForResult(intent, 8);
        } catch (ActivityNotFoundException e) {
        	Log.v("ImageViewerActivity", e.toString());
        }
	}
	
	/**
	 * The viewer's menu (download button or menu key): slideshow interval, wall settings and,
	 * for smb images, download to a picked directory.
	 */
	void showMenu() {
		openOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.image_viewer_menu, menu);
		// Download is offered only for smb images, like the download button.
		menu.findItem(R.id.menu_download).setVisible(isSmb);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_slideshow: showIntervalDialog(); return true;
		case R.id.menu_wall_setting: showWallSettingDialog(); return true;
		case R.id.menu_download: openDirectoryPicker(); return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The interval fragment is a shared single instance, shown only when no other dialog is open.
	 */
	void showIntervalDialog() {
		if(!dialogShowing) {
			dialogShowing = true;
			IntervalListDialogFragment.getInstance().show(getSupportFragmentManager(), "intervallistdialog");
		}
	}
	
	/**
	 * Current wall values are passed as arguments under the same keys used for preferences.
	 */
	void showWallSettingDialog() {
		if(!dialogShowing) {
			dialogShowing = true;
			Bundle args = new Bundle();
			args.putInt("imageviewer.row", rows);
			args.putInt("imageviewer.column", columns);
			args.putInt("imageviewer.scaletype", scaleType);
			SetImageWallDialogFragment.newInstance(args).show(getSupportFragmentManager(), getLocalClassName());
		}
	}
	
	/**
	 * Brings in each hidden control with its animation, then restarts the hide timer so controls
	 * vanish updateTime ms after the latest call.
	 */
	public void showControls(int updateTime){
        if(titleBar.getVisibility() != View.VISIBLE){
        	titleBar.startAnimation(slideInAnim);
        	titleBar.setVisibility(View.VISIBLE);
        }
        if(functionButtons.getVisibility() != View.VISIBLE){
        	// Function buttons only appear when there is more than one image.
        	if(imagePaths != null && imagePaths.length > 1){
        		functionButtons.startAnimation(fadeInAnim);
        		functionButtons.setVisibility(View.VISIBLE);
        	}
        }
		if(adLayout.getVisibility() != View.VISIBLE) {
			adLayout.startAnimation(fadeInAnim);
			adLayout.setVisibility(View.VISIBLE);
		}
        mHandler.removeCallbacks(hideRunnable);
        mHandler.postDelayed(hideRunnable, updateTime);
    }
	
	void setTitleText(String selectedPath){
		if(selectedPath == null){
			return;
		}
		String displayName = "";
		int lastSlash = selectedPath.lastIndexOf("/");
		if(lastSlash >= 0){
			displayName = selectedPath.substring(lastSlash + 1);
		}
		((TextView)findViewById(R.id.image_title)).setText(displayName);
	}
    
    /**
     * Slideshow messages 0 and 1 run here; stopSlideshow removes both.
     */
    public Handler slideHandler = new SlideshowHandler(this);

    /**
     * Creates one page view per path on demand and removes it when the pager drops it.
     */
    class ImagePagerAdapter extends PagerAdapter {

		private String[] paths;

		private LayoutInflater inflater;
		DisplayMetrics metrics;
		final ImageViewerActivity activity = ImageViewerActivity.this;
		
		/**
		 * Each new adapter replaces loadingPositions with a fresh empty set.
		 */
		ImagePagerAdapter(String[] paths) {
			this.paths = paths;
			inflater = getLayoutInflater();
			clearLoading();
			loadingPositions = new HashSet<Integer>();
			metrics = getResources().getDisplayMetrics();
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return paths.length;
		}

		/**
		 * Inflates a page, caps the image at 1.5 times the screen size, starts loading the image
		 * and adds the page to the pager.
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			View imageLayout = inflater.inflate(R.layout.pager_image_item, null);
			ImageViewTouch imageView = (ImageViewTouch) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			imageView.setMinZoom(1.0f);
			imageLoader.cancelDisplayTask(imageView);
	    	// On a 1080-pixel-wide screen the maximum width becomes 1620.
	    	imageView.setMaxWidth((int) (metrics.widthPixels * 1.5f));
			imageView.setMaxHeight((int) (metrics.heightPixels * 1.5f));
			// The listener receives the spinner and position so it can update the page and the
			// loading set as loading progresses.
			imageLoader.displayImage(paths[position], imageView, displayOptions, new ImageViewerImageLoadListener(this, spinner, position, imageView));
			
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		/**
		 * The object returned by instantiateItem is the page view itself, so equality decides
		 * ownership.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * The adapter keeps no state across restarts.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	void stopSlideshow() {
		slideHandler.removeMessages(0);
		slideHandler.removeMessages(1);
		slideshowRunning = false;
	}
	
	void clearLoading() {
		if(loadingPositions != null) {
			loadingPositions.clear();
			loadingPositions = null;
		}
	}
	
	void markLoaded(int position) {
		if(loadingPositions != null) {
			loadingPositions.remove(position);
		}
	}
	
	void markLoading(int position) {
		if(loadingPositions != null) {
			loadingPositions.add(position);
		}
	}
	
	/**
	 * Selections 0 to 3 map to 3, 5, 10 and 15 seconds; e.g. selection 2 gives 10 × 1000 = 10000
	 * ms before the first slideshow message.
	 */
	@Override
	public void onIntervalSelected(int selection){
		int interval;
		dialogShowing = false;
		switch(selection) {
		case 0: interval = 3; break;
		case 1: interval = 5; break;
		case 2: interval = 10; break;
		case 3: interval = 15; break;
		default: interval = 5000;
		}
		slideIntervalMs = interval * 1000;
		slideHandler.sendEmptyMessageDelayed(0, slideIntervalMs);
		slideshowRunning = true;
		Utils.setFullScreen(getWindow().getDecorView(), true);
		Toast.makeText(this, R.string.toast_start_slide_show, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Set when a slideshow starts and cleared by stopSlideshow.
	 */
	boolean slideshowRunning = false;
	/**
	 * Single tap toggles the controls: hides them if the title bar is visible, otherwise shows
	 * them for 3 seconds.
	 */
	private class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			if(titleBar != null && titleBar.getVisibility() == View.VISIBLE){
				hideControls();
			}else{
				showControls(3000);
			}
			return super.onSingleTapUp(event);
		}
    }
	
	/**
	 * Hides each visible control with its animation; on API 19 and later it also enters sticky
	 * immersive mode.
	 */
	final void hideControls(){
		if(titleBar.getVisibility() == View.VISIBLE){
			titleBar.startAnimation(slideOutAnim);
			titleBar.setVisibility(View.INVISIBLE);
		}
        if(functionButtons.getVisibility() == View.VISIBLE){
        	functionButtons.startAnimation(fadeOutAnim);
        	functionButtons.setVisibility(View.INVISIBLE);
        }
        if(adLayout.getVisibility() == View.VISIBLE){
        	adLayout.startAnimation(fadeOutAnim);
        	adLayout.setVisibility(View.INVISIBLE);
        }
        if(Build.VERSION.SDK_INT >= 19) {
	        final View decorView = getWindow().getDecorView();
	        decorView.setSystemUiVisibility(
	        		View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			// If the system clears the layout-fullscreen bit, the listener sets the immersive
			// flags again so bars stay hidden.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		                        | View.SYSTEM_UI_FLAG_FULLSCREEN
		                        | View.SYSTEM_UI_FLAG_IMMERSIVE
		                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
		                        );
					}
				}
        	});
		}
	}
	
	/**
	 * Always clears dialogShowing; new values are kept only when both row and column are non-zero.
	 */
	@Override
	public void onWallSettingsSelected(int row, int column, int scale) {
		dialogShowing = false;
		if(row != 0 && column != 0){
			rows = row;
			columns = column;
			scaleType = scale;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("imageviewer.row", rows);
			editor.putInt("imageviewer.column", columns);
			editor.putInt("imageviewer.scaletype", scaleType);
			// commit writes synchronously, so the values are stored before the next wall dialog
			// reads them.
			editor.commit();
		}
	}
}
