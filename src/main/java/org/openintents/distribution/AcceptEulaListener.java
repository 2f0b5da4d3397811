/*
 * Accept-button click listener for the EULA screen; each click calls the activity's acceptEula.
 */
package org.openintents.distribution;

import android.view.View;

class AcceptEulaListener implements View.OnClickListener {
	final EulaActivity activity;

	AcceptEulaListener(EulaActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.acceptEula();
	}
}
