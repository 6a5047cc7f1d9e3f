/*
 * Shows the user's combined coupon list by hosting a FragmentMyCombi in the ll_bankcardlist_layout
 * container under a white title bar. The "ToMain" intent extra is read once in onCreate and stored
 * in isToMain. The hardware back key and the title back icon both use that flag: when it is true
 * they go to the main screen with the stack cleared, and otherwise they just go back.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseFragmentActivity;
import com.pelvevex.quickquan.fragment.FragmentMyCombi;
import com.pelvevex.quickquan.help.ActivityHelper;

public class HomeFloatActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private FragmentMyCombi fragMyCombi;// 银行卡-我的组合

	/**
	 * Stays false when the intent has no extras or no "ToMain" key, so back then behaves as a
	 * plain goBack.
	 */
	private boolean isToMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcardlist);

		initAnim();
		initIsToMain();
		initTitle(R.string.main_my_combicouponlist);
		initTitleLeftIcon();
		changeTitleBarBackColor(getResources().getColor(R.color.white));

		initViews();
	}

	private void initIsToMain() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			isToMain = getIntent().getExtras().getBoolean("ToMain", false);
		}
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
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Matches the title back icon branch in onClick, so both ways out behave the same;
			// returning true consumes the key, so the default back handling does not also run.
			if (isToMain) {
				ActivityHelper.ToMainClearTopActivity(this);
			} else {
				goBack();
			}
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
			if (isToMain) {
				ActivityHelper.ToMainClearTopActivity(this);
			} else {
				goBack();
			}

			break;

		default:
			break;
		}
	}

	private void initViews() {
		initBankcardListFragment();
	}

	private void initBankcardListFragment() {
		// Looks up the container first because after recreation the fragment manager restores the
		// fragment there; adding a new one each time would stack a second copy.
		fragMyCombi = (FragmentMyCombi) getSupportFragmentManager().findFragmentById(R.id.ll_bankcardlist_layout);
		if (fragMyCombi == null) {
			fragMyCombi = new FragmentMyCombi();
			// Forwards the whole intent extras, including "ToMain", as the fragment's arguments.
			fragMyCombi.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_bankcardlist_layout, fragMyCombi).commit();

		}
	}
}
