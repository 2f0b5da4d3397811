/*
 * Records which bookmark row was long-pressed by storing its position in the activity's
 * selectedPosition, so later bookmark actions know which entry was chosen.
 */
package net.zenmenia.androsamba;

import android.view.View;
import android.widget.AdapterView;

class BookMarkLongClickListener implements AdapterView.OnItemLongClickListener {

    final BookMarkActivity bookMarkActivity;

    BookMarkLongClickListener(BookMarkActivity bookMarkActivity) {
        this.bookMarkActivity = bookMarkActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int bookmarkPosition, long bookmarkId) {
        bookMarkActivity.selectedPosition = bookmarkPosition;
        // Returning false leaves the event unconsumed, so the default long-press handling still
        // follows.
        return false;
    }
}
