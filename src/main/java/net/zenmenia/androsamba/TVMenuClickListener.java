package net.zenmenia.androsamba;

import android.view.View;

/**
 * Any click on the attached view opens the activity's main menu.
 */
class TVMenuClickListener implements View.OnClickListener {
	final TVMenuActivity activity;
	
	TVMenuClickListener(TVMenuActivity tvMenuActivity) {
		activity = tvMenuActivity;
	}
	
	public void onClick(View view) {
		activity.openMainMenu();
	}
}
