package org.openintents.distribution;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;

import net.zenmenia.androsamba.R;

/**
 * Adds the About menu item to an activity and builds the About dialog behind it.
 */
public class DistributionHelper {
	Activity activity;
	int menuId;
	int dialogId;

	public DistributionHelper(Activity activity, int firstMenuId, int firstDialogId) {
		this.activity = activity;
		setFirstIds(firstMenuId, firstDialogId);
	}

	public void setFirstIds(int firstMenuId, int firstDialogId) {
		menuId = firstMenuId;
		dialogId = firstDialogId;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, menuId, 0, R.string.oi_distribution_aboutapp)
				.setIcon(android.R.drawable.ic_menu_info_details);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != menuId) {
			return false;
		}
		AboutAppDialog.show(activity, dialogId);
		return true;
	}

	/** Returns null for a dialog id that is not the helper's own. */
	public Dialog onCreateDialog(int id) {
		return id == dialogId ? new AboutAppDialog(activity) : null;
	}

	public void onPrepareDialog(int id, Dialog dialog) {
		if (id == dialogId) {
			AppInfoDialog.prepareDialog(activity, dialog);
		}
	}
}
