/*
 * Follows the same list-fragment pattern as the coupon version, here for ExchangeRecords shown
 * through ExchangeRecordsListAdapter. Subclasses can configure the adapter in setAdapterType,
 * which runs after the adapter is built and before it is attached to lvList. initData does nothing
 * here, so the first load has to come from a subclass or from reLoad.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.adapter.ExchangeRecordsListAdapter;
import com.pelvevex.quickquan.model.ExchangeRecords;

import java.util.List;

public class BaseCreditRecordsFragment extends BaseRefreshFragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	protected ExchangeRecordsListAdapter adapter;
	protected List<ExchangeRecords> listRecords;
	
	public BaseCreditRecordsFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void updateLoadingFinish(int listSize) {
		// The argument is ignored: the count comes from listRecords, or is 0 while listRecords is
		// null.
		super.updateLoadingFinish(listRecords!=null?listRecords.size():0);
	}
	@Override
	protected void addAdapterAnim() {
		adapter.setStartAnimStatus(true);
	}
	@Override
	protected void addAdapter() {
		initListViewPadding(1, lvList);
		adapter = new ExchangeRecordsListAdapter(getActivity(),getActivity().getApplicationContext(),listRecords);
		setAdapterType();
		lvList.setAdapter(adapter);
	}
	protected void setAdapterType(){}
	@Override
	protected void loadMore(int adapterListSize) {
		super.loadMore(adapter!=null?adapter.getListSize():0);
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void reLoad() {
		adapter.clearList();
		isLoadingFinish = false;
		// The skip is reset to 0 here. Any value other than -1, together with the cleared finish
		// flag, makes BaseFragment.isLoading take its branch that records the skip and returns
		// true.
		intLoadingSkip = 0;
		getData(0,0);
	}
}
