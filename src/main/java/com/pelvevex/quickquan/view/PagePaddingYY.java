/*
 * Gives the padyy view inherited from BasePaddingYY the HSPagePH height and the def_bg_status
 * background.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

public class PagePaddingYY extends BasePaddingYY {

	public PagePaddingYY(Context context) {
		super(context);
	}

	public PagePaddingYY(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initSize() {
		DeviceSizeUtil.getInstance().setHeight(padyy, Scale.HSPagePH);
		// Only the background step is guarded against null; the height call receives padyy either
		// way.
		if (padyy != null) {
			padyy.setBackgroundResource(R.drawable.def_bg_status);
		}
	}

}
