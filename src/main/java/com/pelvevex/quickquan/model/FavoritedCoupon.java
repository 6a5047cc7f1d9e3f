/*
 * Holds a favorited coupon's summary: id, title, avatar URL, discount text, end date, three string
 * flags and a slogan. The fields can be set one by one or all at once through
 * setFavoritedCouponInfo, and getString dumps them as text.
 */
package com.pelvevex.quickquan.model;

public class FavoritedCoupon {
	
	private String couponId;
	
	private String title;
	
	private String avatarUrl;
	
	private String discountContent;
	
	private String endDate;
	
	private String isEvent;
	
	private String isSellOut;
	
	private String active;
	
	private String slogan;

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getDiscountContent() {
		return discountContent;
	}

	public void setDiscountContent(String discountContent) {
		this.discountContent = discountContent;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getIsEvent() {
		return isEvent;
	}

	public void setIsEvent(String isEvent) {
		this.isEvent = isEvent;
	}

	public String getIsSellOut() {
		return isSellOut;
	}

	public void setIsSellOut(String isSellOut) {
		this.isSellOut = isSellOut;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	
	/**
	 * Overwrites all nine fields in one call. Every parameter is a String, so arguments passed in
	 * the wrong order still compile and are stored in the wrong fields, and any null argument
	 * clears its field.
	 */
	public void setFavoritedCouponInfo(String couponId, String title, String avatarUrl,
			String discountContent, String endDate, String isEvent, 
			String isSellOut, String active, String slogan) {
		this.couponId = couponId;
		this.title = title;
		this.avatarUrl = avatarUrl;
		this.discountContent = discountContent;
		this.endDate = endDate;
		this.isEvent = isEvent;
		this.isSellOut = isSellOut;
		this.active = active;
		this.slogan = slogan;
	}
	
	/**
	 * Prints the nine fields in declaration order as one "name = value" line each, with unset
	 * fields shown as null.
	 */
	public String getString() {
		return "couponId = " + couponId + "\n" +
				"title = " + title + "\n" +
				"avatarUrl = " + avatarUrl + "\n" +
				"discountContent = " + discountContent + "\n" +
				"endDate = " + endDate + "\n" +
				"isEvent = " + isEvent + "\n" +
				"isSellOut = " + isSellOut + "\n" +
				"active = " + active + "\n" +
				"slogan = " + slogan + "\n";
	}
}
