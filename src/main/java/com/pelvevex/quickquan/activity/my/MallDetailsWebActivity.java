/*
 * Opens a points-mall detail page through BaseWebActivity. It supplies an empty title extra before
 * the base setup runs, then sets the title from a string resource.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.AppEnvironment;

/**
 * 积分商城详情页，只传入 Key_TopicUrl
 */
public class MallDetailsWebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 没有标题参数，先补上空标题，BaseWebActivity 读取标题时才不会为空
		getIntent().putExtra(AppEnvironment.Key_TopicTitle, "");
		super.onCreate(savedInstanceState);
		initTitle(R.string.my_mycredit_mall);
	}

}
