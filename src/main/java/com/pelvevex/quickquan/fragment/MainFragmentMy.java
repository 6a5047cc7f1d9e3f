/*
 * "My" tab fragment. onCreateView inflates main_my_view, creates a MainMyControl for it, runs the
 * helper, header, coupon and card, and view setup steps in that order, and then asks for data. The
 * control field is public, so other classes can reach the control created here.
 */
package com.pelvevex.quickquan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.control.MainMyControl;

/**
 * 旧版主页面的我的标签：布局交给 MainMyControl，显示登录用户的信息和各项入口
 */
public class MainFragmentMy extends Fragment {

	private Intent intent;
	public MainMyControl control;

	/**
	 * 页面打开时的 Intent（页面由 FragmentTabHost 按类创建时没有，取所在 Activity 的）
	 */
	public void setContext_Intent(Activity activity, Intent intent) {
		// Only the Intent is kept; the activity parameter is unused.
		this.intent = intent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		if (intent == null) {
			// Falls back to the host activity's Intent and keeps it for later view creations.
			intent = activity.getIntent();
		}
		View view = inflater.inflate(R.layout.main_my_view, container, false);
		// A new control replaces the previous one each time the view is recreated.
		control = new MainMyControl(activity, activity, intent, view);
		control.init_HttpHelper(null);
		control.init_Header_View();
		control.init_Coupon_BankCards_View();
		control.init_View();
		control.getData();
		return view;
	}
}
