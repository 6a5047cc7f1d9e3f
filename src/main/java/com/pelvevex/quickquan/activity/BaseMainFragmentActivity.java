/*
 * Builds a four-tab bottom navigation on a FragmentTabHost and keeps the title bar in step with
 * the selected tab. Each tab pairs a fragment class, a string resource and an indicator layout
 * found at the same index in three parallel arrays. A tab change passes the tab's tag to
 * title_Change: the home tab shows a logo drawable and, depending on a SettingUI flag, the
 * location icon and city button, while any other tab shows its tag as plain title text. onCreate
 * sets no layout, so a subclass must set one containing android.R.id.tabhost, R.id.realtabcontent
 * and the three title views before calling initView or initTitle.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.MainFragmentHome;
import com.pelvevex.quickquan.fragment.MainFragmentMy;
import com.pelvevex.quickquan.fragment.MainFragmentNear;
import com.pelvevex.quickquan.fragment.MainFragmentSearch;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SettingUI;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseMainFragmentActivity extends FragmentActivity implements View.OnClickListener{

	//布局块
	private TextView title_center;
	/**
	 * Title views are looked up once in initTitle; a null title_center means that lookup has not
	 * happened yet.
	 */
	private ImageView title_loc_imamge;
	private Button title_loc_city_btn;
	
	//TAB显示内容块
	private LayoutInflater layoutInflater;
	private FragmentTabHost mTabHost;
	
	//tab标签的各个数组
	private Class fragmentArray[]={MainFragmentHome.class,MainFragmentNear.class,
			MainFragmentSearch.class,MainFragmentMy.class};
	/**
	 * Tab tags are these localized strings, so the same text serves as tab id, home-tab test in
	 * title_Change and title text on other tabs.
	 */
	private int mTextviewArrayId[] = {R.string.main_tab_item_text_home,R.string.main_tab_item_text_near,
			R.string.main_tab_item_text_search,R.string.main_tab_item_text_my};
	
	/**
	 * Must stay the same length as fragmentArray, because initView indexes all three arrays with
	 * the same i.
	 */
	private int mLayoutArrayId[] = {
			R.layout.main_tab_indicator_home,
			R.layout.main_tab_indicator_near,
			R.layout.main_tab_indicator_search,
			R.layout.main_tab_indicator_my};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * 初始化tab内容
	 */
	public void initView(){
		layoutInflater =LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before any addTab call, and R.id.realtabcontent is the container the tab
		// fragments are placed in.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// 0 is LinearLayout.SHOW_DIVIDER_NONE, so no dividers are drawn between tab indicators.
		mTabHost.getTabWidget().setShowDividers(0);

		int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(mTextviewArrayId[i]))
					.setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			// The i-th child exists only after addTab has added that tab's indicator, so this has
			// to stay inside the loop after addTab.
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);
		}
		// The listener is attached only after all tabs are added, so selecting the first tab
		// during addTab does not call title_Change; the home title style comes from initTitle
		// instead.
		mTabHost.setOnTabChangedListener(tabChangeListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_locimage:
			break;
		case R.id.title_left_btn:
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result 11 is handled, the login callback; the returned User is read
		// under the "Result_Key_UserInfo" extra and only logged.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 11:
				//这里是登陆回调
				if (data.getParcelableExtra("Result_Key_UserInfo")!=null) {
					User user=(User)data.getParcelableExtra("Result_Key_UserInfo");
					if (user!=null&&user!=null) {
						QuickLog.d("resultinfo", "user = "+user.getString());
					}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * TabHost内容监听
	 */
	TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {  
		@Override  
		public void onTabChanged(String tabId) {
			title_Change(tabId);
		}  
	};


	private View getTabItemView(int index){
		View view = layoutInflater.inflate(mLayoutArrayId[index], null);
		return view;
	}

	/**
	 * 更换标题
	 * @param title_center_name
	 */
	private void title_Change(String title_center_name){
		// Any tag other than the home string, for example the search tab's text, takes the
		// plain-text branch.
		if (title_center_name.equals(getString(R.string.main_tab_item_text_home))) {
			//设置第一个Tab的title样式(显示中心图片样式，同时显示城市地址)
			initTitle_Tab_Home();
		}else {
			//设置其他Tab的title样式(只显示内容)
			initTitle_Tab_Other(title_center_name);
		}
	}
	
	/**
	 * 初始化布局对象
	 */
	public void initTitle() {
		// The null check makes repeated calls harmless: listeners are attached and the home style
		// applied only the first time.
		if (title_center == null) {
			// 标题
			title_center = (TextView) findViewById(R.id.title_center_text);
			// 标题左边定位图标
			title_loc_imamge = (ImageView) findViewById(R.id.title_left_locimage);
			// 标题左边定位城市
			title_loc_city_btn = (Button) findViewById(R.id.title_left_btn);
			
			title_loc_imamge.setOnClickListener(this);
			title_loc_city_btn.setOnClickListener(this);
			
			// title_center is already assigned at this point, so initTitle_Tab_Home does not call
			// back into initTitle.
			initTitle_Tab_Home();
		}
	}
	
	/**
	 * 设置第一个Tab的title样式(显示中心图片样式，同时显示城市地址)
	 */
	private void initTitle_Tab_Home(){
		// Lazily runs initTitle, so a tab change before initTitle was called still finds the
		// views.
		if (title_center == null) {
			initTitle();
		}
		//判断是否需要显示左边定位城市 0:隐藏 否则:显示
		if (SettingUI.Home_TitleBar_City_Status == 0) {
			title_loc_imamge.setVisibility(View.GONE);
			title_loc_city_btn.setVisibility(View.GONE);
		} else {
			title_loc_imamge.setVisibility(View.VISIBLE);
			title_loc_city_btn.setVisibility(View.VISIBLE);
		}
		// setCompoundDrawables uses the drawable's bounds as given, so they must be set first; the
		// logo is fixed at 55 by 30 dp, converted to pixels for the current screen.
		title_center.setText("");
		Drawable left = getResources().getDrawable(R.drawable.titlebar_index_center_title);
		left.setBounds(0, 0, DensityUtil.dip2px(this, 55), DensityUtil.dip2px(this, 30));
		title_center.setCompoundDrawables(left,null,null,null);
	}
	
	/**
	 * 设置其他Tab的title样式(只显示内容)
	 */
	private void initTitle_Tab_Other(String title_center_name){
		if (title_center == null) {
			initTitle();
		}
		title_loc_imamge.setVisibility(View.GONE);
		title_loc_city_btn.setVisibility(View.GONE);
		title_center.setText(title_center_name);
		// Clears the logo drawable set by the home style so only the text remains.
		title_center.setCompoundDrawables(null,null,null,null);
	}
	
}
