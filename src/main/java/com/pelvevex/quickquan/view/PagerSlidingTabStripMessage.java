/*
 * Sets up the message-centre tab strip by overriding three init hooks of PagerSlidingTabStrip and
 * discarding every argument they receive. The tab width comes from a message-specific scale value
 * and the text bottom padding from a shared one. initTab paints the strip white, then passes fixed
 * resource colours and device-scaled sizes to the base class.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 消息中心的分页条
 * 
 */
public class PagerSlidingTabStripMessage extends PagerSlidingTabStrip {

	public PagerSlidingTabStripMessage(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStripMessage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStripMessage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void initTabWidth(int perTabWidth) {
		super.initTabWidth(Scale.HSStripPerTabMessageW);
	}

	protected void initTextPaddingBottom(int textPB) {
		super.initTextPaddingBottom(Scale.HSStripTextPB);
	}

	protected void initTab(int indicatorColor,
			int dividerColor, int selectedTabTextColor, int tabTextColor,
			int underlineHeight, int indicatorHeight, int tabTextSize) {
		setBackgroundColor(0xFFFFFFFF);
		// Divider colour and underline height are passed as 0. The indicator and the selected text
		// share the title-bar colour, and unselected text uses color_999999.
		super.initTab(
				getResources().getColor(R.color.bg_titlebar_meloncolor), 0,
				getResources().getColor(R.color.bg_titlebar_meloncolor),
				getResources().getColor(R.color.color_999999), 0,
				DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSStripIndicatorH),
				DeviceSizeUtil.getInstance().getWidthByScale(TextSize.TSSize48));
	}

}
