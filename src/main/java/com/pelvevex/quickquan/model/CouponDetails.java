/*
 * Holds the full description of one coupon as fields with plain getters and setters: ids, dates,
 * shop data, texts, flags kept as strings, lists of related coupons and image URLs. Apart from
 * storing values, its only behaviour is the text dump in getString. It nests a ShopBranch and
 * lists of Coupon, OtherCoupon and String, and keeps each one as the same reference its setter
 * received.
 */
package com.pelvevex.quickquan.model;

import java.util.List;

public class CouponDetails {
	
	private String id;
	
	private String shopId;
	
	private String title;
	
	private String startDate;
	
	private String endDate;
	
	/**
	 * The nearest branch is a nested ShopBranch object, and getString prints it through
	 * ShopBranch's own toString.
	 */
	private ShopBranch nearestShop;
	
	/**
	 * The count is kept as a string, not a number, so a caller that needs arithmetic must parse it
	 * and deal with null or non-numeric text.
	 */
	private String shopCount;
	
	private String avatarUrl;
	
	private String discountContent;
	
	private String short_desc;
	
	/**
	 * Also a string count, unlike the int downloadedCount in CouponData.
	 */
	private String downloadedCount;
	
	private String description;
	
	private String message;
	
	private String usage;
	
	/**
	 * isEvent, isSellOut and active are flags stored as strings, and this class does not fix which
	 * values they may hold.
	 */
	private String isEvent;
	
	private String isSellOut;
	
	private String active;
	
	/**
	 * shopCoupons holds Coupon elements while otherCoupons holds OtherCoupon elements, and both
	 * stay null until set.
	 */
	private List<Coupon> shopCoupons;
	
	private List<OtherCoupon> otherCoupons;
	
	private String slogan;
	
	/**
	 * A list of plain strings, printed in getString through List.toString in the form [a, b].
	 */
	private List<String> carousels;
	
	private String shopLogoUrl;
	
	private String shopImgUrl;
	
	private String shopDesc;
	
	private String shopPrefix;
	
	private String isShare;
	
	private String bigAvatarUrl;
	
	/**
	 * score is another string-typed value, and this class does no range or format check on it.
	 */
	private String score;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public ShopBranch getNearestShop() {
		return nearestShop;
	}

	public void setNearestShop(ShopBranch nearestShop) {
		this.nearestShop = nearestShop;
	}

	public String getShopCount() {
		return shopCount;
	}

	public void setShopCount(String shopCount) {
		this.shopCount = shopCount;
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

	public String getShort_desc() {
		return short_desc;
	}

	public void setShort_desc(String short_desc) {
		this.short_desc = short_desc;
	}

	public String getDownloadedCount() {
		return downloadedCount;
	}

	public void setDownloadedCount(String downloadedCount) {
		this.downloadedCount = downloadedCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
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
	
	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	/**
	 * Returns the stored list itself, so any change a caller makes to it is also seen by this
	 * object.
	 */
	public List<Coupon> getShopCoupons() {
		return shopCoupons;
	}

	public void setShopCoupons(List<Coupon> shopCoupons) {
		this.shopCoupons = shopCoupons;
	}

	public List<OtherCoupon> getOtherCoupons() {
		return otherCoupons;
	}

	public void setOtherCoupons(List<OtherCoupon> otherCoupons) {
		this.otherCoupons = otherCoupons;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public List<String> getCarousels() {
		return carousels;
	}

	public void setCarousels(List<String> carousels) {
		this.carousels = carousels;
	}

	public String getShopLogoUrl() {
		return shopLogoUrl;
	}

	public void setShopLogoUrl(String shopLogoUrl) {
		this.shopLogoUrl = shopLogoUrl;
	}

	public String getShopImgUrl() {
		return shopImgUrl;
	}

	public void setShopImgUrl(String shopImgUrl) {
		this.shopImgUrl = shopImgUrl;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getShopPrefix() {
		return shopPrefix;
	}

	public void setShopPrefix(String shopPrefix) {
		this.shopPrefix = shopPrefix;
	}
	
	public String getBigAvatarUrl() {
		return bigAvatarUrl;
	}

	public void setBigAvatarUrl(String bigAvatarUrl) {
		this.bigAvatarUrl = bigAvatarUrl;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * Builds one "name = value" line per field by string concatenation. Null fields print as null,
	 * and the nested shop and the lists print through their own toString. An extra blank line
	 * follows shopCoupons. slogan and bigAvatarUrl are not part of the dump.
	 */
	public String getString() {
		return "id = " + id + "\n" +
				"shopId = " + shopId + "\n" +
				"title = " + title + "\n" +
				"startDate = " + startDate + "\n" +
				"endDate = " + endDate + "\n" +
				"nearestShop = " + nearestShop + "\n" +
				"shopCount = " + shopCount + "\n" +
				"avatarUrl = " + avatarUrl + "\n" +
				"discountContent = " + discountContent + "\n" +
				"short_desc = " + short_desc + "\n" +
				"downloadedCount = " + downloadedCount + "\n" +
				"description = " + description + "\n" +
				"message = " + message + "\n" +
				"usage = " + usage + "\n" +
				"active = " + active + "\n" +
				"isEvent = " + isEvent + "\n" +
				"isSellOut = " + isSellOut + "\n" +
				"shopCoupons = " + shopCoupons + "\n\n" +
				"otherCoupons = " + otherCoupons + "\n" +
				"carousels = " + carousels + "\n" +
				"shopLogoUrl = " + shopLogoUrl + "\n" +
				"shopImgUrl = " + shopImgUrl + "\n" +
				"shopDesc = " + shopDesc + "\n" +
				"shopPrefix = " + shopPrefix + "\n" +
				"isShare = " + isShare + "\n" +
				"score = " + score + "\n";
	}
}
