/*
 * Draws a filled wedge (useCenter true) of the oval inside l, t, r, b in color_E6ffffff. With the
 * defaults 0, 0, 158, 158 and angles 180/180 the sweep runs clockwise from 9 o'clock through 12 to
 * 3 o'clock, giving the upper half.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.pelvevex.quickquan.R;

@SuppressLint("DrawAllocation")
public class CirlcleHelfView extends View {

	// 位置
	private int l = 0;
	private int t = 0;
	private int r = 158;
	private int b = 158;
	// 角度
	private float startAngle = 180;
	private float sweepAngle = 180;
	
	/**
	 * Only the Context constructor exists, so the view is created in code rather than inflated
	 * from XML.
	 */
	public CirlcleHelfView(Context context) {
		super(context);
	}

	/**
	 * Only stores the values; nothing here calls invalidate, so the new arc appears on the next
	 * draw.
	 */
	public void setRectF(int l, int t, int r, int b, float startAngle,
			float sweepAngle) {
		this.l = l;
		this.t = t;
		this.r = r;
		this.b = b;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint p = new Paint();
		p.setAntiAlias(true);// 设置画笔的锯齿效果
		p.setFilterBitmap(true);

		p.setColor(getContext().getResources().getColor(R.color.color_E6ffffff));

		RectF oval2 = new RectF(l, t, r, b);
		canvas.drawArc(oval2, startAngle, sweepAngle, true, p);
	}

}
