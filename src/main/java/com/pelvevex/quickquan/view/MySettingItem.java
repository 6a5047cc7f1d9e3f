/*
 * Settings row built on QuickquanItem; the attribute constructor gives it a settings-height
 * minimum, 48-size text, a transparent left spacer, right padding on the row and no right icon.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class MySettingItem extends QuickquanItem implements View.OnClickListener {

	public MySettingItem(Context context) {
		super(context);
	}

	public MySettingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize();
	}

	public void initSize() {
		DeviceSizeUtil.getInstance().setMinHeight(llLayout, Scale.HSMYItemMYSettingH);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvFlagContent, tvNickname);
		tvFlagContent.setTextColor(getResources().getColor(R.color.color_666666));
		// The left spacer's width is HSMYItemMYSettingPL minus 18; it only indents the text, since
		// its image is transparent.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMYItemMYSettingPL - 18, Scale.HSMYItemMYCouponLIconH,
				ivLefticon);
		// Right padding goes on the whole row layout rather than on an icon, because no right icon
		// is shown.
		DeviceSizeUtil.getInstance().setPaddings(llLayout, 0, 0, Scale.HSMYItemMYSettingPR, 0);

		ivRighticon.setVisibility(View.GONE);
		ivLefticon.setImageResource(R.color.transparent);
		ivLefticon.setVisibility(View.VISIBLE);
		llLayout.setBackgroundResource(R.drawable.selector_item_bg);
		showRightContent("");
	}
}
