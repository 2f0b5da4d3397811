/*
 * List-activity version of the distribution base class: menu and managed-dialog callbacks go
 * through a DistributionHelper. The helper is made in onCreate and is null before super.onCreate
 * runs.
 */
package org.openintents.distribution;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class DistributionLibraryListActivity extends ListActivity {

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
		// The helper gets the item first, and the superclass sees it only when the helper returns
		// false.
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
