/*
 * Holds the logged-in user and the user's count data as one shared instance, backed by
 * SharedPreferences. The user is loaded from preferences when the instance is first created. Every
 * write through updateUser goes to preferences first and is then read back, so memory mirrors what
 * was stored. Login, registration and profile edits call NetWorkHttpHelper; when the response
 * status is 1 they parse the data and store it, then forward the response to the caller's
 * callback. Count data (cards, coupons, credit, last seen ids) lives only in memory, is filled by
 * updateUserInfo and cleared by ExitUser, and its getters fall back to 0 or "0" while it is
 * absent.
 */
package com.pelvevex.quickquan.Singleton;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.Interface.UpdateNumCallBack;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.model.UserInfoNum;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.MD5Util;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.UILApplication;

/** 用户中心：负责登录管理、用户信息及下一级页面初始数据管理 */

public class UserCenter {
	/**
	 * Current user as last read from SharedPreferences; it may be null, which every string getter
	 * below turns into an empty string.
	 */
	private User user;
	/**
	 * Server counts and last seen ids, kept only in memory; null before the first successful
	 * updateUserInfo and after ExitUser.
	 */
	private UserInfoNum userInfoNum;
	/**
	 * Listener for count refreshes; a later updateUserInfo call replaces it, so only the most
	 * recent caller is notified.
	 */
	private UpdateNumCallBack updateNumCallBack;
	/**
	 * Single login-state listener, set by setIsLogin and fired by updateIsLogin.
	 */
	private IsLoginCallBack isLoginCallBack;
	
	private UserCenter(){//用户中心：负责登录管理、用户信息及下一级页面初始数据管理 
		this.user=null;
		// Loads the saved user so a login carries over to later runs of the app.
		this.user=SharedPreferencesUtil.getInstance().getUserInfo_SharedPreferences();//用户个人信息，保存在SharedPreferences
	}
	/**
	 * Holder idiom: the instance is built on the first getInstance call, and JVM class
	 * initialization runs that construction once.
	 */
	private static class SingletonHolder{
		private static UserCenter instance=new UserCenter();
	}	
	public static UserCenter getInstance(){
		return SingletonHolder.instance;
	}
	
	public User getUser(){
		return user;
	}
	/**
	 * The etag is set at login to an MD5 of the raw user JSON; without a user or etag an empty
	 * string is returned.
	 */
	public String getEtag(){
		return (user != null && user.getEtag() != null)? user.getEtag():"";
	}	
	public  String getUid(){
		return (user != null && user.getId() != null)? user.getId():"";
	}
	public String getUsername(){
		return (user != null&& user.getUsername() != null)? user.getUsername():"";
	}
	public String getNickname(){
		return (user != null&& user.getNickname() != null)? user.getNickname():"";
	}
	public String getLevelname(){
		// Appends 会员 to the server rank name, e.g. rank 黄金 gives 黄金会员; without count data it falls
		// back to 普通会员.
		return (userInfoNum != null&& userInfoNum.getRankName() != null)? userInfoNum.getRankName()+"会员":"普通会员";
	}
	public String getAvatarUrl(){
		return (user != null&& user.getAvatarUrl() != null)? user.getAvatarUrl():"";
	}
	public String getSessionToken(){
		return (user != null&& user.getSessionToken() != null)? user.getSessionToken():"";
	}
	
	/**
	 * Writes a non-null user to preferences, then always reloads from preferences, so passing null
	 * simply resyncs memory with storage and the field reflects what storage returns.
	 */
	public void updateUser(User user) {
		if (user != null) {
			SharedPreferencesUtil.getInstance().setUserInfo_SharedPreferences(
					user);
		}
		this.user = SharedPreferencesUtil.getInstance()
				.getUserInfo_SharedPreferences();

	}
	
	/**
	 * Logged in means a user exists whose id, username and session token are all non-null and
	 * non-empty; blanking only the token is enough to make this false.
	 */
	public boolean isLogin(){
		return( (user!=null) && (user.getId() != null) &&(user.getUsername() != null) &&  (user.getSessionToken() != null)
				&& (!"".equals(user.getId())) && (!"".equals(user.getUsername())) && (!"".equals(user.getSessionToken())) );
	}
	/**
	 * Preferences are cleared first, then the in-memory token is blanked so isLogin returns false,
	 * and count data is dropped so count getters return 0 and getLevelname returns 普通会员.
	 */
	public void ExitUser() {
		// 首先清楚SharePreferences保存的值
		SharedPreferencesUtil.getInstance().clearUserInfo_SharedPreferences(user);
		// 再更改内存里的值
		user.setSessionToken("");// 清除sessionToken
		userInfoNum=null;
	}
	
	public int getCardNum() {
		return (userInfoNum != null ?userInfoNum.getCardNum():0);
	}
	
	public void setCardNum(int cardNum) {
		// Creates an empty count holder when none exists, so a card count can be set before any
		// refresh.
		if(userInfoNum==null){
			userInfoNum=new UserInfoNum();
		}
		userInfoNum.setCardNum(cardNum);
	}
	
	public int getDCouponNum() {
		return (userInfoNum != null ?userInfoNum.getdCouponNum():0);
	}
	public int getCreditNum() {
		return (userInfoNum != null ?userInfoNum.getCreditNum():0);
	}
	public String getLastNewsId() {
		return (userInfoNum != null ?userInfoNum.getLastNewsId():"0");
	}
	public String getLastBroadcastId() {
		return (userInfoNum != null ?userInfoNum.getLastBroadcastId():"0");
	}
	public String getLastPointsMallId() {
		return (userInfoNum != null ?userInfoNum.getLastPointsMallId():"0");
	}
	public String getLastStatusId() {
		return (userInfoNum != null ?userInfoNum.getLastStatusId():"0");
	}
	
	/** 更新用户信息 */
	public void updateUserInfo(UpdateNumCallBack callback) {
		// Kept in a field so the asynchronous response handler can reach it.
		this.updateNumCallBack=callback;
		requestUserInfo();
	}

	private void requestUserInfo() {
		// Does nothing when logged out, so the stored callback is not invoked then; a response
		// whose status is not 1 likewise leaves counts and callback untouched.
		if (isLogin()) {
			NetWorkHttpHelper.getInstance().getHttp_UserInfo(
					new HttpHelperCallBack() {
						@Override
						public void onHttpReturnJson(
								final ReturnJsonData returnJsonData,
								int whatKey) {
							if (returnJsonData.getStatus() == 1) {
								String userInfo = returnJsonData.getData()
										.toString();
								// Counts are replaced before the listener is told, so getters
								// called from onUpdateNum return the new values.
								userInfoNum = Json_Data_Info.UserInfoNum_Json(userInfo);
								updateFlagNew();//刷新小红点
									if (updateNumCallBack != null) {
										updateNumCallBack.onUpdateNum();
									}
								}
						}
					});
		}
	}	
	private void updateFlagNew(){
		FlagNewCenter.getInstance().updateFlagNewIds();
	}
	
	/** 修改昵称 */
	public void updateUserName(final String strNickname,final HttpHelperCallBack updateCallback) {
		// Logged-out calls send nothing and never call updateCallback. On status 1 the nickname is
		// set on the in-memory user and persisted through updateUser; the caller's callback
		// receives every response, successful or not.
		if (isLogin()) {
			NetWorkHttpHelper.getInstance().postHttp_UpdateUserInfo(null,
					strNickname, null, new HttpHelperCallBack() {
						@Override
						public void onHttpReturnJson(
								final ReturnJsonData returnJsonData,
								int whatKey) {
							if (returnJsonData.getStatus() == 1) {
								user.setNickname(strNickname);
								updateUser(user);
							}
							updateCallback.onHttpReturnJson(returnJsonData,
									whatKey);
						}
					});
		}
	}
	
	/** 修改头像 */
	public void updateAvatar(final String strAvatarBase64,
			final HttpHelperCallBack updateCallback) {
		if (isLogin()) {
			NetWorkHttpHelper.getInstance().postHttp_UpdateUserInfo( strAvatarBase64,
					null, null, new HttpHelperCallBack() {
						@Override
						public void onHttpReturnJson(
								final ReturnJsonData returnJsonData,
								int whatKey) {
							// On success the user returned by the server replaces the stored one
							// wholesale through updateUser, rather than only the avatar field
							// being patched.
							if (returnJsonData.getStatus() == 1) {
								String userInfo = returnJsonData.getData()
										.toString();
								User user = Json_Data_Info.User_Json(userInfo);
								updateUser(user);
							}
							updateCallback.onHttpReturnJson(returnJsonData,
									whatKey);
						}
					});
		}
	}

	/** 修改密码 */
	public void updatePassword(final String password,final HttpHelperCallBack updateCallback) {
		// Only relays the server response; no local user state changes, and nothing is sent while
		// logged out.
		if (isLogin()) {
			NetWorkHttpHelper.getInstance().postHttp_UpdateUserInfo(null,
					null, password, new HttpHelperCallBack() {
						@Override
						public void onHttpReturnJson(
								final ReturnJsonData returnJsonData,
								int whatKey) {
							updateCallback.onHttpReturnJson(returnJsonData,whatKey);
						}
					});
		}
	}
	
	/** 登录 */
	public void login(String strUserName,String strPassword, final HttpHelperCallBack  updateCallback) {
		// Not gated on isLogin. On status 1 the returned user JSON is parsed, its MD5 is stored as
		// the etag and the user is persisted, which makes isLogin true once id, username and token
		// are all present.
		NetWorkHttpHelper.getInstance().getHttpLogin(strUserName,strPassword,new HttpHelperCallBack() {
					@Override
					public void onHttpReturnJson(	final ReturnJsonData returnJsonData,int whatKey) {
						if(returnJsonData.getStatus() == 1) {
								String userInfo=returnJsonData.getData().toString();
								User user=Json_Data_Info.User_Json(userInfo);
								String tempEtag=MD5Util.stringToMD5(userInfo);
								user.setEtag(tempEtag);
								updateUser(user);
							}
						updateCallback.onHttpReturnJson(returnJsonData,whatKey);
						}
					});
	}
	
	/** 注册 */
	public void register(String strUserName,String strPassword, final HttpHelperCallBack  updateCallback) {
		NetWorkHttpHelper.getInstance().postHttp_Register(strUserName,strPassword,new HttpHelperCallBack() {
					@Override
					public void onHttpReturnJson(	final ReturnJsonData returnJsonData,int whatKey) {
						// Success only records a registration event for analytics; it does not log
						// the user in or store anything.
						if(returnJsonData.getStatus() == 1) {
							statisticsRegisterCount();
							}
						updateCallback.onHttpReturnJson(returnJsonData,whatKey);
						}
					});
	}	
	
	public void setIsLogin(IsLoginCallBack callBack){
		isLoginCallBack=callBack;
	}
	public void updateIsLogin(final boolean isLogin){
		// Calls made before setIsLogin has registered a listener are dropped.
		if (isLoginCallBack != null) {
			isLoginCallBack.onCallback(isLogin);
		}
	}
	/** 向服务器发送注册数量统计信息 */
	private void statisticsRegisterCount(){
		MobclickAgent.onEvent(UILApplication.getAppContext(),AppEnvironment.Event_ID_s_register);
	}
}
