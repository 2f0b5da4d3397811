/*
 * On a long press, builds a dialog that shows the pressed entry and asks whether to delete it. Yes
 * goes to a listener that deletes by position, and no cancels. The builder is stored on the
 * activity. Returning true marks the long press as handled.
 */
package net.zenmenia.blacklist;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import net.zenmenia.androsamba.R;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final AddBlackMainActivity activity;
	ItemLongClickListener(AddBlackMainActivity activity) {
	    this.activity = activity;
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
	
	    // Build the Alert Dialog
	    activity.dialogBuilder = new AlertDialog.Builder(activity);
	  
	    // Title
	    activity.dialogBuilder.setTitle(R.string.dlg_title_delete);
	  
	    // Set the rest of the dialog details
	    String text = String.format(activity.getString(R.string.dlg_text_confirm_delete), activity.entries.get(position));
	    activity.dialogBuilder.setMessage(text);
	    // The position is captured now, and the entry at that index is read only when yes is
	    // tapped.
	    activity.dialogBuilder.setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this, position));
	    activity.dialogBuilder.setNegativeButton(android.R.string.no, new CancelDeleteListener(this));
	     
	    AlertDialog dialog = activity.dialogBuilder.create();
	    dialog.show();
	    return true;
	}

}
