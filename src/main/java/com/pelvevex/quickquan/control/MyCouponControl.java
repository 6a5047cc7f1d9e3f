/*
 * Drives the my-coupon screen, whose three radio buttons switch couponMode between 10012 (unused),
 * 10013 (used) and 10014 (expired) and show either a cached list or a first page fetched from
 * offset 0. Scrolling to the bottom and pull-to-refresh both call getData with the status text
 * matching couponMode, and replies return from the private HttpHelper thread to onHttpReturnJson.
 * couponMode is shared state: a successful coupon reply is applied only if its key still equals
 * the current mode, so a page arriving after the user has switched tabs is not shown.
 * init_HttpHelper must run before any request.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.MyCouponView;

import java.util.ArrayList;

public class MyCouponControl extends MyCouponView implements View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener
{
	private HttpHelper httpHelper;
	private String threadName = "MyCouponthread";
	private Context context;
	private Activity activity;
	
	public MyCouponControl(Activity activity, Context context,Intent intent)
	{
		super(activity, context, intent);
		this.context = context;
		this.activity = activity;
	}
	
	public void init_HttpHelper(HttpHelper httpHelper)
	{	
		HttpHelper httpHelper_new = new HttpHelper();
		httpHelper_new.initThread(threadName, context);
		httpHelper_new.getThread().setOnGetReturnJsonListener(this);
		
		this.httpHelper = httpHelper_new;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
		boolean isBottom = isListScrollButtom(firstVisibleItem, visibleItemCount, totalItemCount);
		if(isBottom)
		{
	        listview_load_more();
		}
	}
	
	/**
	 * 使listview 滑倒底部不再出现重复加载的问题
	 */
	private void listview_load_more()
	{
		// The isLoading check, set to true in getData, keeps repeated onScroll calls at the bottom
		// from sending the same page again.
		if(lfooterHelper != null && !lfooterHelper.isLoading())
		{
			// The next page starts at the number of rows already shown, so 30 loaded rows give
			// skip = 30. Once the all-loaded flag for the current mode is true no request is sent,
			// though the log line still runs.
			skip = adapter.getList_Size();
			switch (couponMode)
			{
				case 10012:
					if(!isUnusedAll)
					{
						getData(skip, "unused", couponMode); 
					}
					
					break;
				case 10013:
					if(!isUsedAll)
					{
						getData(skip, "used", couponMode); 
					}
					break;
				case 10014:
					if(!isExpiredAll)
					{
						getData(skip, "expired", couponMode); 
					}
					break;
				}
			QuickLog.d("onScrollStateChanged", skip + "滑到底部");
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.radiobbtn_coupon_unused:
				 couponMode =  10012;
				 clearExpiredCount();
				 // A null cached list means this tab has never loaded: the list is hidden, a
				 // progress view shown and page 0 requested; otherwise the cached list is
				 // redisplayed with footer text at index 0, 1 or 2 for unused, used and expired.
				 if(myCouponUnusedlist == null)
				 {
					 myCoupon_listview.setVisibility(View.GONE);
					 noInfoControl.showProgressBar();
					 getData(0,"unused",couponMode); 
				 }else
				 {
					 update_listview(myCouponUnusedlist,couponMode);
					 lfooterHelper.set_TextFooter_Btn(listview_footer_btn_text_list.get(0));
				 }
			    break;
			case R.id.radiobbtn_coupon_used:
				 clearExpiredCount();
		         couponMode =  10013;
		         if(myCouponUsedlist == null)
				 {
		        	 myCoupon_listview.setVisibility(View.GONE);
					 noInfoControl.showProgressBar();
					 getData(0,"used",couponMode);
				 }else
				 {
					 lfooterHelper.set_TextFooter_Btn(listview_footer_btn_text_list.get(1));
					 update_listview(myCouponUsedlist,couponMode);
				 }
				break;
			case R.id.radiobbtn_coupon_expired:
				 clearExpiredCount();
				 couponMode =  10014;
				 if(myCouponExpiredlist == null)
				 {
					 myCoupon_listview.setVisibility(View.GONE);
					 noInfoControl.showProgressBar();
					 getData(0,"expired",couponMode); 
				 }else
				 {
					 lfooterHelper.set_TextFooter_Btn(listview_footer_btn_text_list.get(2));
					 update_listview(myCouponExpiredlist,couponMode);
				 }
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		 if(swipHelper != null)
	     {
	    	// The refreshing flag is set before the request, so a second pull while one is in
	    	// progress only logs.
	    	if(!swipHelper.isOnSwipRefresh()) // 可以刷新的情况下执行刷新动作
	    	{
	    		swipHelper.setIsOnSwipRefresh(true);
	    		switch (couponMode)
	    		{
	    			case 10012: // 未使用时
	    				 // Each branch empties the adapter (its second argument 0, 1 or 2 matches
	    				 // the tab), clears that tab's cached list if there is one, and reloads
	    				 // from offset 0.
	    				 adapter.setMyCoupon_list(new ArrayList<>(), 0);
	    				 lfooterHelper.updateUI(-1, 30);
	    				 if(myCouponUnusedlist != null)
	    				 {
	    					 myCouponUnusedlist.clear();
	    				 }
	    				 getData(0, "unused", couponMode);
			    		break;
	    			case 10013: // 使用过时
	    				 adapter.setMyCoupon_list(new ArrayList<>(), 1);
	    				 lfooterHelper.updateUI(-1, 30);
	    				 if(myCouponUsedlist != null)
	    				 {
	    					 myCouponUsedlist.clear();
	    				 }
	    				 getData(0, "used", couponMode);
			    		break;
	    			case 10014: // 过期时
	    				 adapter.setMyCoupon_list(new ArrayList<>(), 2);
	    				 lfooterHelper.updateUI(-1, 30);
	    				 if(myCouponExpiredlist != null)
	    				 {
	    					 myCouponExpiredlist.clear();
	    				 }
	    				 getData(0, "expired", couponMode);
			    		break;
	    		}
	    	}else
	    	{
	    		QuickLog.d("onReFressh", "onReFressh = 正在刷新");
	    	}
	     }
	}

	/**
	 * 获取我的优惠券的数据
	 * @param skip 跨过的数量值
	 */
	public void getData(int skip, String couponComment, int type)
	{
		// skip is stored in the shared field before the user check, so it changes even when no
		// request is sent.
		this.skip = skip;
		User user = getUserInfo();
		// With no user, the swipe helper is sent message 0, the same message every reply sends,
		// and then the login screen opens.
		if(user == null)
		{
			noInfoControl.showNoInfoLayout();
			if(swipHelper!=null){
				swipHelper.send_swipHandler(0, 0);
			}
			ActivityHelper.UnLogin_To_LoginActivity(activity); // 没有登录信息时，就需要去登录
		}else
		{
			lfooterHelper.setLoading(true);
			httpHelper.getHttp_MyDownloadedCoupon(skip, user, couponComment,type);
		}
	}
	
	/**
	 * 获取userInfo信息
	 */
	public void getUserInfoData()
	{
		// Requests user info only when a user is stored; its reply arrives with key 10010.
		User user = getUserInfo();
		if(user != null)
		{
			httpHelper.getHttp_UserInfo(user);
		}
	}
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key)
	{
		if(returnJsonData != null)
		{
			// Message 0 goes to swipHelper for every non-null reply, success or failure, before
			// the status is checked.
			swipHelper.send_swipHandler(0, 0);
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			QuickLog.d("cardNum", "returnJsonData = " + returnJsonData.getString());
			if(returnJsonData.getStatus() == 1)
			{
				// A coupon reply is applied only when its key matches the current couponMode; a
				// success whose key differs is checked only against 10010, so a late page for
				// another tab is dropped.
				if(couponMode == key)
				{
					switch (key) 
					{
						case 10012: // 未使用的优惠
							 requestUnusedSuccess(returnJsonData);
							break;
						case 10013: // 使用过的优惠
							 requestUsedSuccess(returnJsonData);
							break;
						case 10014: // 过期的优惠
							 requestExpiredSuccess(returnJsonData);
							break;
					}
				}else
				{
					switch (key)
					{
						case 10010: // 获取userInfo的信息
							   requestUserInfoSuccess(returnJsonData);
							break;
					}
				}
				
			}else
			{
				// Failed user-info replies (10010) are silent; any other failure sends message 5
				// to listviewhandler after 100 ms and then goes to request_Error.
				if(key != 10010)
				{
					listviewhandler.sendEmptyMessageDelayed(5, 100);
					request_Error(returnJsonData);
				}
			}
		}
	}
}
