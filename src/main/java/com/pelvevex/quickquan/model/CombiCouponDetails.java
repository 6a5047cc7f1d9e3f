/*
 * Adds a list of child CouponDetails to CouponDetails, so one detail record can nest other detail
 * records.
 */
package com.pelvevex.quickquan.model;

import java.util.List;

public class CombiCouponDetails extends CouponDetails {
	
	private List<CouponDetails> childCoupons;

	public List<CouponDetails> getChildCoupons() {
		return childCoupons;
	}

	public void setChildCoupons(List<CouponDetails> childCoupons) {
		this.childCoupons = childCoupons;
	}
}
