/*
 * Closes the install prompt with RESULT_CANCELED, returning the same "path" extra the activity was
 * started with so the caller can tell which file was refused.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final InstallPlayerActivity activity;
	CancelClickListener(InstallPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("path", activity.path);
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
	
}
