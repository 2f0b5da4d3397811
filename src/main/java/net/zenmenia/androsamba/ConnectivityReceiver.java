package net.zenmenia.androsamba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.util.prefs.AppUtils;

/**
 * State is static so it outlives each receiver instance.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
	private static long lastCheckTime = 0;
	private static boolean scanRunning;
	private static String lastIpPrefix = "0.0.0.";
	
	private Handler handler = new Handler();
	
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (action == null) {
			return;
		}
		
		// The delayed re-check runs after 31 s, one second past the 30 s window used below.
		if (lastCheckTime == 0) {
			/* First broadcast: schedule a delayed re-check */
			AppUtils.saveScanState(context, 1);
			lastCheckTime = System.currentTimeMillis();
			handler.postDelayed(new ConnectivityBroadcastRunnable(this, context), 31000);
			/* Set the new ScanState */
			AppUtils.saveScanState(context, 2);
			return;
		}
		
		// While scan state is 2, connectivity broadcasts are ignored.
		if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")
				&& AppUtils.loadScanState(context) == 2) {
			return;
		}
		
		// scanRunning is true only for scan state 0.
		scanRunning = AppUtils.loadScanState(context) == 0;
		
		if (Utils.isWifiOrEthernetConnected(context)) {
			final String ipPrefix = Utils.getLocalIpPrefix();
			if (ipPrefix == null) {
				Log.v("ConnectivityReceiver", "Connected but no IP? ");
				return;
			}
			
			/* Ignore an unchanged address within 30 seconds of the last check */
			if (System.currentTimeMillis() - lastCheckTime <= 30000
					&& lastIpPrefix.equals(ipPrefix)) {
				return;
			}
			// When no scan runs, remember the IP and start a scan. When a scan runs and the IP is new,
			// stop the scan and rebroadcast after 5 s. With the same IP, nothing happens.
			if (!scanRunning) {
				lastIpPrefix = ipPrefix;
				Intent startIntent = new Intent("action.scanip.start");
				startIntent.setClass(context, SMBIPScanner.class);
				context.startService(startIntent);
			} else if (!lastIpPrefix.equals(ipPrefix)){
				Intent startIntent = new Intent("action.scanip.stop");
				startIntent.setClass(context, SMBIPScanner.class);
				context.startService(startIntent);
				handler.postDelayed(new ConnectivityRebroadcastRunnable(this, context), 5000);
			}
		} else if (scanRunning) {
			Intent startIntent = new Intent("action.scanip.stop");
			startIntent.setClass(context, SMBIPScanner.class);
			context.startService(startIntent);
		}
		// Every pass that reaches here restarts the 30 s window.
		lastCheckTime = System.currentTimeMillis();
	}
}
