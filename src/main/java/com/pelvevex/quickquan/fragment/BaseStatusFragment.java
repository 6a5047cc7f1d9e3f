/*
 * Base list fragment that shows coupon rows through a StatusListAdapter and leaves paging and
 * refresh to BaseRefreshFragment. addAdapter pads the list, builds the adapter over listCoupons,
 * calls the setAdapterType hook and only then binds it. updateLoadingFinish and loadMore swap in
 * counts taken from this fragment's own list or adapter. reLoad needs addAdapter to have run
 * first.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.adapter.StatusListAdapter;
import com.pelvevex.quickquan.model.Coupon;

import java.util.List;

public class BaseStatusFragment extends BaseRefreshFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	//适配器
	protected StatusListAdapter adapter;
	protected List<Coupon> listCoupons;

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
		// The listSize argument is ignored; the count of listCoupons is passed up instead, or 0
		// while that list is null.
		super.updateLoadingFinish(listCoupons != null ? listCoupons.size() : 0);
	}

	@Override
	protected void addAdapterAnim() {
		adapter.setStartAnimStatus(true);
	}

	@Override
	protected void addAdapter() {
		initListViewPadding(1, lvList);

		//初始化适配器
		adapter = new StatusListAdapter(getActivity(), getActivity().getApplicationContext(), listCoupons);
		setAdapterType();
		//绑定适配器
		lvList.setAdapter(adapter);
	}

	/**
	 * Empty hook. It runs after the adapter exists and before it is bound, so an override can
	 * configure a non-null adapter.
	 */
	protected void setAdapterType() {

	}

	@Override
	protected void loadMore(int listSize) {
		// A caller's nonzero count is kept. Only 0 is replaced, by the adapter's row count, or
		// stays 0 if no adapter exists yet.
		if (listSize == 0) {
			listSize = adapter != null ? adapter.getListSize() : 0;
		}
		super.loadMore(listSize);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void reLoad() {
		// The rows and the finish flag are cleared before the first page is requested, so that
		// page does not land after old rows.
		adapter.clearList();
		isLoadingFinish = false;
		getData(0, 0);
	}
}
