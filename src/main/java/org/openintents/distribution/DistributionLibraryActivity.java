/*
 * Activity base class that passes dialog creation, dialog preparation and options-menu handling to
 * a DistributionHelper. The helper is created in onCreate, so a subclass must call super.onCreate
 * before it relies on these callbacks.
 */
package org.openintents.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class DistributionLibraryActivity extends Activity {
	
	protected DistributionHelper helper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		helper = new DistributionHelper(this, 1, 1);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return helper.onCreateDialog(id);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		helper.onCreateOptionsMenu(menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A true result means the helper handled the item, so the default handling is skipped.
		if (helper.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		
		helper.onPrepareDialog(id, dialog);
	}

}
