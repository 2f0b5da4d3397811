/*
 * Handles a pick in the gallery-source dialog: it posts a GallerySourceRunnable carrying the
 * chosen position to the activity's refreshHandler, then dismisses the dialog, so the work runs
 * later on that handler's thread.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class GallerySourceClickListener implements AdapterView.OnItemClickListener {
	
  final TVMenuActivity activity;
  final Dialog dialog;

	GallerySourceClickListener(TVMenuActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		activity.refreshHandler.post(new GallerySourceRunnable(this, position));
		dialog.dismiss();
	}

    
   
}
