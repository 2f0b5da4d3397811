/*
 * On every scroll change of the horizontal menu, calls suppressClick on each of the seven menu
 * tiles, however small the movement.
 */
package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockHorizontalScrollView;

	class TVMenuScrollListener implements BlockHorizontalScrollView.OnScrollChangedListener {
		final TVMenuActivity activity;
		TVMenuScrollListener(TVMenuActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
	    	activity.bookmarkButton.suppressClick();
	    	activity.downloadsButton.suppressClick();
	    	activity.lanButton.suppressClick();
	    	activity.aboutButton.suppressClick();
	    	activity.netsettingsButton.suppressClick();
	    	activity.modeSwitchButton.suppressClick();
	    	activity.exitButton.suppressClick();
		}
	}
