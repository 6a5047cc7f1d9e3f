/*
 * Fills a coupon list item from a Coupon model and hands every on-screen change to update and load
 * methods inherited from BaseSCouponView. The three-argument UpdateData uses an integer coupon
 * type to choose which fields to show and whether the normal or the locked layout loads, then sets
 * the common text fields. The two-argument UpdateData applies the plain normal layout. Both write
 * couponId into id on the passed model first, so the caller's coupon object is changed.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;

public class SCouponView extends BaseSCouponView {
	
	public SCouponView(Context context) {
		super(context);
	}
	
	public SCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void UpdateData(Coupon newCoupon, ListImageLoaderHelper listImageLoa, int couponType){
		// newCoupon must be non-null. When couponId is present it overwrites id on the caller's
		// object; when it is null, the existing id is kept.
		if(newCoupon.getCouponId() != null) {
			newCoupon.setId(newCoupon.getCouponId());
		}

		// Types 1 and 2 take identical steps. Types 3 and 8 pass true to the icon update and load
		// the locked layout. Types 5 and 7 show the distance in place of the count. Types 6 and 8
		// also set the locked state. Any other value skips the icon, flag and count updates, so
		// they keep whatever was set before.
		switch (couponType) {
		case 1:
			updateIcon(listImageLoa, newCoupon.getAvatarUrl());
			updateFlag(newCoupon.getIsExpired());
			updateNumber(newCoupon.getNumber());
			loadNormalCoupon();
			break;
		case 2:
			updateIcon(listImageLoa, newCoupon.getAvatarUrl());
			updateFlag(newCoupon.getIsExpired());
			updateNumber(newCoupon.getNumber());
			loadNormalCoupon();
			break;
		case 3://有锁的
			updateIcon(listImageLoa,  newCoupon.getAvatarUrl(), true);
			updateFlag(newCoupon.getIsExpired());
			updateNumber(newCoupon.getNumber());
			loadLockCoupon();
			break;
		case 4:
			updateIcon(listImageLoa,  newCoupon.getAvatarUrl());
			updateFlag(newCoupon.getIsExpired());
			// Type 4 always shows a count of 0, whatever the coupon's own number is.
			updateNumber(0);
			loadNormalCoupon();
			break;
		case 5://显示距离
			updateIcon(listImageLoa, newCoupon.getAvatarUrl());
			updateFlag(newCoupon.getIsExpired());
			updateDistance(newCoupon.getDistance());
			loadNormalCoupon();
			break;
		case 6:
			updateIcon(listImageLoa, newCoupon.getAvatarUrl());
			updateLocked(false);
			updateFlag(newCoupon.getIsExpired());
			updateNumber(newCoupon.getNumber());
			loadNormalCoupon();
			break;
		case 7://显示距离
			updateIcon(listImageLoa, newCoupon.getAvatarUrl());
			updateFlag(newCoupon.getIsExpired());
			updateDistance(newCoupon.getDistance());
			loadNormalCoupon();
			break;
		case 8://有锁的
			updateIcon(listImageLoa, newCoupon.getAvatarUrl(), true);
			updateLocked(true);
			updateFlag(newCoupon.getIsExpired());
			updateNumber(newCoupon.getNumber());
			loadLockCoupon();
			break;

		default:
			break;
		}
		// These four updates run for every couponType, unknown values included.
		updateTitle(newCoupon.getTitle());
		updateSlogan(newCoupon.getSlogan());
		updateDiscountContent(newCoupon.getDiscountContent());
		updateEndDate(newCoupon.getEndDate());
	}
	/**
	 * Matches types 1 and 2, but in a different call order.
	 */
	public void UpdateData(Coupon newCoupon, ListImageLoaderHelper listImageLoa){
		if(newCoupon.getCouponId() != null) {
			newCoupon.setId(newCoupon.getCouponId());
		}
		updateFlag(newCoupon.getIsExpired());
		updateTitle(newCoupon.getTitle());
		updateSlogan(newCoupon.getSlogan());
		updateDiscountContent(newCoupon.getDiscountContent());
		updateEndDate(newCoupon.getEndDate());
		updateNumber(newCoupon.getNumber());
		updateIcon(listImageLoa, newCoupon.getAvatarUrl());
		loadNormalCoupon();
	}

}
