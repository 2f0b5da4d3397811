/*
 * Decline-button click listener for the EULA screen; each click calls the activity's
 * finishActivity and nothing else.
 */
package org.openintents.distribution;

import android.view.View;

class DeclineEulaListener implements View.OnClickListener {
	final EulaActivity activity;

	DeclineEulaListener(EulaActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finishActivity();
	}
}
