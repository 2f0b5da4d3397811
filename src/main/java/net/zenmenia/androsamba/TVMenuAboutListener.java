/*
 * Forwards a click on the about block to the TV menu's showAbout.
 */
package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

class TVMenuAboutListener implements BlockImageView.OnBlockClickListener {
	final TVMenuActivity activity;
	TVMenuAboutListener(TVMenuActivity activity) { this.activity = activity; }
	@Override
	public void onClick() {
		activity.showAbout();
	}
	
}
