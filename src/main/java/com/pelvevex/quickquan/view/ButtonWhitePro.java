/*
 * White progress button: it inflates basepro_button, sizes itself with the scaled button width and
 * height instead of a width of 0, and hides the progress area until it is needed.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.Scale;

public class ButtonWhitePro extends BaseButton {

	public ButtonWhitePro(Context context) {
		super(context);
	}

	public ButtonWhitePro(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initLayout(Context context, int resourceId) {
		// Any resourceId passed in is replaced by basepro_button.
		super.initLayout(context, R.layout.basepro_button);
	}
	
	@Override
	protected void initSize() {
		initFlLayoutSize(Scale.HSQuickquanBtnW, Scale.HSQuickquanBtnH);
		initBackTextColorSize(R.drawable.selector_whitenoborder_btn_background, R.color.bg_titlebar_meloncolor);	
	}
	
	@Override
	protected void initProgress() {
		lvProgressBarLayout = (LinearLayout) findViewById(R.id.lv_proBarLayout);
		
		if (lvProgressBarLayout != null) {
			lvProgressBarLayout.setVisibility(View.GONE);
		}
	}
	
}
