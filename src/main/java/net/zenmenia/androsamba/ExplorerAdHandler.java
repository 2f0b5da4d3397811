/*
 * Loads a banner ad into the explorer's ad container when message code zero arrives, but only for
 * unlicensed installs with network access and a pending load request; any earlier ad view is torn
 * down first, and the attached listener reports the result back to the explorer.
 */
package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class ExplorerAdHandler extends Handler {
    final SambaExplorer explorer;

    ExplorerAdHandler(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x0000:
                if (SambaExplorerApplication.getInstance().isLicensed())
                    break;
                if (!Utils.isNetworkAvailable(explorer))
                    break;
                // Clearing the flag before loading means repeated messages start at most one load
                // until the flag is set true again.
                if (!explorer.adLoadPending)
                    break;
                explorer.adLoadPending = false;
                Log.v("SambaExplorer","Start loading AD");
                LinearLayout container = (LinearLayout)explorer.findViewById(R.id.ad_mainLayout);
                // The previous ad view is detached and destroyed so only one banner ever sits in
                // the container.
                if (explorer.adView != null) {
                    container.removeView(explorer.adView);
                    explorer.adView.removeAllViews();
                    explorer.adView.destroy();
                    explorer.adView = null;
                }
                explorer.adView = new AdView(explorer);
                explorer.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                explorer.adView.setAdSize(AdSize.SMART_BANNER);
                explorer.adView.setAdListener(new ExplorerAdListener(this));
                container.addView(explorer.adView);
                // The request is built once and reused by every later load.
                if (explorer.adRequest == null) {
                    explorer.adRequest = new AdRequest.Builder().build();
                }
                explorer.adView.loadAd(explorer.adRequest);
        }
    }
}
