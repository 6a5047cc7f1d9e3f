/*
 * Hosts the registration screen over a transparent title bar with a white back arrow and a close
 * icon on the right. It adds FragmentRegister into the same ll_opencard_layout container used by
 * the open-card screen. The back key, a click on title_right_share and the fragment's onGoBack
 * callback all end in goBack. Only the fragment path hides the soft keyboard first. onCreate sets
 * the animation and the background after the base has built the layout.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.fragment.BaseEditViewFragment;
import com.pelvevex.quickquan.fragment.FragmentRegister;

public class RegisterActivity extends BaseEditActivity
		implements View.OnClickListener, BaseEditViewFragment.OnFragmentEditViewListener {

	private FragmentRegister fragment;

	public RegisterActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAnim();
		initBack();
	}

	/**
	 * The background is set only when ll_baseedit_default exists in the inflated layout, so a
	 * layout without it is left unchanged.
	 */
	private void initBack(){
		LinearLayout llLayout = (LinearLayout)findViewById(R.id.ll_baseedit_default);
		if (llLayout != null){
			llLayout.setBackgroundResource(R.drawable.bg_loginre);
		}
	}

	@Override
	protected void init(int titleResourceId) {
		// The titleResourceId argument is replaced by the register title string, so every caller
		// gets the same title.
		super.init(R.string.title_center_text_register);
	}

	@Override
	protected void initTitleInfo(){
		changeTitleBarBackColor(getResources().getColor(R.color.transparent));
		initTitleBackWhite();
		initTitleTitleBarRight(R.drawable.icon_downloadsuccess_close, 3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and routed to goBack, so the base onKeyDown never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
		// The base handler runs first; afterwards a click on title_right_share leaves the screen
		// the same way the back key does.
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
	protected void initFragment() {
		// Reusing a fragment already in the container after recreation avoids adding a second
		// FragmentRegister on top of it.
		if (fragment == null) {
			fragment = (FragmentRegister) getSupportFragmentManager()
					.findFragmentById(R.id.ll_opencard_layout);
		}
		if (fragment == null){
			fragment = new FragmentRegister();
			fragment.setArguments(this.getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.ll_opencard_layout, fragment).commit();
		}
	}

	@Override
	public void onGoBack() {
		this.hideSoftKeyBoard();
		goBack();
	}

}
