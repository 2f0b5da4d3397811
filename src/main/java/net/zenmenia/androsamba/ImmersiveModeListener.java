/*
 * Keeps the view in sticky immersive mode by reapplying the full-screen and hidden-navigation
 * flags whenever the system reports that the full-screen flag was cleared.
 */
package net.zenmenia.androsamba;

import android.view.View;

class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
	final View view;
	
	ImmersiveModeListener(ImageViewerActivity act, View v){
		view = v;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
        // Re-enter immersive mode once the system bars have become visible
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // The layout flags keep the content laid out full-screen, so the bars showing again do
            // not resize it.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
	}
}
