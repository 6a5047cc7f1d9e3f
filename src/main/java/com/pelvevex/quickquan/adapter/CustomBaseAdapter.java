/*
 * BaseAdapter base with empty defaults plus an optional slide-up animation for rows. addItemAnim
 * runs only when openItemAnim(true) and setStartAnimStatus(true) are both set and the position is
 * beyond every position animated so far. Because intCurrentAnimPos only grows, each position
 * animates at most once per adapter, and only while scrolling forward.
 */
package com.pelvevex.quickquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.pelvevex.quickquan.R;

public class CustomBaseAdapter extends BaseAdapter {
	
	/**
	 * Second switch beside bolOpenAnim; both must be true before any row animates.
	 */
	private boolean	bolStartAnimStatus	= false;
	private int		intCurrentAnimPos	= -1; // Animation通用参数
	private int		intAnimHeight		= 0; // item固定动画高度
	private View	vBeforeConvertView	= null; // 前一个Item对象
	private boolean bolOpenAnim=false;
	
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * 设置启动动画状态值
	 * @param b
	 */
	public void setStartAnimStatus(boolean b){
		bolStartAnimStatus = b;
	}
	
	public void openItemAnim(boolean isAnim){
		bolOpenAnim=isAnim;
	}
	
	/**
	 * Item项动画执行
	 * @param convertView
	 * @param position
	 */
	public void addItemAnim(Context mContext,View convertView,int position){
		// Example: after positions 0 to 5 have animated, scrolling back to 3 gives no animation
		// because 3 is not greater than 5, while reaching 6 animates.
		if (bolOpenAnim && bolStartAnimStatus && position > intCurrentAnimPos) {
			if (intAnimHeight == 0) {
				// The height is read from resources once and cached; a dimension that is itself 0
				// would be read again on every call.
				intAnimHeight = (int) mContext.getResources().getDimension(R.dimen.lv_item_anim_height);
			}
			intCurrentAnimPos = position;
			// Starts the row intAnimHeight pixels below its place and slides it up to 0 over 600
			// ms, slowing toward the end.
			Animation animationY = new TranslateAnimation(0, 0, intAnimHeight, 0);
			animationY.setInterpolator(new DecelerateInterpolator());
			animationY.setDuration(600);
			// 清除前一个Item的动画
			if (vBeforeConvertView != null) {
				vBeforeConvertView.clearAnimation();
			}
			convertView.startAnimation(animationY);
		}
	}
	
}
