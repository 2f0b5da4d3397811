/*
 * Block click handler on the TV menu that finishes the menu activity and closes it.
 */
package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

class TVMenuExitListener implements BlockImageView.OnBlockClickListener {
	final TVMenuActivity activity;
	
	TVMenuExitListener(TVMenuActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.finish();
	}
}
