/*
 * Runs the home page: a paged list of hot coupons with a header of topic views above it. onCreate
 * inflates the view, starts location, builds the list, requests topics and the first coupon page,
 * and registers a broadcast. Network callbacks parse JSON into fields, then post messages to
 * uiHandler after 100 ms. uiHandler updates the adapter, rebuilds the topic header or hides
 * progress. Paging uses skip, the inherited intLoadingSkip and isLoadingFinish. Pull-to-refresh
 * restarts at 0, and reaching the last row loads from the adapter's current size.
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
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.BCouponListAdapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.Topic;
import com.pelvevex.quickquan.view.QuickquanTopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FragmentHome extends BaseFragment implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	private BCouponListAdapter adapter;
	private RelativeLayout rlTopic;
	// 抢兑券
	private ListView lvHotCoupon;
	/**
	 * Offset of the page most recently requested; uiHandler hands it to updateHotCouponList along
	 * with that page.
	 */
	private int skip = 0;
	// Json_List
	private List<Coupon> listHotCoupon;
	/**
	 * Topic list from the last successful topic request; null until then.
	 */
	private List<Topic> listTopic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		fragView = inflater.inflate(R.layout.fragment_main_home,
				(ViewGroup) getActivity().findViewById(R.id.viewpager_main),
				false);
		initViewHelper();
		startLocation();
		initView();
		initBoardCast();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused fragView is detached from its old container first. Only fragView is removed
		// from that container.
		ViewGroup parentView = (ViewGroup) fragView.getParent();
		if (parentView != null) {
			parentView.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onRefresh() {
		pullRefresh();

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once scrolling stops with the last row visible, the next page is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			loadMore();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			adapter.setStartAnimStatus(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The topic header occupies position 0, so row positions are shifted by one; tapping
		// position 1 opens coupon index 0. The header is not selectable, so position 0 never
		// arrives here.
		Coupon selectedCoupon = (Coupon) adapter.getList().get(position - 1);
		ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, getActivity(), 
				null != selectedCoupon ? selectedCoupon.getDataType() : null, null);
	}

	@SuppressLint("HandlerLeak")
	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 applies a coupon page and message 1 rebuilds the topic header; both are
			// posted from the network callbacks.
			switch (msg.what) {
			// 抢兑券 刷新Adpater
			case 0:
				adapter.updateHotCouponList(skip, listHotCoupon);
				// After the adapter update, the swipe helper gets its own message with a 100 ms
				// delay, and loading is stopped.
				swipHelper.sendSwipHandler(0, 100);
				stopLoading();
				break;
			case 1:
				updateTopicView();
				break;
			case 2:
				hideProgress();
				break;
			}
			super.handleMessage(msg);
		};
	};
	

	/**
	 * 初始化数据
	 */
	private void initView() {
		// 初始化下拉刷新
		initSwipeRefresh(fragView);
		initListView();
		getTopic();
		intLoadingSkip = 0;
		// Visibility goes to showProgress: 0 on first load, 8 on refresh and load-more, matching
		// View.VISIBLE and View.GONE.
		getData(intLoadingSkip, 0);
	}

	/**
	 * 初始化首页listview
	 */
	private void initListView() {
		lvHotCoupon = (ListView) fragView.findViewById(R.id.listview_layout);
		initListViewPadding(1, lvHotCoupon);
		// listHotCoupon is still null here; data reaches the adapter only through
		// updateHotCouponList.
		adapter = new BCouponListAdapter(getActivity(), getActivity()
				.getApplicationContext(), listHotCoupon);
		adapter.setSetMyListPadding(11);
		adapter.setViewHelper(this.viewHelper);
		// The header is added before setAdapter, as older ListView versions require.
		initTopicView();

		// 设置首页数据
		lvHotCoupon.setAdapter(adapter);
		lvHotCoupon.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		lvHotCoupon.setOnItemClickListener(this);
		lvHotCoupon.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true, this));
	}
	
	@Override
	protected void updateFavorited(String couponId, CouponData couponData) {
		if (adapter != null) {
			adapter.updateFavorited(couponId, couponData);
		}
	}


	/**
	 * 生成heardView
	 */
	private void initTopicView() {
		View viewTopic = View.inflate(getActivity(),
				R.layout.include_relativelayout, null);
		rlTopic = (RelativeLayout) viewTopic.findViewById(R.id.rlTopic);
		lvHotCoupon.addHeaderView(viewTopic, null, false);
	}

	/**
	 * 获取推荐券列表信息
	 */
	private void getData(final int skip, int Visibility) {
		// skip is stored before the request so message 0 can pass the matching offset to the
		// adapter.
		this.skip = skip;
		// When isLoading rejects this offset, no request is made and only the progress is hidden.
		if (isLoading(skip)) {
			showProgress(Visibility);
			NetWorkHttpHelper.getInstance().getHttp_HotestCoupons(skip, new HttpHelperCallBack() {
				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
					// Status 1 is success; any other status goes to the view helper's error
					// handling. Progress is hidden in both cases.
					if (returnJsonData.getStatus() == 1) {
						requestSuccess(returnJsonData);
					} else {
						viewHelper.request_Error(returnJsonData);
					}
					hideProgress();
				}
			});
		} else {
			hideProgress();
		}
	}

	/**
	 * 获取推荐专题信息
	 */
	private void getTopic() {
		NetWorkHttpHelper.getInstance().getHttp_Topic(new HttpHelperCallBack() {
			@Override
			public void onHttpReturnJson(ReturnJsonData returnJsonData,	int key) {
				if (returnJsonData.getStatus() == 1) {
					requestTopicSuccess(returnJsonData);
				} else {
					viewHelper.request_Error(returnJsonData);
				}
			}
		});
	}

	/**
	 * 获取推荐券成功返回调用
	 */
	private void requestSuccess(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		// The field holds only the latest page, not the whole list; the adapter merges it using
		// skip.
		listHotCoupon = Json_Data_Info.Coupon_Json(couponInfo);
		updateLoadingFinish();
		// Posting through uiHandler runs the adapter update on the looper of the thread that built
		// this fragment.
		uiHandler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * 获取推荐专题成功返回调用
	 */
	private void requestTopicSuccess(ReturnJsonData returnJsonData) {
		String topicInfo = returnJsonData.getData().toString();
		listTopic = Json_Data_Info.Topic_Json(topicInfo);
		uiHandler.sendEmptyMessageDelayed(1, 100);
	}

	/**
	 * 推荐券刷新完成判断
	 */
	private void updateLoadingFinish() {
		// A missing page or one shorter than 30 marks the end. Example: 30 items keep paging open;
		// 12 items end it until the next pull refresh.
		if (listHotCoupon == null || (listHotCoupon != null && listHotCoupon.size() < 30)) {
			isLoadingFinish = true;
		}
	}

	/**
	 * 生成推荐图片
	 */
	public void updateTopicView() {
		// Collects the views added so far, so each new topic can be placed below the previous one
		// by id.
		ArrayList<View> listTopicView = new ArrayList<View>();
		// 刷新topic前清空原有图片
		if (rlTopic != null) {
			rlTopic.removeAllViews();
		}

		for (int i = 0; i < listTopic.size(); i++) {
			if (getActivity() != null) {
				QuickquanTopicItem topicView = new QuickquanTopicItem(
						getActivity());
				topicView.setTopicInfo(getActivity(), listTopic.get(i));

				// Ids start at 1 so each view has a positive id for the BELOW rule; topic 3 (id 3)
				// sits below id 2.
				topicView.setId(i + 1);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 0);
				if (i == 0) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else {
					lp.addRule(RelativeLayout.BELOW, listTopicView.get(i - 1)
							.getId());
				}
				rlTopic.addView(topicView, lp);
				listTopicView.add(topicView);
			}
		}

		// Clearing drops only this local list; the views stay in rlTopic.
		if (listTopicView != null && listTopicView.size() > 0) {
			listTopicView.clear();
		}
		// 回收
		System.gc();
	}

	/**
	 * 下拉刷新方法
	 */
	public void pullRefresh() {
		// 刷新完成初始化
		isLoadingFinish = false;
		// Refresh restarts paging: the finish flag is reset and the offset goes back to 0.
		intLoadingSkip = 0;
		// Topics are fetched again only when none have loaded yet.
		if (listTopic == null || (listTopic != null && listTopic.size() == 0)) {
			getTopic();
		}
		getData(0, 8);
	}

	/**
	 * 加载更多方法
	 */
	public void loadMore() {
		// The next offset is the number of coupons already shown; with 30 shown, the request asks
		// from 30.
		skip = adapter.getListSize();
		intLoadingSkip = skip;
		getData(skip, 8);
	}
}
