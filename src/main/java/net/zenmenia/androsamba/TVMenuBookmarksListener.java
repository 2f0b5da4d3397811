/*
 * Click listener for a TV menu image block that opens the bookmarks screen through the activity,
 * passing the pick-file-or-directory request code.
 */
package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

	class TVMenuBookmarksListener implements BlockImageView.OnImageClickListener {
		final TVMenuActivity activity;
		TVMenuBookmarksListener(TVMenuActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick() {
	    	// The first image opens the bookmarks screen, passing 0.
	    	activity.openBookmarks(TVMenuActivity.REQUEST_CODE_PICK_FILE_OR_DIRECTORY);
		}
	}
