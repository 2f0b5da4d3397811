/*
 * On message 0, adds one smart-banner AdView to the image viewer's ad layout and requests an ad.
 * This only happens with a network available and no banner already present. Other message codes
 * are ignored.
 */
package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class ImageViewerAdHandler extends Handler {
	final ImageViewerActivity activity;
	
	ImageViewerAdHandler(ImageViewerActivity context) {
		activity = context;
	}
	  
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (!Utils.isNetworkAvailable(activity))
					return;
				// This guard keeps repeated messages from stacking more banners.
				if (activity.adView != null)
					return;
				
				activity.adView = new AdView(activity);
				activity.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				activity.adView.setAdSize(AdSize.SMART_BANNER);
	
	
				((LinearLayout) activity.findViewById(R.id.ad_mainLayout_imageview)).addView(activity.adView);
				AdRequest request = new AdRequest.Builder().build();
				activity.adView.loadAd(request);
		}
	}
}
