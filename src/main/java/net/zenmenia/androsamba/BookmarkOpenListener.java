/*
 * Handles taps on the main menu's bookmark list by opening the tapped bookmark in the explorer.
 */
package net.zenmenia.androsamba;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class BookmarkOpenListener implements AdapterView.OnItemClickListener {

    BookmarkOpenListener(MainMenuActivity.MainMenuPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // With a bookmark count of zero the tap does nothing, and bookmarkList is never indexed.
        if (adapter.mainActivity.bookmarkCount > 0) {
            String bma = "smb:" + adapter.mainActivity.bookmarkList.get(position);
            Utils.openExplorer(adapter.mainActivity, Uri.parse(bma));
        }
    }

    final MainMenuActivity.MainMenuPagerAdapter adapter;
}
