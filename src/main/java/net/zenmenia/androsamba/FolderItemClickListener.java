/*
 * Item click handler for a list dialog. It reads the tapped entry's text from the adapter and
 * passes it to the explorer's updateBaseURI unless the text is wrapped in square brackets. It
 * closes the dialog in both cases.
 */
package net.zenmenia.androsamba;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final SambaExplorer explorer;
    final ArrayAdapter adapter;
    final Dialog dialog;

    FolderItemClickListener(SambaExplorer explorer, ArrayAdapter adapter, Dialog dialog) {
        this.explorer = explorer;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String fName = (String) adapter.getItem(position);
        Log.v("SambaExplorer", "onItemClick " + adapter.getItem(position));
        // An entry such as "[x]" leaves the base URI unchanged, so tapping it only closes the
        // dialog.
        if (fName.startsWith("[") == true && fName.endsWith("]") == true) {
        } else {
            explorer.updateBaseURI((String) adapter.getItem(position));
        }

        dialog.dismiss();
    }
}
