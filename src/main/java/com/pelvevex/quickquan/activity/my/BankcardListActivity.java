/*
 * Hosts the bank card list fragment under a white title bar. The Back key, the title back image
 * and the fragment's onGoBack callback all go through goBack, so leaving this screen follows one
 * path.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseFragmentActivity;
import com.pelvevex.quickquan.fragment.FragmentBankcardList;

/**
 * 我的银行卡界面，FragmentBankcardList 在没有银行卡时通过 onGoBack 关闭本页
 */
public class BankcardListActivity extends BaseFragmentActivity implements
		View.OnClickListener, FragmentBankcardList.OnFragmentBankcardListListener {
	private FragmentBankcardList fragBankcardList;// 银行卡列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcardlist);

		initAnim();
		initTitle(R.string.main_my_mybankcards);
		changeTitleBarBackColor(getResources().getColor(R.color.white));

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
		// Consumes Back so the default finish cannot bypass goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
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
		initBankcardListFragment();
	}

	private void initBankcardListFragment() {
		// After recreation the fragment manager restores the fragment. It is looked up first and
		// created only if absent, so a second copy is not stacked.
		if (fragBankcardList == null) {
			fragBankcardList = (FragmentBankcardList) getSupportFragmentManager()
					.findFragmentById(R.id.ll_bankcardlist_layout);
		}
		if (fragBankcardList == null) {
			fragBankcardList = new FragmentBankcardList();
			// The fragment receives the activity's intent extras as its arguments.
			fragBankcardList.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_bankcardlist_layout, fragBankcardList).commit();
		}
	}

	@Override
	public void onGoBack() {
		goBack();
	}
}
