/*
 * Shows a promotional event screen made of a large image and a "receive" button, loading both from
 * URLs in the cached event info and falling back to local drawables. On creation it takes a coupon
 * id from EventCouponHelper, starts a coupon-details request on an HttpHelper thread, and stores
 * the returned data in shared preferences under a key built from a prefix and that coupon id.
 * Tapping the image goes home. Tapping the button builds a Coupon from the same id, opens its
 * detail screen and finishes this activity.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.EventCouponHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.EventInfo;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

@SuppressLint("HandlerLeak")
public class EventsActivity extends BaseActivity implements HandlerThreadHelper.OnGetReturnJsonListener,ImageLoadingListener{

	private ImageView eventsImageView;
	private ImageView eventsReceiveBtn;
	
	private String couponId=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events);
		// couponId has to be set before init_HttpHelper, which sends it in the request, and before
		// any click builds a Coupon from it.
		couponId=EventCouponHelper.init_couponId();
		init_HttpHelper();
		init_view();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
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
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Replaces the event layout with view_null after destruction so the image views are no
		// longer attached to the window.
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.events_image:
			ActivityHelper.goHome(this, 0);
			break;
		case R.id.events_receive_btn:
			Coupon coupon=EventCouponHelper.init_CouponInfo(couponId, EventCouponHelper.Event_Coupon);
			// Passes along the intent this activity was started with, and finish() keeps this
			// screen off the back stack once the coupon details open.
			ActivityHelper.To_Coupon_DetailsActivity(this, coupon, getIntent(), true);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void init_view(){
		eventsImageView=(ImageView)findViewById(R.id.events_image);
		eventsReceiveBtn=(ImageView)findViewById(R.id.events_receive_btn);
		
		initEvent_Image();
		
		eventsImageView.setOnClickListener(this);
		eventsReceiveBtn.setOnClickListener(this);
	}

	/**
	 * 初始化活动图片
	 */
	private void initEvent_Image() {
		// The image view is sized from the splash_activity_image drawable before loading, so the
		// fallback and any downloaded image share the same frame.
		System.gc();
		initSize(R.drawable.splash_activity_image);
		
		EventInfo eventInfo=EventCouponHelper.getEventInfoBefore();
		
		// Both URLs stay empty unless the event exists and its type is the coupon type; null URLs
		// from the event are also turned into empty strings, so loadSingleImage never gets null.
		String btnImageUrl="";
		String imageImageUrl="";
		if (eventInfo!=null&&eventInfo.getEvent()!=null) {
			String event_type=eventInfo.getEvent().getType();
			if (event_type!=null&&event_type.equals(AppEnvironment.Event_Type_Coupon)) {
				btnImageUrl=eventInfo.getEvent().getButtonUrl();
				if (btnImageUrl==null) {
					btnImageUrl="";
				}
				imageImageUrl=eventInfo.getEvent().getImgUrl();
				if (imageImageUrl==null) {
					imageImageUrl="";
				}
			}
		}
		// This activity is passed as the ImageLoadingListener, and its callbacks below do nothing.
		SingleImageLoaderHelper.loadSingleImage(eventsImageView, imageImageUrl, R.drawable.splash_activity_image, this);
		SingleImageLoaderHelper.loadSingleImage(eventsReceiveBtn, btnImageUrl, R.drawable.splash_receive, this);
	}
	
	/**
	 * Imageview 大小处理
	 * @param id
	 */
	private void initSize(int id) {
		int[]mSize = ImageViewUtil.get_Image_reSize(this, id);
		ImageViewUtil.change_Image_Size(eventsImageView, mSize);
	}
	
	/**
	 * 初始化请求HttpHelper
	 */
	private void init_HttpHelper(){
		httpHelper=new HttpHelper();
		httpHelper.initThread("EventThread", this);
		// The listener is registered before the request below is sent, so the reply is delivered
		// to onHttpReturnJson.
		httpHelper.getThread().setOnGetReturnJsonListener(this);
		
		httpHelper.getHttp_Coupon_Details(couponId, null);
	}
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		// Null replies and any status other than 1 are ignored; key 10005 identifies the
		// coupon-details reply.
		if (returnJsonData!=null) {
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if (returnJsonData.getStatus()==1) {
				switch (key) {
				case 10005://获取优惠券详细
					// The 1 passed here is not read by requestCouponDetailsSuccess.
					requestCouponDetailsSuccess(returnJsonData, 1);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 接收优惠券详情
	 * @param returnJsonData
	 * @param key
	 */
	public void requestCouponDetailsSuccess(ReturnJsonData returnJsonData, int key){
		String data=returnJsonData.getData().toString();
		// One entry is kept per coupon because the key is the event-coupon prefix followed by
		// couponId, so a later reply for the same id overwrites the earlier one.
		SharedPreferencesUtil.getInstance().setEventInfo_SharedPreference(AppEnvironment.SharedP_Key_EventCoupon+couponId, data);
	}
	/**
	 * Image-loading callbacks are required by ImageLoadingListener and are left empty, so load
	 * failures only leave the fallback drawable in place.
	 */
	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		
	}
	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		
	}
	
	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		
	}
	
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		
	}
}
