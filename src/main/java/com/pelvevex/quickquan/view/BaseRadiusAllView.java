/*
 * A button view that inflates a layout and binds three views from it: the outer frame, the
 * RadiusAllView that draws the rounded background, and the Button. It then calls the initLayout
 * hook, which does nothing here, so subclasses can adjust these views after they are bound.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import com.pelvevex.quickquan.R;

/**
 * 按钮
 * 
 */
public class BaseRadiusAllView extends FrameLayout {
	protected FrameLayout flLayout;// 直接容纳控件最外层，适配控件margin
	protected RadiusAllView viewRadius;// 绘制圆角背景，不添加控件
	protected Button btnText;// 按钮

	public BaseRadiusAllView(Context context) {
		super(context);
	}

	public BaseRadiusAllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, R.layout.include_radiusallview);
		initView();
	}

	/**
	 * Protected so a subclass can inflate another layout, which must still hold the three ids
	 * looked up in initView.
	 */
	protected void init(Context context, int RId) {
		LayoutInflater.from(context).inflate(RId, this, true);
	}

	private void initView() {
		flLayout = (FrameLayout) findViewById(R.id.fl_radiusallview_layout);
		btnText = (Button) findViewById(R.id.btn_radiusallview_text);// 按钮
		viewRadius = (RadiusAllView) findViewById(R.id.view_radiusallview);
		initLayout();
	}

	/**
	 * Runs after all three fields are bound.
	 */
	protected void initLayout() {

	}

}
