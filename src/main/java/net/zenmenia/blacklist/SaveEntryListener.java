package net.zenmenia.blacklist;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK button of the entry dialog. It adds a new entry or renames the old one, then rebuilds the
 * list.
 */
class SaveEntryListener implements DialogInterface.OnClickListener {
	
	final boolean editing;
	final EditText input;
	final String original;
	final AddBlackMainActivity activity;
	SaveEntryListener(AddBlackMainActivity activity, EditText input, boolean editing, String original) {
	    this.activity =  activity;
	    this.input = input;
	    this.editing = editing;
	    this.original = original;
	}
	
	/**
	 * Input is trimmed and lower-cased first, so " Foo " and "foo" count as the same entry. Empty
	 * or one-character input writes nothing and leaves the list as it is.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Grab the entry from the dialog
		String entry = input.getText().toString().trim().toLowerCase();

		// Only save non-trivial entries
		if ((entry != null) && (entry.length() > 1)) {
			// See whether we're editing or adding
			if (editing) {
				// Update the entry only if it has changed
				if (!original.equals(entry)) {
					// The new value goes first and the old value second.
					activity.store.updateBlacklist(entry, original);
				}
			} else {
				// Add as a new entry
				activity.store.addToBlacklist(entry);
			}

			// Reload the blacklist from the db
			activity.store.loadBlacklist(activity.entries);
			
			// Set up the entry adapter
    		EntryAdapter adapter = new EntryAdapter(activity, activity.entries);
    		activity.listView.setAdapter(adapter);
		}
	}

}
