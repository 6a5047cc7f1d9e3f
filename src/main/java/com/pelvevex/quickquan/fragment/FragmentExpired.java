/*
 * Lists the user's expired downloaded coupons page by page, built on BaseDownCouponFragment with
 * coupon mode 3. getData requests the "expired" list. Each reply is parsed, coupons whose mode is
 * "default" are removed, and hasmore is set from the size of the raw page. Tapping a row opens
 * coupon details with that coupon, its data type and its id.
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

public class FragmentExpired extends BaseDownCouponFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Mode 3 is set right after the base onCreate; the override below only forwards to the
		// base.
		setMode(3);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The row comes from the adapter's full list. A null row is still passed on, with a null
		// type and id.
		Coupon selectedCoupon = (Coupon) adapter.getList().get(position);
		String s = selectedCoupon != null ? selectedCoupon.getCouponId() : null;
		ActivityHelper.ListtoCouponDetailsActivityWithCcId(selectedCoupon, getActivity(), selectedCoupon != null ? selectedCoupon.getDataType() : null, s);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setMode(int mode) {
		super.setMode(mode);
	}

	public void selectedUpdateData() {
		// Fetches only when the last request was the first page and the adapter is empty.
		if (skip == 0) {
			if (adapter != null && adapter.getListSize() == 0) {
				intLoadingSkip = 0;
				getData(0, 0);
			}
		}
	}

	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		System.out.println("重新加载");
		getData(0, 8);
	}

	@Override
	protected void getData(int skip, int type) {
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(type);
			// The callback ignores its key argument, so the request code is not checked on the
			// reply.
			NetWorkHttpHelper.getInstance().getHttp_MyDownloadedCoupon(skip, "expired", 10014, new HttpHelperCallBack() {

				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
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
		// Measured before filtering. For example, 30 returned with 4 "default" gives 26 shown and
		// hasmore true; 29 returned gives hasmore false.
		boolean fullPage = listCoupon.size() == 30;
		//去掉mode为default的优惠券
		List<Coupon> list_temp = new ArrayList<Coupon>();
		for (Coupon coupon : listCoupon) {
			// Coupons with a null mode are kept; only an exact "default" is removed.
			if (coupon.getMode() != null && coupon.getMode().equals("default")) {
				list_temp.add(coupon);
			}
		}
		// Matches are collected first and then removed in one step, since removing inside the
		// for-each would throw ConcurrentModificationException.
		listCoupon.removeAll(list_temp);
		// hasmore follows whether the server returned a full page of 30, counted before the
		// "default" coupons are filtered out.
		hasmore = fullPage;
		// The stored skip tells the adapter whether this page is the first one or a later one.
		adapter.updateList(skip, listCoupon);
		endLoading();

	}

}
