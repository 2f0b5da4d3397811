package net.zenmenia.androsamba;

/**
 * Runs a TV menu action. Action 0 opens the picker, 1 picks a bookmarked folder, others do nothing.
 */
class GallerySourceRunnable implements Runnable {
	final GallerySourceClickListener listener;
	final int action;
	
	GallerySourceRunnable(GallerySourceClickListener listener, int action){
		this.listener = listener;
		this.action = action;
	}

	@Override
	public void run() {
		switch(action){
		case 0:
			listener.activity.openDirectoryPicker();
			break;
		case 1:
			listener.activity.openBookmarks(TVMenuActivity.REQUEST_CODE_PICK_FILE_OR_DIRECTORY_SMB);
			break;
		}
	}
}
