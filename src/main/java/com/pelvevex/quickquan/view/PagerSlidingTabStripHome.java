/*
 * Fixes the home tab strip's width, colours and sizes, whatever values the base class passes in.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class PagerSlidingTabStripHome extends PagerSlidingTabStrip{

	public PagerSlidingTabStripHome(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStripHome(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStripHome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initTabWidth(int perTabWidth) {
		// perTabWidth is ignored in favour of HSStripPerTabHomeW, the same width PageTabHome uses
		// for its label row.
		super.initTabWidth(Scale.HSStripPerTabHomeW);
	}
	
	@Override
	protected void initTab(int indicatorColor, int dividerColor, int selectedTabTextColor,
			int tabTextColor, int underlineHeight, int indicatorHeight,
			int tabTextSize) {
		setBackgroundColor(Color.WHITE);
		// Every argument is replaced: the melon colour is both the indicator colour and the
		// selected text colour, unselected text uses color_999999, the divider and underline are
		// 0, and the indicator height and text size come from getWidthByScale.
		super.initTab(getResources().getColor(R.color.bg_titlebar_meloncolor), 0, getResources().getColor(R.color.bg_titlebar_meloncolor), 
				getResources().getColor(R.color.color_999999), 0,DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSStripIndicatorH),
				DeviceSizeUtil.getInstance().getWidthByScale(TextSize.TSSize48));
	}
}
