/*
 * Variant of the code button with a transparent-style background and color_80ffffff text, using
 * the same sizing, zero margins and countdown.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.CountDownUtil;
import com.pelvevex.quickquan.uitl.Scale;

public class ButtonCaptchaTrans extends BaseButton {

	public ButtonCaptchaTrans(Context context) {
		super(context);
	}

	public ButtonCaptchaTrans(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initSize() {
		initFlLayoutSize(0, Scale.HSQuickquanBtnH);
		initBackTextColorSize(R.drawable.selector_transnoborder_btn_background,
				R.color.color_80ffffff);
		setBtnMargin(0, 0, 0, 0);
	}

	/**
	 * Countdown of 60 × 1,000 ms in steps of 1,000 ms; every call starts a separate CountDownUtil
	 * on btnCustomButton.
	 */
	public void startSend() {
		CountDownUtil countDown = new CountDownUtil(60 * 1000, 1 * 1000,
				btnCustomButton);
		countDown.start();
	}
}
