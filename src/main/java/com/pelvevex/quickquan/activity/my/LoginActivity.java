/*
 * Login screen built on BaseEditActivity. It hosts a FragmentLogin in ll_opencard_layout, uses a
 * transparent title bar with a white back icon and a close icon on the right, and sets a login
 * background. When the fragment calls onGoBack, the current user is put into this activity's own
 * intent under "Result_Key_UserInfo" and result code 11 is set before the screen closes. When
 * request 1001 returns, the screen closes only if UserCenter already reports a logged-in user.
 */
package com.pelvevex.quickquan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.fragment.BaseEditViewFragment;
import com.pelvevex.quickquan.fragment.FragmentLogin;

public class LoginActivity extends BaseEditActivity implements View.OnClickListener,
		BaseEditViewFragment.OnFragmentEditViewListener {
	private FragmentLogin fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initAnim();
		// Runs after super.onCreate so the base layout exists; the null check covers a layout
		// without ll_baseedit_default.
		initBack();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void initBack(){
		LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_baseedit_default);
		if (llLayout != null) {
			llLayout.setBackgroundResource(R.drawable.bg_loginre);
		}
	}

	@Override
	protected void init(int titleRes) {
		// The titleRes argument is ignored; the login title is always used.
		super.init(R.string.title_center_text_login);
	}
	
	@Override
	protected void initTitleInfo() {
		changeTitleBarBackColor(getResources().getColor(R.color.transparent));
		initTitleBackWhite();
		initTitleTitleBarRight(R.drawable.icon_downloadsuccess_close, 3);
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
	public void onClick(View v) {
		// super.onClick runs first so the base class keeps its own handling; this switch only adds
		// title_right_share, which closes the screen.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.title_right_share:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1001:
			// Only the request code is checked, not resultCode: on 1001 with a logged-in user the
			// keyboard is hidden, the screen closes, and then the login flag is updated.
			if (UserCenter.getInstance().isLogin()) {
				hideSoftKeyBoard();
				goBack();
				UserCenter.getInstance().updateIsLogin(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initFragment() {
		// Tries the cached field first, then a fragment restored into the container, and creates
		// one only when both are null, so there is never a second copy.
		if (fragment == null) {
			fragment = (FragmentLogin) getSupportFragmentManager()
					.findFragmentById(R.id.ll_opencard_layout);
		}
		if (fragment == null) {
			fragment = new FragmentLogin();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_opencard_layout, fragment).commit();
		}
	}

	@Override
	public void onGoBack() {
		// The user info is added to the intent before setResultCode(11) and goBack run.
		setLoginSuccessBundle();

		setResultCode(11);

		hideSoftKeyBoard();
		goBack();
	}

	private void setLoginSuccessBundle() {
		Bundle mBundle = new Bundle();
		mBundle.putParcelable("Result_Key_UserInfo", UserCenter
				.getInstance().getUser());

		// putExtras merges into the existing extras, so a repeated call replaces the earlier
		// "Result_Key_UserInfo" value.
		getIntent().putExtras(mBundle);
	}
	
}
