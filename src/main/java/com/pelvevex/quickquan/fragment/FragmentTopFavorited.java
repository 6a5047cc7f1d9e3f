/*
 * Lists the top favorited coupons page by page in the big-coupon list from the base class. Each
 * page at the given skip is fetched with getHttp_FavoritedTop; status 1 replies are parsed with
 * FavoritedTop_Json and added through updateHotCouponList, other replies go to
 * viewHelper.request_Error, and progress is hidden either way. updateFavorited hands favorite
 * changes to the adapter once it exists, and a tap opens the coupon's details.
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
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.model.ReturnJsonData;

public class FragmentTopFavorited extends BaseBigCouponFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBoardCast();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A null entry passes a null data type instead of calling getDataType on it.
		Coupon selectedCoupon = (Coupon) adapter.getList().get(position);
		ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, getActivity(),selectedCoupon!=null?selectedCoupon.getDataType():null,null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void getData(final int skip, int proVisibility) {
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(proVisibility);
			NetWorkHttpHelper.getInstance().getHttp_FavoritedTop(skip,new HttpHelperCallBack() {

				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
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

	private void requestSuccess(ReturnJsonData returnJsonData)
	{
		String couponInfo =returnJsonData.getData().toString();
		listCoupon = Json_Data_Info.FavoritedTop_Json(couponInfo);

		// The skip read here is the field set by the latest getData, not the value of a request
		// still in flight.
		adapter.updateHotCouponList(skip, listCoupon);
		endLoading();
	}

	@Override
	protected void updateFavorited(String couponId,CouponData couponData) {
		// Favorite updates that arrive before the adapter exists are dropped.
		if (adapter!= null) {
			adapter.updateFavorited(couponId, couponData);
		}
	}


}
