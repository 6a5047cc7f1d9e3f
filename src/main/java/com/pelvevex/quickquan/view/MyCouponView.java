/*
 * Shows the user's coupons in one ListView fed by three separate lists (unused, used, expired),
 * each filled by its own request callback. Each request*Success method parses the response,
 * replaces its list when skip is 0 or appends otherwise, and posts a message to listviewhandler.
 * The handler pushes that list into the adapter with its key, switches between the list and the
 * no-info layout, refreshes the footer and records whether that category is fully loaded.
 * setNoInfoControl and init_view must both run before results arrive, because the handler uses
 * noInfoControl, the adapter, lfooterHelper and errorAlertView. Downloaded-coupon events from
 * ListRefreshHelp are merged into the unused list.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.MyCoupon_Listview_Adapter;
import com.pelvevex.quickquan.control.NoInfoControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListRefreshHelp;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.MyCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.UserInfoNum;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SystemTimeHelper;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券view
 */
@SuppressLint("HandlerLeak") public class MyCouponView extends ViewHelper
		implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
		SwipeRefreshLayout.OnRefreshListener, ListRefreshHelp.OnDownloadedCouponChangeListener {

	private Activity activity;
	private Context context;
	private Intent get_intent;
	
	public ListView myCoupon_listview;
	private View listview_footer;
	protected SwipRefreshHelper swipHelper; // 刷新SwipRefreshLayout帮助类
	protected ListViewFooterHelper lfooterHelper; // listview footer帮助类
	protected NoInfoControl noInfoControl; // 无信息布局控制类
	public ErrorAlertView errorAlertView; // 错误提示类

	/**
	 * Holds only the batch parsed from the latest response of whichever category replied; the
	 * handler reads its size for the footer and the completion flags.
	 */
	protected List<MyCoupon> myCouponlist; // 请求到的优惠券数据集合
	protected List<MyCoupon> myCouponUnusedlist; // 请求到的未使用优惠券数据集合
	protected List<MyCoupon> myCouponUsedlist; // 请求到的已使用优惠券数据集合
	protected List<MyCoupon> myCouponExpiredlist; // 请求到的过期优惠券数据集合

	/**
	 * Starts at 10012, the same key the handler pairs with the unused list.
	 */
	protected int couponMode = 10012; // 请求的优惠券模式
	/**
	 * Read by every request callback and handler case: 0 makes a response replace its category's
	 * list instead of being appended, and it is passed on to the footer helper and updateIsAll.
	 */
	protected int skip = 0; // 请求页
	/**
	 * Set through isAllChange by updateIsAll with key 0; the two flags below use keys 1 and 2.
	 */
	protected boolean isUnusedAll = false; // 所有未使用的优惠券是否已加载完毕
	protected boolean isUsedAll = false; // 所有已使用的优惠券是否已加载完毕
	protected boolean isExpiredAll = false; // 所有过期的优惠券是否已加载完毕
	protected MyCoupon_Listview_Adapter adapter; // adapter
	/**
	 * One footer-button text per category (index 0 unused, 1 used, 2 expired); it gets three
	 * loading strings when the adapter is first built, so the handler's set calls have slots to
	 * overwrite.
	 */
	protected ArrayList<String> listview_footer_btn_text_list = new ArrayList<String>(); // 按钮文字

	private TextView tvExpired;
	private RadioButton radiobbtn_coupon_unused; // 未使用优惠券
	private RadioButton radiobbtn_coupon_used; // 已使用优惠券
	private RadioButton radiobbtn_coupon_expired; // 已过期优惠券

	/**
	 * Registering here means downloaded-coupon events can arrive before init_view;
	 * onDownloadedCouponChange ignores them while adapter is null.
	 */
	public MyCouponView(Activity activity, Context context, Intent intent) {

		this.activity = activity;
		this.context = context;
		this.get_intent = intent;

		// 设置下载优惠券改变监听
		ListRefreshHelp.getInstance().setOnDownloadedCouponChangeListener(this);
	}

	public void setNoInfoControl(NoInfoControl noInfoControl) {

		this.noInfoControl = noInfoControl;
	}

	/**
	 * 初始化View
	 */
	public void init_view() {

		// 初始化控件
		radiobbtn_coupon_unused = (RadioButton) activity
				.findViewById(R.id.radiobbtn_coupon_unused);
		radiobbtn_coupon_used = (RadioButton) activity
				.findViewById(R.id.radiobbtn_coupon_used);
		radiobbtn_coupon_expired = (RadioButton) activity
				.findViewById(R.id.radiobbtn_coupon_expired);

		radiobbtn_coupon_unused.setOnClickListener(this);
		radiobbtn_coupon_used.setOnClickListener(this);
		radiobbtn_coupon_expired.setOnClickListener(this);

		myCoupon_listview = (ListView) activity
				.findViewById(R.id.listview_layout);
		// Stays hidden until update_UI finds a non-empty list to show.
		myCoupon_listview.setVisibility(View.GONE);
		
		tvExpired = (TextView) activity.findViewById(R.id.tv_mycoupon_overduecount);

		// 初始化列表
		init_FavoritedCoupon_ListView(myCouponUnusedlist, 0);

		// 初始化错误提示
		init_Error_Alert_View();
	}

	/**
	 * 我的优惠券 初始化listview
	 */
	private void init_FavoritedCoupon_ListView(List<MyCoupon> tempMyCouponlist,
			int key) {
		QuickLog.d("setIsExpired", "key = "+key);
		QuickLog.d("setIsExpired", "key = "+10012);
		// Only key 10012 recounts expired coupons and may show the banner; any other key hides it.
		if(key == 10012){
			setIsExpired(tempMyCouponlist);
		}
		else{
			setExpiredCount(0);
		}
		
		// The adapter, footer, listeners and refresh helpers are built only on the first call;
		// later calls just swap the list and key on the existing adapter, so the footer view is
		// added once.
		if (adapter == null) {

			listview_footer_btn_text_list.add(context
					.getString(R.string.listview_loading));
			listview_footer_btn_text_list.add(context
					.getString(R.string.listview_loading));
			listview_footer_btn_text_list.add(context
					.getString(R.string.listview_loading));
			
			// 实例化对象
			adapter = new MyCoupon_Listview_Adapter(activity,
					tempMyCouponlist, key);

			// 加载脚布局
			listview_footer = View.inflate(
					activity.getApplicationContext(),
					R.layout.listview_footer, null);
			// Added as non-selectable, so taps on the footer do not reach onItemClick.
			myCoupon_listview.addFooterView(listview_footer, null, false);

			// 设置adapter
			myCoupon_listview.setAdapter(adapter);

			// item焦点处理 阻止item中控件获取焦点
			myCoupon_listview
					.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);

			// 监听
			myCoupon_listview.setOnItemClickListener(this);
			myCoupon_listview.setOnScrollListener(this);

			// 刷新
			init_SwipeRefresh_And_FooterLayout();

		} else {

			// 更新adapter list
			adapter.setMyCoupon_list(tempMyCouponlist, key);
		}

	}
	
	/**
	 * Tags each coupon with the string SystemTimeHelper.isExpired returns for its end date against
	 * now, keeping "0" when that call throws, and sums getNumber() over coupons tagged "1".
	 * Example: coupons with numbers 2 and 3 where only the second is expired give a banner count
	 * of 3.
	 */
	private void setIsExpired(List<MyCoupon> tempMyCouponlist){
		
		String nowTime = SystemTimeHelper.getSystemTime();
		String isExpired ;
		int expiredCount = 0;
		if(tempMyCouponlist!=null){
			for (MyCoupon tempCoupon : tempMyCouponlist) {
				isExpired = "0";
				try {
					isExpired = SystemTimeHelper.isExpired(tempCoupon.getEndDate(), nowTime);
				} catch (Exception e) {
				}
				if(isExpired!=null && isExpired.equals("1")){
					expiredCount+=tempCoupon.getNumber();
				}
				tempCoupon.setIsExpired(isExpired);		
			}
		}
		setExpiredCount(expiredCount);
	}
	
	/**
	 * The banner text is the count placed between two string resources; a count of 0 or less hides
	 * the banner.
	 */
	private void setExpiredCount(int expiredCount){
		if(expiredCount>0){
			tvExpired.setText(new StringBuilder(activity.getResources().getString(R.string.mycoupon_youhave)).append(expiredCount).append(activity.getResources().getString(R.string.mycoupon_couponoverdue)).toString());
			tvExpired.setVisibility(View.VISIBLE);
		}
		else{
			clearExpiredCount();
		}
	}
	
	public void clearExpiredCount(){
		tvExpired.setVisibility(View.GONE);
	}

	/**
	 * 刷新控件
	 */
	private void init_SwipeRefresh_And_FooterLayout() {

		// 实例化对象
		swipHelper = new SwipRefreshHelper();
		swipHelper.init_SwipeRefreshLayout(activity, R.id.swip);
		swipHelper.getSwipeRefreshLayout()
				.setOnRefreshListener(this);

		// listview footer
		lfooterHelper = new ListViewFooterHelper(context);
		// Binds the footer helper to the button inside the inflated footer; handler cases 2 to 4
		// later read its text.
		lfooterHelper.init_ListviewFooterLayout(listview_footer,
				R.id.listview_footer_btn);
	}

	/**
	 * 初始化错误提示弹窗
	 */
	private void init_Error_Alert_View() {

		// Created hidden; handler message 6 is what shows it.
		errorAlertView = new ErrorAlertView(activity);
		errorAlertView.hide_ErrorAlertView();

		errorAlertView.update_Btn_Info(500001,
				activity.getResources().getString(
						R.string.error_alert_view_back_after),
				activity.getResources().getString(
						R.string.error_alert_view_addbankcard));
	}

	/**
	 * listview的item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// No header view exists, so position indexes adapter.getList() directly.
		ActivityHelper.To_Coupon_DetailsActivity(activity,
				ModelChangeHelper.MyCoupon_TO_Coupon((MyCoupon) adapter
						.getList().get(position)), get_intent, false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onClick(View v) {

	}

	
	/**
	 * 处理请求回来的未使用优惠劵数据
	 */
	public void requestUnusedSuccess(ReturnJsonData returnJsonData) {

		// A null parse result leaves the unused list as it was but still posts message 2, so the
		// screen is refreshed from the previous data.
		this.myCouponlist = getMyCoupon(returnJsonData);

		if (myCouponlist != null) {
			if (myCouponUnusedlist == null) {
				myCouponUnusedlist = new ArrayList<MyCoupon>();
			}

			if (skip == 0) {
				myCouponUnusedlist.clear();
			}

			myCouponUnusedlist.addAll(myCouponlist);
		}

		// Widget changes go through listviewhandler so they run on the thread whose looper the
		// handler was created on.
		Message message = new Message();
		message.what = 2;
		listviewhandler.sendMessage(message);
	}

	/**
	 * 处理请求回来的已使用优惠劵数据
	 */
	public void requestUsedSuccess(ReturnJsonData returnJsonData) {

		// Same flow as the unused callback, but for the used list and handler message 3.
		this.myCouponlist = getMyCoupon(returnJsonData);

		if (myCouponlist != null) {
			if (myCouponUsedlist == null) {
				myCouponUsedlist = new ArrayList<MyCoupon>();
			}

			if (skip == 0) {
				myCouponUsedlist.clear();
			}

			myCouponUsedlist.addAll(myCouponlist);
		}

		Message message = new Message();
		message.what = 3;
		listviewhandler.sendMessage(message);
	}

	/**
	 * 处理请求回来的过期优惠劵数据
	 */
	public void requestExpiredSuccess(ReturnJsonData returnJsonData) {

		// Same flow again for the expired list and handler message 4.
		this.myCouponlist = getMyCoupon(returnJsonData);

		if (myCouponlist != null) {
			if (myCouponExpiredlist == null) {
				myCouponExpiredlist = new ArrayList<MyCoupon>();
			}

			if (skip == 0) {
				myCouponExpiredlist.clear();
			}

			myCouponExpiredlist.addAll(myCouponlist);
		}

		Message message = new Message();
		message.what = 4;
		listviewhandler.sendMessage(message);
	}
	
	public void requestUserInfoSuccess(ReturnJsonData returnJsonData){
		
		String json = returnJsonData.getData().toString();
		UserInfoNum userInfoNum = Json_Data_Info.UserInfoNum_Json(json);
		
		// Only a parsed card count of exactly 0 posts message 6, 100 ms later, to show the alert;
		// a null parse or any other count does nothing.
		if(userInfoNum!=null && userInfoNum.getCardNum()==0){
			listviewhandler.sendEmptyMessageDelayed(6, 100);
		}	
	}
	
	public List<MyCoupon> getMyCoupon(ReturnJsonData returnJsonData) {

		String myCouponInfo = returnJsonData.getData().toString();

		// json转android
		List<MyCoupon> tempMyCouponList = Json_Data_Info
				.MyCoupon_Json(myCouponInfo);
		return tempMyCouponList;
	}

	/**
	 * A null or empty list never reaches the adapter, which keeps its previous rows, but the list
	 * is hidden and the no-info layout shown.
	 */
	protected void update_listview(List<MyCoupon> tempMyCouponlist, int key) {

		boolean isShowList = false;

		if (tempMyCouponlist != null && tempMyCouponlist.size() > 0) {					
			
			init_FavoritedCoupon_ListView(tempMyCouponlist, key);

			isShowList = true;
		}

		update_UI(isShowList);
	}

	private void update_UI(boolean isShowList) {

		if (isShowList) {

			noInfoControl.hideNoInfoLayout();
			myCoupon_listview.setVisibility(View.VISIBLE);

		} else {

			noInfoControl.showNoInfoLayout();
			myCoupon_listview.setVisibility(View.GONE);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {

	}

	/**
	 * 处理当前显示的update处理
	 * 
	 * @param skip
	 * @param size
	 * @param key
	 */
	public void updateIsAll(int skip, int size, int key) {

		// Nothing changes when skip and size are both 0. Otherwise a batch under 30 marks the
		// category complete: skip 0 with size 12 sets the flag true, while size 30 sets it false.
		if (skip > 0 || size > 0) {
			if (size < 30) {
				isAllChange(key, true);
				QuickLog.d("updateUI", "已加载完全部数据");
			} else {
				isAllChange(key, false);
			}
		}
	}

	private void isAllChange(int key, boolean isAll) {

		// Keys 0, 1 and 2 select the unused, used and expired flags; any other key is ignored.
		switch (key) {
		case 0:
			this.isUnusedAll = isAll;
			break;
		case 1:
			this.isUsedAll = isAll;
			break;
		case 2:
			this.isExpiredAll = isAll;
			break;
		}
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
		return isListScrollButtom(myCoupon_listview, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * 异步获取请求回来的之前下载的优惠券信息
	 */
	@Override
	public void onDownloadedCouponChange(MyCoupon myCoupon) {
		
		// The coupon is merged into the unused list whenever the adapter exists, but the list is
		// only redrawn (message 2 after 100 ms) when the adapter currently holds key 10012.
		if(myCoupon!=null && adapter!=null){			
			changeMyCouponUnusedlist(myCoupon);
			
			if(adapter.getKey() ==10012){
				listviewhandler.sendEmptyMessageDelayed(2, 100);
			}
		}	
	}
	
	/**
	 * 更改列表 获取请求回来的之前下载的优惠券信息
	 * @param myCoupon
	 */
	private void changeMyCouponUnusedlist(MyCoupon myCoupon){
		
		// The event is dropped if no unused list exists yet. Each entry whose non-null couponId
		// equals the incoming one gets its number raised by one; with no match the coupon is
		// inserted first. Example: a list with id A at number 1 receiving A becomes number 2,
		// while receiving B puts B at the top.
		if(myCouponUnusedlist!=null){			
			
			boolean isFound = false;
			String tempId ;
			
			for (MyCoupon tempMyCoupon : myCouponUnusedlist) {
				if(tempMyCoupon.getCouponId()!=null && myCoupon.getCouponId()!=null){			
					tempId = tempMyCoupon.getCouponId();
					if(tempId.equals(myCoupon.getCouponId())){				
						tempMyCoupon.setNumber(tempMyCoupon.getNumber()+1);
						isFound = true;
					}				
				}				
			}
			
			if(!isFound){			
				myCouponUnusedlist.add(0, myCoupon);
			}
		}
	}

	/**
	 * listview handler
	 */
	protected Handler listviewhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Message codes: 0 puts the unused list into the adapter, 1 redraws, 2, 3 and 4 show
			// the unused, used and expired lists with keys 10012, 10013 and 10014, 5 shows the
			// error layout, and 6 shows the alert.
			switch (msg.what) {

			case 0:
				adapter.setMyCoupon_list(myCouponUnusedlist, 10012);
				break;

			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2: {

				update_listview(myCouponUnusedlist, 10012);

				// Size comes from the last parsed batch, not the whole list, and is 0 when parsing
				// returned null.
				int size = 0;
				if (myCouponlist != null) {
					size = myCouponlist.size();
				}

				lfooterHelper.updateUI(skip, size);
				
				// Slot 0 takes the footer text only after lfooterHelper.updateUI has set it for
				// this batch.
				listview_footer_btn_text_list.set(0,
						lfooterHelper.get_TextFooter_Btn_Text());

				updateIsAll(skip, size, 0);
			}
				break;

			case 3: {

				update_listview(myCouponUsedlist, 10013);

				int size = 0;
				if (myCouponlist != null) {
					size = myCouponlist.size();
				}

				lfooterHelper.updateUI(skip, size);
				listview_footer_btn_text_list.set(1,
						lfooterHelper.get_TextFooter_Btn_Text());

				updateIsAll(skip, size, 1);
			}
				break;

			case 4: {

				update_listview(myCouponExpiredlist, 10014);

				int size = 0;
				if (myCouponlist != null) {
					size = myCouponlist.size();
				}

				lfooterHelper.updateUI(skip, size);
				listview_footer_btn_text_list.set(2,
						lfooterHelper.get_TextFooter_Btn_Text());

				updateIsAll(skip, size, 2);
			}
				break;

			
			case 5:
				// 请求失败显示错误页面
				noInfoControl.showNoInfoErrorLayout();
				break;
				
			case 6:		
				errorAlertView.show_ErrorAlertView(activity.getResources().getString(R.string.my_mycoupon_alert_pleasetoaddbankcard));
			break;
			}
			super.handleMessage(msg);
		}
	};

}
