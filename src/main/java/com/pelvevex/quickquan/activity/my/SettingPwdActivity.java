/*
 * Hosts the set-password form. onCreate runs the base setup plus initAnim, initFragment puts a
 * single FragmentSettingPwd into the container, and the fragment leaves through the onGoBack
 * callback. Resume and pause are reported to the Umeng analytics agent as a pair.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.BaseEditViewFragment;
import com.pelvevex.quickquan.fragment.FragmentSettingPwd;

/**
 * 设置新密码：按 Key_UserName 重设密码并登录，成功后关闭，回到登录界面时登录界面随之关闭
 */
public class SettingPwdActivity extends BaseEditActivity implements
		View.OnClickListener, BaseEditViewFragment.OnFragmentEditViewListener {
	private FragmentSettingPwd fragSettingPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAnim();
	}

	@Override
	protected void init(int titleRes) {
		// 没有对应的字符串资源，标题直接使用文字
		initTitleStr("设置密码");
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
		super.onClick(v);
	}

	@Override
	protected void initFragment() {
		// A fragment already in the container is reused, such as one the FragmentManager restored
		// after recreation, so a second copy is not added on top of it.
		if (fragSettingPwd == null) {
			fragSettingPwd = (FragmentSettingPwd) getSupportFragmentManager()
					.findFragmentById(R.id.ll_opencard_layout);
		}
		if (fragSettingPwd == null) {
			fragSettingPwd = new FragmentSettingPwd();
			// A new fragment gets the launching Intent's extras as its arguments.
			fragSettingPwd.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_opencard_layout, fragSettingPwd).commit();
		}
	}

	@Override
	public void onGoBack() {
		// The keyboard is hidden before leaving so it does not stay open over the previous screen.
		hideSoftKeyBoard();
		goBack();
	}

}
