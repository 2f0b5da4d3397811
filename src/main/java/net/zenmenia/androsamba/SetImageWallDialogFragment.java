/*
 * Dialog fragment for the image wall settings: row and column counts from 1 to 5, and a scale type
 * picked from a radio group. onCreateDialog reads the starting values from the arguments given to
 * newInstance and falls back to resource integers when a count is zero. The OK, cancel and
 * back-key listeners each receive this fragment. The host activity, cast in onAttach, is stored as
 * the SetImageWallListener for the result, and the fragment is made non-cancelable.
 */
package net.zenmenia.androsamba;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;

import com.innocomm.widget.numberpicker.NumberPicker;

public class SetImageWallDialogFragment extends DialogFragment {

	SetImageWallListener listener;

	public static interface SetImageWallListener {
		public void onWallSettingsSelected(int rows, int columns, int scaleType);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement SetImageWallListener; otherwise attaching fails with a
		// ClassCastException that names the activity.
		try {
			listener = (SetImageWallListener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onLstItemSelected");
		}
		setCancelable(false);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RadioGroup scaleGrp = null;
		final NumberPicker rowPicker;
		final NumberPicker columnPicker;
		// getArguments() must be non-null, so the fragment should come from newInstance with a
		// Bundle. A missing key reads as 0, which the checks below treat as unset.
		int rows = getArguments().getInt("imageviewer.row");
		int columns = getArguments().getInt("imageviewer.column");
		int iScaleType = getArguments().getInt("imageviewer.scaletype");
		if (rows == 0) {
			rows = getResources().getInteger(R.integer.wall_image_number);
		}
		if (columns == 0) {
			columns = getResources().getInteger(
					R.integer.wall_image_height_denominator);
		}
		final Dialog dialog = new Dialog(getActivity(),
				R.style.ThemeDialogCustom);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dlg_set_image_wall);
		rowPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_x);
		columnPicker = (NumberPicker) dialog.findViewById(R.id.numberPicker_y);

		// Both pickers span 1 to 5, and the range is set on each picker before its value.
		final int MAX_VALUE = 5;
		final int MIN_VALUE = 1;

		rowPicker.setMaxValue(MAX_VALUE);
		rowPicker.setMinValue(MIN_VALUE);
		rowPicker.setValue(rows);
		columnPicker.setMaxValue(MAX_VALUE);
		columnPicker.setMinValue(MIN_VALUE);
		columnPicker.setValue(columns);

		// fallback id for unknown scale types
		int defId = 1;
		scaleGrp = (RadioGroup) dialog.findViewById(R.id.imagescale_radiogroup);
		// A stored scale type of 1 selects center crop, 2 selects fit and 0 selects stretch; for
		// example, a saved 2 checks fitradio.
		switch (iScaleType) {
		case 1:
			defId = R.id.centercropradio;
			break;
		case 2:
			defId = R.id.fitradio;
			break;
		case 0:
			defId = R.id.stretchradio;
			break;
		}

		scaleGrp.check(defId);
		Button btn = (Button) dialog.findViewById(R.id.btn_dlg_ok);
		btn.requestFocus();
		// The OK listener gets the radio group and both pickers so it can read the final choices
		// when clicked.
		btn.setOnClickListener(new ScaleTypeDialogClickListener(this, scaleGrp,
				rowPicker, columnPicker));
		btn = (Button) dialog.findViewById(R.id.btn_dlg_cancel);
		btn.setOnClickListener(new WallDefaultClickListener(this));
		setCancelable(false);
		dialog.setOnKeyListener(new WallDialogBackKeyListener(this));
		// Focus is requested on OK again after the other listeners are attached, so the dialog
		// opens with that button focused.
		btn = (Button) dialog.findViewById(R.id.btn_dlg_ok);
		btn.requestFocus();

		return dialog;
	}

	/**
	 * Every call returns a new instance that holds args.
	 */
	public static SetImageWallDialogFragment newInstance(Bundle args) {
		SetImageWallDialogFragment instance = new SetImageWallDialogFragment();
		instance.setArguments(args);
		return instance;
	}

}
