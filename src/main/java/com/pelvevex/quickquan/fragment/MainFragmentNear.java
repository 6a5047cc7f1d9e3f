/*
 * Nearby tab fragment. onCreateView inflates main_near_view and builds a MainNearControl. It then
 * sets up the helper, search types, views and popup window in that order, and requests data with
 * 0, "0", "0" and "distance".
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
import com.pelvevex.quickquan.control.MainNearControl;

/**
 * 旧版主页面的附近标签：布局交给 MainNearControl，显示附近的商家
 */
public class MainFragmentNear extends Fragment {

	private Intent intent;
	private MainNearControl control;

	/**
	 * 页面打开时的 Intent（页面由 FragmentTabHost 按类创建时没有，取所在 Activity 的）
	 */
	public void setContext_Intent(Activity activity, Intent intent) {
		// The activity parameter is not used; only the Intent is kept.
		this.intent = intent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		if (intent == null) {
			// Uses the host activity's Intent when none was set beforehand.
			intent = activity.getIntent();
		}
		View view = inflater.inflate(R.layout.main_near_view, container, false);
		control = new MainNearControl(activity, activity, intent, view);
		control.init_HttpHelper(null);
		control.init_Search_Type();
		control.init_view();
		control.initPopupWindow();
		// The data request is the last step, made after the popup window is set up and before the
		// view is returned.
		control.getData(0, "0", "0", "distance");
		return view;
	}
}
