package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

/**
 * Closes the TV menu activity when a block is clicked.
 */
class TVMenuFinishListener implements BlockImageView.OnBlockClickListener {
	final TVMenuActivity activity;
	
	TVMenuFinishListener(TVMenuActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.finish();
	}
}
