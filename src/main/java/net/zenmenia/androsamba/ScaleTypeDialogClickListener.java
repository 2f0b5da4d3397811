/*
 * Reads the wall dialog's row and column pickers and its scale radio buttons, passes the values to
 * the fragment's listener, then closes the dialog.
 */
package net.zenmenia.androsamba;

import android.view.View;
import android.widget.RadioGroup;

import com.innocomm.widget.numberpicker.NumberPicker;

class ScaleTypeDialogClickListener implements View.OnClickListener {
	final SetImageWallDialogFragment fragment;
	final RadioGroup group;
	final NumberPicker rowPicker;
	final NumberPicker columnPicker;
	ScaleTypeDialogClickListener(SetImageWallDialogFragment parent, RadioGroup radioGroup, NumberPicker row, NumberPicker column){
		fragment = parent;
		group = radioGroup;
		rowPicker = row;
		columnPicker = column;
	}

	@Override
	public void onClick(View v) {

		int scale;
		// Maps the checked radio button to a scale code: stretch gives 0, center crop 1 and fit 2,
		// and with none checked it falls back to 1, the center-crop code.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.centercropradio:
			scale = 1;
			break;
		case R.id.fitradio:
			scale = 2;
			break;
		case R.id.stretchradio:
			scale = 0;
			break;
		default:
			scale = 1;
			break;

		}
		fragment.listener.onWallSettingsSelected(rowPicker.getValue(),
				columnPicker.getValue(), scale);
		fragment.getDialog().dismiss();
		fragment.dismiss();

	}
}
