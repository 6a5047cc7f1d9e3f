/*
 * Drives the message list screen. It requests pages of news from a background HTTP thread,
 * refreshes on a swipe, and fetches the next page when the list reaches its bottom.
 * init_HttpHelper must create httpHelper before getData runs. Replies arrive in onHttpReturnJson
 * keyed by request type, and only key 10025 is handled. The long-press and popup callbacks are
 * wired up but only consume the event.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.NewsView;

import java.util.ArrayList;

/**
 * 消息UI控制
 */
public class NewsControl extends NewsView implements View.OnClickListener,
		HandlerThreadHelper.OnGetReturnJsonListener, SwipeRefreshLayout.OnRefreshListener , AbsListView.OnScrollListener , ListItemPopupWindow.OnListItemPopupWindowClickListener, PopupWindow.OnDismissListener{

	//异步连接数据接口 的相关变量
	private HttpHelper httpHelper;
	/**
	 * Name given to the background request thread that init_HttpHelper starts.
	 */
	private String  threadName    ="NewsThread";
	private Context context;
	private Activity activity;
	
	public NewsControl(Activity activity, Context mcontext , Intent intentview) {
		super(activity , mcontext , intentview);
		context = mcontext;
		this.activity = activity;
	}

	/**
	 * Creates a new HttpHelper with its own thread and registers this object to receive its JSON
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
		// Paging stops when the footer is missing, marked fully loaded, or already loading. This
		// stops repeated scroll callbacks from requesting one page twice.
		if(lfooterHelper==null) return;
		if(
				!lfooterHelper.isLoadAll()&&
				!lfooterHelper.isLoading()
		   )
		{
			// The offset equals the rows already shown. For example, 30 rows give skip 30.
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
		// A pull during a running refresh is ignored.
		if(swipHelper.isOnSwipRefresh()){
			QuickLog.d("onReFressh", "onReFressh = 正在刷新");
			return;
		}
		swipHelper.setIsOnSwipRefresh(true);
		// Clears the list and resets the footer before page 0 is requested, so the refresh
		// replaces the rows.
		adapter.setNews_list(0, new ArrayList<>());
		lfooterHelper.updateUI(-1,30);
		getData(0);
	}
	  

	@Override
	public boolean onItemLongClick(AdapterView<?> itemview, View v, int position,
			long arg3) { 
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
	
	private View selected_Item_View = null;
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
		// With no logged-in user, the empty layout is shown, the spinner is stopped and the login
		// screen is opened, and no request is sent.
		if(user==null){
			noInfoControl.showNoInfoLayout();
			if(swipHelper!=null){
				swipHelper.send_swipHandler(0, 0);
			}
			ActivityHelper.UnLogin_To_LoginActivity( activity );
			return;
		}
		// Sets the loading flag first, so the scroll handler will not request another page while
		// this one is pending.
		lfooterHelper.setLoading(true); 
		// Sends the page offset together with the inherited lastNews_Id.
		httpHelper.getHttp_News(skip, user, lastNews_Id); 
	}

	public void deleteData() {
	}

	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		
		// A null reply leaves every state unchanged, including the spinner.
		if (returnJsonData != null) {
			swipHelper.send_swipHandler(0, 0); 
			// 判断请求返回是否成功
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if (returnJsonData.getStatus() == 1) {
				switch (key) {
					case 10025: {  
						// 请求成功
						requestSuccess(returnJsonData);
						break;
					}
				}
			} else {
				// A failed news request (key 10025) posts message 3 to listviewhandler after 100
				// ms, and then the error is reported.
				if(key== 10025){
					 listviewhandler.sendEmptyMessageDelayed(3, 100);
				}
				// 请求失败
				request_Error(returnJsonData);
			}
		}
	}  
	
}
