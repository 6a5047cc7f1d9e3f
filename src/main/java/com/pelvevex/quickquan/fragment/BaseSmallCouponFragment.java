package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.adapter.SCouponListAdapter;
import com.pelvevex.quickquan.model.Coupon;

import java.util.List;

/**
 * Shared base for small-coupon lists: the list is always bound to a SCouponListAdapter in mode 5,
 * and every reload restarts from the first page.
 */
public class BaseSmallCouponFragment extends BaseRefreshFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	//适配器
	protected SCouponListAdapter adapter;
	protected List<Coupon> listCoupon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void updateLoadingFinish(int listSize) {
		// Ignores the passed size and reports the size of listCoupon instead, with 0 while it is
		// null.
		super.updateLoadingFinish(listCoupon != null ? listCoupon.size() : 0);
	}

	@Override
	protected void addAdapterAnim() {
		adapter.setStartAnimStatus(true);
	}

	@Override
	protected void addAdapter() {
		initListViewPadding(1, lvList);

		//初始化适配器
		adapter = new SCouponListAdapter(getActivity(), getActivity().getApplicationContext(), listCoupon);
		// setMode writes to the adapter, so it must run after the adapter is created.
		setMode(5);
		//绑定适配器
		lvList.setAdapter(adapter);
	}

	protected void setMode(int mode) {
		adapter.setCouponMode(mode);
	}

	@Override
	protected void loadMore(int listSize) {
		// Ignores the argument and pages from the adapter's list size, or 0 before the adapter
		// exists.
		super.loadMore(adapter != null ? adapter.getListSize() : 0);
	}

	@Override
	protected void initData() {
		reLoad();
	}

	@Override
	protected void reLoad() {
		// Needs addAdapter to have run first. The list is cleared, the finish flag reset and the
		// load armed with skip 0 before asking for it, so the first page is not appended to old rows.
		adapter.clearList();
		isLoadingFinish = false;
		intLoadingSkip = 0;
		getData(0, 0);
	}


}
