/*
 * Handles taps in the main menu's download list. A directory entry is entered, and any other entry
 * is opened as a local file.
 */
package net.zenmenia.androsamba;

import android.view.View;
import android.widget.AdapterView;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    DownloadItemClickListener(MainMenuActivity.MainMenuPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A download count of zero or less makes every tap a no-op.
        if (adapter.mainActivity.downloadCount <= 0)
            return;

        // When openIfDirectory returns true, the adapter's current path is read back. It is then
        // copied into currentPath, the path label and the saved last local path, keeping all three
        // the same.
        if (adapter.mainActivity.downloadAdapter.openIfDirectory(position)) {
            //open directory
            adapter.mainActivity.currentPath = adapter.mainActivity.downloadAdapter.getCurrentPath();
            adapter.mainActivity.pathView.setText(adapter.mainActivity.currentPath);
            Utils.saveLastLocalPathMainMenu(adapter.mainActivity.currentPath);
        } else {
            //open downloaded file
            adapter.mainActivity.openLocalFile(adapter.mainActivity.downloadAdapter.getItemPath(position), null);
        }

    }

    final MainMenuActivity.MainMenuPagerAdapter adapter;
}
