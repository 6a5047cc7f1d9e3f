package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 瓜色按钮，无进度条（带进度条的是ButtonMelonPro）
 * Uses base_button and BaseButton's default melon background with white text.
 */
public class ButtonMelon extends BaseButton {

	public ButtonMelon(Context context) {
		super(context);
	}

	public ButtonMelon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
