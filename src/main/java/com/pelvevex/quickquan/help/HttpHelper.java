/*
 * Builds request addresses and parameter lists for the app's server calls and hands each one to a
 * single background HandlerThreadHelper worker. Read-style methods put every value into the query
 * string via AppEnvironment.Url_Append and pass type 0 with no parameter list. Write-style methods
 * put values into a NameValuePair list and pass type 1. Every request carries a numeric flag, and
 * some get methods also pass 1 as GetCache. initThread must run before any request, and
 * removeThread ends the worker.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;

import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.MD5Util;
import com.pelvevex.quickquan.uitl.QuickLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpHelper {
	/**
	 * The one worker shared by every request method; null before initThread and after
	 * removeThread.
	 */
	HandlerThreadHelper httpthread;

	
	/**
	 * Creates the worker only on first use; later calls keep the same worker and only give it the
	 * new name and context, so any queued state it holds is kept.
	 */
	public void initThread(String thread_name,Context context){
		if(httpthread == null){
			httpthread = new HandlerThreadHelper(thread_name,context);
		}else{
			httpthread.setName_Context(thread_name,context);
		}
	}
	
	public HandlerThreadHelper getThread(){
		return httpthread;
	}
	
	/**
	 * Four-argument form always passes 0 as GetCache; the first argument to the worker is always
	 * null.
	 */
	private void startThread(String str_url,List<NameValuePair> param_pairs,int type,int FromFlag){
		// The query and the params may hold a password, so only the address and the params'
		// count are logged.
		QuickLog.d("HttpHelper", "url = " + NetWorkHttpHelper.stripQuery(str_url));
		QuickLog.d("HttpHelper", "params count = " + (param_pairs == null ? 0 : param_pairs.size()));
		// Without initThread the request is still logged but then silently dropped.
		if(httpthread != null)
			httpthread.startThread(null, str_url, param_pairs, type, FromFlag, 0);
	}
	

	/**
	 * Same as the four-argument form, but the caller's GetCache value is passed through unchanged.
	 */
	private void startThread(String str_url,List<NameValuePair> param_pairs,int type,int FromFlag,int GetCache){
		// The query and the params may hold a password, so only the address and the params'
		// count are logged.
		QuickLog.d("HttpHelper", "url = " + NetWorkHttpHelper.stripQuery(str_url));
		QuickLog.d("HttpHelper", "params count = " + (param_pairs == null ? 0 : param_pairs.size()));
		if(httpthread != null)
			httpthread.startThread(null, str_url, param_pairs, type, FromFlag, GetCache);
	}
	
	
	
	/**
	 * Stops the worker before removing it, then clears the field so the next initThread builds a
	 * fresh worker.
	 */
	public void removeThread(){
		
		if(httpthread != null){
			httpthread.stopThread();
			httpthread.removeThread();
			httpthread = null;
		}	
	}
	
	
	
	public void getHttp_Event(){
		String str_url = AppEnvironment.Url_Event;
		
		startThread(str_url, null, 0, 10026,1);	
	}
	
// get 类 启动方法
	
	public void getHttp_ShopType(){
		// The get methods below that end with a trailing 1 pass GetCache 1 through the
		// five-argument startThread; those without it pass 0.
		String str_url = AppEnvironment.Url_ShopType;
		
		startThread(str_url, null, 0, 10001,1);	
	}
	
	public void getHttp_District(){
		String str_url = AppEnvironment.Url_District;
		
		startThread(str_url, null, 0, 10002,1);	
	}
	
	/**
	 * Filters are appended before location, and skip and limit come last. For example, skip 30
	 * with both ids "0" yields order, latitude and longitude (when present), then skip=30 and
	 * limit=30.
	 */
	public void getHttp_AroundShopBranches(int skip,String shopTypeId,String districtId,String order,TLocation location){
		String str_url = AppEnvironment.Url_AroundShopBranches;
		
		// 传递参数 shopTypeId districtId order
		str_url = append_shopTypeId_districtId_order(str_url, shopTypeId,districtId,order);
		
		// 传递参数 latitude longitude
		str_url = append_location(str_url, location);
		
		// 传递参数 skip limit
		str_url = append_Skip_Limit(str_url, skip);
		
		
		// No GetCache argument, so this request goes out with 0.
		startThread(str_url, null, 0, 10003);	
	}
	
	
	/**
	 * The keyword is added only when it is non-empty; the other parameters follow in the same
	 * order as in getHttp_AroundShopBranches.
	 */
	public void getHttp_SearchCoupons(int skip,String keyword,String shopTypeId,String districtId,String order,TLocation location){
		String str_url = AppEnvironment.Url_SearchCoupons;
		
		// 传递参数   keyword
		str_url = append_Keyword(str_url, keyword);
		
		// 传递参数 shopTypeId districtId order
		str_url = append_shopTypeId_districtId_order(str_url, shopTypeId,districtId,order);
		
		// 传递参数 latitude longitude
		str_url = append_location(str_url, location);
		
		// 传递参数 skip limit
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, 10004);	
	}
	
	
	public void getHttp_Coupon_Details(String CouponId,TLocation location){
		// The coupon id is appended first; location is added only when append_location accepts it.
		String str_url = AppEnvironment.Url_Append(AppEnvironment.Url_Coupon_Details, "id", CouponId);
		
		// 传递参数 latitude longitude
		str_url = append_location(str_url, location);
	
		startThread(str_url, null, 0, 10005);	
	}
	
	
	/**
	 * user must be non-null because getId is called on it directly.
	 */
	public void getHttp_IsFavoritedCoupon(User user,String couponId){
		String str_url = AppEnvironment.Url_isFavoritedCoupon;
		
		// 传递参数 uid couponId
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		str_url = AppEnvironment.Url_Append(str_url, "couponId", couponId);
		
		startThread(str_url, null, 0, 10019,1);	
	}
	
	
	public void getHttp_IsFavoritedShopBranch(User user, String shopbranchId){
		String str_url = AppEnvironment.Url_isFavoritedShopBranch;
		
		// 传递参数 uid shopbranchId
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		str_url = AppEnvironment.Url_Append(str_url, "shopbranchId", shopbranchId);
				
		startThread(str_url, null, 0, 10024,1);	
	}
	

	public void getHttp_CaptchaForgetPwd(String username){
		String str_url = AppEnvironment.Url_CaptchaForgetPwd;
		
		// 传递参数 mobile
		str_url = AppEnvironment.Url_Append(str_url, "mobile", username);

		// Passes GetCache 1, while getHttp_CaptchaRegister below uses the four-argument form and
		// so passes 0.
		startThread(str_url, null, 0, 10006,1);
	}
	

	public void getHttp_CaptchaRegister(String username){
		String str_url = AppEnvironment.Url_CaptchaRegister;
		
		// 传递参数 mobile
		str_url = AppEnvironment.Url_Append(str_url, "mobile", username);
		
		startThread(str_url, null, 0, 10007);	
	}
	
	
	/**
	 * Sends the username, the MD5 result of the password from MD5Util and a fixed device value in
	 * the query string, with GetCache 0.
	 */
	public void getHttpLogin(String username,String password){
		String str_url = AppEnvironment.Url_Login;
	
		str_url = AppEnvironment.Url_Append(str_url, "username", username);
	
		String enpasswrod = MD5Util.stringToMD5(password);
		if(enpasswrod == null)
			enpasswrod = password;
		str_url = AppEnvironment.Url_Append(str_url, "password", enpasswrod);
		str_url = AppEnvironment.Url_Append(str_url, "device", "Android");

		startThread(str_url, null, 0, 10008);	
	}
	
	
	/**
	 * Pages with a fixed limit of 30; skip is the count of items already loaded.
	 */
	public void getHttp_HotestCoupons(int skip){
		String str_url = AppEnvironment.Url_HotestCoupons;
		
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, 10009,1);	
	}
	
	public void getHttp_NewestCoupons(int skip){
		String str_url = AppEnvironment.Url_NewestCoupon;
		
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, 10021,1);	
	}
	
	
	/**
	 * toString is called on the id and the session token, so a user missing either one throws here
	 * before any request is queued.
	 */
	public void getHttp_UserInfo(User user){
		String str_url = AppEnvironment.Url_UserInfo;
		
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId().toString());
		str_url = AppEnvironment.Url_Append(str_url, "sessionToken", user.getSessionToken().toString());
		
		startThread(str_url, null, 0, 10010,1);	
	}
	
	/**
	 * Same address and flag 10010 as getHttp_UserInfo, but the user is identified by username
	 * instead of uid.
	 */
	public void getHttp_oldUserInfo(User user){
		String str_url = AppEnvironment.Url_UserInfo;
		
		str_url = AppEnvironment.Url_Append(str_url, "username", user.getUsername().toString());
		str_url = AppEnvironment.Url_Append(str_url, "sessionToken", user.getSessionToken().toString());
		
		startThread(str_url, null, 0, 10010,1);	
	}
	
	
	public void getHttp_MyBankCards(User user){
		String str_url = AppEnvironment.Url_MyBankCards;
		
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		str_url = AppEnvironment.Url_Append(str_url, "sessionToken", user.getSessionToken());
		
		startThread(str_url, null, 0, 10011,1);	
	}
	
	
	
	
	/**
	 * The flag is chosen by the caller through Low_Flag instead of being fixed, so different
	 * callers can tell their results apart.
	 */
	public void getHttp_MyDownloadedCoupon(int skip,User user,String mode,int Low_Flag){
		String str_url = AppEnvironment.Url_MyDownloadedCoupon;

		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		str_url = AppEnvironment.Url_Append(str_url, "sessionToken", user.getSessionToken());
		str_url = AppEnvironment.Url_Append(str_url, "mode", mode);
		
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, Low_Flag,1);	
	}
	
	
	
	/**
	 * Sends only uid, while getHttp_OldMyFavoritedCoupon also sends sessionToken; both use flag
	 * 10015.
	 */
	public void getHttp_MyFavoritedCoupon(int skip,User user){
		String str_url = AppEnvironment.Url_MyFavoritedCoupon;
		
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, 10015,1);	
	}
	
	
	
	public void getHttp_OldMyFavoritedCoupon(int skip,User user){
		String str_url = AppEnvironment.Url_MyFavoritedCoupon;
		
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		str_url = AppEnvironment.Url_Append(str_url, "sessionToken", user.getSessionToken());
		
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, 10015,1);	
	}
	
	
	
	public void getHttp_MyFavoritedShop(int skip,User user){
		String str_url = AppEnvironment.Url_MyFavoritedShop;
		
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		str_url = AppEnvironment.Url_Append(str_url, "sessionToken", user.getSessionToken());
		
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, 10016,1);	
	}
	
	
	
	public void getHttp_MyFavoritedShopbranch(int skip,User user){
		String str_url = AppEnvironment.Url_MyFavoritedShopbranch;
		
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		
		str_url = append_Skip_Limit(str_url, skip);
		
		startThread(str_url, null, 0, 10020,1);	
	}
	
	
	
	/**
	 * Uses the fixed page size of 30; lastNewsId is appended after skip and limit.
	 */
	public void getHttp_News(int skip,User user,String lastNews_Id){
		String str_url = AppEnvironment.Url_MyNews;
		
		// 传递参数 uid
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		
		// 传递参数 skip  limit
		str_url = append_Skip_Limit(str_url, skip);
	
		// 传递参数 lastNews_Id
		str_url = AppEnvironment.Url_Append(str_url,"lastNewsId", lastNews_Id);
		
		startThread(str_url, null, 0, 10025,1);
	}
	
	
	
	/**
	 * Same as the other getHttp_News, but the caller sets limit; both use flag 10025.
	 */
	public void getHttp_News(int skip,int limit,User user,String lastNews_Id){
		String str_url = AppEnvironment.Url_MyNews;
		
		// 传递参数 uid
		str_url = AppEnvironment.Url_Append(str_url, "uid", user.getId());
		
		// 传递参数 skip  limit
		str_url = append_Skip_Limit(str_url, skip, limit);
	
		// 传递参数 lastNews_Id
		str_url = AppEnvironment.Url_Append(str_url,"lastNewsId", lastNews_Id);
		
		startThread(str_url, null, 0, 10025,1);
	}
	
	
	public void getHttp_ShopBranch(String shopId){
		String str_url = AppEnvironment.Url_ShopBranch;
		str_url = AppEnvironment.Url_Append(str_url, "id", shopId);
		
		startThread(str_url, null, 0, 10017,1);	
	}
	
	
	/**
	 * Both getHttp_AllShopbranches overloads use flag 10022; this one passes GetCache 1 and sends
	 * no location.
	 */
	public void getHttp_AllShopbranches(String shopId){
		String str_url = AppEnvironment.Url_AllShopbranches;
		
		str_url = AppEnvironment.Url_Append(str_url, "id", shopId);
		
		startThread(str_url, null, 0, 10022,1);	
	}
	
	/**
	 * This overload adds location and uses the four-argument startThread, so it passes GetCache 0.
	 */
	public void getHttp_AllShopbranches(String shopId,TLocation location){
		String str_url = AppEnvironment.Url_AllShopbranches;
		
		str_url = AppEnvironment.Url_Append(str_url, "id", shopId);
		
		// 传递参数 latitude longitude
		str_url = append_location(str_url, location);
		
		startThread(str_url, null, 0, 10022);	
	}
	
	
	public void getHttp_Shop_Details(String shopId){
		String str_url = AppEnvironment.Url_Shop_Details;
		
		str_url = AppEnvironment.Url_Append(str_url, "id", shopId);
		
		startThread(str_url, null, 0, 10018,1);	
	}
	
	
	
	public void getHttp_ShopbranchDetails(String id){
		String str_url = AppEnvironment.Url_ShopbranchDetails;
		
		str_url = AppEnvironment.Url_Append(str_url, "id", id);
		
		startThread(str_url, null, 0, 10023,1);	
	}
	
	
	
	
	/**
	 * Page size is fixed at 30, so skip 60 requests the third page as skip=60 and limit=30.
	 */
	private String append_Skip_Limit(String str_url,int Skip){
		
		String tem_url = str_url;
		tem_url = AppEnvironment.Url_Append(tem_url, "skip", ""+Skip);
		tem_url = AppEnvironment.Url_Append(tem_url,"limit", "30");
	
		return tem_url;
	}
	
	
	/**
	 * Same as above, but limit comes from the caller, so skip 0 and limit 10 gives skip=0 and
	 * limit=10.
	 */
	private String append_Skip_Limit(String str_url,int Skip,int limit){
		
		String tem_url = str_url;
		tem_url = AppEnvironment.Url_Append(tem_url, "skip", ""+Skip);
		tem_url = AppEnvironment.Url_Append(tem_url,"limit", ""+limit);
	
		return tem_url;
	}
	
	
	/**
	 * The id "0" means no filter, so that parameter is left out. Only the exact string "0" is
	 * skipped; any other value, null included, is passed to Url_Append. order is always appended.
	 */
	private String append_shopTypeId_districtId_order(String str_url,String shopTypeId,String districtId,String order){

		String tem_url = str_url;
		// 传递参数 shopTypeId
		if(!"0".equals(shopTypeId))
		{
			tem_url = AppEnvironment.Url_Append(tem_url, "shopTypeId", shopTypeId);
		}
		
		// 传递参数 districtId
		if(!"0".equals(districtId))
		{
			tem_url = AppEnvironment.Url_Append(tem_url, "districtId", districtId);
		}
			
		// 传递参数 order
		tem_url = AppEnvironment.Url_Append(tem_url, "order", order);
		
		return tem_url;
	}
	
	
	/**
	 * Null and empty keywords leave the address unchanged.
	 */
	private String append_Keyword(String str_url,String Keyword){
		String tem_url = str_url;
		
		if(Keyword != null && !"".equals(Keyword)){
			tem_url = AppEnvironment.Url_Append(tem_url, "keyword", Keyword);
		}
		
		return tem_url;
	}
	
	
	/**
	 * Returns the address unchanged when location is null or either coordinate is missing.
	 */
	private String append_location(String str_url,TLocation location){
		
		
		String tem_url = str_url;
		
		if (location!=null && location.getLatitude()!=null && location.getLongitude()!=null)
		{
			String Latitude  =  null;
			String Longitude =  null;
				
			// Coordinates go through TLocationHelper.bd_encrypt_tlocation before sending, so the
			// values appended are the converted ones and not the raw input.
			TLocation tem_location = TLocationHelper.bd_encrypt_tlocation(location);
			
			Latitude  =  tem_location.getLatitude();
			Longitude =  tem_location.getLongitude();
			
			// Both converted values must be non-empty; if either one is empty, neither parameter
			// is added.
			if(Latitude != null && Latitude.length()>0 && Longitude != null && Longitude.length()>0)
			{
				tem_url = AppEnvironment.Url_Append(tem_url, "latitude", TextHelper.changeTLocationInfo(Latitude));
				tem_url = AppEnvironment.Url_Append(tem_url, "longitude",TextHelper.changeTLocationInfo(Longitude));
			}
		}
		return tem_url;
	}
	
	
// post 类 启动方法	
		
	public void postHttp_Register(String username,String password){
		// Post methods pass type 1 with the parameter list and a plain address, and all of them
		// use GetCache 0.
		String str_url = AppEnvironment.Url_Register;
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		// Only the MD5 result of the password goes into the body.
		String enpasswrod = MD5Util.stringToMD5(password);
		param_pairs.add(new BasicNameValuePair("username", username));
		param_pairs.add(new BasicNameValuePair("password", enpasswrod));
		
		startThread(str_url, param_pairs, 1, 20001);	
	}
	
	public void postHttp_ReSetPwd(String username,String password){
		String str_url = AppEnvironment.Url_ReSetPwd;
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		String enpasswrod = MD5Util.stringToMD5(password);
		param_pairs.add(new BasicNameValuePair("username", username));
		param_pairs.add(new BasicNameValuePair("password", enpasswrod));
		
		startThread(str_url, param_pairs, 1, 20002);	
	}
	
	
	public void postHttp_DownloadedCoupon(User user,String couponId){
		String str_url = AppEnvironment.Url_DownloadedCoupon;
		// The coupon, shop, shop-branch and card post methods take their bodies from the getParams
		// helpers at the end of this class.
		List<NameValuePair> param_pairs = getParams_UId_Session_CouponId(user, couponId);
		
		startThread(str_url, param_pairs, 1, 20003);	
	}
	
	
	public void postHttp_FavoritedCoupon(User user,String couponId){
		String str_url = AppEnvironment.Url_FavoritedCoupon;
		List<NameValuePair> param_pairs = getParams_UId_Session_CouponId(user, couponId);
		
		startThread(str_url, param_pairs, 1, 20004);	
	}
	
	public void postHttp_DeleteFavoritedCoupon(User user,String couponId){
		String str_url = AppEnvironment.Url_DeleteFavoritedCoupon;
		List<NameValuePair> param_pairs = getParams_UId_Session_CouponId(user, couponId);
		
		startThread(str_url, param_pairs, 1, 20005);	
	}
	
	
	public void postHttp_FavoritedShop(User user,String shopId){
		String str_url = AppEnvironment.Url_FavoritedShop;
		List<NameValuePair> param_pairs = getParams_UId_Session_ShopId(user, shopId);
		
		startThread(str_url, param_pairs, 1, 20006);	
	}
	
	public void postHttp_DeleteFavoritedShop(User user,String shopId){
		String str_url = AppEnvironment.Url_DeleteFavoritedShop;
		List<NameValuePair> param_pairs = getParams_UId_Session_ShopId(user, shopId);
		
		startThread(str_url, param_pairs, 1, 20007);	
	}
	
	
	public void postHttp_FavoritedShopBranch(User user,String shopbranchId){
		String str_url = AppEnvironment.Url_FavoritedShopBranch;
		List<NameValuePair> param_pairs = getParams_UId_Session_ShopbranchId(user, shopbranchId);

		startThread(str_url, param_pairs, 1, 20011);	
	}
	
	public void postHttp_DeleteFavoritedShopBranch(User user,String shopbranchId){
		String str_url = AppEnvironment.Url_DeleteFavoritedShopBranch;
		List<NameValuePair> param_pairs = getParams_UId_Session_ShopbranchId(user, shopbranchId);
		
		startThread(str_url, param_pairs, 1, 20012);	
	}
	
	
	public void postHttp_VerifyUser(User user){
		String str_url = AppEnvironment.Url_VerifyUser;
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		// getId and getSessionToken are read directly, so user must be non-null.
		param_pairs.add(new BasicNameValuePair("uid", user.getId()));
		param_pairs.add(new BasicNameValuePair("sessionToken", user.getSessionToken()));
		
		startThread(str_url, param_pairs, 1, 20013);	
	}
	
	
	public void postHttp_AddBankCards(User user,String cardNum){
		String str_url = AppEnvironment.Url_AddBankCards;
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		param_pairs.add(new BasicNameValuePair("uid", user.getId()));
		param_pairs.add(new BasicNameValuePair("card", cardNum));
		param_pairs.add(new BasicNameValuePair("sessionToken", user.getSessionToken()));
		
		startThread(str_url, param_pairs, 1, 20008);	
	}
	
	public void postHttp_DeleteBankCards(User user,String cardId){
		String str_url = AppEnvironment.Url_DeleteBankCards;
		List<NameValuePair> param_pairs = getParams_UId_Session_CardId(user, cardId);
		
		startThread(str_url, param_pairs, 1, 20009);	
	}
	
	
	/**
	 * Each value is sent as given under the fixed keys uid, udid, version, device and pages.
	 */
	public void postHttp_Statistics(String strUid,String strUuid,String strVersion,String strDevice,String strPages){
		String str_url = AppEnvironment.Url_Statistics;
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		param_pairs.add(new BasicNameValuePair("uid", strUid));
		param_pairs.add(new BasicNameValuePair("udid", strUuid));
		param_pairs.add(new BasicNameValuePair("version", strVersion));
		param_pairs.add(new BasicNameValuePair("device", strDevice));
		param_pairs.add(new BasicNameValuePair("pages", strPages));
		
		startThread(str_url, param_pairs, 1, 20014);
	}
	
	
	/**
	 * A missing uid or session token is sent as an empty string rather than left out. Avatar,
	 * nickname and password are added only when non-null, so an empty string is still sent.
	 */
	public void postHttp_UpdateUserInfo(User user,String avatarBase64,String nickname,String password){
		String str_url = AppEnvironment.Url_UpdateUserInfo;
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		String strUserName = "";
		String strSession = "";
		if (user.getId() != null)
			strUserName = user.getId().toString();
		if (user.getSessionToken() != null)
			strSession = user.getSessionToken().toString();		
		param_pairs.add(new BasicNameValuePair("uid", strUserName));
		param_pairs.add(new BasicNameValuePair("sessionToken", strSession));
		
		// 传递参数 avatarBase64
		if(avatarBase64 != null)
		{
			param_pairs.add(new BasicNameValuePair("avatar", avatarBase64));
		}
			
		// 传递参数 nickname
		if(nickname != null)
		{
			param_pairs.add(new BasicNameValuePair("nickname", nickname));
		}
		
		
		// 传递参数 password
		if(password != null)
		{
			param_pairs.add(new BasicNameValuePair("password", password));
		}
		
		
		
		startThread(str_url, param_pairs, 1, 20010);	
	}
	
	
	
	/**
	 * Same body and flag 20010 as postHttp_UpdateUserInfo, except the user is identified by the
	 * key username instead of uid.
	 */
	public void postHttp_OldUpdateUserInfo(User user,String avatarBase64,String nickname,String password){
		String str_url = AppEnvironment.Url_UpdateUserInfo;
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		String strUserName = "";
		String strSession = "";
		if (user.getUsername() != null)
			strUserName = user.getUsername().toString();
		if (user.getSessionToken() != null)
			strSession = user.getSessionToken().toString();		
		param_pairs.add(new BasicNameValuePair("username", strUserName));
		param_pairs.add(new BasicNameValuePair("sessionToken", strSession));
		
		// 传递参数 avatarBase64
		if(avatarBase64 != null)
		{
			param_pairs.add(new BasicNameValuePair("avatar", avatarBase64));
		}
			
		// 传递参数 nickname
		if(nickname != null)
		{
			param_pairs.add(new BasicNameValuePair("nickname", nickname));
		}
		
		
		// 传递参数 password
		if(password != null)
		{
			param_pairs.add(new BasicNameValuePair("password", password));
		}
		
		
		
		startThread(str_url, param_pairs, 1, 20010);	
	}
	
	
	
	
	/**
	 * The four getParams helpers build a new list each call in the order uid, target id,
	 * sessionToken; only the key of the middle entry differs.
	 */
	private List<NameValuePair> getParams_UId_Session_CouponId(User user,String couponId){
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		param_pairs.add(new BasicNameValuePair("uid", user.getId()));
		param_pairs.add(new BasicNameValuePair("couponId", couponId));
		param_pairs.add(new BasicNameValuePair("sessionToken", user.getSessionToken()));
		
		return param_pairs;
	}
	
	
	private List<NameValuePair> getParams_UId_Session_ShopId(User user,String shopId){
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		param_pairs.add(new BasicNameValuePair("uid", user.getId()));
		param_pairs.add(new BasicNameValuePair("shopId", shopId));
		param_pairs.add(new BasicNameValuePair("sessionToken", user.getSessionToken()));
		
		return param_pairs;
	}
	
	
	private List<NameValuePair> getParams_UId_Session_ShopbranchId(User user,String shopbranchId){
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		param_pairs.add(new BasicNameValuePair("uid", user.getId()));
		param_pairs.add(new BasicNameValuePair("shopbranchId", shopbranchId));
		param_pairs.add(new BasicNameValuePair("sessionToken", user.getSessionToken()));
		
		return param_pairs;
	}

	
	/**
	 * Uses the key card, the same key postHttp_AddBankCards uses for the card number.
	 */
	private List<NameValuePair> getParams_UId_Session_CardId(User user,String cardId){
		List<NameValuePair> param_pairs = new ArrayList<NameValuePair>();
		
		param_pairs.add(new BasicNameValuePair("uid", user.getId()));
		param_pairs.add(new BasicNameValuePair("card", cardId));
		param_pairs.add(new BasicNameValuePair("sessionToken", user.getSessionToken()));
		
		return param_pairs;
	}
}
