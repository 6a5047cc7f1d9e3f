/*
 * A web screen that, after the base web setup, takes its title from the Key_TopicTitle string
 * extra of the launching Intent.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;

import com.pelvevex.quickquan.uitl.AppEnvironment;

/**
 * 话题页（含新手指南），标题取自 Key_TopicTitle
 */
public class TopicWebActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleStr(getIntent().getStringExtra(AppEnvironment.Key_TopicTitle));
	}

}
