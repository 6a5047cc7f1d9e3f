/*
 * Walks the user through four tutorial pages in a ViewPager with a row of dots below. initViews
 * builds the page list and must run before initDots, which sizes the dot array from it. Page
 * changes go through onPageSelected to setCurrentDot. That keeps currentIndex, the dot states, the
 * dot sizes and the dot row's visibility in step. Back is blocked until the last page, whose
 * finish button saves the version code and opens the home screen.
 */
package com.pelvevex.quickquan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.Home_Head_ImageList_Adapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：首次安装或版本更新后由启动页进入
 * 最后一页的完成按钮保存当前版本号并进入首页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	//布局块
	private ViewPager vp;
	private List<View> views;

	//底部点
	private LinearLayout ll;
	/**
	 * One dot per page; the current page's dot is disabled and drawn larger, and the others stay
	 * enabled.
	 */
	private ImageView[] dots;
	//记录当前选中位置
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		initViews();
		initDots();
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
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
		System.gc();
	}

	/**
	 * 初始化引导页面
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);

		views = new ArrayList<View>();

		View viewone = inflater.inflate(R.layout.guide_page_one, null);
		ImageView one_image = (ImageView) viewone.findViewById(R.id.guide_one_image);
		one_image.setImageResource(R.drawable.tutorial_page_01);
		views.add(viewone);

		View viewtwo = inflater.inflate(R.layout.guide_page_two, null);
		ImageView two_image = (ImageView) viewtwo.findViewById(R.id.guide_two_image);
		two_image.setImageResource(R.drawable.tutorial_page_02);
		views.add(viewtwo);

		View viewthree = inflater.inflate(R.layout.guide_page_three, null);
		ImageView three_image = (ImageView) viewthree.findViewById(R.id.guide_three_image);
		// Skipped if the page layout has no such image view.
		if (three_image != null) {
			three_image.setImageResource(R.drawable.tutorial_page_03);
		}
		views.add(viewthree);

		View viewfour = inflater.inflate(R.layout.guide_page_four, null);
		ImageView four_image = (ImageView) viewfour.findViewById(R.id.guide_four_image);
		if (four_image != null) {
			// Resizes the last page's image to the drawable's dimensions before setting it.
			ImageViewUtil.change_Image_Size(four_image,
					ImageViewUtil.get_Image_reSize(this, R.drawable.tutorial_page_04));
			four_image.setImageResource(R.drawable.tutorial_page_04);
		}
		//最后一页的完成按钮
		ImageView finish_btn = (ImageView) viewfour.findViewById(R.id.guide_finish_btn);
		// The finish button is shown and wired only on the last page.
		finish_btn.setVisibility(View.VISIBLE);
		finish_btn.setOnClickListener(this);
		views.add(viewfour);

		vp = (ViewPager) findViewById(R.id.tutorial_viewpager);
		// The adapter gets the page views in list order, so position 3 is the finish page.
		vp.setAdapter(new Home_Head_ImageList_Adapter(views));
		vp.setOnPageChangeListener(this);
	}

	/**
	 * 初始化底部圆点
	 */
	private void initDots() {
		ll = (LinearLayout) findViewById(R.id.tutorial_ll);
		// The tutorial_ll layout must hold at least as many ImageView children as there are pages,
		// four here.
		dots = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}

		currentIndex = 0;
		// 当前页的圆点为不可用状态
		dots[currentIndex].setEnabled(false);
		initDotSize();
	}

	/**
	 * 设置当前的引导页
	 */
	private void setCurrentDot(int position) {
		// Ignores positions outside 0 to 3 and reselection of the current page, so no dot state is
		// toggled twice.
		if (position < 0 || position > views.size() - 1 || currentIndex == position) {
			return;
		}
		// 最后一页隐藏圆点
		ll.setVisibility(position == views.size() - 1 ? View.GONE : View.VISIBLE);
		// Disables the new dot before enabling the old one; currentIndex changes only after both,
		// because the old index is still needed here.
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = position;
		initDotSize();
	}

	/**
	 * 初始化底部圆点大小
	 */
	private void initDotSize() {
		int dotsize = (int) getResources().getDimension(R.dimen.tutorial_dot_unclick_size);
		int clicksize = (int) getResources().getDimension(R.dimen.tutorial_dot_click_size);
		for (int i = 0; i < dots.length; i++) {
			ViewGroup.LayoutParams para = dots[i].getLayoutParams();
			// The current dot gets the clicked size and the rest get the unclicked size; height
			// copies width, so each dot stays square.
			para.width = currentIndex == i ? clicksize : dotsize;
			para.height = para.width;
			dots[i].setLayoutParams(para);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		//设置底部小点选中状态
		setCurrentDot(position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 最后一页之前屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && currentIndex != views.size() - 1) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_finish_btn:
			finishGuide();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存当前版本号（下次启动不再显示引导页），进入首页
	 */
	private void finishGuide() {
		SharedPreferencesUtil.getInstance().setGuidePage_SharedPreference(DeviceUtil.getVersionCode());
		ActivityHelper.goHome(this, 0);
		// Finishing removes the guide from the back stack, so Back from home does not return to
		// it.
		finish();
	}

}
