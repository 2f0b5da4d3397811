/*
 * Opens the TV menu activity's main menu when the view is clicked.
 */
package net.zenmenia.androsamba;

import android.view.View;

class TVMenuMainMenuListener implements View.OnClickListener {
	final TVMenuActivity activity;
	
	TVMenuMainMenuListener(TVMenuActivity tvMenuActivity) {
		activity = tvMenuActivity;
	}
	
	public void onClick(View view) {
		activity.openMainMenu();
	}
}
