/*
 * Dialog click handler that ignores which button was pressed and has the given InfoActivity launch
 * the item at the position stored when it was made.
 */
package org.openintents.distribution;

import android.content.DialogInterface;

class LaunchTargetListener implements DialogInterface.OnClickListener {
	final InfoActivity activity;
	final int position;

	LaunchTargetListener(InfoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.launchItem(position);
	}
}
