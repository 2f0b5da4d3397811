/*
 * Loads a banner ad into the main menu when it receives message 0. It does so only if the app is
 * unlicensed, the network is up and the activity's needsRefresh flag is set. Each load replaces
 * any earlier AdView in ad_mainLayout and reuses one AdRequest kept on the activity.
 */
package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class MainMenuAdHandler extends Handler {
    final MainMenuActivity activity;

    MainMenuAdHandler(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        if (((SambaExplorerApplication)SambaExplorerApplication.getInstance()).isLicensed()) {
            return;
        }
        if (!Utils.isNetworkAvailable(activity)) {
            return;
        }
        if (!activity.needsRefresh) {
            return;
        }
        // The flag is cleared before loading, so further 0 messages do nothing until the activity
        // sets it again.
        activity.needsRefresh = false;
        Log.v("MainMenuActivity", "Start loading AD");
        LinearLayout bannerLayout = (LinearLayout) activity.findViewById(R.id.ad_mainLayout);

        // The old view is detached and destroyed before a new one is made, so the layout holds one
        // banner at a time.
        if (activity.adView != null) {
            bannerLayout.removeView(activity.adView);
            activity.adView.removeAllViews();
            activity.adView.destroy();
            activity.adView = null;
        }
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        activity.adView.setAdSize(AdSize.SMART_BANNER);
        bannerLayout.addView(activity.adView);

        // Built on the first load and kept on the activity for every later load.
        if (activity.adRequest == null) {
            activity.adRequest = new AdRequest.Builder().build();
        }
        activity.adView.loadAd(activity.adRequest);
    }
}
