/*
 * Drives the favorited-shop list screen on top of its view superclass. It pages the list from a
 * background HTTP thread, refreshes on a swipe, loads the next page at the bottom of the list, and
 * removes a shop through a long-press popup. init_HttpHelper must run before getData or
 * deleteData, because both send requests through httpHelper. Replies come back in onHttpReturnJson
 * with a numeric key that picks the handler. A removal carries state across calls: onItemLongClick
 * stores the row index, deleteData copies it to deleting_Positaion, and uihandler later removes
 * that row.
 */
package com.pelvevex.quickquan.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.MyFavoritedShopView;

import java.util.ArrayList;

/**
 * 收藏商户UI控制
 */
@SuppressLint("HandlerLeak")
public class MyFavoritedShopControl extends MyFavoritedShopView implements View.OnClickListener,
		HandlerThreadHelper.OnGetReturnJsonListener, SwipeRefreshLayout.OnRefreshListener , AbsListView.OnScrollListener , ListItemPopupWindow.OnListItemPopupWindowClickListener, PopupWindow.OnDismissListener{

	//异步连接数据接口 的相关变量
	private HttpHelper httpHelper;
	/**
	 * Name given to the background request thread that init_HttpHelper starts.
	 */
	private String  threadName    ="myFavoritedShopThread";
	private Context context;
	private Activity activity;
	
	public MyFavoritedShopControl(Activity activity, Context mcontext , Intent intentview) {
		super(activity , mcontext , intentview);
		context = mcontext;
		this.activity = activity;
	}

	/**
	 * Creates a new HttpHelper with its own named thread and registers this object as its
	 * listener. Every later request in this class is then answered through onHttpReturnJson.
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
		// onScroll fires many times while the list moves, so listview_load_more holds the guard
		// against duplicate page requests.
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
		// The loading flag set in getData stops repeated bottom-of-list callbacks from requesting
		// the same page twice. The load-all flag stops paging once the footer marks the list
		// complete.
		if(
				!lfooterHelper.isLoadAll()&&
				!lfooterHelper.isLoading()
		   )
		{
			// The offset is the number of rows already held. For example, with 20 rows shown the
			// next request skips 20.
			skip = adapter.getList_Size();
			getData(skip);
			QuickLog.d("onScrollStateChanged", skip+"滑到底部");
		}
	}
	
	 
	@Override
	public void onClick(View v) { 
	}
	

	@Override
	public void onRefresh() {
		if(swipHelper==null) return;
		// A second pull during a running refresh is ignored.
		if(swipHelper.isOnSwipRefresh()){
			QuickLog.d("onReFressh", "onReFressh = 正在刷新");
			return;
		}
		swipHelper.setIsOnSwipRefresh(true);
		// Empties the list and resets the footer before page 0 is requested, so the refreshed page
		// replaces the old rows instead of being appended.
		adapter.setFavoritedShop_list(0, new ArrayList<FavoritedShop>());
		lfooterHelper.updateUI(-1,30);
		getData(0);
	}
 

	@Override
	public boolean onItemLongClick(AdapterView<?> itemview, View v, int position,
			long arg3) {
		 // The row stays highlighted until onDismiss clears it. Its index is what deleteData later
		 // reads.
		 v.setSelected(true);
		 selected_Item_View = v;
		 selected_Positaion  = position;
		 // Centres the popup under the row. For example, a 600 px row and a 200 px popup give an x
		 // offset of (600-200)/2 = 200.
		 int lx = (v.getWidth() - mListItemPopupWindow.getWidth())/2;
		 mListItemPopupWindow.showAsDropDown(v, lx, 0);
		 return true;
	}
	
	private View selected_Item_View = null;
	/**
	 * Row index of the removal that was sent, or -1 until deleteData sends one. uihandler reads
	 * this value after success, so a later long press cannot change which row is removed.
	 */
	private int deleting_Positaion = -1;
	@Override
	public void onDismiss() {
		if(selected_Item_View!=null)selected_Item_View.setSelected(false);
		
	}

	@Override
	public void onListItemPopupWindowItemClick(View v) {
		deleteData();
	}
	  
	public void getData(int skip) {
		this.skip = skip;
		User user = getUserInfo();
		// Without a logged-in user, no request is made. The empty layout is shown, the swipe
		// spinner is stopped and the login screen is opened.
		if(user==null){
			noInfoControl.showNoInfoLayout();
			if(swipHelper!=null){
				swipHelper.send_swipHandler(0, 0);
			}
			ActivityHelper.UnLogin_To_LoginActivity( activity );
			return;
		}
		// Marks the footer as loading before the request, so listview_load_more does not start
		// another page meanwhile.
		lfooterHelper.setLoading(true); 
		httpHelper.getHttp_MyFavoritedShopbranch(skip, user);
	}
	/**
	 * 
	* @Title: deleteData
	* @Description: 删除收藏的商户
	 */
	public void deleteData() {
		 User user = getUserInfo();
		// Proceeds only when the stored index still falls inside the adapter's list and that shop
		// has an id.
		if(adapter!=null&&adapter.getList()!=null&&adapter.getList().size()>selected_Positaion){
			String shopId = adapter.getList().get(selected_Positaion).getId();
			if(shopId!=null){
			     deleting_Positaion = selected_Positaion;
			     httpHelper.postHttp_DeleteFavoritedShopBranch(user, shopId);
			}
		}
	}

	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		
		// A null reply is ignored entirely, and the spinner and loading state stay as they were.
		if (returnJsonData != null) {
			swipHelper.send_swipHandler(0, 0); 
			// 判断请求返回是否成功
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			// Status 1 means success. Keys 20012 and 20007 both lead to the same removal path.
			if (returnJsonData.getStatus() == 1) {
				switch (key) {
					case 10016: {  
						// 请求成功
						requestSuccess(returnJsonData);
						break;
					}
					case 10020:{
						//请求成功
						request_MyFavoritedShopBranch_Success(returnJsonData); 
						break;
					}
					case 20012:{
						//请求成功
						request_Delete_Favorited_Shop_Success(returnJsonData);
						break;
					}
					case 20007:{
						//请求成功
						request_Delete_Favorited_Shop_Success(returnJsonData);
						break;
					}
				}
			} else {
				// For a failed list request (key 10020), message 3 is posted to listviewhandler
				// after 100 ms, and then the error is reported.
				if(key== 10020){
					 listviewhandler.sendEmptyMessageDelayed(3, 100);
				}
				// 请求失败
				request_Error(returnJsonData);
			}
		}
	}
	
	public void request_Delete_Favorited_Shop_Success(ReturnJsonData returnJsonData){
		showToast(context, "已取消收藏商户", Gravity.NO_GRAVITY, 0);
		// Removing the row is posted 100 ms later to uihandler instead of being done here.
		uihandler.sendEmptyMessageDelayed(0, 100);
	}
	
	/**
	 * Message 0 removes the row at deleting_Positaion. Message 1 reloads page 0, and message 0
	 * posts it when the list has become empty.
	 */
	protected Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// Removes the row at the position captured when the removal was sent. If the list
				// is now empty, it is hidden and page 0 is requested again after 200 ms.
				adapter.deleteFavoritedShop_ByPosition(deleting_Positaion);
				if(adapter!=null&&adapter.getList_Size()==0){
					favoritedShop_listview.setVisibility(View.GONE);
					uihandler.sendEmptyMessageDelayed(1, 200);
				}
				break;
			}
			case 1: { 
				getData(0); 
				break;
			}
			
			}
			super.handleMessage(msg);
		}
	};
	
	
}
