/*
 * Drives the shop-branch list screen by adding click handling and network callbacks to the view
 * class. init_HttpHelper must run before getData, because getData uses the helper field that only
 * init_HttpHelper sets. getData asks for all branches of shopId near LocationHelper.tlocation, but
 * only when check_shopId passes. The reply comes back through onHttpReturnJson, which sends each
 * success to the view's handler for its request key.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.my.FeedBackActivity;
import com.pelvevex.quickquan.activity.my.ShopCooperateActivity;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.ShopBranchView;

public class ShopBranchControl extends ShopBranchView implements
		View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener{

	private Activity activity;
	private Context context;
	private String threadName = "ShopBranchThread";
	private HttpHelper httpHelper;
	
	public ShopBranchControl(Activity activity, Context cx, Intent intent) {
		super(activity, cx, intent);
		this.context = cx;
		this.activity = activity;
	}
	
	/**
	 * Ignores the argument: it builds a fresh helper, starts that helper's worker thread under
	 * threadName and registers this object as the listener before storing it.
	 */
	public void init_HttpHelper(HttpHelper httpHelper){
		httpHelper = new HttpHelper();
		httpHelper.initThread(threadName, context);
		
		httpHelper.getThread().setOnGetReturnJsonListener(this);
		this.httpHelper = httpHelper;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.my_about_feedback_layout:
			intent.setClass(activity, FeedBackActivity.class);
			break;
		case R.id.my_about_shopcooperate_layout:
			intent.setClass(activity, ShopCooperateActivity.class);
			break;
		}
		activity.startActivity(intent);
	}
	
	public void getData(){
		if(check_shopId()){
			httpHelper.getHttp_AllShopbranches(shopId, LocationHelper.tlocation);
		}
	}
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		if(returnJsonData != null){
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if(returnJsonData.getStatus()==1){
				switch (key) {
				case 10017:
					requestSuccess(returnJsonData);
					break;
				case 10022:
					request_AllShopBranchs_Success(returnJsonData);
					break;
				default:
					break;
				}
			}else{
				// A failed all-branches request also queues message 3 on the list handler after
				// 100 ms, and then falls through to the shared error handling.
				if (key == 10022) {
					listviewhandler.sendEmptyMessageDelayed(3, 100);
				}
				request_Error(returnJsonData);
			}
		}
	}

}
