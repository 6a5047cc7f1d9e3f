/*
 * Shows the user's messages through NewsControl, with NoInfoControl providing the spinner and the
 * empty-list layout. A missing login sends the user to the login page. If request 1001 returns
 * with a user the list is built; otherwise the page closes. Leaving by the back key or the title
 * button always sets result code 2008 for the caller.
 */
package com.pelvevex.quickquan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.NewsControl;
import com.pelvevex.quickquan.control.NoInfoControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.uitl.ExitApplication;

public class NewsActivity extends BaseActivity 
{
	private NewsControl control;
	private NoInfoControl noInfoControl;
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ExitApplication.getInstance().addActivity(this);
        initTitle(R.string.title_center_text_news);
        /** 初始化无数据界面*/
        init_No_Info_Layout();
        // noInfoControl is created just above, since init_view passes it to the control and shows
        // its spinner.
        if (viewHelper.getUserInfo() != null) 
        {
        	init_view();
        }
        else 
        {
        	ActivityHelper.UnLogin_To_LoginActivity(this);
        }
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
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean isTrue = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			go_Back();
		}
		else 
		{
			isTrue = super.onKeyDown(keyCode, event);
		}
			
		return isTrue;
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.title_left_back_image:
			go_Back();
		break;

		default:
		break;
		}
	}
	
	private void go_Back()
	{
		// Result 2008 is set before finish so the caller receives it in onActivityResult.
		setResult(2008);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) 
		{
		case 1001:
			check_back_isLogin();
		break;
		default:
		break;
		}
	}
	
	//========================================================= 如下是功能模块代码 =========================================================//
	
	/** 
	 * 来自登录界面的检测
	 */
	private void check_back_isLogin()
	{
		/** 来自登录界面，检查是否登录*/
		if (viewHelper.getUserInfo() != null) 
		{
			init_view();
		}
		else
		{
			// Login returned without a user, so nothing is loaded and the page closes.
			finish();
		}
	}
	
	/** 
	 * 初始化无数据提示
	 */
	private void init_No_Info_Layout()
	{
		/** 无数据界面的加载*/
		noInfoControl = new NoInfoControl(this, getString(R.string.no_info_null_news), 
				R.drawable.my_news_null);
		noInfoControl.hideNoInfoLayout();
	}
	
	/** 
	 * 初始化视图控制类
	 */
	private void init_view()
	{
		control = new NewsControl(this,this,getIntent());
		control.setContext(this, this);
		control.init_HttpHelper(httpHelper);
        // The control gets httpHelper before init_view, and it gets the empty-layout control
        // before the first getData(0).
        control.init_view();
        /** 初始化无数据界面和下拉刷新*/
        control.setNoInfoControl(noInfoControl);
        /** 显示菊花*/
    	noInfoControl.showProgressBar();
        /** 第一次获取数据*/
        control.getData(0);
	}
}
