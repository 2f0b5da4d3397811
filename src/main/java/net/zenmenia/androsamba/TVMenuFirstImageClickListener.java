package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

	class TVMenuFirstImageClickListener implements BlockImageView.OnImageClickListener {
		final TVMenuActivity activity;
		TVMenuFirstImageClickListener(TVMenuActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick() {
	    	// The first image opens the bookmarks screen, passing 0.
	    	activity.openBookmarks(0);
		}
	}
