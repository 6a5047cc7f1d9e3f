/*
 * Displays a bundled HTML agreement from the app's assets in a WebView, chosen by a file name
 * passed in the launching Intent. onCreate reads the name first because initTitle and
 * loadingAgreement both depend on it. Only "quickquan_agreement.html" gets a title and a white
 * title bar; any other name makes initTitle call goBack.
 */
package com.pelvevex.quickquan.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.view.ProgressWebView;

@SuppressLint("SetJavaScriptEnabled")
public class AgreementActivity extends BaseActivity 
{
	private ProgressWebView webViAgreement;
	/**
	 * Stays empty when the extra is missing, so the later equals call and the URL concatenation
	 * never see null.
	 */
	private String strFilename = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
	
		this.getFileName();
		
		this.initTitle();
		this.initView();
		this.loadingAgreement();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// 返回键监听
		boolean isSuper = true;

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
		switch (v.getId()) {
		case R.id.title_left_back_image:
			this.goBack();
			break;

		}
	}
	
	
	
	/**
	 * 获取传递对应的文件名
	 */
	private void getFileName()
	{
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null)
		{
			if (bundle.getString(AppEnvironment.Key_Agreement_From) != null)
			{
				strFilename = bundle.getString(AppEnvironment.Key_Agreement_From);
			}
		}
	}


	/**
	 * 初始化标题及按钮样式
	 */
	private void initTitle()
	{
		// An exact, case-sensitive match against the one known asset name.
		if (strFilename.equals("quickquan_agreement.html"))
		{
			//速券注册协议
			this.initTitle(R.string.title_center_text_quickquan_register_agreement);
			this.changeTitleBarBackColor(this.getResources().getColor(R.color.white));
		}
		else
		{
			this.goBack();
		}
	}
	
	
	public void initView()
	{
		this.initWebView();
	}
	
	
	private void initWebView()
	{
		webViAgreement = (ProgressWebView)findViewById(R.id.webVi_agreement);
		
		// JavaScript is enabled and the built-in zoom controls are turned off for the agreement
		// page.
		WebSettings webSettings = webViAgreement.getSettings();
		//设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		
	
		
		// The page is always read fresh, bypassing the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	
	
	/**
	 * 加载服务协议页面
	 */
	private void loadingAgreement()
	{
		//加载url
		webViAgreement.loadUrl("file:///android_asset/html/" + strFilename);
	}

}
