/*
 * Supplies fragment_forgetpwd as the layout for the inherited form flow; all other behaviour comes
 * from BaseFragmentForgetPwd.
 */
package com.pelvevex.quickquan.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvevex.quickquan.R;

/**
 * 忘记密码 Fragment（ForgetPwdActivity）
 */
public class FragmentForgetPwd extends BaseFragmentForgetPwd implements View.OnClickListener {

	@Override
	protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
		// The layout id passed in by the base onCreate is replaced here.
		super.initFragment(inflater, R.layout.fragment_forgetpwd);
	}

}
