/*
 * Verification-code button on BaseButton: a width argument of 0 with the scaled button height, a
 * borderless background, white text and no margins.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.CountDownUtil;
import com.pelvevex.quickquan.uitl.Scale;

public class ButtonCaptcha extends BaseButton {

	public ButtonCaptcha(Context context) {
		super(context);
	}

	public ButtonCaptcha(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initSize() {
		initFlLayoutSize(0, Scale.HSQuickquanBtnH);
		initBackTextColorSize(R.drawable.selector_9noborder_btn_background, R.color.white);
		setBtnMargin(0, 0, 0, 0);
	}
	
	/**
	 * Each call creates a new 60,000 ms countdown ticking every 1,000 ms (60 ticks) on the inner
	 * button.
	 */
	public void startSend() {
		CountDownUtil countDown = new CountDownUtil(60 * 1000, 1000, btnCustomButton);
		countDown.start();
	}
}
