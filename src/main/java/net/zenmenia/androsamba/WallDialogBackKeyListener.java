/*
 * Turns a completed Back press in the wall dialog into the same 0, 0, 0 selection and dismissal as
 * WallDefaultClickListener.
 */
package net.zenmenia.androsamba;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WallDialogBackKeyListener implements DialogInterface.OnKeyListener {
	final SetImageWallDialogFragment fragment;
	
	WallDialogBackKeyListener(SetImageWallDialogFragment parent){
		fragment = parent;
	}

	@Override
	public boolean onKey(DialogInterface arg0, int key, KeyEvent event) {
		// Only the uncancelled key-up acts, so one press reports once, and every other event
		// returns false.
		if (key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
			fragment.listener.onWallSettingsSelected(0,0,0);
			fragment.getDialog().dismiss();
			fragment.dismiss();
			return true;
		}
		return false;
	}
}
