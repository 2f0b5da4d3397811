/*
 * Moves focus to a chosen field when the keyboard's Done action fires, so one dialog field leads
 * to the next.
 */
package net.zenmenia.androsamba;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class DialogFieldFocusOnEnterListener implements TextView.OnEditorActionListener {
	final EditText editText;
	
	DialogFieldFocusOnEnterListener(SambaExplorer parent, EditText viewToFocus){
		editText = viewToFocus;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId==EditorInfo.IME_ACTION_DONE){  
			editText.requestFocus();
			// True consumes Done; any other action returns false and keeps its default handling.
			return true;
        }
        return false;
	}
}
