/*
 * Runs the multi-select action mode. Creating it switches the list to multiple choice, and its
 * menu items delete, download, copy or move the checked entries. Destroying it clears
 * explorer.actionMode and every choice. Other listeners test explorer.actionMode != null to choose
 * between checked items and the single selected entry, so it must be null once the mode ends.
 */
package net.zenmenia.androsamba;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

class MultiSelectCallback implements android.support.v7.view.ActionMode.Callback {
    private ListView listView;
    final SambaExplorer explorer;

    MultiSelectCallback(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    @Override
    public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.smb_multiselect, menu);
        this.listView = explorer.listView;
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        item.getItemId();
        // With no checked items, the click is consumed and nothing happens.
        if (explorer.getCheckedItems() == null) {
            return true;
        }
        if (item.getItemId() == R.id.amenu_delete) {
            explorer.showDialog(1);
        } else if (item.getItemId() == R.id.amenu_download) {
            // The download is confirmed first. ResendMessageClickListener later sends
            // pendingAction, and code 8 makes ExplorerHandler queue the checked downloads.
            explorer.explorerHandler.sendEmptyMessage(5);
            explorer.pendingAction = 8;
        } else if (item.getItemId() == R.id.amenu_copy) {
            // Saved before finish(), because ending the mode runs onDestroyActionMode, which
            // clears the selection.
            explorer.saveSelection();
            Intent intent = new Intent();
            intent.setClass(explorer, SambaExplorer.class);
            intent.putExtra("copy", true);
            intent.setData(Uri.parse(explorer.currentUrl));
            // SambaExplorer itself is started on the current URL with a copy flag. The request
            // code marks the result: 10 for copy, 11 for move.
            explorer.startActivityForResult(intent, 10);
            explorer.actionMode.finish();
        } else if (item.getItemId() == R.id.amenu_move) {
            explorer.saveSelection();
            Intent intent = new Intent();
            intent.setClass(explorer, SambaExplorer.class);
            intent.putExtra("move", true);
            intent.setData(Uri.parse(explorer.currentUrl));
            explorer.startActivityForResult(intent, 11);
            explorer.actionMode.finish();
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        explorer.actionMode = null;
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.listView.clearChoices();
        explorer.adapter.clearSelection();
        this.listView.requestLayout();
        // Posted to explorer.mHandler, so the list refreshes on a later pass of that handler's
        // loop.
        explorer.mHandler.post(new AdapterRefreshTask(this));
    }
}
