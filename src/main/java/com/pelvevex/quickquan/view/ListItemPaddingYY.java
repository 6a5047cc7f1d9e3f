/*
 * Padding row that inflates include_listpadding through the base class and, after the base sizing
 * runs, paints its padyy image with bg_setting_yy when that view exists.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;

public class ListItemPaddingYY extends BasePaddingYY {

	public ListItemPaddingYY(Context context) {
		super(context);
		this.init(context, R.layout.include_listpadding);
		this.initView();
	}

	public ListItemPaddingYY(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initSize() {
		super.initSize();
		if (padyy != null) {
			padyy.setImageResource(R.drawable.bg_setting_yy);
		}
	}
}
