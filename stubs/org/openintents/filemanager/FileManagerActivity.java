// Stand-in for the OI File Manager's main screen (library not available here): a plain list of
// the files in a local folder (the intent's file:// data, else external storage); a tap on a
// folder enters it, ".." goes up.
package org.openintents.filemanager;

import android.app.ListActivity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileManagerActivity extends ListActivity {
    File folder;
    final List<String> names = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        show(data != null && data.getPath() != null ? new File(data.getPath())
                : Environment.getExternalStorageDirectory());
    }

    void show(File dir) {
        folder = dir;
        setTitle(dir.getPath());
        names.clear();
        names.add("..");
        String[] list = dir.list();
        if (list != null) {
            Arrays.sort(list);
            names.addAll(Arrays.asList(list));
        }
        ((ArrayAdapter<?>) getListAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String name = names.get(position);
        File target = name.equals("..") ? folder.getParentFile() : new File(folder, name);
        if (target != null && target.isDirectory()) {
            show(target);
        }
    }
}
