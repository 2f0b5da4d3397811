/*
 * Waits until layout gives the TV menu's imageSwitcher a real size, then creates the activity's
 * currentImageView once, showing the focus drawable sized to the switcher.
 */
package net.zenmenia.androsamba;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

class TVMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   final TVMenuActivity activity;
   TVMenuLayoutListener(TVMenuActivity activity) {		
		this.activity = activity;
   }
   
	@Override
	public void onGlobalLayout() {
		int w = activity.imageSwitcher.getWidth();
		int h = activity.imageSwitcher.getHeight();
		
		// Layout passes can run before measuring, when width or height is 0; such passes are
		// ignored so the view is not built with a zero size.
		if (w > 0 && h > 0) {
			// The null check stops later layout passes from replacing the view, so it keeps its
			// first size even if the switcher changes size.
			if (activity.currentImageView == null) {			
				activity.currentImageView = new ImageView(activity);
				activity.currentImageView.setImageResource(R.drawable.focus);
				activity.currentImageView.setScaleType(TVMenuActivity.defaultScaleType);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);			
				activity.currentImageView.setLayoutParams(layoutParams);			
			}		
		}
	}
   
}
