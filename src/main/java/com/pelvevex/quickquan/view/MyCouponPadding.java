/*
 * Padding view that ignores the height given to initSize and always passes Scale.HSPaddingH to
 * QuickquanPadding's sizing.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.uitl.Scale;

public class MyCouponPadding extends QuickquanPadding {

	public MyCouponPadding(Context context) {
		super(context);
	}

	public MyCouponPadding(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initSize(int height) {
		super.initSize(Scale.HSPaddingH);
	}

}
