/*
 * Opens the market URL of the install screen, then finishes that activity with RESULT_OK.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

	class InstallPlayerOpenListener implements View.OnClickListener {
		final InstallPlayerActivity activity;
		InstallPlayerOpenListener(InstallPlayerActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			Uri marketUri = Uri.parse(activity.marketUrl);
			Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
			try {
				activity.startActivity(i);
			} catch (ActivityNotFoundException e) {
				/* We still set result properly */
			}
			// The result is RESULT_OK even when no app could handle the URL.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
