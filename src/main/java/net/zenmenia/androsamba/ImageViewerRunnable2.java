package net.zenmenia.androsamba;

/**
 * Hides the viewer controls when posted.
 */
class ImageViewerRunnable2 implements Runnable {
	final ImageViewerActivity activity;
	ImageViewerRunnable2(ImageViewerActivity act){
		activity = act;
	}

	@Override
	public void run() {
		activity.hideControls();
	}
}
