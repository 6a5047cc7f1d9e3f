/*
 * Shows the user's used downloaded coupons as a paged list and opens a coupon's details when a row
 * is tapped. getData records the requested offset in skip, asks the network helper for that page,
 * and its callback either hands the JSON to requestSuccess or reports the error, hiding the
 * progress view in both cases. requestSuccess parses the page, drops coupons whose mode is
 * "default", sets hasmore and pushes the list into the adapter at the stored skip, so skip must
 * stay unchanged until the reply arrives.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;

import java.util.ArrayList;
import java.util.List;

public class FragmentUsed extends BaseDownCouponFragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Coupon selectedCoupon = adapter.getList().get(position);
		
		// A null entry is still passed on to ActivityHelper, which starts nothing when the coupon
		// is null.
		String s = selectedCoupon!=null?selectedCoupon.getCouponId():null;
		ActivityHelper.ListtoCouponDetailsActivityWithCcId(selectedCoupon, getActivity(),
				selectedCoupon != null ? selectedCoupon.getDataType() : null,
						s);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setMode(int mode) {
		// The mode argument is ignored, so the base class always receives 2.
		super.setMode(2);
	}
	
	public void selectedUpdateData() {
		// Loads the first page only when nothing has been loaded yet, so repeated calls keep an
		// existing list instead of reloading it.
		if(skip == 0 && adapter != null && adapter.getListSize() == 0){
			intLoadingSkip = 0;
			getData(0, 0);
		}
	}
	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		// Resets the paging state before offset 0 is requested again; this path passes 8 to
		// showProgress, while selectedUpdateData passes 0.
		intLoadingSkip = 0;
		System.out.println("重新加载");
		getData(0, 8);
	}

	@Override
	protected void getData(int skip, final int proVisibility) {
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(proVisibility);
			NetWorkHttpHelper
			.getInstance()
			.getHttp_MyDownloadedCoupon(skip, "used",10013,
					new HttpHelperCallBack() {
						@Override
						public void onHttpReturnJson(
								ReturnJsonData returnJsonData, int key) {
							if (returnJsonData.getStatus() == 1) {
								requestSuccess(returnJsonData);
							} else {
								viewHelper.request_Error(returnJsonData);
							}
							hideProgress();
						}
					});
		}
	
	}
	
	private void requestSuccess(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		listCoupon = Json_Data_Info.Coupon_Json(couponInfo);
		boolean fullPage = listCoupon.size() == 30;
		List<Coupon> list_temp = new ArrayList<Coupon>();
		for (Coupon coupon : listCoupon) {
			if (coupon.getMode() != null && coupon.getMode().equals("default"))
				list_temp.add(coupon);
		}
		listCoupon.removeAll(list_temp);
		// hasmore follows whether the server returned a full page of 30, counted before the
		// "default" coupons are filtered out.
		hasmore = fullPage;
		adapter.updateList(skip, listCoupon);
		endLoading();
	}
}
