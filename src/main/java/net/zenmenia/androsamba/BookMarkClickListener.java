/*
 * Opens the bookmark screen from the explorer on a click by starting BookMarkActivity for a result
 * with request code 1, which returns to the explorer's onActivityResult.
 */
package net.zenmenia.androsamba;

import android.content.Intent;
import android.view.View;

class BookMarkClickListener implements android.view.View.OnClickListener {

   final SambaExplorer sambaExplorer; 

	BookMarkClickListener(SambaExplorer sambaExplorer) {
		this.sambaExplorer = sambaExplorer;		
	}

	@Override
	public void onClick(View view) {		
		Intent in = new Intent();
		in.setClass(sambaExplorer, BookMarkActivity.class);
		sambaExplorer.startActivityForResult(in, 1);
	}

}
