/*
 * Controller for the home tab. It extends the home view and owns a private HttpHelper, whose
 * worker thread reports back through onHttpReturnJson. It turns clicks, pull-to-refresh and
 * scrolling into requests or screen changes. Refresh asks for page one with getData(0), and
 * reaching the end asks again with the adapter's row count as the skip offset. init_HttpHelper
 * must run before getData, because getData uses the helper it builds.
 */
package com.pelvevex.quickquan.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.EventCouponHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.MainHomeView;

@SuppressLint("HandlerLeak")
public class MainHomeControl extends MainHomeView implements View.OnClickListener ,HandlerThreadHelper.OnGetReturnJsonListener ,SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnTouchListener{

	/**
	 * Thread name passed to HttpHelper.initThread; the four tab controls each pass a different
	 * name.
	 */
	private String threadName = "MainHomeThread";
	private HttpHelper httpHelper;
	private Context context;
	private Activity activity;
	private Intent intent;

	public MainHomeControl(Activity activity,Context context,Intent intent,View home_view){
		super(activity,context, intent,home_view);
		this.context = context;
		this.activity = activity;
		this.intent = intent;
	}
	/**
	 * 初始化网络访问HttpHelper
	 */
	public void init_HttpHelper(HttpHelper help) {
		HttpHelper httpHelper = new HttpHelper();// 申请一个HttpHelper对象
		// initThread has to run first so that getThread() returns a thread on which this control
		// can be registered as the reply listener.
		httpHelper.initThread(threadName, this.context);	// 初始化线程
		httpHelper.getThread().setOnGetReturnJsonListener(this);	// 在HttpHelper对象中get到线程时，给线程添加一个监听事件
		this.httpHelper = httpHelper;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A page is appended only when isListScrollButtom reports the end of the list from these
		// three counts.
		boolean result = isListScrollButtom(firstVisibleItem, visibleItemCount,totalItemCount);
		if(result){listview_load_more();}
	}
	/**
	 *  滑到底部时加载更多
	 */
	private void listview_load_more() {
		// No request is sent while the footer says everything is loaded or a load is already
		// running. Repeated onScroll calls at the bottom therefore send one request until the
		// loading flag is cleared.
		if (lfooterHelper != null && !lfooterHelper.isLoadAll() && !lfooterHelper.isLoading()){
			// The offset is the number of rows already held. For example, 20 loaded rows give skip
			// 20, so the next page starts after them.
			skip = adapter.getList_Size();
			getData( skip);	// 加载更多
			QuickLog.d("onScrollStateChanged",skip+"滑到底部");
		}
	}
	@Override
	public void onClick(View v) {
		// coupon stays null for the two header targets, so the details screen opens without a
		// coupon object.
		Coupon coupon = null;
		switch (v.getId()) {
		case R.id.home_header_immediately_receive :
		case R.id.home_header_image :
			ActivityHelper.To_Coupon_DetailsActivity(this.activity, null, this.intent, false);
			break;
		case R.id.ll_vipcard :
			// 贵宾卡优惠券
			coupon = EventCouponHelper.init_CouponInfo(null, EventCouponHelper.Event_Coupon_GD);
			ActivityHelper.To_Coupon_DetailsActivity(this.activity, coupon, this.intent, false);
			break; 
		case R.id.ll_viptutorial : 	// 贵宾卡使用教程
			// 跳转到使用教程页面
			ActivityHelper.ToTutorialActivity(this.activity);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() { 
		// A pull during a running refresh is only logged. Otherwise the flag is set before
		// getData(0), so a second pull before the reply does not send a second request.
		if(swipHelper !=null){
			if(swipHelper.isOnSwipRefresh()){
				QuickLog.d("onReFressh","onReFressh = 正在刷新");
			}else{
				swipHelper.setIsOnSwipRefresh(true);
				getData(0);
			}
		}
	}

	public void getData(int skip){
		// skip is stored in the inherited field. setLoading(true) makes listview_load_more skip
		// further triggers while the flag stays set.
		this.skip = skip;
		lfooterHelper.setLoading(true);
		httpHelper.getHttp_HotestCoupons(skip);	// 取服务器数据
	}
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key) {
		// The refresh spinner is told to close before anything else, so it closes even when the
		// reply is null and nothing further happens.
		swipHelper.send_swipHandler(0, 0);
		if(returnJsonData!=null){
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if(returnJsonData.getStatus()==1){
				// Keys 10009 and 10021 are handled the same way: message 2 goes to the list
				// handler, then the data goes to requestSuccess. Other keys with status 1 are
				// ignored.
				switch (key) {
				case 10009 :
					listviewhandler.sendEmptyMessageDelayed(2, 0);
					requestSuccess(returnJsonData);
					break;
				case 10021 :
					listviewhandler.sendEmptyMessageDelayed(2, 0);
					requestSuccess(returnJsonData);
					break;
				default:
					break;
				}
			}else{
				// Any status other than 1 posts message 2 and calls request_Error, whatever the
				// key.
				listviewhandler.sendEmptyMessageDelayed(2, 0);
				request_Error(returnJsonData);
			}
		}
	}
	
	/**
	 * 关闭swipRefresh
	 */
	public void close_swipRefresh(){
		swipHelper.send_swipHandler(0, 0);
	}
}
