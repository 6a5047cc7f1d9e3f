/*
 * Shows a full-screen splash image, starts analytics setup and a server-update request, and after
 * a fixed delay opens the guide, events or home screen before finishing itself. onCreate sizes the
 * image and calls versionIsChange, which queues one delayed message on mHandler. handleMessage
 * picks the next screen when that message arrives. The pending message is the only link between
 * the two steps, so onDestroy clears it.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Manager.StatisticsManager;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.DeBugSwitch;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.ServerUpdate;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class SplashActivity extends BaseActivity 
{
	public ImageView splashImageView;
	
	// Delay in milliseconds between onCreate and the navigation message, so the splash stays
	// visible for 1.5 seconds.
	private final int SPLASH_DISPLAY_LENGHT = 1500;
	
	
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	
	private static final int GO_Events = 1002;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_splash);
		
		//友盟在线参数更新
		MobclickAgent.updateOnlineConfig(this);
		//友盟调试模式开关
		if(DeBugSwitch.isAnalyticsDebugMode)
		{
			//启用调试模式
			MobclickAgent.setDebugMode(true);
		}
		else
		{
			//关闭调试模式
			MobclickAgent.setDebugMode(false);
		}
		
		//获取服务器更新信息
		ServerUpdate.getInstance().requestServerUpdate();
		
		//初始化页面
		init_view();
		
		//显示页面过程中 判断版本是否发生变化
		versionIsChange();
		
		//统计方法
		StatisticsManager.sendStatistics();
		StatisticsManager.clearTempPages();
		// 友盟统计，应用启动统计启动页面1次
		StatisticsManager.statusAppLogPage(getApplicationContext(), StatisticsManager.PAGENAME_START);
		
	}
	
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	

	@Override
	protected void onRestart() 
	{
		super.onRestart();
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
	protected void onStop() 
	{
		super.onStop();
	}
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Drops the queued GO_HOME or GO_GUIDE message; otherwise a splash destroyed early would
		// still launch the next screen 1.5 s later.
		mHandler.removeCallbacksAndMessages(null);
		setContentView(R.layout.view_null);
		System.gc();
		
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// 返回键监听
		boolean isSuper = true;

		// Back is consumed by returning true without calling super, so the user can't dismiss the
		// splash before navigation happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			isSuper = true;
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
	}
	
	
	
	
	/**
	 * 初始化页面
	 */
	protected void init_view() 
	{
		splashImageView = (ImageView) this.findViewById(R.id.splash_image);
		// The view is sized from the drawable's computed size before the image is set on it.
		initSize(R.drawable.splash_image);
		
		splashImageView.setImageResource(R.drawable.splash_image);
	}
	
	
	private void initSize(int resId)
	{
		// 获取显示图片的真实尺寸
		int[] mSize = ImageViewUtil.get_Image_reSize(this, resId);
				
		ImageViewUtil.change_Image_Size(splashImageView, mSize);
		
	}
	
	
	
	//判断版本是否发生变化
	public void versionIsChange() 
	{
		//1.获取sharedpreference存储的版本号值 ，2.获取目前版本号，3。进行对比，若不同说明用户已升级 需显示新功能引导页面，反之直接到首页
		int versionCode = SharedPreferencesUtil.getInstance().getGuidePage_SharedPreference();
		
		int now_versionCode = DeviceUtil.getVersionCode();
		
		// The guide is chosen only when the stored version differs and the debug switch allows
		// guides. For example, stored 5, current 6 and the switch on gives GO_GUIDE, while equal
		// versions or the switch off give GO_HOME.
		if (versionCode != now_versionCode&& DeBugSwitch.isShowGuide) 
		{
			// 版本发生变化
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DISPLAY_LENGHT);
		}
		else 
		{
			// 版本未发生变化
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DISPLAY_LENGHT);
		}
	}
	
	// Built on the main thread together with the activity, so handleMessage runs on the UI thread,
	// where starting activities is allowed.
	public Handler mHandler = new Handler() 
	{
		public void handleMessage(android.os.Message msg) 
		{
			switch (msg.what) 
			{
			case GO_HOME:
				// isShowEvent is read when the message fires, 1500 ms after onCreate started the
				// server update request.
				if(ServerUpdate.getInstance().isShowEvent())
				{
					ActivityHelper.goEvents(SplashActivity.this);
					endActivity();
				}
				else
				{
					ActivityHelper.goHome(SplashActivity.this, 0);
					endActivity();	
				}	
				break;
			case GO_GUIDE:
				ActivityHelper.goGuide(SplashActivity.this);
				endActivity();
				break;
		
			}
			super.handleMessage(msg);
		};
	};
	
	
	 private void endActivity()
	 {
		 goBack();
		 // Called right after goBack so that the fade/hold pair is used for this screen switch.
		 overridePendingTransition(R.anim.fade, R.anim.hold);
	 }
}
