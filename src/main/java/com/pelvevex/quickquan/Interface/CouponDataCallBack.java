/*
 * Callback that receives a list of CouponData objects.
 */
package com.pelvevex.quickquan.Interface;

import com.pelvevex.quickquan.model.CouponData;

import java.util.List;

public interface CouponDataCallBack {
	void onCouponDataCallback(List<CouponData> couponDataList);
}
