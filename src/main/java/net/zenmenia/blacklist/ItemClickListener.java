/*
 * On a tap, opens the entry dialog in edit mode with the string at the tapped position in the
 * activity's entries list.
 */
package net.zenmenia.blacklist;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener  {

	final AddBlackMainActivity activity;
	ItemClickListener(AddBlackMainActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  activity.showEntryDialog(activity.entries.get(position));
	}
	
}
