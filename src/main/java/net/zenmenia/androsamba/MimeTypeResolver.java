package net.zenmenia.androsamba;

/**
 * Opens the file that waits for a type with the type picked in dialog 519: 0 text, 1 image,
 * 2 audio, 3 video.
 */
class MimeTypeResolver implements Runnable {
	final MainMenuDialogListener listener;
	final int which;

	MimeTypeResolver(MainMenuDialogListener listener, int which) {
		this.listener = listener;
		this.which = which;
	}

	@Override
	public void run() {
		String[] types = { "text/plain", "image/*", "audio/*", "video/*" };
		listener.activity.openLocalFile(listener.activity.pendingPath, types[which]);
	}
}
