/*
 * Stand-in for the NumberPicker of the innocomm widget library (com.innocomm.widget.numberpicker),
 * which cannot be had here. Its callers use the same members as android.widget.NumberPicker
 * (setMaxValue, setMinValue, setValue, getValue), so it simply hands on to the platform picker.
 */
package com.innocomm.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
