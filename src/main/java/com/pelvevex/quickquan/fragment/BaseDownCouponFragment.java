/*
 * Coupon list fragment built on SCouponListAdapter, with an optional guide callback and a coupon
 * mode pushed into the adapter. Paging happens only while hasmore is true, and refresh gives
 * outside code a public route to reLoad. setShowGuidCallBack must be called before addAdapter,
 * because the callback is handed to the adapter only when the adapter is created.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.Interface.ShowGuideCallBack;
import com.pelvevex.quickquan.adapter.SCouponListAdapter;
import com.pelvevex.quickquan.model.Coupon;

import java.util.List;

public class BaseDownCouponFragment extends BaseRefreshFragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	protected SCouponListAdapter adapter;
	protected List<Coupon> listCoupon;
	private ShowGuideCallBack showGuidCallBack;
	public BaseDownCouponFragment() {
		super();
	}
	/**
	 * This flag gates loadMore. It starts false, so no further page is requested until some caller
	 * sets it.
	 */
	public boolean hasmore=false;
	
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
		super.updateLoadingFinish(listCoupon!=null?listCoupon.size():0);
	}
	@Override
	protected void addAdapterAnim() {
		adapter.setStartAnimStatus(true);
	}
	@Override
	protected void addAdapter() {
		initListViewPadding(1,lvList);
		adapter = new SCouponListAdapter(getActivity(),getActivity().getApplicationContext(),listCoupon);
		if(showGuidCallBack!=null){
		adapter.setShowGuidCallBack(showGuidCallBack);}
		// Runs before the adapter is attached. Subclasses can override setMode to pass a different
		// mode or to do more work.
		setMode(1);
		lvList.setAdapter(adapter);
	}
	protected void setMode(int mode){
		adapter.setCouponMode(mode);
	}
	@Override
	protected void loadMore(int adapterListSize) {
		if(hasmore){		
		// The next page starts at the adapter's item count, or at 0 before addAdapter has run.
		int size = (adapter!=null?adapter.getListSize():0);
		System.out.println("加载更多");
		super.loadMore(size);
		}
	}
	@Override
	protected void initData() {
	
	}
	@Override
	protected void reLoad() {
		System.out.println("重新加载");
		adapter.clearList();
		isLoadingFinish = false;
		getData(0,0); 
	}
	public void refresh() {
		reLoad();	
	}
	public void setShowGuidCallBack(ShowGuideCallBack showGuidCallBack) {
		this.showGuidCallBack = showGuidCallBack;
	}	
}
