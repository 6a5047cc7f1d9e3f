/*
 * BaseButton variant that inflates the basepro_button layout, keeps the base sizing and starts
 * with its progress bar area hidden.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.R;

public class ButtonMelonPro extends BaseButton {
	
	public ButtonMelonPro(Context context) {
		super(context);
	}

	public ButtonMelonPro(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initLayout(Context context, int resourceId) {
		super.initLayout(context, R.layout.basepro_button);
	}
	
	@Override
	protected void initSize() {
		super.initSize();
	}
	
	@Override
	protected void initProgress() {
		lvProgressBarLayout = (LinearLayout) findViewById(R.id.lv_proBarLayout);
		
		if (lvProgressBarLayout != null) {
			lvProgressBarLayout.setVisibility(View.GONE);
		}
	}
	
}
