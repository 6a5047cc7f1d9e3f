/*
 * Lists the user's bank cards through MyBankCardsControl, and switches to the add-coupon title
 * when a Coupon arrives in the extras. Without a logged-in user it opens the login page, and it
 * builds the view only if login returns under request 1001 with a user. Results from request 1003
 * either go back to the main page (2007) or reload the data (2004).
 */
package com.pelvevex.quickquan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.MyBankCardsControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ExitApplication;

public class MyBankCardsActivity extends BaseActivity 
{
	private MyBankCardsControl control;
	/** 银行卡数量!*/
	private int bankCardsNum = 0;
	/** 优惠券Info*/
	private Coupon couponInfo;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcards);
        ExitApplication.getInstance().addActivity(this);
        /** 获取优惠券info！*/
        getCouponInfo();
        // Runs after getCouponInfo because the title depends on couponInfo.
        change_title();
        
        if (viewHelper.getUserInfo() != null) 
        {
    		/** 获取银行卡数量*/
    		getBankCardsNum();
    		// bankCardsNum must be read before init_view passes it to the control.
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
		return super.onKeyDown(keyCode, event);
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.title_left_back_image:
			finish();
		break;

		default:
		break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) 
		{
		case 1001:
			// No break here. After the login check, the result codes below are also tested for
			// request 1001.
			check_back_isLogin();
		case 1003:
			if (resultCode == 2007) 
			{
				/** 返回我的优惠券界面*/
				ActivityHelper.ToMainClearTopActivity(this);
			}
			else if (resultCode == 2004) 
			{
				updateUI();
			}
		break;
		default:
		break;
		}
	}
	
	//========================================================= 如下是功能模块代码 =========================================================//
	
	/** 
	 * 获取银行卡数量
	 */
	private void getBankCardsNum()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) 
		{
			// Defaults to 0 when the extra is absent.
			bankCardsNum = bundle.getInt
					(AppEnvironment.Key_BankCardsNum, 0);
		}
	}
	
	/** 
	 * 如果是用来添加优惠券，更改标题
	 */
	private void change_title()
	{
		if (couponInfo != null)
		{
			initTitle(R.string.title_center_text_add_mycoupon);
		}
		else 
		{
			initTitle(R.string.main_my_mybankcards);
		}
	}
	
	/** 
	 * 获取优惠券Info!
	 */
	private void getCouponInfo()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null
				&& bundle.getParcelable(AppEnvironment.Key_CouponDetails_Info) != null ) 
		{
			couponInfo = (Coupon) bundle.getParcelable
					(AppEnvironment.Key_CouponDetails_Info);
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
			/** 获取银行卡数量*/
			getBankCardsNum();
			init_view();
		}
		else
		{
			finish();
		}
	}
	
	/** 
	 * 初始化视图控制类
	 */
	private void init_view()
	{
		// The control gets the activity's httpHelper before init_view and getData, so its requests
		// have a helper to go through.
		control = new MyBankCardsControl(this,this,getIntent());
		control.setContext(this, this);
		control.init_HttpHelper(httpHelper);
        control.init_view(couponInfo,bankCardsNum);
        /** 获取数据*/
        control.getData();
	}
	
	/** 
	 * 数据有更新，重新走接口、刷新UI
	 */
	private void updateUI()
	{
		if (control != null) 
		{
			// Runs only when the control exists, which needs a logged-in user. The alert layout is
			// set to state 1 before the data is fetched again.
			control.change_AlertInfo_LayoutUI(1);
			/** 获取数据*/
	        control.getData();
		}
	}
}
