/*
 * Supplies prebuilt fragments to a ViewPager from a list, with a parallel list of tab titles at
 * the same positions.
 */
package com.pelvevex.quickquan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器
 * 页面与标题按下标一一对应，标题供顶部的 PagerSlidingTabStrip 读取
 */
public class MainVPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragList;
	private ArrayList<String> listTitle;

	public MainVPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragList,
			ArrayList<String> listTitle) {
		super(fm);
		this.fragList = fragList;
		this.listTitle = listTitle;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
		// position yet.
		return fragList.get(position);
	}

	@Override
	public int getCount() {
		return fragList != null ? fragList.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// listTitle must be at least as long as fragList, or this throws
		// IndexOutOfBoundsException.
		return listTitle.get(position);
	}

}
