/*
 * Search screen for coupons. A filter view supplies a type and a district and a text field
 * supplies the query; every change reruns the search in a FragmentSearch with all three current
 * values. The three fields keep the latest choice of each, so changing one keeps the other two.
 * The fragment reports scrolling back, so the filter view hides while scrolling up and returns at
 * the top. The back key and the title back button both go to goBack.
 */
package com.pelvevex.quickquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.control.ClearEditText;
import com.pelvevex.quickquan.Interface.ScrollUpListener;
import com.pelvevex.quickquan.fragment.FragmentSearch;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.view.QuickquanSearchView;

/**
 * 搜索优惠券界面
 * 
 * 
 */
public class SearchCouponsActivity extends BaseFragmentActivity implements
		View.OnClickListener, CustomListenerHelper.QuickSearchClickListener, ScrollUpListener {

	private QuickquanSearchView searchView = null;
	// 用于显示搜索结果的Fragment
	private FragmentSearch fragSearch;
	// 定义此次搜索的数据,空表示任何搜索
	private String type = "0";
	/**
	 * Type and district both start at "0", and the query starts as an empty string; each is
	 * replaced only by its own callback.
	 */
	private String district = "0";
	private String strSearchData = "";

	// ======================================================================
	// 系统函数
	// ======================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchcoupons);
		initTitle(R.string.nearcoupons_title); // 初始化标题栏
		changeTitleBarBackColor(getResources().getColor(R.color.white)); // 设置个性化背景颜色
		initAnim();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true so only goBack runs; other keys keep the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back_image:
			goBack();
			break;
		}
	}

	// ======================================================================
	// 初始化函数
	// ======================================================================

	private void initViews() {
		initSearchView();
		initBankcardListFragment();
	}

	/**
	 * 初始化搜索控件并加载到界面中
	 * 
	 * */
	private void initSearchView() {
		searchView = (QuickquanSearchView) findViewById(R.id.view_searchview);
		// Each callback stores its new value and reruns the search with the stored other two;
		// changing the type keeps the last district and query.
		searchView.setCallBack(new QuickquanSearchView.QuickQuanCallBackTypeDistrict() {

			@Override
			public void onCallbackType(String type) {
				SearchCouponsActivity.this.type = type;
				updateSearch(SearchCouponsActivity.this.type,
						SearchCouponsActivity.this.district,
						SearchCouponsActivity.this.strSearchData);
			}

			@Override
			public void onCallbackDistrict(String district) {
				SearchCouponsActivity.this.district = district;
				updateSearch(SearchCouponsActivity.this.type,
						SearchCouponsActivity.this.district,
						SearchCouponsActivity.this.strSearchData);
			}
		});
		initSearchEditView();
	}

	private void initSearchEditView() {
		// 添加回调处理
		CustomListenerHelper.getInstance().setQuickSearchClickListener(this);
	}

	/**
	 * 搜索结果Fragment初始化
	 * 
	 */
	private void initBankcardListFragment() {
		// The fragment is only added once; one restored by the framework is reused.
		if (fragSearch == null) {
			fragSearch = (FragmentSearch) getSupportFragmentManager()
					.findFragmentById(R.id.ll_bankcardlist_layout);
		}
		// Only when no fragment sits in the container is a new one made, receiving the intent
		// extras as its arguments.
		if (fragSearch == null) {
			fragSearch = new FragmentSearch();
			fragSearch.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_bankcardlist_layout, fragSearch).commit();
		}
		fragSearch.setScrollListener(this); // 上滑隐藏搜索控件，回到顶部时显示
	}

	@Override
	public int getViewVisible() {
		// Lets the fragment read whether the filter view is currently shown.
		return searchView.getVisibility();
	}

	@Override
	public void onScrollAtTop() {
		searchView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScrollUp() {
		searchView.setVisibility(View.GONE);
	}

	@Override
	public void onSearchClick(ClearEditText edtView, String strSearchData) {
		clickSearch(edtView, strSearchData); // 搜索回调
	}

	/**
	 * 搜索
	 * 
	 * @param strSearchData
	 */
	public void clickSearch(ClearEditText edtView, String strSearchData) {
		// The keyboard and the filter grid are hidden before the stored query is replaced and the
		// search rerun.
		hideSoftKeyBoard();
		if (searchView != null) {
			searchView.hideGridView();
		}
		this.strSearchData = strSearchData;
		updateSearch(type, district, this.strSearchData);
	}

	private void updateSearch(String type, String district,
			String strSearchData) {
		// fragSearch is assigned during onCreate, so the search callbacks that come after it find
		// the fragment set.
		fragSearch.searchCoupon(type, district, strSearchData);
	}
}
