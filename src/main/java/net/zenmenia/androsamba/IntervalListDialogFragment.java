/*
 * Dialog fragment listing slideshow intervals from a string array; picking one calls back the host
 * activity through IntervalSelectListener. A single static instance is created lazily and reused
 * for every show. The dialog cannot be cancelled, so choosing an item is the only way out, and
 * that choice is what resets the host's dialogShowing flag.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class IntervalListDialogFragment extends DialogFragment {
	private static IntervalListDialogFragment instance;
	public static IntervalListDialogFragment getInstance() {
		if(instance != null) return instance;
		instance = new IntervalListDialogFragment();
		return instance;
	}
	/**
	 * Set in onAttach to the host activity.
	 */
	IntervalSelectListener listener;
	// Container Activity must implement this interface
	public interface IntervalSelectListener {
	    public void onIntervalSelected(int selection);
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);

	    try {
	        // The host must implement the listener; otherwise attaching fails with a
	        // ClassCastException.
	        listener = (IntervalSelectListener) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement onLstItemSelected");
	    }

	    setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] intervalArray = getResources().getStringArray(R.array.slide_interval_list);
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    
	    return builder.setCancelable(false).setItems(intervalArray, new IntervalClickListener(this)).create();
	}

}
