/*
 * Search tab fragment. onCreateView inflates main_search_view and builds a MainSearchControl. It
 * hands the control the back image, sets up search types and views, and then requests data.
 * hideRecords lets the host collapse the search records through the same control.
 */
package com.pelvevex.quickquan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.control.MainSearchControl;

/**
 * 旧版主页面的搜索标签：布局交给 MainSearchControl，按商家类型找优惠券
 */
public class MainFragmentSearch extends Fragment {

	private Intent intent;
	private ImageView backImage;
	private MainSearchControl control;

	/**
	 * 页面打开时的 Intent（页面由 FragmentTabHost 按类创建时没有，取所在 Activity 的）
	 */
	public void setContext_Intent(Activity activity, Intent intent, ImageView backImage) {
		this.intent = intent;
		// Kept until onCreateView, which passes it to the control; it stays null if this method is
		// never called.
		this.backImage = backImage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		if (intent == null) {
			// Falls back to the host activity's Intent when none was set.
			intent = activity.getIntent();
		}
		View view = inflater.inflate(R.layout.main_search_view, container, false);
		control = new MainSearchControl(activity, activity, intent, view);
		control.init_HttpHelper(null);
		// The back image is handed over before init_Search_Type and init_view run.
		control.setBackImage(backImage);
		control.init_Search_Type();
		control.init_view();
		control.getData(0, "0");
		return view;
	}

	/**
	 * 收起搜索记录
	 * @return 原来显示着搜索记录时返回 true
	 */
	public boolean hideRecords() {
		// Returns false before the first onCreateView, when no control exists yet.
		return control != null && control.hideSearchRecords();
	}
}
