/*
 * Holds one coupon's display data as plain strings and can render all of it as multi-line text.
 * The flag-like fields are strings as well, so callers compare their text rather than test a
 * boolean. No field is set at construction, so each one stays null until its setter runs.
 */
package com.pelvevex.quickquan.model;

public class OtherCoupon {
	private String id;
	private String title;
	private String discountContent;
	private String couponType;
	private String avatarUrl;
	/**
	 * isEvent, isSellOut and active are kept as text, and the code here puts no limit on what they
	 * contain.
	 */
	private String isEvent;
	private String isSellOut;
	private String active;
	private String slogan;
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDiscountContent() {
		return discountContent;
	}
	public void setDiscountContent(String discountContent) {
		this.discountContent = discountContent;
	}
	public String getCouponType() {
		return couponType;
	}
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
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
	 * Builds one "name = value" line for each of the nine fields, with every line ending in a
	 * newline. A field that was never set prints as "null" because Java string concatenation
	 * renders null that way.
	 */
	public String getString(){
		return "id = " + id
				+"\ntitle = " + title
				+"\ndiscountContent = " + discountContent
				+"\ncouponType = " + couponType
				+"\navatarUrl = " + avatarUrl
				+"\nisEvent = " + isEvent
				+"\nisSellOut = " + isSellOut
				+"\nactive = " + active
				+"\nslogan = " + slogan
				+"\n";
	}

}
