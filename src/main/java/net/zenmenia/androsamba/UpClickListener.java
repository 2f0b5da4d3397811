/*
 * Click handler that forwards any click to the explorer's goUp navigation.
 */
package net.zenmenia.androsamba;

import android.view.View;

class UpClickListener implements View.OnClickListener {
	final SambaExplorer explorer;
	
	UpClickListener(SambaExplorer parent){
		explorer = parent;
	}

	@Override
	public void onClick(View arg0) {
		explorer.goUp();
	}
}
