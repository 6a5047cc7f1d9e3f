/*
 * Animates a View's bottom margin linearly from a start value to an end value, requesting layout
 * on every frame so the parent reflows.
 */
package com.pelvevex.quickquan.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：通过改变控件的 bottomMargin 实现
 * 当前 bottomMargin 为0（已展开）时收起 distance，否则展开到0
 */
public class ExpandAnimation extends Animation {
	
	private View mAnimatedView;
	private ViewGroup.MarginLayoutParams mViewLayoutParams;
	private int mMarginStart, mMarginEnd;
	
	/**
	 * @param view 要展开/收起的控件
	 * @param duration 动画时长（毫秒）
	 * @param distance 展开/收起的距离（像素）
	 */
	public ExpandAnimation(View view, int duration, int distance) {
		setDuration(duration);
		mAnimatedView = view;
		// The view must already have MarginLayoutParams, or this cast throws ClassCastException.
		mViewLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		mMarginStart = mViewLayoutParams.bottomMargin;
		// Example: a margin of 0 with distance 200 moves to -200, and any other start, such as
		// -200, moves back to 0.
		mMarginEnd = (mMarginStart == 0 ? -distance : 0);
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// At interpolatedTime 0.5, going from 0 to -200, the margin is -100; the int cast
			// truncates toward zero.
			mViewLayoutParams.bottomMargin = mMarginStart
					+ (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
		} else {
			// The last frame sets the exact end value so that truncation cannot leave the margin a
			// pixel short.
			mViewLayoutParams.bottomMargin = mMarginEnd;
		}
		mAnimatedView.requestLayout();
	}
}
