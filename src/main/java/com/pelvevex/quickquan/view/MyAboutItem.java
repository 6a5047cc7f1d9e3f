/*
 * About-screen row built on QuickquanItem; only the attribute constructor sizes it, with a
 * settings-height minimum, 48-size text, a transparent left spacer, right-hand padding, no right
 * icon and a pressed-state background.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class MyAboutItem extends QuickquanItem implements View.OnClickListener {

	public MyAboutItem(Context context) {
		super(context);
	}

	public MyAboutItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize();
	}

	public void initSize() {
		DeviceSizeUtil.getInstance().setMinHeight(llLayout, Scale.HSMYItemMYSettingH);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvFlagContent, tvNickname);
		tvFlagContent.setTextColor(getResources().getColor(R.color.color_666666));
		// The left icon stays visible but transparent, so it only indents the text; its width is
		// HSMYItemMYAboutPL minus 18.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMYItemMYAboutPL - 18, Scale.HSMYItemMYCouponLIconH,
				ivLefticon);
		DeviceSizeUtil.getInstance().setPaddings(llLayout, 0, 0, Scale.HSMYItemMYAboutPL, 0);
		ivRighticon.setVisibility(View.GONE);
		ivLefticon.setImageResource(R.color.transparent);
		ivLefticon.setVisibility(View.VISIBLE);
		llLayout.setBackgroundResource(R.drawable.selector_item_bg);
		showRightContent("");
	}

}
