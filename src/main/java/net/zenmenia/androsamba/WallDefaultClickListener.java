/*
 * Sends rows 0, columns 0 and scale code 0 to the fragment's listener, then dismisses both the
 * dialog and the fragment.
 */
package net.zenmenia.androsamba;

import android.view.View;

class WallDefaultClickListener implements View.OnClickListener {
	final SetImageWallDialogFragment fragment;
	
	WallDefaultClickListener(SetImageWallDialogFragment parent){
		fragment = parent;
	}

	@Override
	public void onClick(View arg0) {
		fragment.listener.onWallSettingsSelected(0,0,0);
		fragment.getDialog().dismiss();
		fragment.dismiss();
	}

}
