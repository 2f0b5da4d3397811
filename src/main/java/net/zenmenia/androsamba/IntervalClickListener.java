/*
 * Passes the tapped interval index to the fragment's listener and then closes the dialog and its
 * fragment.
 */
package net.zenmenia.androsamba;

import android.content.DialogInterface;

class IntervalClickListener implements DialogInterface.OnClickListener {
	final IntervalListDialogFragment fragment;
	IntervalClickListener(IntervalListDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		// which is the position in the interval string array; onIntervalSelected maps it to
		// seconds.
		fragment.listener.onIntervalSelected(which);
		fragment.getDialog().dismiss();
		fragment.dismiss();				
	}
	
}
