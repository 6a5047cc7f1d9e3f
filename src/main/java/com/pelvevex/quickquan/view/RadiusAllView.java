/*
 * A View that fills its bounds with a rounded rectangle whose corner radius is half the shorter
 * side. The result is a pill, or a circle when width and height are equal. It draws transparent
 * until updateColor sets a colour.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制四角全圆的背景，宽高相等时为圆形
 */
public class RadiusAllView extends View {

	private Paint paint;
	/**
	 * Reused on every draw instead of allocating a new rectangle.
	 */
	private RectF rectF = new RectF();

	public RadiusAllView(Context context) {
		super(context);
		initPaint();
	}

	public RadiusAllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.TRANSPARENT);// updateColor 之前不显示
	}

	/**
	 * 更新背景颜色 (a, r, g, b)
	 */
	public void updateColor(int a, int r, int g, int b) {
		// Each component runs from 0 to 255; invalidate repaints with the new colour.
		paint.setColor(Color.argb(a, r, g, b));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rectF.set(0, 0, getWidth(), getHeight());
		// 圆角半径为短边的一半
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawRoundRect(rectF, radius, radius, paint);
	}

}
