/*
 * Lists the user's downloaded coupons with the "unused" status. onCreate fetches the first page
 * only while nothing has been loaded, and onRefresh resets the paging state and fetches offset 0
 * without the progress view. On success, coupons whose mode is "default" are removed, hasmore is
 * set from the raw page size, and each remaining coupon is marked expired or not against the
 * current time. A tap opens combination coupons by type and all others with their coupon id.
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
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.SystemTimeHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

//我的流程-未使用
public class FragmentUnused extends BaseDownCouponFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// intLoadingSkip is reset before selectedUpdateData, which fetches only while skip is 0
		// and the adapter exists and is empty.
		intLoadingSkip = 0;
		selectedUpdateData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		String dataType = null;
		Coupon selectedCoupon = (Coupon) adapter.getList().get(position);
		String couponId = selectedCoupon != null ? selectedCoupon.getCouponId() : null;

		// StringUtils.equalsIgnoreCase is false when either side is null, so a null coupon takes
		// the else branch.
		if (StringUtils.equalsIgnoreCase(AppEnvironment.DATATYPE_COMBICOUPON, selectedCoupon!=null?selectedCoupon.getDataType():null)) {
			ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, getActivity(),selectedCoupon!=null?selectedCoupon.getDataType():null,null);
		} else {
			// dataType is always null here, so a null coupon also passes a null data type.
			ActivityHelper.ListtoCouponDetailsActivityWithCcId(selectedCoupon, getActivity(),selectedCoupon!=null?selectedCoupon.getDataType():dataType,couponId);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setMode(int mode) {
		// The requested mode is ignored; the base class always receives 1.
		super.setMode(1);
	}

	public void selectedUpdateData() {

		if (this.skip==0 && adapter != null && adapter.getListSize() == 0) {
			getData(0,View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		System.out.println("重新加载");
		getData(0,View.GONE);
	}


	// 获取服务器数据
	@Override
	protected void getData(int skip, int proVisibility) {
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(proVisibility);
			NetWorkHttpHelper.getInstance().getHttp_MyDownloadedCoupon(skip,"unused", 10012, new HttpHelperCallBack() {

				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData,int key) {
					if(returnJsonData.getStatus() == 1)
					{
						requestSuccess(returnJsonData);
					}else{
						viewHelper.request_Error(returnJsonData);
					}
					hideProgress();
				}
			});
		}
	}

	//请求成功
	private void requestSuccess(ReturnJsonData returnJsonData)
	{
		String couponInfo = returnJsonData.getData().toString();
		listCoupon = Json_Data_Info.Coupon_Json(couponInfo);
		// The page counts as full when 30 coupons come back. Example: 30 with 2 "default" ones
		// shows 28 and keeps hasmore true, while 29 sets it false.
		boolean fullPage = listCoupon.size() == 30;

		//根据MODE 屏蔽掉默认数据
		List<Coupon> list_temp = new ArrayList<Coupon>();
		for (Coupon coupon : listCoupon) {
			// The null check keeps coupons without a mode from throwing; they stay in the list.
			if (coupon.getMode()!=null&&coupon.getMode().equals("default")) {
				list_temp.add(coupon);
			}
		}

		listCoupon.removeAll(list_temp);
		// hasmore follows whether the server returned a full page of 30, counted before the
		// "default" coupons are filtered out.
		hasmore = fullPage;
		adapter.updateList(skip, listCoupon);

		//加载是否过期
		setIsExpired(listCoupon);
		//设置加载状态
		endLoading();
	}

	//设置过期标志
	private void setIsExpired(List<Coupon> tempCouponlist)
	{
		String nowTime = SystemTimeHelper.getSystemTime();
		if (tempCouponlist!=null) {
			for (Coupon tempCoupon: tempCouponlist) {
				// "0" stays as the flag when isExpired throws.
				String isExpired ="0";
				try {
					isExpired = SystemTimeHelper.isExpired(tempCoupon.getEndDate(), nowTime);
				} catch (Exception e) {
				}
				tempCoupon.setIsExpired(isExpired);
			}
		}
	}

}
