/*
 * Base for edit screens that place one fragment in ll_opencard_layout. onCreate sets the shared
 * layout and then calls three hooks in order: init with a title, initTitleInfo and initFragment.
 * These hooks run inside super.onCreate, before any subclass code that follows that call.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseFragmentActivity;

/**
 * 输入框类界面的基类（登录、注册、忘记密码、设置密码、开通服务）
 * 布局中 ll_opencard_layout 放子类的 Fragment
 */
public abstract class BaseEditActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseedit);

		// 标题由子类的 init 指定
		init(R.string.app_name);
		initTitleInfo();
		initFragment();
	}

	/**
	 * 初始化标题
	 */
	protected void init(int titleRes) {
		initTitle(titleRes);
	}

	/**
	 * 标题栏样式，默认保持布局中的样式，子类按需修改
	 */
	protected void initTitleInfo() {
	}

	/**
	 * 添加子类的 Fragment
	 */
	protected void initFragment() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back_image:
			// Hides the keyboard before leaving so it does not stay open over the previous screen.
			hideSoftKeyBoard();
			goBack();
			break;
		default:
			break;
		}
	}

}
