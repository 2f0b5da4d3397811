// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not available here).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static final class Settings {
    }

    public static void initialize(Context context, String applicationCode, Settings settings) {
    }
}
