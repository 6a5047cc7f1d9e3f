/*
 * Home tab fragment. Each view creation inflates main_home_view and builds a new MainHomeControl
 * over it, which sets up its HTTP helper and list before getData(0) is called.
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
import com.pelvevex.quickquan.control.MainHomeControl;

/**
 * 旧版主页面的首页标签：布局交给 MainHomeControl，显示最热的优惠券
 */
public class MainFragmentHome extends Fragment {

	private Intent intent;
	private MainHomeControl control;

	/**
	 * 页面打开时的 Intent（页面由 FragmentTabHost 按类创建时没有，取所在 Activity 的）
	 */
	public void setContext_Intent(Activity activity, Intent intent) {
		// The activity argument is not stored; only the Intent is kept.
		this.intent = intent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		if (intent == null) {
			// Without an Intent set beforehand, the host activity's Intent is used and kept for
			// later view creations.
			intent = activity.getIntent();
		}
		View view = inflater.inflate(R.layout.main_home_view, container, false);
		// A fresh control is made each time the view is recreated, replacing the previous one.
		control = new MainHomeControl(activity, activity, intent, view);
		control.init_HttpHelper(null);
		control.init_Home_ListView();
		control.getData(0);
		return view;
	}
}
