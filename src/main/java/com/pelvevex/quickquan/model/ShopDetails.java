/*
 * Holds shop-level detail: logo, description, branch count kept as text, the nearest branch as a
 * ShopBranch and the shop's coupon list, all read-only.
 */
package com.pelvevex.quickquan.model;

import java.util.List;

/**
 * 商户详情
 */
public class ShopDetails {
	
	private String logoUrl;
	
	private String description;
	
	private String shopCount;
	
	/** 最近的分店 */
	private ShopBranch nearestShop;
	
	private List<OtherCoupon> shopCoupons;

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getShopCount() {
		return shopCount;
	}

	public ShopBranch getNearestShop() {
		return nearestShop;
	}

	public List<OtherCoupon> getShopCoupons() {
		return shopCoupons;
	}

}
