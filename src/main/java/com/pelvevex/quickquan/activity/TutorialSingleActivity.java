/*
 * Shows a tutorial page made of four stacked background images, each sized from Scale constants
 * through DeviceSizeUtil. Opening the page also clears the tutorial "new" flag held by
 * FlagNewCenter. Both the Back key and the title back icon leave through goBack.
 */
package com.pelvevex.quickquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

//跳转到独立显示一条新手指南页面
public class TutorialSingleActivity extends BaseActivity implements View.OnClickListener
{

	/** 页面布局 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorialsingle);

		initTitle(R.string.main_my_tutorial);

		// 初始化各个view
		initView();

		
		//将首页提示清除
		FlagNewCenter.getInstance().clearFlagNew(AppEnvironment.SPKey_FlagNewTutorial);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		MobclickAgent.onResume(this);
	}

	
	@Override
	protected void onPause() 
	{
		super.onPause();

		MobclickAgent.onPause(this);
	}

	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		// Swaps in the view_null layout before asking for a garbage collection, so the tutorial
		// images are no longer in the window's view tree.
		setContentView(R.layout.view_null);
		System.gc();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// 返回键监听
		boolean isSuper = true;

		// Back is routed to goBack and reported as handled with true; every other key falls
		// through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			this.goBack();
		} 
		else 
		{
			isSuper = super.onKeyDown(keyCode, event);
		}
		return isSuper;
	}

	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.title_left_back_image:
				goBack();
				break;

		}
	}

	private void initView() 
	{
		LinearLayout llLayout=(LinearLayout)this.findViewById(R.id.ll_tutorial_layout);
		// Only the top padding is set, which pushes all four images down by HSTutorialPT.
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSTutorialPT, 0, 0,llLayout);
		
		
		ImageView ivTutorialpart1=(ImageView)this.findViewById(R.id.iv_tutorialsingle_bgpart1);
		ImageView ivTutorialpart2=(ImageView)this.findViewById(R.id.iv_tutorialsingle_bgpart2);
		ImageView ivTutorialpart3=(ImageView)this.findViewById(R.id.iv_tutorialsingle_bgpart3);
		ImageView ivTutorialpart4=(ImageView)this.findViewById(R.id.iv_tutorialsingle_bgpart4);
		
		
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW,Scale.HSTutorialHPart1,ivTutorialpart1);
		// Parts 2 and 3 are passed together and so get the same HSTutorialHPart2 height; all four
		// parts share the width HSPMW.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW,Scale.HSTutorialHPart2,ivTutorialpart2,ivTutorialpart3);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW,Scale.HSTutorialHPart4,ivTutorialpart4);
		
		// Backgrounds are set after sizing, so each drawable fills the box computed above.
		ivTutorialpart1.setBackgroundResource(R.drawable.bg_tutorialpart1);
		ivTutorialpart2.setBackgroundResource(R.drawable.bg_tutorialpart2);
		ivTutorialpart3.setBackgroundResource(R.drawable.bg_tutorialpart3);
		ivTutorialpart4.setBackgroundResource(R.drawable.bg_tutorialpart4);
	}

}
