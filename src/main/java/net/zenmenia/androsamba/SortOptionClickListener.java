/*
 * Toggles the bookmark sort order according to the dialog choice, saves it, reloads the bookmark
 * list and closes the dialog.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class SortOptionClickListener implements AdapterView.OnItemClickListener {

    final BookMarkActivity bookMarkActivity;
    final Dialog dialog;

    SortOptionClickListener(BookMarkActivity activity, Dialog dialog) {
        bookMarkActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int sortType, long itemId) {
        int currentSort = Utils.getBookmarkSortType(bookMarkActivity);
        // each option toggles between its two sort directions
        switch (sortType) {
            case 0: {
                // Option 0 flips between types 0 and 1, which getBookmarks sorts by name ascending
                // and descending. Option 1 flips between 2 and 3, the unordered result and its
                // reverse, and it moves from 0 or 1 to 2. Other positions keep the current type.
                currentSort = (currentSort == 0) ? 1 : 0;
                break;
            }
            case 1: {
                currentSort = (currentSort == 2) ? 3 : 2;
                break;
            }
            default: {
                break;
            }
        }
        Utils.setBookmarkSortType(bookMarkActivity, currentSort);
        // Bookmarks are reloaded with the new type before the adapter is set again, so the list
        // shows the new order.
        bookMarkActivity.loadBookmarks();
        bookMarkActivity.setListAdapter(bookMarkActivity.adapter);
        dialog.dismiss();
    }
}
