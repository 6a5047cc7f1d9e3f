/*
 * A frame that inflates the tab-strip layout and exposes its flag container to subclasses. Only
 * the attribute constructor inflates the layout and binds the field.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.R;

/**
 * 最新标记
 */
public class BasePageTabStripView extends FrameLayout {

	/**
	 * Stays null unless the attribute constructor ran initView.
	 */
	protected LinearLayout lvFlagNew;

	public BasePageTabStripView(Context context) {
		super(context);
	}

	public BasePageTabStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, R.layout.include_page_tabstrip);
		initView();
	}

	protected void initLayout(Context context, int resourceId) {
		LayoutInflater.from(context).inflate(resourceId, this, true);
	}

	protected void initView() {
		lvFlagNew = (LinearLayout) findViewById(R.id.ll_flagnew_tablayout);
	}
}
