/*
 * Pages over a caller-owned list of Views. Creating a page adds that position's View to the pager,
 * destroying the page removes it again, and the View itself serves as the page key.
 */
package com.pelvevex.quickquan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页/详情页头部轮播图的适配器，每页就是传入的一个 View
 */
public class Home_Head_ImageList_Adapter extends PagerAdapter {
	private List<View> advPics;

	public Home_Head_ImageList_Adapter(List<View> advPics) {
		this.advPics = advPics;
	}

	@Override
	public int getCount() {
		return advPics != null ? advPics.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The identity check works because instantiateItem returns the View itself as the key.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = advPics.get(position);
		// A View can have only one parent, so a list entry must not be attached anywhere else when
		// its page is created.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(advPics.get(position));
	}

}
