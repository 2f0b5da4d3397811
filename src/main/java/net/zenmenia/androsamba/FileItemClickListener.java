/*
 * Handles taps on the file list. In multi-select it toggles the tapped entry's check; otherwise it
 * selects the entry and opens it. Directories are entered and reloaded, while files have their
 * SmbFile cached and are then opened.
 */
package net.zenmenia.androsamba;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final SambaExplorer explorer;

    FileItemClickListener(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (explorer.actionMode != null) {
            FileCategory di = explorer.entries.get(position);
            di.setChecked(!di.isChecked());
            explorer.adapter.notifyDataSetChanged();
            return;
        }
        // Any leftover choice mode is turned off before navigating.
        if (explorer.listView.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
            explorer.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        }
        explorer.selectedEntry = explorer.entries.get(position);
        if (explorer.selectedEntry.getPath().startsWith("smb://")) {
            if (explorer.selectedEntry.isDirectory()) {
                // The scroll position is saved under the old URL before currentUrl is replaced, so
                // it is keyed by the folder being left.
                explorer.scrollPositions.put(explorer.currentUrl, explorer.listView.getFirstVisiblePosition());
                explorer.currentTitle = explorer.selectedEntry.getName();
                explorer.currentUrl = explorer.selectedEntry.getPath();
                explorer.loadDirectory();
            } else {
                // The SmbFile is cached by bare file name, so files with the same name in different
                // folders share one entry.
                SambaExplorerApplication.getInstance().cacheMap.put(Utils.getFileName(explorer.selectedEntry.getPath()), explorer.selectedEntry.smbFile);
                explorer.openFile(explorer.selectedEntry.getPath());
            }
        }
    }
}
