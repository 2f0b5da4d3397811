/*
 * Click listener that dismisses the dialog passed to its constructor, whichever view was clicked.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	
   final Dialog dialog;

	DialogDismissListener(SambaExplorer sambaExplorer, Dialog dialog) {
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
   
}
