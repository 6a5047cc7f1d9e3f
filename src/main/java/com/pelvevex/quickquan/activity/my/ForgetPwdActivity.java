/*
 * Hosts FragmentForgetPwd inside the BaseEditActivity layout, with a literal title. init and
 * initFragment are overridden hooks, so they run during super.onCreate. initAnim is called only
 * after that base setup has finished.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.BaseEditViewFragment;
import com.pelvevex.quickquan.fragment.FragmentForgetPwd;

/**
 * 忘记密码：输入手机号和验证码，通过后进入设置密码界面（本页随之关闭）
 */
public class ForgetPwdActivity extends BaseEditActivity implements
		View.OnClickListener, BaseEditViewFragment.OnFragmentEditViewListener {
	private FragmentForgetPwd fragForgetPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAnim();
	}

	@Override
	protected void init(int titleRes) {
		// 没有对应的字符串资源，标题直接使用文字
		initTitleStr("忘记密码");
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
		// Defers fully to the base handler, which hides the keyboard and goes back when the title
		// back image is clicked.
		super.onClick(v);
	}

	@Override
	protected void initFragment() {
		// Reuses a fragment the manager restored after recreation; otherwise adds a new one with
		// the intent extras as its arguments.
		if (fragForgetPwd == null) {
			fragForgetPwd = (FragmentForgetPwd) getSupportFragmentManager()
					.findFragmentById(R.id.ll_opencard_layout);
		}
		if (fragForgetPwd == null) {
			fragForgetPwd = new FragmentForgetPwd();
			fragForgetPwd.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_opencard_layout, fragForgetPwd).commit();
		}
	}

	@Override
	public void onGoBack() {
		// Called by the fragment through OnFragmentEditViewListener.
		hideSoftKeyBoard();
		goBack();
	}

}
