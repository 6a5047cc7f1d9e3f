/*
 * Shows a searchable list of nearby coupons, and the first page is requested only once
 * LocationHelper.tlocation has both latitude and longitude. Search text, type changes and district
 * changes from the search view all go through searchCoupon and reLoad, which reset paging and
 * request again. getData sends keyword, type, district, location and skip to
 * getHttp_SearchCoupons. requestSuccess parses the reply, picks the header text, then builds or
 * updates the SCouponListAdapter. Scroll and touch callbacks share scrollFlag, issetting and the
 * last top-row position to hide the search view on an upward drag and show it again at the top.
 */
package com.pelvevex.quickquan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.BaseHolder;
import com.pelvevex.quickquan.adapter.SCouponListAdapter;
import com.pelvevex.quickquan.control.ClearEditText;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.view.ProgressCustom;
import com.pelvevex.quickquan.view.QuickquanSearchView;
import com.pelvevex.quickquan.view.XListView;

import java.util.List;

public class FragmentNearby extends BaseStatusFragment implements CustomListenerHelper.QuickSearchClickListener,
		XListView.IXListViewListener, AbsListView.OnScrollListener, View.OnTouchListener {

	private QuickquanSearchView searchView;
	private XListView myList;
	private View myHeader;

	protected List<Coupon> mlistCoupon;
	protected SCouponListAdapter adapter;
	/**
	 * Filter values sent with every search; "0" for both plus an empty strSearchData is the
	 * unfiltered case that keeps the nearby header in requestSuccess.
	 */
	private String type = "0";
	private String district = "0";
	/**
	 * strSearchData is the last text from clickSearch and drives the header choice, while keyword
	 * is what getData actually sends.
	 */
	private String strSearchData = "";
	private String keyword = "";
	private String isAd = "0";
	/**
	 * Starts at -1 and becomes 1 when a reply's isAd is "1"; requestSuccess sets isHideFirst for
	 * either value.
	 */
	private int mode = -1;
	
	/**
	 * scrollFlag is true only while a finger drags the list; isRefresh and isLoadMore tell
	 * requestSuccess whether to clear old rows or treat the page as appended.
	 */
	private boolean scrollFlag = false, isRefresh, isLoadMore;
	/**
	 * Top row's adapter position and screen y from the previous onScroll call, compared with the
	 * current ones to find the scroll direction.
	 */
	private int mListViewFirstItem = 0; 
	private int mScreenY = 0;
	private boolean mIsScrollToUp = false;
	/**
	 * Set once the search view has been toggled in the current gesture so it flips at most once
	 * per drag; onTouch clears it.
	 */
	private boolean issetting= false;
	
	private Handler handler;
	private Runnable runnable;
	
	@Override
	public void onSearchClick(ClearEditText edtView, String strSearchData) {
		clickSearch(edtView,strSearchData);
	}

	/**
	 * The text is stored before searchCoupon runs so the header choice in requestSuccess sees the
	 * new search.
	 */
	public void clickSearch(ClearEditText edtView, String strSearchData) {
		hideSoftKeyBoard();
		if(searchView != null){
			searchView.hideGridView();
		}
		
		this.strSearchData = strSearchData;
		searchCoupon(type,district,this.strSearchData);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The coupon is looked up by the index kept in the row's holder, since position counts the
		// header view too; a coupon with sub-coupons opens as the combined type.
		BaseHolder holder = (BaseHolder) view.getTag();
		Coupon selectedCoupon = (Coupon) adapter.getList().get(holder.index);
		String model = AppEnvironment.DATATYPE_COUPON;
		if(selectedCoupon.getSubCoupons() != null){
			
			model = AppEnvironment.DATATYPE_COMBICOUPON;
		}
		ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, getActivity(),model,null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();

	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		setProgressView((ProgressCustom) getView().findViewById(
				R.id.view_progresscustom));
		initSearchView();
		myList = (XListView) getView().findViewById(R.id.mylist);
		myList.setPullLoadEnable(true);
		myList.setXListViewListener(this);
		myList.setmScroller(this);
		myList.setMyTouchListener(this);
		myList.setOnItemClickListener(this);
		// Paging restarts from zero for the first load.
		intLoadingSkip = 0;

		// Inflated without a parent and attached only in addAdapter, after the first successful
		// reply.
		myHeader = View.inflate(getActivity(), R.layout.fragment_nearby_header,
				null);

		// A known location loads at once; otherwise progress is shown and the Handler below waits
		// for one.
		if(LocationHelper.tlocation!=null&&LocationHelper.tlocation.getLatitude()!=null&&LocationHelper.tlocation.getLongitude()!=null){
			getData(0,0);
		}else {
			showProgress(0);
			// Poll every 100 ms until a location is available, then load
			handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						if(LocationHelper.tlocation!=null&&LocationHelper.tlocation.getLatitude()!=null&&LocationHelper.tlocation.getLongitude()!=null){
							getData(0,0);
						}else {
							handler.postDelayed(runnable, 100);
						}
						break;

					default:
						break;
					}
				}
				
			};
			
			runnable = new Runnable() {
				
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			};

			// First check runs immediately; each later one comes from runnable after the 100 ms
			// delay.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onDestroyView() {
		if (handler != null) {
			// Removes every pending message and the delayed runnable so polling cannot call
			// getData after the view is gone.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}
	
	/**
	 * Runs only when a parsed list exists; the adapter is built around that same list and mode 5
	 * is set on it.
	 */
	@Override
	protected void addAdapter() {
		if(mlistCoupon != null){
			initListViewPadding(1,lvList);
			adapter = new SCouponListAdapter(getActivity(), getActivity().getApplicationContext(), mlistCoupon);
			
			setMode(5);
			// The header is added before setAdapter, which ListView required on releases before
			// API 19.
			myList.addHeaderView(myHeader);
			
			myList.setAdapter(adapter);
			myList.setHeaderDividersEnabled(false);
		}
	}
	
	protected void setMode(int mode){
		adapter.setCouponMode(mode);
	}

	private void initSearchView() {
		searchView = (QuickquanSearchView) getView().findViewById(R.id.view_searchview);
		searchView.setCallBack(new QuickquanSearchView.QuickQuanCallBackTypeDistrict(){

			@Override
			public void onCallbackType(String type) {
				FragmentNearby.this.type = type;
				myList.setPullLoadEnable(true);
				searchCoupon(FragmentNearby.this.type,FragmentNearby.this.district,strSearchData);
			}

			@Override
			public void onCallbackDistrict(String district) {
				FragmentNearby.this.district = district;
				myList.setPullLoadEnable(true);
				searchCoupon(FragmentNearby.this.type,FragmentNearby.this.district,strSearchData);
			}
		});
		CustomListenerHelper.getInstance().setQuickSearchClickListener(this);
	}

	/**
	 * strSearchData is left alone here, so the type and district callbacks keep filtering by the
	 * stored text.
	 */
	public void searchCoupon(String type,String district,String keyword){
		this.type = type;
		this.district = district;
		this.keyword = keyword;
		initLocation();
		reLoad();
	}
	
	@Override
	protected void reLoad() {
		if (adapter != null) {
			isRefresh = true;
			myList.setPullLoadEnable(true);
			isLoadingFinish = false;
			intLoadingSkip = 0;
			getData(0,8);
		}
	}
	
	@Override
	protected void getData(int skip,final int proVisibility) {
		// Stored on the fragment so requestSuccess passes the same offset to updateList; isLoading
		// decides whether the request goes out at all.
		this.skip = skip;
	
		if(isLoading(skip)){
			showProgress(proVisibility);
			HttpHelperCallBack mCallBack = new HttpHelperCallBack(){
				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData,int key){
					if(returnJsonData.getStatus() == 1){
						requestSuccess(returnJsonData);
					}else{
						// On failure both pull indicators stop and isLoadMore is cleared so the
						// next success is not taken for an appended page.
						viewHelper.request_Error(returnJsonData);
						myList.stopRefresh();
						myList.stopLoadMore();
						isLoadMore = false;
						endLoading();
					}
					hideProgress();
				}
			};
			NetWorkHttpHelper.getInstance().getHttp_SearchCoupons(skip, keyword, type,district, LocationHelper.tlocation, mCallBack);
		}	
	}
	
	/**
	 * The header is set, the indicators stopped and old rows cleared before the new page reaches
	 * the adapter, and endLoading runs last.
	 */
	private void requestSuccess(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		mlistCoupon = Json_Data_Info.Coupon_Json(couponInfo);
		isAd = Json_Data_Info.isAd_Json(couponInfo);
		boolean isHideFirst = false;
		// A reply flagged as recommendations switches the header to the no-results text; if the
		// header is still the only one attached, the adapter is dropped so addAdapter rebuilds it.
		if ("1".equals(isAd)) {
			mode = 1;
			((TextView) myHeader.findViewById(R.id.header_text))
					.setText("没有找到相关快券，试试热门推荐");
			if(myList.getHeaderViewsCount() == 1){
				adapter = null;
			}
		} else {
			// The nearby header stays only for the unfiltered search; any type, district or text
			// filter removes it.
			if (type.equals("0") && district.equals("0")
					&& strSearchData.equals("")) {
				((TextView) myHeader.findViewById(R.id.header_text))
						.setText("您附近的快券");
			} else {
				myList.removeHeaderView(myHeader);
			}
		}

		if (mode == 1 || mode == -1) {
			isHideFirst = true;
		}

		myList.stopRefresh();
		myList.stopLoadMore();

		// An empty load-more page turns off pull-to-load. A refresh clears old rows before the new
		// page is applied; a dropped adapter has none, addAdapter below builds a fresh one.
		if (isLoadMore) {
			if (mlistCoupon.size() == 0) {
				myList.setPullLoadEnable(false);
			}
			isLoadMore = false;
		} else if (isRefresh && adapter != null) {
			adapter.clearList();
		}
		if(adapter == null){
			addAdapter();
		}else{
			adapter.updateList(skip,mlistCoupon,isHideFirst);
		}
		
		// A page of fewer than 30 coupons calls setGetAll, e.g. 12 rows do and 30 do not.
		if(mlistCoupon.size() < 30){
			myList.setGetAll();
		}
		
		endLoading();
	}
	
	@Override
	public void onLoadMore() {
		// The adapter's current row count is the next offset, e.g. 30 rows loaded passes 30 to
		// loadMore.
		int currentCount = adapter.getCount();
		isLoadMore = true;
		loadMore(currentCount);
	}

	@Override
	public void onRefresh() {
		reLoad();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and idle both clear scrollFlag, so the search view only toggles while a finger is
		// dragging.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			scrollFlag = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			scrollFlag = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			scrollFlag = true;
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (myList == null || myList.getChildCount() <= 0) {
			return;
		}
		final View topChildView = myList.getChildAt(0);
		if (topChildView == null) {
			return;
		}

		boolean isScrollToUp = false;
		final int location[] = new int[2];
		topChildView.getLocationOnScreen(location);

		// 判断是向上还是向下
		if (firstVisibleItem != mListViewFirstItem) {
			// A new top row sets the direction by position, e.g. 2 to 3 is upward; the saved y
			// then restarts from the new top row.
			isScrollToUp = firstVisibleItem > mListViewFirstItem;
			mListViewFirstItem = firstVisibleItem;

			mScreenY = location[1];
		} else {
			// Same top row: a smaller y means it moved up, e.g. 300 then 280; an equal y leaves
			// isScrollToUp false.
			if (mScreenY > location[1]) {
				isScrollToUp = true;
			} else if (mScreenY < location[1]) {
				isScrollToUp = false;
			}

			mScreenY = location[1];
		}
		if (scrollFlag && !issetting) {
			// Hiding also drops focus and jumps the list to the first row; showing happens only
			// while the first row is visible.
			if (isScrollToUp && searchView.getVisibility() == View.VISIBLE) {
				issetting = true;
				myList.setFocusable(false);
				myList.clearFocus();
				searchView.setVisibility(View.GONE);
				myList.setSelection(0);
			} else if (!isScrollToUp && firstVisibleItem == 0) {
				issetting = true;
				searchView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@SuppressWarnings("incomplete-switch")
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Only ACTION_UP is handled: lifting the finger clears issetting so the next drag may
		// toggle again, and the returned value is false after that.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			issetting = false;
			break;
		}
		return issetting;
	}
}
