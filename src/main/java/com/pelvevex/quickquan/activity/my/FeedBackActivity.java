/*
 * Shows three FAQ pages and a feedback page in a ViewPager with a tab strip. The fragment list,
 * the title list and the badge type list are built in the same order, and the adapter and tab
 * strip pair them by index. When a page is selected, onPageSelected asks that page's fragment to
 * load its data. Page 0 never gets this call.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseFragmentActivity;
import com.pelvevex.quickquan.adapter.MainVPagerAdapter;
import com.pelvevex.quickquan.fragment.FragmentConsume;
import com.pelvevex.quickquan.fragment.FragmentFAQRegister;
import com.pelvevex.quickquan.fragment.FragmentFeedback;
import com.pelvevex.quickquan.fragment.FragmentFunction;
import com.pelvevex.quickquan.view.PageTabOtherBottom;

import java.util.ArrayList;

/**
 * 问题反馈：注册绑卡、刷卡消费、功能操作三页FAQ和意见反馈页
 * FragmentFAQRegister 创建时即加载，其余页面在选中时加载
 */
public class FeedBackActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private PageTabOtherBottom stripTabs;
	private ViewPager viewpager;

	private ArrayList<String> listTitle;
	private ArrayList<Fragment> fragList;

	private FragmentFAQRegister fragFAQRegister;// 注册绑卡
	private FragmentConsume fragConsume;// 刷卡消费
	private FragmentFunction fragFunction;// 功能操作
	private FragmentFeedback fragFeedback;// 意见反馈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		initTitle(R.string.mainmy_feedback);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// 与 initFragmentList 中的顺序一致
		if (position == 1) {
			// Position 0 is FragmentFAQRegister, which gets no call here.
			fragConsume.selectedUpdateData();
		} else if (position == 2) {
			fragFunction.selectedUpdateData();
		} else if (position == 3) {
			fragFeedback.selectedUpdateData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed and routed through goBack.
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back_image:
			goBack();
			break;

		default:
			break;
		}
	}

	private void initViews() {
		initViewPager();
	}

	private void initViewPager() {
		stripTabs = (PageTabOtherBottom) findViewById(R.id.page_tab_otherbottom);
		viewpager = (ViewPager) findViewById(R.id.viewpager_main);
		initFragmentList();
		initListTitle();

		// The adapter and the tab strip get the same title list, so tab labels match the pages.
		viewpager.setAdapter(new MainVPagerAdapter(getSupportFragmentManager(),
				fragList, listTitle));

		// 只有意见反馈页显示新回复角标
		ArrayList<Integer> types = new ArrayList<Integer>();
		// The three FAQ tabs get -1. The feedback tab gets 6, the type FlagNewCenter maps to the
		// feedback key.
		types.add(-1);
		types.add(-1);
		types.add(-1);
		types.add(6);

		stripTabs.setViewPager_L(listTitle, types, viewpager, this);
	}

	private void initFragmentList() {
		// New fragment instances are made on each onCreate; their order here fixes the positions
		// used in onPageSelected.
		fragFAQRegister = new FragmentFAQRegister();
		fragConsume = new FragmentConsume();
		fragFunction = new FragmentFunction();
		fragFeedback = new FragmentFeedback();

		fragList = new ArrayList<Fragment>();
		fragList.add(fragFAQRegister);
		fragList.add(fragConsume);
		fragList.add(fragFunction);
		fragList.add(fragFeedback);
	}

	private void initListTitle() {
		listTitle = new ArrayList<String>();
		listTitle.add(getString(R.string.faq_register_bcard));
		listTitle.add(getString(R.string.faq_card_consume));
		listTitle.add(getString(R.string.faq_functional_operation));
		listTitle.add(getString(R.string.faq_other));
	}

}
