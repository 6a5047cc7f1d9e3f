/*
 * Holds one home-page topic entry: a type string, a coupon id, a link, a title and an image, all
 * read-only strings.
 */
package com.pelvevex.quickquan.model;

/**
 * 首页专题
 */
public class Topic {
	
	private String type;
	
	private String couponId;
	
	private String linkUrl;
	
	private String title;
	
	private String imgUrl;

	public String getType() {
		return type;
	}

	public String getCouponId() {
		return couponId;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
