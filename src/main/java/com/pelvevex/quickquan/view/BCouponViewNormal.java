/*
 * A large coupon view for a single shop that inflates big_coupon_normal and fills every inherited
 * view from one coupon.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponData;

/**
 * 描述：普通大视图，仅一个商家<br>
 * <br>
 */
public class BCouponViewNormal extends BaseBCouponView{
	
	public BCouponViewNormal(Context context) {
		super(context);
	}
	
	public BCouponViewNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initLayout(Context context, int rid) {
		super.initLayout(context, R.layout.big_coupon_normal);
	}
	
	/**
	 * coupon is dereferenced without a null check, so callers must pass a non-null one. Unlike the
	 * combined view, all values come from the coupon itself rather than from sub-coupons.
	 */
	public void UpdateData(Coupon coupon, CouponData couponData, ListImageLoaderHelper listImageLoader) {
		updateTitle(coupon.getTitle());
		updateSlogan(coupon.getSlogan());
		updateDiscountContent(coupon.getDiscountContent());
		updateCouponData(couponData);
		updateIcon(listImageLoader, coupon.getBigAvatarUrl());
		
		updateShopLogo(coupon.getShopLogoUrl());
	}
}
