/*
 * Handles a tap on a category list inside a dialog by queuing a CategoryLoadTask for the tapped
 * position on the explorer's handler and then closing the dialog.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final SambaExplorer explorer;
	final Dialog dlg;
	CategoryItemClickListener(SambaExplorer explorer, Dialog dlg) {
		this.explorer = explorer;
		this.dlg = dlg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Posting rather than loading here lets the click return first, so the dialog dismissal
		// below runs before the category load starts.
		explorer.mHandler.post(new CategoryLoadTask(this, position));
		
		dlg.dismiss();				
	}
	
}
