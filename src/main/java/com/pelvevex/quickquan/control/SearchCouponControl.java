/*
 * Drives the coupon search screen. Results are requested page by page from a background HTTP
 * thread, using the typed keyword and the current shop type, district and sort order. The three
 * filters are picked from one dropdown popup and kept in inherited fields. init_HttpHelper must
 * run before init_Search_Type or getData. Filter lists are read from shared preferences; a missing
 * type or district list is fetched, and a missing order list is built locally. Replies arrive in
 * onHttpReturnJson by key: 10001 and 10002 fill filter lists, and 10004 delivers search results.
 */
package com.pelvevex.quickquan.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FilterHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.MtitlePopupWindow;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.SearchCouponView;

/**
 * 搜索优惠券UI控制
 */
@SuppressLint("HandlerLeak")
public class SearchCouponControl extends SearchCouponView implements View.OnClickListener,
		HandlerThreadHelper.OnGetReturnJsonListener, SwipeRefreshLayout.OnRefreshListener , AbsListView.OnScrollListener , MtitlePopupWindow.OnPopupWindowClickListener, TextView.OnEditorActionListener{

	//异步连接数据接口 的相关变量
	private HttpHelper httpHelper;
	private String  threadName    ="SearchCouponThread";
	private Context context;
	private Activity activity;

	// 下拉刷新后延迟重新请求第一页
	protected Handler delayedHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// Reads the filter fields as they are when the message runs, not when it was
				// posted.
				getData(0 , shopTypeId , districtId , order);
				break;
			}
			}
			super.handleMessage(msg);
		}
	};
	
	public SearchCouponControl(Activity activity, Context mcontext , Intent intentview) {
		super(activity , mcontext , intentview);
		context = mcontext;
		this.activity = activity;
	}

	/**
	 * Creates a new HttpHelper with its own named thread and makes this object the receiver of its
	 * replies.
	 */
	public void init_HttpHelper(HttpHelper thttpHelper){
		 HttpHelper l_HttpHelper = new HttpHelper();
		 l_HttpHelper.initThread(threadName, context);
		 l_HttpHelper.getThread().setOnGetReturnJsonListener(this);
		 httpHelper = l_HttpHelper;
	}
	
 
	 
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean isBottom = isListScrollButtom(firstVisibleItem, visibleItemCount, totalItemCount);
		if(isBottom){
			listview_load_more();
		}		
	}
	/**
	 * 
	* @Title: listview_load_more
	* @Description: 加载下一页
	 */
	private void listview_load_more(){
		if(lfooterHelper==null) return;
		if(
				!lfooterHelper.isLoadAll()&&
				!lfooterHelper.isLoading()
		   )
		{
			// The next offset is the number of coupons already held. For example, 20 shown gives
			// skip 20.
			skip = search_Coupon_Adapter.getList_Size();
			getData(skip , shopTypeId , districtId , order);
			QuickLog.d("onScrollStateChanged", skip+"滑到底部");
		}
	}
	
	 
	@Override
	public void onPopupWindowItemClick(int title_id, int button_position) {
		// title_id tells which filter the popup was showing, as set by onClick: 0 is type, 1 is
		// area, 2 is sort.
		switch (title_id) {
			case 0: {
				// Position 0 with no loaded type list resets the type to "0" and the default
				// label. Otherwise the position indexes search_ShopType directly.
				if(button_position == 0 && search_ShopType==null){
					shopTypeId = "0";
					setTypeName(btn_type,activity.getResources().getString(R.string.popup_type));
				}
				else{ 
					shopTypeId = search_ShopType.get(button_position).getId();
					setTypeName(btn_type,search_ShopType.get(button_position).getTitle());
				}
				break;
			}
			case 1:{
				// Area position 0 means no district filter ("0"). Other positions are offset by
				// one, so position 3 reads search_District.get(2).
				if(button_position == 0 ){ 
					districtId = "0";
					setTypeName(btn_area,activity.getResources().getString(R.string.popup_area));
				}
				else{ 
				    districtId = search_District.get(button_position-1).getId(); 
					setTypeName(btn_area,search_District.get(button_position-1).getTitle());
				}
				break;
			}
			case 2:{
				// Sort positions map to the fixed order values "ai", "distance" and "hot". The
				// labels for positions 1 and 2 come from search_Order at position minus 1. Each of
				// these cases reloads page 0 and returns, so the shared reload below runs only for
				// type, area and unmatched sort positions.
				switch (button_position) {
					case 0: {
						order = "ai"; 
						setTypeName(btn_sort,activity.getResources().getString(R.string.popup_sort));
						clearList();
						lfooterHelper.updateUI(-1,30);
						getData(0 , shopTypeId , districtId , order);
						return;
					} 
					case 1: { 
						order = "distance"; 
						setTypeName(btn_sort,search_Order.get(button_position-1).getTitle());
						clearList();
						lfooterHelper.updateUI(-1,30);
						getData(0 , shopTypeId , districtId , order);
						return;
					}
					case 2: { 
						order = "hot"; 
						setTypeName(btn_sort,search_Order.get(button_position-1).getTitle());
						clearList();
						lfooterHelper.updateUI(-1,30);
						getData(0 , shopTypeId , districtId , order);
						return;
					}
					default: 
						break;
				}
			}
		}
		// Any filter change empties the list, shows the progress layout, resets the footer and
		// requests page 0.
		clearList();
		lfooterHelper.updateUI(-1,30);
		getData(0 , shopTypeId , districtId , order);
	}

	private void clearList(){
		search_Coupon_Adapter.clear_List();
		showProgressBar(null, search_coupon_progressbar_layout);
	}
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
			case R.id.popup_type: {  
				// One popup is reused for all three filters. The second argument becomes the
				// title_id that onPopupWindowItemClick receives.
				mtitlePopupWindow.changeData(search_ShopType, 0);
				setWidth_Height();
				mtitlePopupWindow.showAsDropDown(v, 0, 0);
				showpopupGrayBackView();
				break;
			}
			case R.id.popup_area: {  
				mtitlePopupWindow.changeData(search_District, 1);
				setWidth_Height();
				mtitlePopupWindow.showAsDropDown(v, 0, 0);
				showpopupGrayBackView();
				break;
			}
			case R.id.popup_sort: {  
				mtitlePopupWindow.changeData(search_Order, 2);
				setWidth_Height();
				mtitlePopupWindow.showAsDropDown(v, 0 , 0);
				showpopupGrayBackView();
				break;
			}
			case R.id.btn_searchcoupon: {    
				// Only a non-empty query is searched. Page 0 is requested with the current type,
				// area and order.
				if(mClearEditText!=null&&mClearEditText.getText().length()>0){
					addSearchRecords(mClearEditText.getText().toString());
					hide_KeyBoard(activity, mClearEditText);
					clearSearchList();
					getData( 0 , shopTypeId , districtId , order); 
				}
				break;
			} 
		}
	}
	

	@Override
	public void onRefresh() {
		if(swipHelper==null) return;
		if(swipHelper.isOnSwipRefresh()){
			QuickLog.d("onReFressh", "onReFressh = 正在刷新");
			return;
		}
		swipHelper.setIsOnSwipRefresh(true);
		// Starts a new location request and reloads page 0 after 400 ms. That delay passes before
		// getData reads LocationHelper.tlocation.
		if(activity!=null)
			 LocationHelper.getInstance().startLocation(activity.getApplicationContext());
		delayedHandler.sendEmptyMessageDelayed(0, 400);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard's search action behaves like the search button. It returns true only when a
		// search ran; otherwise false lets the editor handle the action.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if(mClearEditText!=null&&mClearEditText.getText().length()>0){
				addSearchRecords(mClearEditText.getText().toString());
				hide_KeyBoard(activity, mClearEditText);
				clearSearchList();
			    getData( 0 , shopTypeId , districtId , order); 
				return true;
			}
		}
		return false;
	}

	private void clearSearchList(){
		search_Coupon_Adapter.clearSearchCoupon_list();
		showProgressBar(null, search_coupon_progressbar_layout);
	}
	
	  
	public void init_Search_Type() {
		 
		// Shared preference indices 0, 1 and 2 hold the type, district and order lists, and null
		// means nothing is stored.
		search_ShopType = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(0);
		search_District = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(1);
		search_Order = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(2);
		
		if( search_ShopType == null)
		      httpHelper.getHttp_ShopType(); 
		if( search_District == null) 
		      httpHelper.getHttp_District(); 
		if( search_Order == null) 
			  search_Order = FilterHelper.orderToSharedP();
	}

	public void getData(int skip, String shopTypeId, String districtId,String order) {
		this.skip = skip;
		lfooterHelper.setLoading(true); 
		// keyword stays null only when the edit text or its text is missing. An empty field sends
		// an empty string.
		String keyword = null;
		if(mClearEditText!=null&&mClearEditText.getText()!=null)
			keyword = mClearEditText.getText().toString();
		// The static LocationHelper.tlocation is read when the request is made.
		httpHelper.getHttp_SearchCoupons(skip,keyword, shopTypeId , districtId, order, LocationHelper.tlocation);
	}

	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		
		// Unlike the other list controls, the spinner is stopped here even for a null reply.
		swipHelper.send_swipHandler(0, 0); 
		if (returnJsonData != null) {
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if (returnJsonData.getStatus() == 1) {
				switch (key) {
					case 10001: { 
						search_ShopType = FilterHelper.requestShopTypeSuccess(returnJsonData);
						// Once the type list arrives, the default type selection is applied to it.
						initShopTypeDefault();
						break;
					}
					case 10002: { 
						search_District = FilterHelper.requestDistrictSuccess(returnJsonData);
						
						break;
					}
					case 10004: {
						// For search results (key 10004), message 2 goes to listviewhandler at
						// once, on success and on failure alike.
						listviewhandler.sendEmptyMessageDelayed(2, 0);
						requestSuccess(returnJsonData); 
						break;
					}
				}
			} else {
				if(key== 10004){
					 listviewhandler.sendEmptyMessageDelayed(2, 0);
				} 
				request_Error(returnJsonData);
			}
		}
	}
 
}
