/*
 * Coupon row built on QuickquanItem that only the attribute constructor sizes: coupon-height
 * minimum, 42-size text, and visible left and right icons, each with its own size and side
 * padding, over a pressed-state background.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class MyCouponItem extends QuickquanItem implements View.OnClickListener {

	public MyCouponItem(Context context) {
		super(context);
	}

	public MyCouponItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize();
	}

	public void initSize() {
		DeviceSizeUtil.getInstance().setMinHeight(llLayout, Scale.HSMYItemMYCouponH);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize42, tvFlagContent, tvNickname);
		tvFlagContent.setTextColor(getResources().getColor(R.color.color_666666));

		// Both the left icon's width and its right padding are the Scale values minus 18, while
		// its left padding keeps the full value.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMYItemMYCouponLIconW - 18, Scale.HSMYItemMYCouponLIconH,
				ivLefticon);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSMYItemMYCouponLIconPLR, 0,
				Scale.HSMYItemMYCouponLIconPLR - 18, 0, new View[] { ivLefticon });

		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMYItemMYCouponRIconW, Scale.HSMYItemMYCouponRIconH,
				ivRighticon);
		// The right icon gets the same padding on both sides.
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSMYItemMYCouponRIconPLR, 0, Scale.HSMYItemMYCouponRIconPLR, 0,
				new View[] { ivRighticon });
		ivRighticon.setVisibility(View.VISIBLE);
		ivLefticon.setVisibility(View.VISIBLE);
		llLayout.setBackgroundResource(R.drawable.selector_item_bg);
	}
}
