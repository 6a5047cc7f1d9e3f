/*
 * Controller for the search tab. It extends the search view and fetches coupons by shop type
 * through a private HttpHelper. It appends pages on scroll and reloads from page one on
 * pull-to-refresh or when a shop type is picked. The chosen type id is kept in the inherited type
 * field, so refresh and load-more repeat the last type. Every request passes null search text,
 * district "0" and order "ai". Replies come back through onHttpReturnJson.
 */
package com.pelvevex.quickquan.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.FilterHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.MainSearchView;

@SuppressLint("HandlerLeak")
public class MainSearchControl extends MainSearchView implements View.OnClickListener ,HandlerThreadHelper.OnGetReturnJsonListener ,SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener , CustomListenerHelper.QuickShopTypeClickListener {

	/**
	 * Thread name passed to HttpHelper.initThread for this tab's worker thread.
	 */
	private String threadName = "MainSearchThread";
	private HttpHelper httpHelper;
	private Context context;
	private Activity activity;

	public MainSearchControl(Activity activity,Context context,Intent intent,View near_view){
		super(activity,context, intent,near_view);
		this.context = context;
		this.activity = activity;
	}

	/**
	 * 初始化网络访问HttpHelper
	 */
	public void init_HttpHelper(HttpHelper help) {
		HttpHelper httpHelper = new HttpHelper();// 申请一个HttpHelper对象
		// initThread has to run before getThread() so this control can be registered for replies.
		httpHelper.initThread(threadName, this.context);	// 初始化线程
		httpHelper.getThread().setOnGetReturnJsonListener(this);	// 在HttpHelper对象中get到线程时，给线程添加一个监听事件
		this.httpHelper = httpHelper;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean result = isListScrollButtom(firstVisibleItem, visibleItemCount,totalItemCount);
		if(result){listview_load_more();}
	}

	/**
	 * 滑到底部时加载更多
	 */
	private void listview_load_more() {
		if (lfooterHelper != null && !lfooterHelper.isLoadAll() && !lfooterHelper.isLoading()){
			// The offset is the number of coupons already in search_Coupon_Adapter; for example,
			// 10 rows give skip 10.
			skip = search_Coupon_Adapter.getList_Size();
			getData( skip, type);
			QuickLog.d("onScrollStateChanged",skip+"滑到底部");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_edittext : // 显示"搜索记录"
			// Tapping the search box posts message 2 to the list handler, then shows the stored
			// search records.
			listviewhandler.sendEmptyMessageDelayed(2, 0);
			showSearchRecords();
			break;
		case R.id.search_records_listview_footer_clearrecord_btn : // 清空搜索记录
			clearSearchRecords();
			break;
		case R.id.btn_searchcoupon : // 执行"搜索"
			// The search runs only when the edit text exists and holds at least one character.
			if(mClearEditText != null && mClearEditText.getText().length()>0){
				clickSearch();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onShopTypeClick(SearchType type) {
		// A null type is ignored. Otherwise the list is cleared, then the type id is stored and
		// requested from skip 0.
		if(type != null){
			// 按类型Id搜索券
			clearList();			//  清空当前列表
			this.type = type.getId();
			getData( 0, type.getId());
		}
	}

	/**
	 * 初始化列表以便刷新/重取列表数据 --- 清空当前列表、初始化List底部TextView、footerBtn
	 */
	private void clearList(){
		// The adapter is cleared only when it holds rows from an earlier search.
		if(search_Coupon_Adapter.getList_Size()>0){ // 以前搜索过
			search_Coupon_Adapter.clearSearchCoupon_list();
		}
		lfooterHelper.set_TextFooter_Btn(null);
		showProgressBar(null,this.search_progressbar_layout);		// 显示遮盖的progressbar
	}
	
	@Override
	public void onRefresh() {
		if(swipHelper !=null){
			if(swipHelper.isOnSwipRefresh()){
				QuickLog.d("onReFressh","onReFressh = 正在刷新");
			}else{
				swipHelper.setIsOnSwipRefresh(true);
				// Location is restarted only when an activity is present; the coupon request
				// follows 400 ms later through delayedHandler.
				if(this.activity != null)
					LocationHelper.getInstance().startLocation(this.activity.getApplicationContext()); // 进行定位
				delayedHandler.sendEmptyMessageDelayed(0, 400);
			}
		}
	}
	
	/**
	 * Message 0 repeats the current type from page one; other codes are ignored.
	 */
	public Handler delayedHandler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case 0:  
                getData(0, type);
                break;  
	        default:  
	            break;  
            }  
            super.handleMessage(msg);  
        }  
	};

	
	
	public void init_Search_Type(){
		// 初始化商家类型数据
		search_ShopType = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(0);
		// Shop types missing from preferences are fetched over the network, so init_HttpHelper
		// must have run first.
		if(search_ShopType==null){ // 联网获取商家类型数据
			this.httpHelper.getHttp_ShopType();
		}
	}

	/**
	 * 查找券
	 * @param skip
	 * @param shopType
	 */
	public void getData(int skip,String shopType){
		this.skip = skip;
		lfooterHelper.setLoading(true);
		// The location is read from LocationHelper.tlocation at send time.
		httpHelper.getHttp_SearchCoupons(skip, null, shopType, "0", "ai", LocationHelper.tlocation);
	}
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key) {
		// The spinner is closed first on every reply, including a null one.
		swipHelper.send_swipHandler(0, 0);
		if(returnJsonData!=null){
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if(returnJsonData.getStatus()==1){
				switch (key) {
				// Shop types from the network replace the list, and message 4 is posted to the
				// list handler after 100 ms.
				case 10001 :
					this.search_ShopType = FilterHelper.requestShopTypeSuccess(returnJsonData);
					listviewhandler.sendEmptyMessageDelayed(4, 100);
					break;
				case 10004 :
					// Key 10004, the coupon list, posts message 2 and then passes the data to
					// requestSuccess.
					listviewhandler.sendEmptyMessageDelayed(2, 0);
					requestSuccess(returnJsonData);
					break;
				default:
					break;
				}
			}else{
				// On failure, message 2 is posted only for the coupon-list key, while
				// request_Error runs for every key.
				if(key==10004 ){ 
					listviewhandler.sendEmptyMessageDelayed(2, 0);
				}
				request_Error(returnJsonData);
			}
		}
	}
	
}
