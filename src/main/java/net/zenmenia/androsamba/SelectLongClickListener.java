/*
 * Long press handler that only records the pressed entry as the explorer's selected file.
 * Returning false leaves the press unconsumed, so the list can still show a context menu.
 */
package net.zenmenia.androsamba;

import android.view.View;
import android.widget.AdapterView;

class SelectLongClickListener implements AdapterView.OnItemLongClickListener {
    SelectLongClickListener(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        explorer.selectedFile = explorer.fileList.get(position);
        return false;
    }

    final SambaExplorer explorer;
}
