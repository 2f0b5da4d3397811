/*
 * Forwards a click on the explorer block to the TV menu's openDefaultFileManager.
 */
package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

class TVMenuExplorerListener implements BlockImageView.OnBlockClickListener {
	final TVMenuActivity activity;
	TVMenuExplorerListener(TVMenuActivity activity) { this.activity = activity; }
	@Override
	public void onClick() {
		activity.openDefaultFileManager();
	}
}
