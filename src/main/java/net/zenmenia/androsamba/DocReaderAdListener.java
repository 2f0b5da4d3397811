/*
 * Links an interstitial ad to the document reader. A loaded ad is shown at once, and closing it or
 * a load failure clears the activity's adRequested flag.
 */
package net.zenmenia.androsamba;

import com.google.android.gms.ads.AdListener;

class DocReaderAdListener extends AdListener {

    DocReaderAdListener(RemoteDocReaderActivity a) {
        activity = a;
    }

    @Override
    public void onAdClosed() {
        activity.adRequested=false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adRequested=false;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }

    final RemoteDocReaderActivity activity;
}
