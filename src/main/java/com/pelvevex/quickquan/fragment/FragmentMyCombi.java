/*
 * Shows the user's combined coupons as a list that loads in pages from an offset, and stops paging
 * when a page returns fewer than 30 items. getData records the offset in skip and asks
 * NetWorkHttpHelper for that page. The response callback parses the page into listCombiCoupon and
 * posts handler messages that end the loading animation and merge the page into the adapter at
 * skip. Pull-to-refresh restarts at offset 0, and scrolling to the last row loads the next offset.
 * Pressing an item can show a guide popup, and dismissing it writes to shared preferences.
 */
package com.pelvevex.quickquan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.MyCombiPopupCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.SCouponMyCombiListAdapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.MyCombiPopupWindow;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.MyCombiNoData;

import java.util.List;

/**
 * 精选_我的Tab
 **/
public class FragmentMyCombi extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, PopupWindow.OnDismissListener {

	/**
	 * 视图数据
	 */
	private ListView lvHotCoupon;

	/**
	 * 数据存储
	 */
	private int skip = 0; // 翻页帮助
	/**
	 * Holds only the most recently received page; the adapter keeps the accumulated rows.
	 */
	private List<Coupon> listCombiCoupon; // 我的最新数据
	private SCouponMyCombiListAdapter adapter;

	/**
	 * 无数据提示视图
	 */
	private MyCombiNoData myCombiNoDataView;

	/**
	 * 引导视图
	 */
	private MyCombiPopupWindow myCombiPopupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Built once here and returned from onCreateView, after being detached from any previous
		// parent.
		fragView = inflater.inflate(R.layout.fragment_download_coupon, (ViewGroup) getActivity().findViewById(R.id.viewpager_main), false);

		initViewHelper();
		startLocation();

		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) fragView.getParent();
		if (parent != null) {
			parent.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onRefresh() {
		pullRefresh();
	}

	// =================================================================================================================
	// 滑动和点击
	// =================================================================================================================

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { // 监听滑动状态改变

		// Paging triggers only when scrolling comes to rest with the last row visible.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadMore();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) { // 滑动状态
			// A finger-driven scroll switches on the adapter's row animation.
			adapter.setStartAnimStatus(true); // 滑动状态开始动画效果
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 跳转到精选优惠详情
		// position indexes the adapter's list directly. A null entry still opens details, with a
		// null data type.
		Coupon selectedCoupon = (Coupon) adapter.getList().get(position);
		ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, getActivity(), selectedCoupon != null ? selectedCoupon.getDataType() : null, null);
	}

	// =================================================================================================================
	// 初始化视图
	// =================================================================================================================

	private void initView() {
		initPopupWindow();
		initNoDataView();
		initSwipeRefresh(fragView);
		initListView();

		showProgress();
		getData(0);
	}

	// =================================================================================================================
	// 初始化视图
	// =================================================================================================================

	private void initPopupWindow() {
		myCombiPopupWindow = new MyCombiPopupWindow(getActivity());
		myCombiPopupWindow.setOnDismissListener(this);
	}

	public void showPopupWindow(View itemView, int position) {
		// Centres the popup under the item: a 720 px item and a 400 px popup give an offset of
		// 160. A popup wider than the item gets a negative offset and shifts left.
		int lx = (itemView.getWidth() - myCombiPopupWindow.getWidth()) / 2;
		myCombiPopupWindow.showAsDropDown(itemView, lx, 0);
	}

	@Override
	public void onDismiss() {
		// Every dismissal writes false to the show-popup preference.
		SharedPreferencesUtil.getInstance().setShowMyCombiPopup_SharedPreference(false);
	}

	// =================================================================================================================
	// 初始化视图
	// =================================================================================================================

	private void initNoDataView() {
		myCombiNoDataView = (MyCombiNoData) fragView.findViewById(R.id.ll_mycombi_nodata_layout);
		// 设置内边距
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSMyCombiNoDataPLRB, Scale.HSMyCombiNoDataPT, Scale.HSMyCombiNoDataPLRB, Scale.HSMyCombiNoDataPLRB, myCombiNoDataView);
	}

	/** 初始化ListView */
	private void initListView() {
		lvHotCoupon = (ListView) fragView.findViewById(R.id.listview_layout);
		initListViewPadding(1, lvHotCoupon);
		adapter = new SCouponMyCombiListAdapter(getActivity(), getActivity(), listCombiCoupon);
		adapter.setShowPopupCallBack(new MyCombiPopupCallBack() {
			@Override
			public void onCallback(View itemView, int position) {
				// List 当中的第几个item正在被按下
				showPopupWindow(itemView, position);
			}
		});
		lvHotCoupon.setAdapter(adapter);
		// Blocking descendant focus stops focusable child views in a row from taking the press, so
		// the row's item click still fires.
		lvHotCoupon.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		lvHotCoupon.setOnItemClickListener(this);
		// PauseOnScrollListener pauses image loading during both touch scrolls and flings, and
		// forwards scroll events to this fragment; that is how onScrollStateChanged gets called.
		lvHotCoupon.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
	}

	// =================================================================================================================
	// 请求数据
	// =================================================================================================================

	/** 获取数据 */
	private void getData(final int request) {
		// skip is set before the request and read again when the handler merges the page, so it
		// must keep this request's offset until then.
		this.skip = request;

		if (isLoading(request)) {
			NetWorkHttpHelper.getInstance().getHttp_MyCombiCoupon(request, new HttpHelperCallBack() { // 发送请求
						@Override
						public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
							// Status 1 is the only success value; any other status goes to the
							// error view. In both cases the progress is hidden and the loading
							// animation is ended.
							if (returnJsonData.getStatus() == 1) {
								requestSuccess(returnJsonData);
							} else { // 请求失败
								viewHelper.request_Error(returnJsonData);
							}
							hideProgress();
							// Message 1 has no delay, while message 0 from requestSuccess waits
							// 100 ms, so loading stops before the page reaches the adapter.
							uiHandler.sendEmptyMessageDelayed(1, 0);
						}
					});
		}
	}

	private void requestSuccess(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		listCombiCoupon = Json_Data_Info.MyComBiCoupon_Json(couponInfo);
		// The empty-data view appears only when the page at offset 0 is null or empty; an empty
		// later page only ends paging.
		if (skip == 0 && (listCombiCoupon == null || (listCombiCoupon != null && listCombiCoupon.size() == 0))) {
			myCombiNoDataView.setVisibility(View.VISIBLE);
		}
		updateLoadingFinish();
		uiHandler.sendEmptyMessageDelayed(0, 100);
	}

	private void updateLoadingFinish() {
		// A page of 30 leaves paging open. A page of 12, or a null result, marks loading as
		// finished.
		if (listCombiCoupon == null || (listCombiCoupon != null && listCombiCoupon.size() < 30)) {
			isLoadingFinish = true; // 数据少于30条代表完成
		}
	}

	// =================================================================================================================
	// 刷新和翻页
	// =================================================================================================================

	/** 我的刷新 */
	public void pullRefresh() {
		// Clears the finished flag so that paging can start over from offset 0.
		isLoadingFinish = false; // 重新开始
		getData(0);
	}

	/** 我的翻页 */
	public void loadMore() {
		// The next offset is the number of rows already shown, for example 30 after one full page.
		skip = adapter.getListSize(); // 获取数据长度
		getData(skip);
	}

	// =================================================================================================================
	// handler
	// =================================================================================================================

	/** 消息处理机制 */
	@SuppressLint("HandlerLeak") 
	protected Handler uiHandler = new Handler() {

		// The Handler has no Looper argument, so messages run on the thread that created the
		// fragment, where the results can update the views.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0: // 更新UI
				// Passes the page to the adapter along with the offset skip currently holds.
				adapter.updateList(skip, listCombiCoupon);
				break;

			case 1: // 完成加载动画
				// Ends the swipe-refresh animation after 100 ms and clears the loading state.
				swipHelper.sendSwipHandler(0, 100);
				stopLoading();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
