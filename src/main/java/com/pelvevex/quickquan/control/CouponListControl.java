/*
 * Controls a paged coupon list. Pull-to-refresh loads from offset 0, and scrolling to the bottom
 * loads from the number of rows already shown. Each reply stops the swipe refresh, posts message 2
 * to listviewhandler, and passes the data to requestSuccess or request_Error.
 */
package com.pelvevex.quickquan.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.CouponListView;

@SuppressLint("HandlerLeak")
public class CouponListControl extends CouponListView implements
		View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener,
		SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener {

	private HttpHelper httpHelper;
	private String threadName = "MainHomeThread";
	private Context context;

	public CouponListControl(Activity activity, Context context, Intent intent) {
		super(activity, context, intent);
		this.context = context;
	}

	/***
	 * 初始化http帮助类对象
	 * 
	 * @param httpHelper
	 */
	public void init_HttpHelper(HttpHelper httpHelper) {
		HttpHelper helper = new HttpHelper();
		helper.initThread(threadName, context);
		helper.getThread().setOnGetReturnJsonListener(this);
		this.httpHelper = helper;
	}
	
	/**
     * 滑动事件处理
     */
	//滑动监听处理逻辑
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// onScroll fires many times per gesture, so listview_load_more itself guards against
    	// duplicate loads.
    	boolean isBottom = isListScrollButtom(firstVisibleItem, visibleItemCount, totalItemCount);
    	if(isBottom){
    		listview_load_more();
    	}
    }

	//加载更多处理
    private void listview_load_more(){
		// Nothing loads when the footer helper is null, when everything is already loaded, or when
		// a load is still running.
		if(lfooterHelper!=null && !lfooterHelper.isLoadAll() && !lfooterHelper.isLoading()){

            // The offset equals the rows already shown; for example, 20 rows means the next page
            // is requested from 20.
            skip = adapter.getList_Size();
            getData(skip);

    		QuickLog.d("onScrollStateChanged", skip+"滑到底部");
    	}
    }
	
    // ------------------------------------------- 监听处理

	@Override
	public void onClick(View v) {
	}

	
	@Override
	public void onRefresh() {
		if(swipHelper!=null){
			// A refresh that starts while another is running is only logged.
			if(swipHelper.isOnSwipRefresh()){			
				QuickLog.d("onReFressh", "onReFressh = 正在刷新");
			}else{
			    swipHelper.setIsOnSwipRefresh(true);
				 getData(0);
			}
		}
	}
	
	public void getData(int skip){
		this.skip = skip;
		// The loading flag is set before the request, so the onScroll check rejects further loads.
		// lfooterHelper is not null-checked here.
		lfooterHelper.setLoading(true);
		httpHelper.getHttp_HotestCoupons(skip);
	}
	

	
	/***
	 * httpHelper请求返回的json对象
	 * 
	 * @param jsonData
	 *            json对象
	 * @param key
	 *            key：对应的请求方法
	 * */
	@Override
	public void onHttpReturnJson(ReturnJsonData jsonData, int key) {
		// The swipe refresh is stopped for every reply, including a null one.
		swipHelper.send_swipHandler(0, 0);

		if (jsonData != null) {
			QuickLog.Log_onHttpReturnJson(jsonData);
			if (jsonData.getStatus() == 1) {
				switch (key) {
				case 10009: {
					// Keys 10009 and 10021 are handled in the same way.
					listviewhandler.sendEmptyMessageDelayed(2,
							0);
					requestSuccess(jsonData);
                    break;
				}
				case 10021: {
					listviewhandler.sendEmptyMessageDelayed(2,
							0);
					requestSuccess(jsonData);
                    break;
				}
				
				}
			} else {
				// 請求加載失敗
				listviewhandler.sendEmptyMessageDelayed(
						2, 0);
				// A failed request also posts message 2 before the error is shown.
				request_Error(jsonData);
			}
		}
	}
	

    public void close_swipRefresh(){
		swipHelper.send_swipHandler(0, 0);
	}

}
