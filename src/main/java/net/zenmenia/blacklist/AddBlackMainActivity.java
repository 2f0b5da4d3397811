package net.zenmenia.blacklist;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import net.zenmenia.androsamba.DatabaseManager;
import net.zenmenia.androsamba.R;

/**
 * Blacklist editor. Tapping a row edits that entry, a long press offers deletion, and the add menu
 * item opens a blank entry dialog.
 */
public class AddBlackMainActivity extends AppCompatActivity{

    AlertDialog.Builder dialogBuilder;
	/**
	 * The listeners in this package index this list by row position, so it must stay in the same
	 * order as the rows the adapter shows.
	 */
	ArrayList<String> entries = new ArrayList<String>();
	ListView listView;

	DatabaseManager store;

	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_black_main);

    listView = findViewById(R.id.List);

    // Add a divider that fades from one side to the other
    GradientDrawable divider = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0, 0xFF8F8F8F, 0});
    listView.setDivider(divider);
    // One-pixel divider that is transparent at both ends and grey in the middle.
    listView.setDividerHeight(1);
    
    // Attach to the database
    store = DatabaseManager.getInstance(this);

    // Add listener for list item clicks
    listView.setOnItemClickListener(
      new ItemClickListener(this)
    );

    // Add listener for list item long clicks
    listView.setOnItemLongClickListener(
        new ItemLongClickListener(this)
    );
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.menu_addblack, menu);
      
      return true;
  }
	  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
      case R.id.action_add:
          // null opens the dialog in add mode rather than edit mode.
          showEntryDialog(null);
          break;
      }
      // The superclass result is returned even when the add item was handled here.
      return super.onOptionsItemSelected(item);
  }  
  /**
   * Runs every time the screen returns to the foreground, so the list is rebuilt from the database
   * each time it becomes visible.
   */
  protected void onResume() {
    // Load (or reload) the blacklist from the database
    store.loadBlacklist(entries);

    // Set up the entry adapter
    EntryAdapter adapter = new EntryAdapter(this, entries);
    listView.setAdapter(adapter);
    super.onResume();
  }

  // Presents a dialog for user input. If oldEntry is non-null the dialog
  // lets the user edit that entry. Otherwise it presents a blank dialog.
  void showEntryDialog(final String oldEntry) {
    final EditText input = new EditText(this);
    // Passed on to SaveEntryListener, where it decides between updating oldEntry and adding a new
    // entry.
    final boolean editing = (oldEntry != null);

    // Put the old entry in the text field if there is one. Otherwise
    // display a hint for the text field.
    if (editing)
      input.setText(oldEntry);
    else
      input.setHint(R.string.text_title_extention);

    // Display the dialog
    new AlertDialog.Builder(this)
      .setTitle(R.string.menu_add_blacklist)
      .setView(input)
      .setPositiveButton(android.R.string.ok, new SaveEntryListener(this, input, editing, oldEntry))
      .setNegativeButton(android.R.string.cancel, new NoOpListener(this))
      .show()
    ;
  }
}
