/*
 * Shows Coupon items in the inherited list view through BCouponListAdapter and connects that
 * adapter to the refresh and paging hooks of BaseRefreshFragment. addAdapter must run before
 * initData or reLoad, because reLoad clears the adapter without checking it for null. A reload
 * empties the adapter, clears the finish flag and asks for data from offset zero.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.adapter.BCouponListAdapter;
import com.pelvevex.quickquan.model.Coupon;

import java.util.List;

public class BaseBigCouponFragment extends BaseRefreshFragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	protected BCouponListAdapter adapter;
	protected List<Coupon> listCoupon;
	
	public BaseBigCouponFragment() {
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
		// The argument is ignored: the count comes from listCoupon, or is 0 while listCoupon is
		// null.
		super.updateLoadingFinish(listCoupon!=null?listCoupon.size():0);
	}
	@Override
	protected void addAdapterAnim() {
		adapter.setStartAnimStatus(true);
	}
	@Override
	protected void addAdapter() {
		// Mode 1 (MODE_LISTPAD_ADDTOP in BaseFragment) sets zero padding and a zero divider.
		initListViewPadding(1, lvList);
		adapter = new BCouponListAdapter(getActivity(),getActivity().getApplicationContext(),listCoupon);
		lvList.setAdapter(adapter);
	}
	@Override
	protected void loadMore(int adapterListSize) {
		// The next page starts at the adapter's current item count, or at 0 if no adapter exists
		// yet.
		super.loadMore(adapter!=null?adapter.getListSize():0);
	}
	@Override
	protected void initData() {
		reLoad();
	}
	@Override
	protected void reLoad() {
		adapter.clearList();
		isLoadingFinish = false;
		getData(0, 0);	
	}
}
