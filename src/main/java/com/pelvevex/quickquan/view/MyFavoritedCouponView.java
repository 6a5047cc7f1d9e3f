/*
 * Shows the user's favorited coupons in a ListView with a footer and a swipe-refresh helper.
 * requestSuccess parses a response into favoritedCouponlist and posts message 0; the handler gives
 * that batch and skip to the adapter, switches between the list and the no-info layout, and 500 ms
 * later updates the footer from the batch size. Favorite changes reported through ListRefreshHelp
 * are applied to the adapter directly and then follow the same visibility-then-footer sequence
 * through message 5. setNoInfoControl and init_view must both run before any response or change
 * event, since these paths use the adapter, noInfoControl and lfooterHelper.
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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.FavoritedCoupon_Listview_Adapter;
import com.pelvevex.quickquan.control.NoInfoControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListRefreshHelp;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.FavoritedCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;

/**
 * 收藏的优惠券view
 * 
 */

@SuppressLint("HandlerLeak")
public class MyFavoritedCouponView extends ViewHelper implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
SwipeRefreshLayout.OnRefreshListener,ListItemPopupWindow.OnListItemPopupWindowClickListener,AdapterView.OnItemLongClickListener, PopupWindow.OnDismissListener, ListRefreshHelp.OnFavoritedCouponChangeListener {

	private Activity activity;
	private Context context;
	private Intent intent;
	
	protected ListView favoritedCoupon_listview;
	protected FavoritedCoupon_Listview_Adapter adapter; // adapter
	private View listview_footer;
	protected SwipRefreshHelper swipHelper; // 刷新SwipRefreshLayout帮助类
	protected ListViewFooterHelper lfooterHelper; // listview footer帮助类
	protected NoInfoControl noInfoControl; // 无信息布局控制类
	protected ListItemPopupWindow mListItemPopupWindow; // 列表项弹窗
	
	
	/**
	 * Passed with each batch to the adapter and to the footer helper.
	 */
	protected int skip = 0;
	protected int selected_Positaion = 0;
	
	/**
	 * Only the latest parsed batch, not the adapter's full list; the footer size is taken from it.
	 */
	private List<FavoritedCoupon> favoritedCouponlist;

	/**
	 * Registering here lets favorite-change events arrive as soon as the object exists, so
	 * init_view must follow before any of them.
	 */
	public MyFavoritedCouponView(Activity activity, Context context,Intent intent) {
		
		this.activity = activity;
		this.context = context;
		this.intent = intent;
		
		//设置收藏优惠券改变监听
		ListRefreshHelp.getInstance().setOnFavoritedCouponChangeListener(this);
	}
	
	public void setNoInfoControl(NoInfoControl noInfoControl){
		
		this.noInfoControl = noInfoControl;
	}
	
	public void init_view(){

		favoritedCoupon_listview = (ListView) activity.findViewById(R.id.listview_layout);
		// Stays hidden until update_listview finds rows in the adapter.
		favoritedCoupon_listview.setVisibility(View.GONE);

		init_FavoritedCoupon_ListView();
		
		initListItemPopupWindow();
	}
	
	/**
	 * 初始化列表项弹窗
	 */
	public void initListItemPopupWindow() {

		// This view is both the dismiss and click listener of the popup.
		mListItemPopupWindow = new ListItemPopupWindow(context);
		mListItemPopupWindow.setOnDismissListener(this);
		mListItemPopupWindow
				.setOnListImtemPopupWindowClickListener(this);
	}

	/**
	 * 收藏的优惠券 初始化listview
	 */
	private void init_FavoritedCoupon_ListView() {

		// 实例化对象
		adapter = new FavoritedCoupon_Listview_Adapter(activity, favoritedCouponlist);
		
		// 加载脚布局
		listview_footer = View.inflate(activity.getApplicationContext(),
				R.layout.listview_footer, null);
		// Added as non-selectable, so taps on the footer do not reach onItemClick.
		favoritedCoupon_listview.addFooterView(listview_footer, null, false);
		
		// 设置adapter
		favoritedCoupon_listview.setAdapter(adapter);
		
		// item焦点处理 阻止item中控件获取焦点
		favoritedCoupon_listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		
		// 监听
		favoritedCoupon_listview.setOnItemLongClickListener(this);
		favoritedCoupon_listview.setOnItemClickListener(this);
		favoritedCoupon_listview.setOnScrollListener(this);
		
		// 刷新
		init_SwipeRefresh_And_FooterLayout();
	}
	
	
	
	/**
	 * 刷新控件
	 */
	private void init_SwipeRefresh_And_FooterLayout() {
		// 实例化对象
		swipHelper = new SwipRefreshHelper();
		swipHelper.init_SwipeRefreshLayout(activity, R.id.swip);
		swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);

		// listview footer
		lfooterHelper = new ListViewFooterHelper(context);
		lfooterHelper.init_ListviewFooterLayout(listview_footer,
				R.id.listview_footer_btn);
	}
	
	/**
	 * listview的item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// With no header and a non-selectable footer, position indexes adapter.getList() directly.
		ActivityHelper.To_Coupon_DetailsActivity(activity,ModelChangeHelper.FavoritedCoupon_TO_Coupon((FavoritedCoupon) adapter.getList().get(position)), intent, false);	
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	/**
	 * 处理请求回来的收藏优惠劵数据
	 */
	public void requestSuccess(ReturnJsonData returnJsonData){
		
		// Stored even when parsing returns null; the handler then passes null to the adapter and
		// reports a footer size of 0.
		this.favoritedCouponlist = getFavoritedCoupon(returnJsonData);
		
		Message message = new Message();
		message.what = 0;
		listviewhandler.sendMessage(message);
	}
	
	private List<FavoritedCoupon> getFavoritedCoupon(ReturnJsonData returnJsonData){
	
		String favoritedCouponInfo = returnJsonData.getData().toString();
		
		//json转android
		List<FavoritedCoupon> tempfavoritedCouponList = Json_Data_Info.FavoritedCoupon_Json(favoritedCouponInfo);
		return tempfavoritedCouponList;
	}
	
	private void update_listview() {

		// Visibility is judged from the adapter's list rather than the latest batch, so it also
		// reflects changes applied by onFavoritedCouponChange.
		if (adapter.getList()!=null && adapter.getList().size()>0) {
			
			noInfoControl.hideNoInfoLayout();
			
			favoritedCoupon_listview.setVisibility(View.VISIBLE);
		}
		else{
			
			noInfoControl.showNoInfoLayout();
			
			favoritedCoupon_listview.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onListItemPopupWindowItemClick(View v) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onDismiss() {

	}

	/**
	 * 判断列表是否滚动到底部
	 * 
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	public boolean isListScrollButtom(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Delegates to the ViewHelper overload with this view's ListView.
		return isListScrollButtom(favoritedCoupon_listview,firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	/**
	 * 异步获取收藏优惠券改变项的处理
	 */
	@Override
	public void onFavoritedCouponChange(FavoritedCoupon favoriteCouponInfo, boolean isFavorited) {
		
		// Null events are ignored; the adapter is changed at once and visibility rechecked 100 ms
		// later through message 5.
		if(favoriteCouponInfo!=null){
			adapter.setFavoritedCoupon_listChange(favoriteCouponInfo, isFavorited);		
			listviewhandler.sendEmptyMessageDelayed(5, 100);
		}			
	}
	
	/**
	 * listview handler
	 */
	protected Handler listviewhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0 loads a new batch, 1 redraws, 3 shows the error layout, 4 updates
			// the footer and 5 rechecks visibility after a change; 4 is also queued 500 ms after 0
			// and 5.
			switch (msg.what) {
			case 0: {
				
				adapter.setFavoritedCoupon_list(skip,favoritedCouponlist);
				
				update_listview();
				
				listviewhandler.sendEmptyMessageDelayed(4, 500);
			}
				break;

			case 1:
				adapter.notifyDataSetChanged();
				break;
					
			case 3:
				
				//请求失败显示错误页面
				noInfoControl.showNoInfoErrorLayout();
				break;
				
			case 4:
				
				// Size is 0 when the last parse returned null.
				int size=0;
				if(favoritedCouponlist!=null){
					size = favoritedCouponlist.size();
				}
				
				lfooterHelper.updateUI(skip,size);
				
				break;
				
			case 5:{
				
				update_listview();
				
				listviewhandler.sendEmptyMessageDelayed(4, 500);
			}
			break;
			}
			super.handleMessage(msg);
		}
	};


}
