package net.zenmenia.androsamba;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen image index to the caller as "pos" and closes the wall.
 */
class ImageWallItemClickListener implements AdapterView.OnItemClickListener {

	final ImageWallActivity activity;
	final int position;


	ImageWallItemClickListener(ImageWallActivity activity, final int position) {
		this.activity = activity;
		this.position = position;     
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int id, long pos) {

		int selected = position;                                                               
		// Example: id 2, rowCount 4 and position 1 give index 9.
		int pp = id * activity.rowCount + selected;

		Log.v("ImageWallActivity", "onItemClick: " + id + ":" + activity.imagePaths[pp]);      				                     
		Intent data = new Intent(); 
		data.putExtra("pos", pp);      
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();


	}
}
