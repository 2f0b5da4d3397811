/*
 * Turns a tap in one column list of the image wall into a flat index into the activity's
 * imagePaths. It returns that index as the extra "pos" with RESULT_OK and finishes the activity.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ImageWallItemClickListener implements AdapterView.OnItemClickListener {

	final ImageWallActivity activity;
	final int listIndex;


	ImageWallItemClickListener(ImageWallActivity activity, final int listIndex) {
		this.activity = activity;
		this.listIndex = listIndex;     
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

		// Example: position 2, rowCount 4 and listIndex 1 give index 9.
		int index = position * activity.rowCount + listIndex;

		Log.v("ImageWallActivity", "onItemClick: " + position + ":" + activity.imagePaths[index]);      				                     
		Intent data = new Intent(); 
		// The caller receives the flat index computed above, not the row position within this
		// list.
		data.putExtra("pos", index);      
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();


	}
}
