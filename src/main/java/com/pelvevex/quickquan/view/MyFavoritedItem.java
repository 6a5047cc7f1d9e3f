/*
 * Favorites row built on QuickquanItem; the attribute constructor gives it a favorites-height
 * minimum, 40-size grey flag text, a transparent left spacer and no right icon.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class MyFavoritedItem extends QuickquanItem implements View.OnClickListener {

	public MyFavoritedItem(Context context) {
		super(context);
	}

	public MyFavoritedItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize();
	}

	public void initSize() {
		DeviceSizeUtil.getInstance().setMinHeight(llLayout, Scale.HSMYItemMYFavoritedH);
		// Only tvFlagContent is resized here; tvNickname keeps whatever size its layout sets.
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, new TextView[] { tvFlagContent });
		tvFlagContent.setTextColor(getResources().getColor(R.color.color_999999));
		// The left icon reuses MyCouponItem's size and padding values, including the minus 18 on
		// width and right padding, so the text starts at the same offset as in coupon rows.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMYItemMYCouponLIconW - 18, Scale.HSMYItemMYCouponLIconH,
				ivLefticon);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSMYItemMYCouponLIconPLR, 0,
				Scale.HSMYItemMYCouponLIconPLR - 18, 0, new View[] { ivLefticon });
		ivRighticon.setVisibility(View.GONE);
		ivLefticon.setImageResource(R.color.transparent);
		ivLefticon.setVisibility(View.VISIBLE);
		llLayout.setBackgroundResource(R.drawable.selector_item_bg);
	}

}
