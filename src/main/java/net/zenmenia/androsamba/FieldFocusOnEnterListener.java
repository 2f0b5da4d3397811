/*
 * Sends focus to the target field when Done is pressed on the keyboard, so text entry moves on
 * without a tap.
 */
package net.zenmenia.androsamba;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class FieldFocusOnEnterListener implements TextView.OnEditorActionListener {
	final EditText editText;
	
	FieldFocusOnEnterListener(SambaExplorer parent, EditText viewToFocus){
		editText = viewToFocus;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId==EditorInfo.IME_ACTION_DONE){  
			editText.requestFocus();
			// Returning true marks Done as handled; other actions fall through to default
			// handling.
			return true;
        }
        return false;
	}
}
