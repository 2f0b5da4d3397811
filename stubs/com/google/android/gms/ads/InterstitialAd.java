// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, not available here).
// Never loaded: a load reports onAdFailedToLoad on the main thread, and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.reportNoFill(adListener);
    }

    public void show() {
    }
}
