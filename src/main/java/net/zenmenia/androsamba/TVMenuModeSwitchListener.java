package net.zenmenia.androsamba;

import com.zenmenia.widget.BlockImageView;

/**
 * The mode-switch tile goes back to the normal main menu.
 */
class TVMenuModeSwitchListener implements BlockImageView.OnImageClickListener {
	final TVMenuActivity activity;

	TVMenuModeSwitchListener(TVMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.openMainMenu();
	}
}
