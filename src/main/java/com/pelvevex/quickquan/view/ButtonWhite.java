/*
 * White borderless button on BaseButton with a width argument of 0, the scaled height and
 * bg_titlebar_meloncolor text; unlike the code buttons it calls no setBtnMargin.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.Scale;

public class ButtonWhite extends BaseButton {

	public ButtonWhite(Context context) {
		super(context);
	}

	public ButtonWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initSize() {
		initFlLayoutSize(0, Scale.HSQuickquanBtnH);
		initBackTextColorSize(R.drawable.selector_whitenoborder_btn_background, R.color.bg_titlebar_meloncolor);	
	}

}
