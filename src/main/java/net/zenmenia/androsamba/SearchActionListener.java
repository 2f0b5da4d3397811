package net.zenmenia.androsamba;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    SearchActionListener(SambaExplorer explorer) {
        this.explorer = explorer;
    }

    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        // Accepts the search action and IME_NULL, which a hardware Enter key sends on key down
        // and again on key up; only the key down searches. The event is consumed in both cases.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL)
            return false;
        if (keyevent != null && keyevent.getAction() != KeyEvent.ACTION_DOWN)
            return true;
        explorer.search();
        return true;
    }

    final SambaExplorer explorer;
}
