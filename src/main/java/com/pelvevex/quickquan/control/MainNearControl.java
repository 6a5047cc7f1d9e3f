/*
 * Controller for the nearby-shops tab. It extends the near view and turns filter choices,
 * pull-to-refresh and scrolling into requests for shops around the current location. The shop
 * type, district and sort order live in inherited fields and go with every page. A filter change
 * therefore clears the list and reloads from skip 0, while scrolling appends pages with the same
 * filters. Pull-to-refresh starts a location update and waits 400 ms on delayedHandler before
 * requesting. Filter lists come from SharedPreferences in init_Search_Type, with network fallbacks
 * that onHttpReturnJson fills in.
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
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FilterHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.MtitlePopupWindow;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.MainNearView;

@SuppressLint("HandlerLeak")
public class MainNearControl extends MainNearView implements View.OnClickListener ,HandlerThreadHelper.OnGetReturnJsonListener ,SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener , MtitlePopupWindow.OnPopupWindowClickListener ,PopupWindow.OnDismissListener{

	/**
	 * Thread name passed to HttpHelper.initThread for this tab's worker thread.
	 */
	private String threadName = "MainNearThread";
	private HttpHelper httpHelper;
	private Context context;
	private Activity activity;
	
	public MainNearControl(Activity activity,Context context,Intent intent,View near_view){
		super(activity,context, intent,near_view);
		this.context = context;
		this.activity = activity;
	}
	
	/**
	 * 初始化网络访问HttpHelper
	 */
	public void init_HttpHelper(HttpHelper help) {
		// 申请一个HttpHelper对象
		HttpHelper httpHelper = new HttpHelper();
		// 初始化线程
		httpHelper.initThread(threadName, this.context);
		/**
		 * 在HttpHelper对象中get到线程时，给线程添加一个监听事件
		 */
		httpHelper.getThread().setOnGetReturnJsonListener(this);
		this.httpHelper = httpHelper;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean result = isListScrollButtom(firstVisibleItem, visibleItemCount,totalItemCount);
		if(result){listview_load_more();}
	}
	/**
	 *  滑到底部时加载更多
	 */
	private void listview_load_more() {
		// Same guard as elsewhere: no request once everything is loaded or while one is in flight.
		if (lfooterHelper != null && !lfooterHelper.isLoadAll() && !lfooterHelper.isLoading()){
			// The offset is the row count already shown; for example, 15 rows give skip 15.
			skip = adapter.getList_Size();
			// The current filters are reused, so appended pages match the rows already listed.
			getData( skip, shopTypeId, districtId, order);
			QuickLog.d("onScrollStateChanged",skip+"滑到底部");
		}
	}
	
	@Override
	public void onPopupWindowItemClick(int key,int position) {
		// key tells which popup list was shown: 0 for shop type, 1 for district, 3 for sort. These
		// match the keys onClick passes to changeData.
		switch (key) {
		case 0 : // 商家类型
			// Position 0 counts as all types only when search_ShopType is null. Otherwise the id
			// and title come from search_ShopType at the same position, with no offset.
			if(position==0 && this.search_ShopType==null){ // 全部商家类型
				shopTypeId = "0";										
				setTypeName(this.btn_type, this.activity.getResources().getString(R.string.popup_type));
			}else{
				shopTypeId = this.search_ShopType.get(position).getId();
				setTypeName(this.btn_type,this.search_ShopType.get(position).getTitle()); 
			}
			break;
		case 1 : // 地区
			// The district list is offset by one because position 0 is the all-areas row. For
			// example, position 3 maps to search_District entry 2.
			if(position==0){ // 所有地区
				districtId = "0";	
				setTypeName(this.btn_area, this.activity.getResources().getString(R.string.popup_area)); 
			}else{
				districtId = this.search_District.get(position-1).getId();
				setTypeName(this.btn_area, this.search_District.get(position-1).getTitle());
			}
			break;
		case 3 : // 排序
			// Sort positions map to fixed order strings. Position 0 takes its label from a string
			// resource. Positions 1 to 3 take the title of search_Order at position minus one; for
			// example, position 2 sets "preisdown" with the title of entry 1.
			switch (position) {
			case 0: // 距离排序
				order = "distance";
				setTypeName(this.btn_sort, this.activity.getResources().getString(R.string.popup_sort_distance)); // 距离排序
				break;
			case 1:		// 智能排序-热度排序
				order = "ai";
				setTypeName(this.btn_sort, this.search_Order.get(position-1).getTitle());
				break;
			case 2:
				order = "preisdown";
				setTypeName(this.btn_sort , this.search_Order.get(position-1).getTitle());
				break;
			case 3:
				order = "preisup"; 
				setTypeName(this.btn_sort , this.search_Order.get(position-1).getTitle());
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Every selection, including an unknown key, empties the list and reloads page one with
		// the current filters.
		clearList();
		getData( 0, shopTypeId, districtId, order);
	}

	/**
	 * 初始化列表以便刷新/重取列表数据 --- 清空当前列表、初始化List底部TextView、footerBtn
	 */
	private void clearList(){
		// The adapter is emptied, the footer is reset with null, and the covering progress bar is
		// shown.
		adapter.clear_List();
		lfooterHelper.set_TextFooter_Btn(null);
		showProgressBar(null,this.naer_progressbar_layout);		// 显示遮盖的progressbar
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_type :// 商家类型
			// Each filter button loads its list and key into the one shared popup, sizes it, drops
			// it below the pressed button and shows the gray backdrop. The key comes back in
			// onPopupWindowItemClick.
			this.mtitlePopupWindow.changeData(this.search_ShopType, 0);// 设置数据源
			setWidth_Height();
			this.mtitlePopupWindow.showAsDropDown(v, 0, 0);
			showpopupGrayBackView();
			break;
		case R.id.popup_area :// 地区
			this.mtitlePopupWindow.changeData(this.search_District, 1);
			setWidth_Height();
			this.mtitlePopupWindow.showAsDropDown(v, 0, 0);
			showpopupGrayBackView();
			break;
		case R.id.popup_sort :// 排序
			this.mtitlePopupWindow.changeData(this.search_Order, 3);
			setWidth_Height();
			this.mtitlePopupWindow.showAsDropDown(v, 0, 0);
			showpopupGrayBackView();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		if(swipHelper !=null){
			if(swipHelper.isOnSwipRefresh()){
				QuickLog.d("onReFressh","onReFressh = 正在刷新");
			}else{
				swipHelper.setIsOnSwipRefresh(true);
				// Location is restarted only when an activity is present. The request itself is
				// sent 400 ms later, and it reads LocationHelper.tlocation at that moment.
				if(this.activity != null)
					LocationHelper.getInstance().startLocation(this.activity.getApplicationContext()); // 进行定位
				delayedHandler.sendEmptyMessageDelayed(0, 400);
			}
		}
	}

	/**
	 * The Handler is bound to the thread that builds the control. Message 0 requests page one with
	 * the current filters; other codes are ignored.
	 */
	protected Handler delayedHandler = new Handler() {  
         @Override  
         public void handleMessage(Message msg) {  
             switch (msg.what) {  
             case 0:  
            	 getData(0, shopTypeId, districtId, order);
                 break;  
             default:  
                 break;  
             }  
             super.handleMessage(msg);  
         }  
 	};
	
	public void init_Search_Type(){
		// 初始化商家类型、地区、排序数据
		search_ShopType = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(0);
		search_District = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(1);
		search_Order = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(3);

		// Shop types and districts missing from preferences are fetched over the network, so
		// init_HttpHelper must have run first. Sort options are built locally by FilterHelper.
		if(search_ShopType==null){ // 联网获取商家类型数据
			this.httpHelper.getHttp_ShopType();
		}

		if(search_District==null){ // 联网获取地区类型数据
			this.httpHelper.getHttp_District();
		}
		
		if(search_Order==null){ // 初始化排序类型
			search_Order = FilterHelper.nearOrderToSharedP();
		}
	}

	public void getData(int skip,String shopTypeId,String districtId,String order){
		this.skip = skip;
		// setLoading(true) keeps listview_load_more from firing again until the flag is cleared.
		lfooterHelper.setLoading(true);
		// The location is read from LocationHelper.tlocation each time a request is sent.
		httpHelper.getHttp_AroundShopBranches(skip, shopTypeId, districtId, order, LocationHelper.tlocation);	// 周围商家信息
	}
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key) {
		// The spinner is closed on every reply, including a null one.
		close_swipRefresh();
		if(returnJsonData!=null){
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if(returnJsonData.getStatus()==1){
				switch (key) {
				// Keys 10001 and 10002 replace a filter list from the reply; shop types are also
				// reset to their default. Only key 10003, the shop list, posts message 2 to the
				// list handler.
				case 10001 :
					this.search_ShopType = FilterHelper.requestShopTypeSuccess(returnJsonData);
					initShopTypeDefault();
					break;
				case 10002 :
					this.search_District = FilterHelper.requestDistrictSuccess(returnJsonData);
					break;
				case 10003 :
					listviewhandler.sendEmptyMessageDelayed(2, 0);
					requestAroundShopBranchesSuccess(returnJsonData);
					break;
				default:
					break;
				}
			}else{
				// On failure, message 2 is posted only for the shop-list key, while request_Error
				// runs for every key.
				if(key==10003 ){ // 周围商家
					listviewhandler.sendEmptyMessageDelayed(2, 0);
				}
				request_Error(returnJsonData);
			}
		}
	}
	
	/**
	 * 关闭swipRefresh
	 */
	public void close_swipRefresh(){
		// The null check lets this be called before swipHelper exists.
		if(swipHelper != null)
			swipHelper.send_swipHandler(0, 0);
	}
	
}
