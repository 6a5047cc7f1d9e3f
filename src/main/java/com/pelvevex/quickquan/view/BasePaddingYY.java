/*
 * A spacer frame that inflates a layout holding one ImageView. Its height is set through
 * DeviceSizeUtil, to Scale.HSListItemPH by default. Subclasses can override the protected init,
 * initView and initSize steps, which run in that order from the attribute constructor.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

public class BasePaddingYY extends FrameLayout {

	protected ImageView padyy;
	
	public BasePaddingYY(Context context) {
		super(context);
	}

	public BasePaddingYY(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,R.layout.include_listpadding);
		initView();
	}
	
	protected void init(Context context,int rId) {
		LayoutInflater.from(context).inflate(rId, this, true);
	}
	
	protected void initView() {
		padyy = (ImageView) findViewById(R.id.view_paddingyy);
		initSize();
	}
	
	protected void initSize() {
		DeviceSizeUtil.getInstance().setHeight(padyy, Scale.HSListItemPH);
	}
	
	/**
	 * The height goes through DeviceSizeUtil just like the Scale default, so it is taken in the
	 * same units.
	 */
	public void setHeight(int height) {
		DeviceSizeUtil.getInstance().setHeight(padyy, height);
	}
}
