/*
 * Hosts the coupon search screen. onCreate reads an optional search term from the launching
 * intent, sets up the title bar, then passes nearly all work to a SearchCouponControl built in
 * init_view. The activity itself holds only the term and the control. Both the hardware Back key
 * and the title bar's back image lead to the control's ToMainActivity. Analytics session tracking
 * is paired across onResume and onPause.
 */
package com.pelvevex.quickquan.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.SearchCouponControl;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ExitApplication;

public class SearchCouponActivity extends BaseActivity {

	/** 搜索词 */
	private String searchEditText = "";

	/**
	 * Null until init_view runs in onCreate; ToMainActivity checks for null, so a back press
	 * before then does nothing.
	 */
	private SearchCouponControl control;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponsearch);
		//设置应用、系统所有公共的栈对象
		ExitApplication.getInstance().addActivity(this);
		//获取搜索词
		getSearchEditText();
		//初始化标题栏
		initTitle(R.string.main_tab_item_text_search);
		//初始化视图
		init_view();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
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
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 拦截键盘Back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		// Back always returns true, so the system's default Back handling is skipped and the
		// control decides what happens; other keys go to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handle = true;
			ToMainActivity();
		}
		else
			handle = super.onKeyDown(keyCode, event);
		return handle;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_back_image:
				ToMainActivity();
				break;
		}
	}
	
	/**
	 * 返回主界面
	 */
	private void ToMainActivity() {
		if(control != null){
			control.ToMainActivity();
		}
	}

	/**
	 * 获取传入的搜索词
	 */
	private void getSearchEditText(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			String tempSearchEditText = bundle.getString(AppEnvironment.Key_SearchEditText);
			if(tempSearchEditText == null){
				tempSearchEditText = "";
			}
			searchEditText = tempSearchEditText;
		}
	}

	/**
	 * 初始化视图
	 */
	private void init_view(){
		// Context, HTTP helper and search term are set on the control before it builds its views
		// and popup, and getData comes last, after the views exist.
		control = new SearchCouponControl(this,this,this.getIntent());
		control.setContext(this, this);
		control.init_HttpHelper(httpHelper);
		control.setEditText(searchEditText);
		control.init_Search_Type();
		control.init_view();
		control.initPopupWindow();
		control.getData(0, "0", "0" , "ai");

	}

}
