/*
 * Controller for the "my" tab. It extends the profile view, maps taps on its rows to activity
 * launches, and loads the user's counts and messages through a private HttpHelper whose replies
 * come back to onHttpReturnJson. getData reads the stored user and sends requests only when both
 * the username and the session token are non-empty; otherwise the screen is left unchanged.
 * Launches use startActivityForResult with request code 1, so results go back to the hosting
 * activity.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.MyAboutActivity;
import com.pelvevex.quickquan.activity.my.MyAccountActivity;
import com.pelvevex.quickquan.activity.my.MyBankCardsActivity;
import com.pelvevex.quickquan.activity.my.MyCouponActivity;
import com.pelvevex.quickquan.activity.my.MyFavoritedCouponActivity;
import com.pelvevex.quickquan.activity.my.MyFavoritedShopActivity;
import com.pelvevex.quickquan.activity.my.MySettingActivity;
import com.pelvevex.quickquan.activity.my.NewsActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.MainMyView;

public class MainMyControl extends MainMyView implements View.OnClickListener,HandlerThreadHelper.OnGetReturnJsonListener{

	/**
	 * Thread name passed to HttpHelper.initThread for this tab's worker thread.
	 */
	private String threadName = "MainMyThread";
	private HttpHelper httpHelper;
	private Activity activity;
	private Context context;
	/**
	 * The Intent this control was built with; the logged-in header click adds the user bundle to
	 * it.
	 */
	private Intent get_intent;
	
	public MainMyControl(Activity activity, Context context, Intent intent,View my_view) {
		super(activity, context, intent,my_view);
		this.context = context;
		this.activity = activity;
		this.get_intent = intent;
	}

	public void init_HttpHelper(HttpHelper help) {
		HttpHelper httpHelper = new HttpHelper();// 申请一个HttpHelper对象
		// initThread must run before getThread() so this control can be registered as the reply
		// listener.
		httpHelper.initThread(threadName, this.context);	// 初始化线程
		httpHelper.getThread().setOnGetReturnJsonListener(this);	// 在HttpHelper对象中get到线程时，给线程添加一个监听事件
		this.httpHelper = httpHelper;	
	}

	@Override
	public void onClick(View v) {
		// isTrue decides whether the shared Intent is started at the end. Cases that launch
		// through ActivityHelper, or have nothing to open, clear it, so an Intent without a target
		// class is never started.
		boolean isTrue = true; // 是否需要跳转Activity，默认跳转
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.main_my_login_btn :
		// The login button and the header layout both lead to LoginActivity.
		case R.id.main_my_header_layout : // 登录
			intent.setClass(this.activity, LoginActivity.class);
			break;		
		case R.id.main_my_header_success_layout : // 头像、头部文字。登录后。
			// With no user loaded, tapping the logged-in header opens nothing.
			if(user!=null){
				// 将用户保存于Bundle中传值
				Bundle mBundle = new Bundle();
				mBundle.putParcelable(AppEnvironment.Key_User_Info, user);
				
				//保存于Intent中
				get_intent.putExtras(mBundle);
				
				intent.setClass(this.activity, MyAccountActivity.class);
				intent.putExtras(mBundle);	// 保存Bundle
			}else{
				isTrue = false;
			}
			break;
		case R.id.main_my_my_coupon_layout : // 我的优惠券
			intent.setClass(this.activity, MyCouponActivity.class);
			break;
		case R.id.main_my_my_bankcards_layout : // 我的银行卡
			int bankCardNum;
			// The card count falls back to 0 while userInfoNum has not been loaded, so the bank
			// card screen always receives a number.
			if(this.userInfoNum!=null)
				bankCardNum = this.userInfoNum.getCardNum();
			else
				bankCardNum = 0;
			intent.putExtra(AppEnvironment.Key_BankCardsNum, bankCardNum);	// 传值用户银行卡张数
			intent.setClass(this.activity, MyBankCardsActivity.class);
			break;
		case R.id.main_my_favorited_coupon_layout : // 我的收藏
			intent.setClass(this.activity, MyFavoritedCouponActivity.class);
			break;
		case R.id.main_my_favorited_shop_layout : // 关注商家
			intent.setClass(this.activity, MyFavoritedShopActivity.class);
			break;
		case R.id.main_my_setting_layout : // 我的设置
			intent.setClass(this.activity, MySettingActivity.class);
			break;		
		case R.id.main_my_letters_layout : // 我的消息
			intent.setClass(this.activity, NewsActivity.class);
			break;		
		case R.id.main_my_tutorial_layout : // 使用教程
			isTrue = false;
			ActivityHelper.ToTutorialActivity(this.activity);
			break;	
		case R.id.main_my_feedback_layout : // 反馈与帮助
			isTrue = false;
			ActivityHelper.ToFeedbackActivity(this.activity);
			break;	
		case R.id.main_my_about_layout : // 关于我们
			intent.setClass(this.activity, MyAboutActivity.class);
			break;	
		default:
			isTrue = false;
			break;
		}
		if(isTrue){
			// All launches from this tab share request code 1.
			this.activity.startActivityForResult(intent, 1);	// 跳转Activity
		}
	}
	
	
	public void getData(){
		// user is re-read on every call. The null and empty checks on username and session token
		// gate every request, so a logged-out user triggers no network traffic.
		user = getUserInfo();
		if(user!=null && user.getUsername()!=null && user.getSessionToken()!=null && !"".equals(user.getUsername()) && !"".equals(user.getSessionToken())){ // 刷新个人界面
			// The local UI and the new-message count update first; the counts request and the news
			// request with the last stored message id follow.
			changeUserUI(user);
			update_NewCountUI();
			httpHelper.getHttp_UserInfo(user); // 用户的优惠券、银行卡、收藏等张数
			httpHelper.getHttp_News(0, 1, user,getlastNews_Id());
		}else{
			QuickLog.d("MainActivity", "Data无刷新");
		}
	}
	
	/**
	 * @return 返回最近一条消息的Id
	 */
	private String getlastNews_Id() {
		// The id of the newest message seen so far is kept in SharedPreferences through the
		// singleton util.
		return SharedPreferencesUtil.getInstance().getNews_SharedPreference();
	}

	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key) {
		if(returnJsonData!=null){
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			// Status 1 dispatches by key. Status 604 switches to the logged-out UI whatever the
			// key. Other failures go to request_Error, except a failed news request (key 10025),
			// which stays silent.
			if(returnJsonData.getStatus()==1){
				switch (key) {
				case 10010 : // 取用户的优惠券、银行卡、收藏等张数成功
					requestSuccess(returnJsonData);
					break;
				case 10025 :	// 取消息成功
					requestSuccess_MyNews(returnJsonData);
					break;
				default:
					break;
				}
			}else if (returnJsonData.getStatus()==604){
				change_User_UI();	// 显示未登录UI
			}else if (key!=10025){
				request_Error(returnJsonData);
			}
		}
	}
}
