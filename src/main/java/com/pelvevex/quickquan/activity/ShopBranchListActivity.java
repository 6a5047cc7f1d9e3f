/*
 * Hosts a list of shop branches. It sets the layout and a white title bar, then places a
 * FragmentShopBranchList in the container, passing the intent extras as the fragment's arguments.
 * A fragment already found in the container is reused instead of adding a second one. The back key
 * and the title back button both call goBack, and analytics resume and pause follow the activity.
 */
package com.pelvevex.quickquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.FragmentShopBranchList;

/**
 * 门店列表界面
 * 
 * 
 */
public class ShopBranchListActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	// 用于显示门店列表的Fragment
	private FragmentShopBranchList fragShopBranchList;
	// ======================================================================
	// 系统函数
	// ======================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcardlist);
		initTitle(R.string.title_center_text_shop_list);
		changeTitleBarBackColor(getResources().getColor(R.color.white)); // 设置个性化背景颜色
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
		// Back is consumed so only goBack runs; other keys keep the default handling.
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
		initShopBranchListFragment();
	}

	/**
	 * 门店列表Fragment初始化
	 * 
	 */
	private void initShopBranchListFragment() {
		// The fragment is only added once; one restored by the framework is reused.
		if (fragShopBranchList == null) {
			fragShopBranchList = (FragmentShopBranchList) getSupportFragmentManager()
					.findFragmentById(R.id.ll_bankcardlist_layout);
		}
		// Only when the container holds no fragment is a new one created and committed.
		if (fragShopBranchList == null) {
			fragShopBranchList = new FragmentShopBranchList();
			fragShopBranchList.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_bankcardlist_layout, fragShopBranchList)
					.commit();
		}
	}
}
