/*
 * Text field for dark screens on BaseEditText: a translucent rounded background that becomes
 * denser on focus, white text, dimmer text when not editable, and a white clear icon.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;

public class EditTextTrans extends BaseEditText {

	public EditTextTrans(Context context) {
		super(context);
	}
	
	public EditTextTrans(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initChangeSize() {
		setEditViewBackColor(R.drawable.shape_radius_all_trans10three);
		setEditViewTextColor(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
	}
	
	@Override
	protected void updateEditable(boolean isEditable) {
		if (isEditable) {
			setEditViewTextColor(getResources().getColor(R.color.white), 0);
		} else {
			setEditViewTextColor(getResources().getColor(R.color.color_99ffffff), 0);
		}
	}
	
	@Override
	protected void hasFocus(boolean hasFocus) {
		super.hasFocus(hasFocus);
		
		if (hasFocus) {
			setEditViewBackColor(R.drawable.shape_radius_all_trans20three);
		} else {
			setEditViewBackColor(R.drawable.shape_radius_all_trans10three);
		}
	}
	
	@Override
	protected void initClearImage() {
		if (ivClear != null) {
			ivClear.setImageResource(R.drawable.editview_delete_white);
		}
	}
}
