/*
 * Runnable that hides the image viewer's controls whenever it is run.
 */
package net.zenmenia.androsamba;

class HideControlsRunnable implements Runnable {
	final ImageViewerActivity activity;
	HideControlsRunnable(ImageViewerActivity act){
		activity = act;
	}

	@Override
	public void run() {
		activity.hideControls();
	}
}
