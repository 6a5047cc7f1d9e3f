/*
 * Builds a paged, pull-to-refresh list screen: onCreate inflates fragment_default once into the
 * inherited fragView, wires the ListView, footer, adapter and scroll listener, then runs initData,
 * and onCreateView only returns that same view. Pull-to-refresh and reaching the last row both end
 * in getData with a skip offset, which subclasses implement. isLoadingFinish and intLoadingSkip
 * hold the shared paging state, and hooks such as addAdapter, addHeadView, clearData and
 * initLocation are empty here.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelvevex.quickquan.R;

public class BaseRefreshFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	protected ListView lvList;
	protected int skip = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Building the view in onCreate keeps one fragView per fragment instance, which
		// onCreateView returns each time.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		initFragment(inflater, R.layout.fragment_default);
		initViewHelper();

		initView();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view may still belong to the previous container, and a View with a parent
		// cannot be added again. This detaches only fragView from that parent.
		ViewGroup p = (ViewGroup) fragView.getParent();
		if (p != null) {
			p.removeView(fragView);
		}

		return fragView;
	}

	@Override
	public void onRefresh() {
		pullRefresh();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With no header views the footer sits at the index equal to the item count, so reaching
		// it with 30 items gives position 30 and the next page starts at 30.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {// 处于滚动最下层
			loadMore(view.getLastVisiblePosition());
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			addAdapterAnim();

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void initView() {
		initSwipeRefresh(fragView);
		initLocation();
		initListView();
		initData();
	}

	private void initListView() {
		lvList = (ListView) fragView.findViewById(R.id.listview_layout);
		// Header and footer views are added before addAdapter attaches the adapter, since older
		// ListView versions reject headers added after setAdapter.
		addHeadView();
		addFooterView();
		addAdapter();
		lvList.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		lvList.setOnItemClickListener(this);
		// PauseOnScrollListener pauses image loading during touch scroll and fling and forwards
		// scroll events, so onScrollStateChanged here still runs.
		lvList.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true, this));

	}

	protected void addHeadView() {

	}

	private void addFooterView() {
		View viewFooter = View.inflate(getActivity(),
				R.layout.include_listview_footerview, null);
		// Added as not selectable, so taps on the footer do not reach onItemClick.
		lvList.addFooterView(viewFooter, null, false);
	}

	protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
		fragView = inflater.inflate(reSoucrceId, (ViewGroup) getActivity()
				.findViewById(R.id.viewpager_main), false);
	}

	private void pullRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		clearData();
		getData(0, View.GONE);
	}

	protected void updateLoadingFinish(int listSize) {
		// Fewer than 30 rows means the last page; for example, 12 sets isLoadingFinish, while 30
		// or more leaves the flag as it was.
		if (listSize < 30) {
			isLoadingFinish = true;
		}
	}

	protected void endLoading() {
		// Passing 0 marks loading finished unless a subclass overrides updateLoadingFinish, as
		// BaseMessageFragment does with its list size.
		updateLoadingFinish(0);
		swipHelper.sendSwipHandler(0, 100);
		stopLoading();

	}

	protected void addAdapterAnim() {
	}

	protected void addAdapter() {
	}

	protected void getData(int skip, int proVisibility) {

	}

	protected void loadMore(final int adapterListSize) {
		final int mIntLoadingSkip = adapterListSize;
		intLoadingSkip = mIntLoadingSkip;
		skip = mIntLoadingSkip;
		isLoadingFinish = false;
		getData(mIntLoadingSkip, View.GONE);
	}

	protected void initLocation() {
	}

	protected void initData() {
		intLoadingSkip = 0;
		isLoadingFinish = false;
		// The second argument 0 equals View.VISIBLE, where refresh and load-more pass View.GONE.
		getData(0, 0);
	}

	protected void clearData() {
	}

	protected void reLoad() {
	}
}
