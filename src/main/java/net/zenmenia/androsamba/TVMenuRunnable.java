package net.zenmenia.androsamba;

/**
 * Runs a TV menu action. Action 0 opens the picker, 1 picks a bookmarked folder, others do nothing.
 */
class TVMenuRunnable implements Runnable {
	final TVMenuItemClickListener menu;
	final int action;
	
	TVMenuRunnable(TVMenuItemClickListener listener, int action){
		menu = listener;
		this.action = action;
	}

	@Override
	public void run() {
		switch(action){
		case 0:
			menu.activity.openDirectoryPicker();
			break;
		case 1:
			menu.activity.openBookmarks(2);
			break;
		}
	}
}
