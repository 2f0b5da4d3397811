/*
 * A list of related tools whose rows come from parallel, protected arrays. The arrays start empty
 * for a subclass to fill. Tapping a row checks whether the row's package is installed at or above
 * a required version code. If it is, an instructions dialog with a launch button is shown. If not,
 * an app-info dialog describing the tool is shown. The row is carried in the managed dialog id,
 * which onCreateDialog and onPrepareDialog decode again.
 */
package org.openintents.distribution;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import net.zenmenia.androsamba.R;

import org.openintents.filemanager.PackageUtils;

public class InfoActivity extends DistributionLibraryListActivity implements
		AdapterView.OnItemClickListener {

	// Base numbers
	private static final int BASE_INSTALLED_DIALOG = 0;
	/**
	 * Ids 0 to 99 mean the installed dialog for row id, and ids 100 to 199 mean the other dialog
	 * for row id minus 100. For example, row 3 gives id 3 or 103, so at most 100 rows can be told
	 * apart.
	 */
	private static final int BASE_NOT_INSTALLED_DIALOG = 100;

	// launchItem assumes the respective indices in the arrays correspond to
	// action[i], targets[i]

	protected int[] titleIds = new int[] {};
	/**
	 * Each array must hold one element per list row, in list order, because the click, launch and
	 * dialog code all index them with the same position.
	 */
	protected int[] instructionIds = new int[] {};
	protected String[] descriptions = new String[] {};
	protected int[] versionCodes = new int[] {};
	protected String[] packages = new String[] {};
	protected String[] extras = new String[] {};
	protected String[] actions = new String[] {};
	protected String[] targets = new String[] {};

	/**
	 * Titles resolved from titleIds in onCreate. They are shown as the list rows and reused inside
	 * both dialogs.
	 */
	private String[] titles;

	/**
	 * Builds an intent from the row's action, and actions[position] must not be null. For
	 * ACTION_MAIN, package and class are set only when both are present. For any other action, the
	 * target is parsed as a data URI. A missing handler gives a short toast instead of an
	 * exception.
	 */
	void launchItem(int position) {
		Intent intent = new Intent();
		intent.setAction(actions[position]);
		if (actions[position].equals(Intent.ACTION_MAIN)) {
			if (packages[position] != null && targets[position] != null) {
				intent.setClassName(packages[position], targets[position]);
			}
		} else if (targets[position] != null) {
			intent.setData(Uri.parse(targets[position]));
		}

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast t = Toast.makeText(this, R.string.oi_distribution_launch_error,
					Toast.LENGTH_SHORT);
			t.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper.setFirstIds(101, 200);
		// Stop here if one of the start checks takes over
		if (AppStartCheck.checkEula(helper.activity)
				|| AppStartCheck.checkNewVersion(helper.activity)) {
			// The || skips the version check when the EULA check returns true, and either result
			// of true ends onCreate before any layout or list is set.
			return;
		}

		setContentView(R.layout.oi_distribution_infoactivity);

		// Runs after the layout is set but before the adapter, so an override can find views but
		// sees no list contents yet.
		prepareView();
		
		// titles matches titleIds in length and order, so empty arrays give an empty list.
		titles = new String[titleIds.length];
		for(int ix=0; ix < titleIds.length; ix++) {
			titles[ix] = getString(titleIds[ix]);
		}

        setListAdapter(new TextAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        
        getListView().setOnItemClickListener(this);

		String appName = PackageUtils.getApplicationName(this);
		String appInfoLabel = getString(R.string.oi_distribution_info_activity_text, appName);


		TextView info = (TextView) findViewById(android.support.v4.R.id.text);
		info.setText(appInfoLabel);
	}

	public void prepareView() {
		// override this if you need to prepare some views in subclass
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		String message;
		String title;

		// The helper gets the first claim on each id, and the row-based dialogs are built only
		// when it returns null.
		Dialog res = helper.onCreateDialog(id);
		if (res != null) {
			return res;
		}

		// For example, id 7 is row 7: its instructions are formatted with the row title, and the
		// negative button carries the launch listener for that row.
		if (id >= BASE_INSTALLED_DIALOG && id < BASE_NOT_INSTALLED_DIALOG) {
			// Installed Dialog
			id -= BASE_INSTALLED_DIALOG;

			message = getString(instructionIds[id], titles[id]);
			String launchText = getString(R.string.oi_distribution_info_launch, titles[id]);

			res = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.oi_distribution_info_instructions)
					.setMessage(message)
					.setPositiveButton("", null)
					.setNegativeButton(launchText,
							new LaunchTargetListener(this, id))
					.create();

		} else if (id >= BASE_NOT_INSTALLED_DIALOG && id < 200) {
			// For example, id 104 becomes row 4 for the title, package, extras and description
			// lookups.
			id -= BASE_NOT_INSTALLED_DIALOG;

			message = getString(R.string.oi_distribution_info_not_available,
					PackageUtils.getApplicationName(this), titles[id], descriptions[id]);
			title = getString(titleIds[id]);

			res = new AppInfoDialog(this, message, title, packages[id],
					extras[id]);
		}

		// An id that is negative or 200 and above, and that the helper did not claim, yields null.
		return res;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes packages and versionCodes directly, so both arrays must follow the list
        // order.
        String packageName = packages[position];
        int versionCode = versionCodes[position];
        
        // Launch marketplace if not installed, or not correct version

		boolean installed;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					packageName, 0);
			// With a required code of 5, an installed code of 4 counts as not installed and leads
			// to the not-installed dialog. A package that is not found gives the same result.
			installed = (info.versionCode >= versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		
		if (installed) {
			showDialog(position + BASE_INSTALLED_DIALOG);
		} else {
			showDialog(position + BASE_NOT_INSTALLED_DIALOG);
		}
    }


	/**
	 * Managed dialogs are cached after onCreateDialog, and this method runs on every showDialog,
	 * so per-show changes belong here.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		super.onPrepareDialog(id, d);

		// button1 is the positive button, which has an empty label here; hiding it leaves only the
		// launch button.
		if (id >= BASE_INSTALLED_DIALOG && id < BASE_NOT_INSTALLED_DIALOG) {
			View b = d.findViewById(android.R.id.button1);
			b.setVisibility(View.GONE);
		} else if (id >= BASE_NOT_INSTALLED_DIALOG && id < 200) {

			AppInfoDialog.prepareDialog(this, d);
		}
	}
	
	/*
	 * Array adapter whose list rows are TextViews.
	 */
	private class TextAdapter<T> extends ArrayAdapter<T> {
        public TextAdapter(Context context, int textViewResourceId, T[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because simple_list_item_1, the layout used in onCreate, has a
            // TextView as its root.
            return (TextView) super.getView(position, convertView, parent);
        }
    }

}
