/*
 * A ViewPager that also reports taps. It records where each touch goes down, and on release calls
 * the registered listener if the finger moved less than the system touch slop on both axes. Every
 * event is still handed to ViewPager, so swiping pages as usual.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 广告轮播ViewPager，单击时回调OnSingleTouchListener
 */
public class AdvPager extends ViewPager {

	private OnSingleTouchListener onSingleTouchListener;
	private float downX = 0;
	private float downY = 0;
	/**
	 * Scaled touch slop in pixels, read from ViewConfiguration in both constructors.
	 */
	private int touchSlop;

	public AdvPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public AdvPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Kept only for the ACTION_UP comparison. For example, with a slop of 16, a release 10
			// px right and 3 px down counts as a tap, while 20 px right does not.
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 抬起时位移小于滑动阈值视为单击
			if (Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				onSingleTouch();
			}
			break;
		}
		// Runs for every event, so tap detection never consumes anything and paging still works.
		return super.onTouchEvent(ev);
	}

	/**
	 * Public, so it can be triggered directly; it does nothing while no listener is set.
	 */
	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	/**
	 * 单击回调
	 */
	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}

}
