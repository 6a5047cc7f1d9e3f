/*
 * Plain text field on BaseEditText that only sets both of its text colors to color_999999 and
 * keeps the base behavior otherwise.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;

public class EditTextNromal extends BaseEditText {

	public EditTextNromal(Context context) {
		super(context);
	}
	
	public EditTextNromal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initChangeSize() {
		setEditViewTextColor(getResources().getColor(R.color.color_999999), getResources().getColor(R.color.color_999999));
	}
}
