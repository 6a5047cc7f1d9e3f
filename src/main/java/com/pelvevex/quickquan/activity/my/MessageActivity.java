/*
 * Message center with a two-page ViewPager: broadcasts at position 0 and messages at position 1,
 * each with a tab in a PageTabMessage strip. The fragment list, the title list and the tab type
 * list are built in the same order, so index i of each describes the same page. Selecting a page
 * calls selectedUpdateData on that page's fragment so it refreshes. onCreate also initialises the
 * location helper with the application context before the views are built.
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
import com.pelvevex.quickquan.fragment.FragmentBroadcast;
import com.pelvevex.quickquan.fragment.FragmentMessage;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.view.PageTabMessage;

import java.util.ArrayList;

public class MessageActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private PageTabMessage stripTabs;
	private ViewPager viewpager;

	private ArrayList<String> listTitle;
	private ArrayList<Fragment> fragList;

	/**
	 * Kept as fields so onPageSelected can reach the same instances that were put into fragList.
	 */
	private FragmentBroadcast fragBroadcast;// 广播
	private FragmentMessage fragMessage; // 消息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		initTitle(R.string.main_my_messagecenter);
		LocationHelper.getInstance().init_location(getApplicationContext());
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
		// Positions follow the order set in initFragmentList; any position other than 0 or 1 is
		// ignored.
		if (position == 0) {
			fragBroadcast.selectedUpdateData();
		} else if (position == 1) {
			fragMessage.selectedUpdateData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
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
		stripTabs = (PageTabMessage) findViewById(R.id.page_tab_otherbottom);
		viewpager = (ViewPager) findViewById(R.id.viewpager_main);
		// Fragments and titles must exist before the adapter is created, because the adapter takes
		// both lists.
		initFragmentList();
		initListTitle();

		viewpager.setAdapter(new MainVPagerAdapter(getSupportFragmentManager(),
				fragList, listTitle));

		// One type value per tab, in the same order as listTitle; the values are passed to the tab
		// strip unchanged.
		ArrayList<Integer> types = new ArrayList<Integer>();
		types.add(10);
		types.add(11);

		// The strip receives the pager and this activity, which implements OnPageChangeListener
		// for the refresh in onPageSelected.
		stripTabs.setViewPager_L(listTitle, types, viewpager, this);
	}

	private void initFragmentList() {
		fragBroadcast = new FragmentBroadcast();
		fragMessage = new FragmentMessage();

		fragList = new ArrayList<Fragment>();
		// Order matters: index 0 is the broadcast page and index 1 the message page, matching
		// listTitle and onPageSelected.
		fragList.add(fragBroadcast);
		fragList.add(fragMessage);
	}

	private void initListTitle() {
		listTitle = new ArrayList<String>();
		listTitle.add(getString(R.string.my_messagercenter_broadcast));
		listTitle.add(getString(R.string.my_messagercenter_message));
	}

}
