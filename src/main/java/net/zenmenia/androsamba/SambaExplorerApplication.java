package net.zenmenia.androsamba;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jcifs.smb.SmbFile;

import net.zenmenia.androsamba.billing.BillingHelper;

/**
 * Holds the pro status, the image loader, the open SMB files the local server streams, and the
 * Wi-Fi and wake locks that keep transfers going.
 */
public class SambaExplorerApplication extends Application {
	private static SambaExplorerApplication instance;
	static boolean licensed = false;

	/** File name to the SmbFile that the local HTTP server streams under that name. */
	public Map<String, SmbFile> cacheMap = Collections.synchronizedMap(new HashMap<String, SmbFile>());
	/** Image views whose loads are running; pauseImageLoading cancels them. */
	private final Set<ImageView> loadingViews = new HashSet<ImageView>();
	private WifiManager.WifiLock wifiLock;
	private PowerManager.WakeLock wakeLock;

	public static SambaExplorerApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		licensed = getSharedPreferences("com.innocomm.sambaexplorer", Context.MODE_PRIVATE)
				.getBoolean("pro_license", false);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new SmbImageDownloader(this)).build());
		// The billing answer decides the pro status; until it comes the stored one holds.
		BillingHelper helper = new BillingHelper(this);
		helper.startSetup(new BillingSetupListener(this, helper));
	}

	boolean isLicensed() {
		return licensed;
	}

	void storeLicense() {
		getSharedPreferences("com.innocomm.sambaexplorer", Context.MODE_PRIVATE).edit()
				.putBoolean("pro_license", licensed).commit();
	}

	/** The AdMob application id. */
	String getAdAppId() {
		return "ca-app-pub-0000000000000000~0000000000";
	}

	/** The floating transfer window needs the permission to draw over other apps. */
	boolean isPopupEnabled() {
		return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this);
	}

	void registerImageView(ImageView view) {
		synchronized (loadingViews) {
			loadingViews.add(view);
		}
	}

	void unregisterImageView(ImageView view) {
		synchronized (loadingViews) {
			loadingViews.remove(view);
		}
	}

	/** Cancels the loads of every registered view, e.g. when its screen goes to the background. */
	void pauseImageLoading() {
		ArrayList<ImageView> views;
		synchronized (loadingViews) {
			views = new ArrayList<ImageView>(loadingViews);
			loadingViews.clear();
		}
		for (ImageView view : views) {
			ImageLoader.getInstance().cancelDisplayTask(view);
		}
	}

	public synchronized void acquireWifiLock() {
		if (wifiLock == null) {
			wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.createWifiLock(WifiManager.WIFI_MODE_FULL, "SambaExplorer");
		}
		wifiLock.acquire();
	}

	public synchronized void releaseWifiLock() {
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	/** The Wi-Fi lock plus a partial wake lock, held while a transfer runs. */
	synchronized void acquireLocks() {
		acquireWifiLock();
		if (wakeLock == null) {
			wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SambaExplorer:transfer");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire();
	}

	synchronized void releaseLocks() {
		releaseWifiLock();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
