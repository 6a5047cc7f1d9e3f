/*
 * Lists the user's coupons through MyCouponControl, with NoInfoControl providing a progress
 * spinner and an empty-list message. When no user is logged in it opens login, and it builds the
 * list only if request 1001 returns with a user. Back first tries to dismiss the control's error
 * alert. Otherwise isNormalFinish decides between finishing and returning to the main page with
 * the top cleared.
 */
package com.pelvevex.quickquan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.MyCouponControl;
import com.pelvevex.quickquan.control.NoInfoControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ExitApplication;

public class MyCouponActivity extends BaseActivity 
{
	private MyCouponControl control;
	private NoInfoControl noInfoControl;
	/** 标识是正常finish还是跳转返回主页面finishToMain,
	 * 如果是添加优惠券，最后跳转到MyBankCards，需要finish回到主页面,
	 * 如果不是添加优惠券入口跳转过来的，则直接finish！*/
	private boolean isNormalFinish = false;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        ExitApplication.getInstance().addActivity(this);
        initTitle(R.string.main_my_mycoupon);
        /** 初始化无数据界面! 注意顺序**/
        init_No_Info_Layout();
        /** 初始化是否为正常finish! 注意顺序*/
        init_isNormalFinish();
        // init_view hands noInfoControl to the control and shows its spinner, so
        // init_No_Info_Layout has to run first.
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
		
		// Back is always consumed and handled by go_Back.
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
		/** 返回之前，先隐藏错误提示弹框 */
		if (control == null || control.errorAlertView == null 
				|| !control.errorAlertView.hide_ErrorAlertView()) 
		{
			// Reached only when there is no control or alert, or when hide_ErrorAlertView returned
			// false. A true return ends the back press there.
			if (isNormalFinish)
			{
				finish();
			}
			else 
			{
				// Used when isNormalFinish is false, which is also the case when the page was
				// opened without the flag.
				ActivityHelper.ToMainClearTopActivity(this);
			}
		}
		
		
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
	 * 初始化判断是否为正常finish的变量! 
	 * 如前页面传过来的是添加优惠券，需要跳转回主页面，则不是正常的finish 
	 */
	private void init_isNormalFinish()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) 
		{
			// Missing extras or a missing key leave the flag false.
			isNormalFinish = bundle.getBoolean
					(AppEnvironment.Key_MyCouponFinish, false);
		}
	}
	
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
		noInfoControl = new NoInfoControl(this, getString(R.string.no_info_null_coupon), 
				R.drawable.my_coupon_null);
		noInfoControl.hideNoInfoLayout();
	}
	
	/** 
	 * 初始化视图控制类
	 */
	private void init_view()
	{
		control = new MyCouponControl(this,this,getIntent());
		control.setContext(this, this);
		control.init_HttpHelper(httpHelper);
        // setNoInfoControl comes after init_view and before the first getData, so the control
        // holds it before the first request.
        control.init_view();
        /** 初始化无数据界面和下拉刷新*/
        control.setNoInfoControl(noInfoControl);
        /** 显示菊花*/
    	noInfoControl.showProgressBar();
        /** 第一次获取数据*/
        control.getData(0, "unused", 10012);
        /** 获取账户数据*/
        control.getUserInfoData();
	}
}
