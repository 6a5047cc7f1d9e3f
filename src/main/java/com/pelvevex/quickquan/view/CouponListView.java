/*
 * Drives a coupon ListView inside an Activity, and init_Home_ListView must run before any data
 * arrives. That method wires up the list, a hidden footer that can't be selected, the
 * swipe-refresh layout and a loading GIF. requestSuccess parses the response into hot_coupon_list
 * and posts message 0 to listviewhandler. The handler hands the list to the adapter at offset skip
 * and, 500 ms later, updates the footer with skip and the list size. Tapping an item opens the
 * coupon details screen with the tapped Coupon and the Intent given at construction.
 */
package com.pelvevex.quickquan.view;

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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.Home_Listview_Adapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.GifView;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;

@SuppressLint("HandlerLeak")
public class CouponListView extends ViewHelper implements AdapterView.OnItemClickListener,View.OnClickListener,AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener {

	private Activity activity;
	private Context context;
	private Intent get_intent;
	private ListView couponlist_listview ;
	protected LinearLayout home_progressbar_layout;
	private View listview_footer;
	
	protected int skip = 0;
	protected List<Coupon> hot_coupon_list;
	protected Home_Listview_Adapter adapter;
	protected SwipRefreshHelper swipHelper;
	protected ListViewFooterHelper lfooterHelper;
	
	public CouponListView(Activity activity, Context context, Intent get_intent) {
		this.activity = activity;
		this.context = context;
		this.get_intent = get_intent;
	}

	public void init_Home_ListView(){
		// All views are looked up in the Activity, so its content view must already be set.
		couponlist_listview = (ListView) activity.findViewById(R.id.listview_layout);
		adapter = new Home_Listview_Adapter(activity, hot_coupon_list);
		listview_footer = View.inflate(activity.getApplicationContext(), R.layout.listview_footer, null);
		listview_footer.setVisibility(View.GONE);
		// Passing false makes the footer unselectable, so taps on it never reach onItemClick; it
		// starts GONE.
		couponlist_listview.addFooterView(listview_footer,null,false);
		couponlist_listview.setAdapter(adapter);
		// Row children can't take focus, so a tap anywhere on a row goes to the item click
		// listener.
		couponlist_listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		couponlist_listview.setOnItemClickListener(this);
		couponlist_listview.setOnScrollListener(this);
		// Must run after the footer is inflated, because the footer helper is given
		// listview_footer.
		init_SwipeRefresh_And_FooterLayout();
		init_ProgressBar();
	}
	
	public void init_ProgressBar() {
		GifView gvProgress = (GifView) activity.findViewById(R.id.gv_progress_custom);
		gvProgress.setMovieResource(R.drawable.loading);
		home_progressbar_layout = (LinearLayout) activity.findViewById(R.id.home_progressbar_layout);
		home_progressbar_layout.setVisibility(View.VISIBLE);
	}

	private void init_SwipeRefresh_And_FooterLayout(){
		swipHelper = new SwipRefreshHelper();
		swipHelper.init_SwipeRefreshLayout(activity,R.id.swip);
		swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);
		lfooterHelper = new ListViewFooterHelper(context);
		lfooterHelper.init_ListviewFooterLayout(listview_footer, R.id.listview_footer_btn);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// No header is added, so the list position indexes the adapter's list directly; the footer
		// can't be clicked, so the position stays inside that list.
		ActivityHelper.To_Coupon_DetailsActivity(activity, (Coupon)adapter.getList().get(position), get_intent,false);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void requestSuccess(ReturnJsonData returnJsonData) {
		hot_coupon_list = getCoupons(returnJsonData);
		Message message = new Message();
		message.what = 0;
		// Parsing happens on the caller's thread; the adapter update is posted to listviewhandler,
		// which runs on the Looper of the thread that created this object.
		listviewhandler.sendMessage(message);
	}

	private List<Coupon> getCoupons(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		List<Coupon> couponList = Json_Data_Info.Coupon_Json(couponInfo);
		return couponList;
	}

	/**
	 * Message 0 applies loaded data and chains message 3; 1 refreshes the adapter, 2 hides the
	 * loading layout and 3 refreshes the footer.
	 */
	protected Handler listviewhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				adapter.setHotCoupon_list(skip, hot_coupon_list);
				listviewhandler.sendEmptyMessageDelayed(3, 500);
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				hideProgressBar(null,home_progressbar_layout);
				break;
			case 3:
				// A null parsed list is reported to the footer as 0 items.
				lfooterHelper.updateUI(skip,hot_coupon_list != null ? hot_coupon_list.size() :0 );
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onRefresh() {
		
	}	
	
	/**
	 * Delegates to ViewHelper's check with this screen's ListView, so callers pass only the scroll
	 * values.
	 */
	public boolean isListScrollButtom(int firstVisibleItem, int visibleItemCount, int totalItemCount){
		return isListScrollButtom(couponlist_listview, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
}
