// Stand-in for the OI File Manager's picker for org.openintents.action.PICK_DIRECTORY (library not
// available here): the folder list of FileManagerActivity with a first row that returns the shown
// folder as RESULT_OK with a file:// data Uri.
package org.openintents.filemanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

import net.zenmenia.androsamba.R;

public class IntentFilterActivity extends FileManagerActivity {
    @Override
    void show(File dir) {
        super.show(dir);
        names.add(0, getString(R.string.pick_this_folder));
        ((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (position == 0) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
            finish();
        } else {
            super.onListItemClick(l, v, position, id);
        }
    }
}
