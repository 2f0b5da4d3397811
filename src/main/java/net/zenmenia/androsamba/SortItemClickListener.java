/*
 * Handles a pick in the sort dialog by queuing a sort toggle on the explorer's handler and closing
 * the dialog.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

	class SortItemClickListener implements AdapterView.OnItemClickListener {
		final SambaExplorer explorer;
		final Dialog dialog;
		SortItemClickListener(SambaExplorer context, Dialog dialog) {
			this.explorer = context;
			this.dialog = dialog;
		}

		@Override
		public void onItemClick(AdapterView< ? > adapterView, View view, int position, long id) {
			// The sort runs later on the handler, after this click returns, while the dialog is
			// dismissed at once.
			explorer.mHandler.post(new SortToggleTask(this, position));
			dialog.dismiss();
		}
	}
