/*
 * Lists saved bookmarks, read from DatabaseManager in the sort order stored through Utils. Tapping
 * a row returns its path to the caller as the "path" extra and finishes. The context menu offers
 * open, delete and sort, and each acts on selectedPosition. Delete removes the entry from the
 * database and posts a BookMarkRefresher. Sort opens dialog 0, whose two options go to
 * SortOptionClickListener.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BookMarkActivity extends ListActivity {
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids are the ones added in onCreateContextMenu: 0 opens, 1 deletes, 2 sorts.
		switch (item.getItemId()) {
    		case 0:
    			// selectedPosition starts at -1, and bookmarks.get(-1) would throw, so it must be
    			// set before an open or delete runs.
    			openBookmark(selectedPosition);
    			break;
    		case 1:
    			DatabaseManager.getInstance(BookMarkActivity.this)
    					.removeBookmark(this.bookmarks.get(selectedPosition));
    			// Posting the refresh defers it until this callback has returned.
    			handler.post(new BookMarkRefresher(this));
    			break;
    		case 2:
    			showDialog(0);
		}
		return true;
	}
	
	private Handler handler = new Handler();
	int selectedPosition;
	public ArrayAdapter<String> adapter;
	private ListView listView;
	/**
	 * Backing list handed to the adapter. Clearing or refilling it changes what the adapter holds.
	 */
	private List<String> bookmarks = new ArrayList<String>();
	private String currentPath;
	
	private AdapterView.OnItemLongClickListener longClickListener = new BookMarkLongClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_common_list);
		((TextView)findViewById(R.id.text_dlglist_title)).setText(R.string.text_label_bookmark);
		// Loaded before the adapter is built, so the adapter starts with the stored bookmarks.
		loadBookmarks();
		adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_bookmarks,
				R.id.text1, this.bookmarks);
		setListAdapter(adapter);
		currentPath = null;
		selectedPosition = -1;
		
		// With no bookmarks, a toast is shown and the activity finishes. finish does not end
		// onCreate, so the list setup below still runs.
		if (this.bookmarks.size() == 0) {
            Toast.makeText(this, getString(R.string.toast_bookmark_empty), Toast.LENGTH_SHORT).show();
            finish();
		}
		
		listView = getListView();
		listView.setOnCreateContextMenuListener(this);
		listView.setOnItemLongClickListener(longClickListener);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, getString(R.string.menu_open));
		menu.add(0, 1, 1, getString(R.string.menu_delete));
		menu.add(0, 2, 2, getString(R.string.menu_sort));
	}
	
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			Dialog dialog = Utils.createListDialog(this, R.string.dlg_title_sort);
			ListView listView = dialog.findViewById(android.R.id.list);
			String[] sortTypeStrings = getResources().getStringArray(R.array.string_array_sort);
			// Only the first two entries of the sort array are offered.
			String[] sortTypes = { sortTypeStrings[0], sortTypeStrings[1] };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_dialog, 
					R.id.text1, sortTypes);
			
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SortOptionClickListener(this, dialog));
			return dialog;
		default:
			return null;
		}
	}
	
	@Override
	protected void onDestroy() {
		bookmarks.clear();
		super.onDestroy();
	}
	
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		openBookmark(position);
	}
	
	private void openBookmark(int position) {
		currentPath = bookmarks.get(position);
		Intent intent = new Intent();
		if (currentPath.startsWith("smb:")) {
			intent.putExtra("path", currentPath);
		} else {
			intent.putExtra("path","smb:" + currentPath);
		}
		setResult(RESULT_OK, intent);
		finish();
	}
	
	final void loadBookmarks() {
		// The adapter is detached during the reload and has to be set again afterwards, as
		// onCreate does.
		setListAdapter(null);
		this.bookmarks.clear();
		try {
			int sortType = Utils.getBookmarkSortType(this);
			DatabaseManager databaseManager = DatabaseManager.getInstance(this);
			List<String> list = databaseManager.getBookmarks(sortType);
			for (String bookmark : list) {
				this.bookmarks.add(bookmark);
			}
		} catch (SQLiteException sqliteException) {
			Log.v("BookMarkActivity", sqliteException.toString());
            finish();
		}
	}
}
