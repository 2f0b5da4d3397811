/*
 * Handles the yes button of the delete dialog by removing the entry at the stored position from
 * the database.
 */
package net.zenmenia.blacklist;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	
	final int position;
	final ItemLongClickListener owner;
	
	ConfirmDeleteListener(ItemLongClickListener owner, int position) {
	    this.owner =  owner;
	    this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	// Confirm deletion of this item
		owner.activity.store.removeFromBlacklist(owner.activity.entries.get(position));
		
		// The removal only changes the database, so the entries list is reloaded and a new adapter
		// is set to make the row disappear.
		owner.activity.store.loadBlacklist(owner.activity.entries);
		EntryAdapter adapter = new EntryAdapter(owner.activity, owner.activity.entries);
		owner.activity.listView.setAdapter(adapter);
		
	dialog.cancel();
	}

}
