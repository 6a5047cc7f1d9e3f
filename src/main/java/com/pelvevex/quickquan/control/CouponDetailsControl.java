/*
 * Controls the coupon details screen. Clicks lead to download, favorite toggling, or navigation to
 * shop screens, and tapping a recommended coupon reloads the screen with that coupon's id.
 * delayedHandler message 0 takes the latest location and then requests data. onHttpReturnJson
 * dispatches replies by key and posts follow-up uihandler messages after 100 ms, on failure as
 * well as on success.
 */
package com.pelvevex.quickquan.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.CouponDetailsView;

@SuppressLint("HandlerLeak")
public class CouponDetailsControl extends CouponDetailsView implements
		View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener,AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	private HttpHelper httpHelper;
	private String threadName = "CouponDetailsThread";
	private Activity activity;
	private Context context;
	private Intent get_intent;
	public int type = 0;

	public CouponDetailsControl(Activity activity, Context context, Intent intent) {
		super(activity, context, intent);
		this.context = context;
		this.activity = activity;
		this.get_intent = intent;
	}

	/***
	 * 初始化http帮助类对象
	 * 
	 * @param httpHelper
	 */
	public void init_HttpHelper(HttpHelper httpHelper) {
		// The parameter is ignored; a dedicated helper thread is created and this object listens
		// for its replies.
		HttpHelper helper = new HttpHelper();
		helper.initThread(threadName, context);
		helper.getThread().setOnGetReturnJsonListener(this);
		this.httpHelper = helper;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_details_item_download_btn:
			updateCoupon_Data(0);
			break;
		case R.id.coupon_details_shopinfo_favorited_image:
			updateCoupon_Data(1);
			break;
		case R.id.title_right_share:
			break;
		case R.id.coupon_details_nearest_content_layout:
			if(coupondetails!=null){
				ActivityHelper.To_ShopBranchInfoActivity(activity,
						ModelChangeHelper.ShopBranchDetails_TO_ShopBranch(ModelChangeHelper.NearestShop_TO_ShopBranchDetails(coupondetails)),get_intent);
			}
			break;
		case R.id.coupon_details_nearest_to_allshop:
			if(coupondetails!=null){
				ActivityHelper.To_ShopBranchListActivity(activity,coupondetails.getShopId());
			}
			break;
		default:{
			/**
			 * 精品推荐点击事件处理
			 */
			if(otherCouponsList!=null && v.getId()<otherCouponsList.size()){
				if(couponInfo == null){
					couponInfo = new Coupon();
				}
				String couponId = null;
				if(otherCouponsList.get(v.getId()).getId()!=null){
					//精品推荐优惠券id
					couponId = otherCouponsList.get(v.getId()).getId().toString();
				}
				if(couponId!=null){
					// Replacing the current coupon id and calling get_Data reloads this screen for
					// the recommended coupon.
					couponInfo.setId(couponId);
					get_Data();
				}
			}
		}
			break;
		}
	}

	/**
	 * 更新优惠券相关的操作：下载，收藏，取消收藏
	 * @param type int(0:下载),(1:收藏或取消收藏)
	 */
    public void updateCoupon_Data(int type){
    	this.type = type;
    	// A guest who taps download is sent to forced registration, and a guest who taps favorite
    	// is sent to login.
    	if (getUserInfo() == null) {
    		if(type==0){
    			/**
          		 * 点击下载优惠券,强制注册/登录
          		 */
          		ActivityHelper.ToRegisterActivity(activity,true);
    		}else {
    			ActivityHelper.UnLogin_To_LoginActivity(activity);
			}	
		} else if (check_coupinId()) {			
			User user = getUserInfo();
			switch (type) {
			case 0:
				// Both the list and the floating download buttons are disabled, because either one
				// may be visible.
				UnClickable_Button(listDownloadCoupon_Btn, listDownload_Progressbar_Layout);
				UnClickable_Button(floatDownloadCoupon_Btn, floatDownload_Progressbar_Layout);
				httpHelper.postHttp_DownloadedCoupon(user, couponId);
				break;
			case 1:
				// Status 0 sends an add request and status 1 sends a delete request; any other
				// value sends nothing. The button stays unclickable until a 20004 or 20005 reply
				// posts message 6.
				if(favorited_status == 0){
				    favoritedImageBtn.setClickable(false);
					httpHelper.postHttp_FavoritedCoupon(user, couponId);
				}else if(favorited_status == 1){
				   favoritedImageBtn.setClickable(false);
					httpHelper.postHttp_DeleteFavoritedCoupon(user, couponId);
				}
				break;
			default:
				break;
			}
		}
    }
	
	public Handler delayedHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The shared location is copied in before loading, so the details request carries
				// the latest position.
				setTLocationInfo(LocationHelper.tlocation);
				 get_Data();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};

	};

	public void get_Data() {
		if (check_coupinId()) {
			// Details are always requested, and favorite status is requested only for a logged-in
			// user.
			httpHelper.getHttp_Coupon_Details(couponId, tLocation);
			User user = getUserInfo();

			if (user != null) {
				httpHelper.getHttp_IsFavoritedCoupon(user, couponId);
			}
		}
	}

	/***
	 * httpHelper请求返回的json对象
	 * 
	 * @param returnJsonData
	 *            json对象
	 * @param key
	 *            key：对应的请求方法
	 * */
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		ReturnJsonData jsonData = returnJsonData;
		if (jsonData != null) {
			QuickLog.Log_onHttpReturnJson(jsonData);
			if (jsonData.getStatus() == 1) {
				// Keys handled: 10005 details, 20003 download (posts 5), 20004 favorite (posts 6),
				// 10019 favorite status, and 20005 unfavorite (posts 6).
				switch (key) {
				case 10005:
				    request_Coupon_Details_Success(jsonData);
					break;
				case 20003:
					request_Download_Coupon_Success(jsonData);
	                uihandler.sendEmptyMessageDelayed(5, 100);	
					break;
				case 20004:
					request_Favorited_Coupon_Success(jsonData);
	                uihandler.sendEmptyMessageDelayed(6, 100);	
	                break;
				case 10019:
					request_Is_Favorited_Coupon_Success(jsonData);
					break;
				case 20005:
					request_Delete_Favorited_Coupon_Success(jsonData);
	                uihandler.sendEmptyMessageDelayed(6, 100);	
	                break;

				default:
					break;
				}
			} else {
				// Failures post the same messages as successes, so the button state is restored
				// either way.
				if(key==20003){
	                uihandler.sendEmptyMessageDelayed(5, 100);	
				}else if(key==20004 || key == 20005 ){
	                uihandler.sendEmptyMessageDelayed(6, 100);	
				}
				
				// The generic error display runs only when error_DownloadCoupon did not claim the
				// status.
				if(!error_DownloadCoupon(jsonData)){
					request_Error(jsonData);
				}			
			}
		}
	}

	/**
	 * 下载优惠券相关的错误处理
	 * @param jsonData
	 * @return boolean 是否已处理
	 */
	private boolean error_DownloadCoupon(ReturnJsonData jsonData){
		// Status 500058 posts 7, status 804 or 500048 posts 8, and status 805 posts 9, each after
		// 100 ms. Any other status returns false.
		boolean isDeal = false;
		if(jsonData.getStatus()==500058){
			isDeal = true;
			//100ms延时处理
			uihandler.sendEmptyMessageDelayed(7, 100);	
		}else if(jsonData.getStatus()==804 || jsonData.getStatus()==500048){
			isDeal = true;
			//延时处理
			uihandler.sendEmptyMessageDelayed(8, 100);	
		}else if(jsonData.getStatus()==805){
			isDeal = true;
			//延时处理
			uihandler.sendEmptyMessageDelayed(9, 100);	
		}
		return isDeal;
	}
}
