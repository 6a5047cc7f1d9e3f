/*
 * Drives the favorited-coupon list: paging on scroll, pull-to-refresh and long-press removal, with
 * requests sent on a private HttpHelper thread and replies handled in onHttpReturnJson. Removal
 * passes through fields in order: onItemLongClick stores selected_Positaion, deleteData copies it
 * to deleting_Positaion when it sends the request, and after a 20005 success uihandler removes
 * that adapter row, then reloads from offset 0 once the list is empty. init_HttpHelper must run
 * before getData or deleteData.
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
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.FavoritedCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.MyFavoritedCouponView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MyFavoritedCouponControl extends MyFavoritedCouponView implements View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ListItemPopupWindow.OnListItemPopupWindowClickListener, PopupWindow.OnDismissListener
{
	private HttpHelper httpHelper;
	private String threadName = "MyFavoritedCouponThread";
	
	private  View selected_Item_View = null;
	/**
	 * Stays -1 until a delete request is sent; afterwards it holds the position of the last row
	 * sent for removal, which uihandler message 0 reads.
	 */
	private int deleting_Positaion = -1;

	private Context context;
	private Activity activity;
	
	public MyFavoritedCouponControl(Activity activity, Context context,Intent intent)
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
		// 滑到底部时直接加载更多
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
		// Paging stops once the footer helper reports everything loaded, as well as while a page
		// is still loading, so repeated bottom scrolls send at most one request.
		if(lfooterHelper != null && !lfooterHelper.isLoadAll() && !lfooterHelper.isLoading())
		{
			// For example, 20 rows shown give skip = 20 for the next page.
			skip = adapter.getList_Size(); // 串接的方式
			getData(skip);
			QuickLog.d("onScrollStateChanged", skip + "滑到底部");
		}
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void onRefresh()
	{
		 if(swipHelper != null)
	     {
	    	if(!swipHelper.isOnSwipRefresh()) // 可以刷新的情况下执行刷新动作
	    	{
	    		// Sets the refreshing flag first, empties the adapter and resets the footer, then
	    		// requests from offset 0; a pull during an active refresh only logs.
	    		swipHelper.setIsOnSwipRefresh(true);
	    		adapter.setFavoritedCoupon_list(0,new ArrayList<FavoritedCoupon>());
	    		lfooterHelper.updateUI(-1, 30);
	    		getData(0);
	    	}else
	    	{
	    		QuickLog.d("onReFressh", "onReFressh = 正在刷新");
	    	}
	     }
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> itemview, View v,int position, long arg3)
	{
		v.setSelected(true);
		selected_Item_View = v;
		// Position kept for deleteData.
		selected_Positaion = position;
		// Centers the popup under the row: a 500-pixel row and a 300-pixel popup give (500 - 300)
		// / 2 = 100.
		int lx = (v.getWidth() - mListItemPopupWindow.getWidth()) / 2;
		mListItemPopupWindow.showAsDropDown(v, lx,0);
		return true;
	}

	@Override
	public void onDismiss()
	{
		if(selected_Item_View != null)
		{
			selected_Item_View.setSelected(false);
		}
	}

	@Override
	public void onListItemPopupWindowItemClick(View v)
	{
		deleteData();
	}

	/**
	 * 获取我的收藏的数据
	 * @param skip 跨过的数量值
	 */
	public void getData(int skip)
	{
		this.skip = skip;
		User user = getUserInfo();
		// With no user, the no-info layout is shown, the swipe helper gets message 0 and the login
		// screen opens; no request is sent.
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
			httpHelper.getHttp_MyFavoritedCoupon(skip, user);
		}
	}
	
	public void deleteData()
	{
		User user = getUserInfo();
		// The size check drops a position beyond the current list, and a null coupon id sends
		// nothing and leaves deleting_Positaion unchanged.
		if(adapter != null && adapter.getList() != null && adapter.getList().size() > selected_Positaion)
		{
			String couponId = ((FavoritedCoupon) adapter.getList().get(selected_Positaion)).getCouponId(); // 查看是否具有优惠券的id
			if(couponId != null)
			{
				deleting_Positaion = selected_Positaion;
				httpHelper.postHttp_DeleteFavoritedCoupon(user, couponId);
			}
		}
	}
	
	
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key)
	{
		if(returnJsonData != null)
		{
			// Message 0 goes to swipHelper for every non-null reply, before the status is checked.
			swipHelper.send_swipHandler(0, 0);
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if(returnJsonData.getStatus() == 1)
			{
				switch (key)
				{
					case 10015:
						 requestSuccess(returnJsonData);
						break;
					case 20005:
						 request_Delete_Favorited_Coupon_Success(returnJsonData);
						break;
				}
			}else
			{
				// A failed list load (10015) also sends message 3 to listviewhandler after 100 ms;
				// a failed removal goes only to request_Error.
				if(key == 10015)
				{
					listviewhandler.sendEmptyMessageDelayed(3, 100);
				}
				request_Error(returnJsonData);
			}
		}
	}
	
	public void request_Delete_Favorited_Coupon_Success(ReturnJsonData returnJsonData)
	{
		showToast(context, "取消收藏成功", 0, 0);
		// Row removal is deferred 100 ms through uihandler, which runs on the thread whose Looper
		// was current when this control was built.
		uihandler.sendEmptyMessageDelayed(0, 100);
	}
	
	/**
	 * Message 0 removes the row at deleting_Positaion; message 1 reloads the first page.
	 */
	protected Handler uihandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					 // Removes the row at the position captured when the removal was sent.
					 adapter.deleteFavoritedCoupon_ByPosition(deleting_Positaion); // 删除收藏
					 // 如果没有收藏数据了，就重新加载
					 if(adapter != null && adapter.getList_Size() == 0)
					 {
						 // When the removal leaves zero rows, the list is hidden and message 1,
						 // sent 200 ms later, calls getData(0) to reload.
						 favoritedCoupon_listview.setVisibility(View.GONE);
						 uihandler.sendEmptyMessageDelayed(1, 200);
					 }
					break;
				case 1:
					  getData(0);
				    break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
}
