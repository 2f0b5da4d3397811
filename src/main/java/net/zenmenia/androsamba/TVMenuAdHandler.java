/*
 * On message 0, rebuilds the TV menu's banner ad. It is skipped when the app is licensed, when the
 * network is off, or when needsRelayout is false. The flag is cleared at once, so later messages
 * do nothing until it is set again. Any earlier AdView is removed and destroyed before the new one
 * is added, and the AdRequest is built once and reused.
 */
package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class TVMenuAdHandler extends Handler {
	final TVMenuActivity activity;
	
	TVMenuAdHandler(TVMenuActivity tvMenuActivity) {
		activity = tvMenuActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (SambaExplorerApplication.getInstance().isLicensed())
					return;
				
				if (!Utils.isNetworkAvailable(activity))
					return;
				
				if (!activity.needsRelayout)
					return;
				
				// Cleared before loading, so one relayout request yields one banner.
				activity.needsRelayout = false;
				Log.v("TVMenuActivity", "Start loading AD");
				activity.bannerLayout = (LinearLayout) activity.findViewById(R.id.ad_mainLayout);
				// The old view is taken out of the layout and destroyed, so only one banner stays
				// attached.
				if (activity.adView != null) {
					activity.bannerLayout.removeView(activity.adView);
					activity.adView.removeAllViews();
					activity.adView.destroy();
					activity.adView = null;
				}
				activity.adView = new AdView(activity);
				activity.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				activity.adView.setAdSize(AdSize.SMART_BANNER);
				
				
				activity.bannerLayout.addView(activity.adView);
				if (activity.adRequest == null) {
					activity.adRequest = new AdRequest.Builder().build();
				}
				activity.adView.loadAd(activity.adRequest);
		}
	}
}
