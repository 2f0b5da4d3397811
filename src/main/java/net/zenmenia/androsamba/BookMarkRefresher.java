/*
 * Runnable that reloads the bookmarks of a BookMarkActivity, reattaches its adapter and tells that
 * adapter its data changed.
 */
package net.zenmenia.androsamba;

class BookMarkRefresher implements Runnable {

    BookMarkRefresher(BookMarkActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadBookmarks();
        activity.setListAdapter(activity.adapter);
        activity.adapter.notifyDataSetChanged();
    }


    final BookMarkActivity activity;
}
