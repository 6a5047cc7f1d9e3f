/*
 * Describes one coupon with its id, title, an int number, image URL, discount text, end date,
 * string flags, slogan and expiry flag. It implements Parcelable: writeToParcel writes all eleven
 * fields, and CREATOR reads them back in the same order. CREATOR builds the instance with the
 * no-argument constructor and fills it through the setters.
 */
package com.pelvevex.quickquan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCoupon implements Parcelable {
	
	private String couponId;
	
	private String title;
	
	/**
	 * number is the only int field. It defaults to 0 and goes through the parcel with writeInt and
	 * readInt rather than as a string.
	 */
	private int number;
	
	private String avatarUrl;
	
	private String discountContent;
	
	private String endDate;
	
	private String isEvent;
	
	private String isSellOut;
	
	private String active;
	
	private String slogan;
	
	/**
	 * isExpired is set only by its own setter or by the parcel reader, and setMyCouponInfo leaves
	 * it unchanged.
	 */
	private String isExpired;
	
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

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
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
	
	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}
	
	/**
	 * Sets ten of the eleven fields in one call and leaves isExpired as it was. Nine of the
	 * arguments are Strings in a fixed order, so swapped arguments still compile and land in the
	 * wrong fields.
	 */
	public void setMyCouponInfo(String couponId, String title, int number,
			String avatarUrl, String discountContent, String endDate,
			String isEvent, String isSellOut, String active, String slogan) {
		this.couponId = couponId;
		this.title = title;
		this.number = number;
		this.avatarUrl = avatarUrl;
		this.discountContent = discountContent;
		this.endDate = endDate;
		this.isEvent = isEvent;
		this.isSellOut = isSellOut;
		this.active = active;
		this.slogan = slogan;
	}
	
	public String getString() {
		return "couponId = " + couponId + "\n" +
				"title = " + title + "\n" +
				"number = " + number + "\n" +
				"avatarUrl = " + avatarUrl + "\n" +
				"discountContent = " + discountContent + "\n" +
				"endDate = " + endDate + "\n" +
				"isEvent = " + isEvent + "\n" +
				"isSellOut = " + isSellOut + "\n" +
				"active = " + active + "\n" +
				"slogan = " + slogan + "\n" +
				"isExpired = " + isExpired + "\n";
	}
	
	/**
	 * An explicit no-argument constructor, which CREATOR uses to build an empty instance before
	 * filling it.
	 */
	public MyCoupon() {}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The write order defines the parcel layout: couponId, title, number, then eight strings
		// ending with isExpired. createFromParcel must read in exactly this order, and reading an
		// int where a string was written would misread every later field.
		parcel.writeString(couponId);
		parcel.writeString(title);
		parcel.writeInt(number);
		parcel.writeString(avatarUrl);
		parcel.writeString(discountContent);
		parcel.writeString(endDate);
		parcel.writeString(isEvent);
		parcel.writeString(isSellOut);
		parcel.writeString(active);
		parcel.writeString(slogan);
		parcel.writeString(isExpired);
	}

	public static final Parcelable.Creator<MyCoupon> CREATOR = new Parcelable.Creator<MyCoupon>() {

		@Override
		public MyCoupon createFromParcel(Parcel source) {
			MyCoupon myCoupon = new MyCoupon();
			// Each read mirrors a write, one for one. For example, a coupon written with number 2
			// and isExpired null comes back with number 2 and isExpired null.
			myCoupon.setCouponId(source.readString());
			myCoupon.setTitle(source.readString());
			myCoupon.setNumber(source.readInt());
			myCoupon.setAvatarUrl(source.readString());
			myCoupon.setDiscountContent(source.readString());
			myCoupon.setEndDate(source.readString());
			myCoupon.setIsEvent(source.readString());
			myCoupon.setIsSellOut(source.readString());
			myCoupon.setActive(source.readString());
			myCoupon.setSlogan(source.readString());
			myCoupon.setIsExpired(source.readString());
			
			return myCoupon;
		}

		@Override
		public MyCoupon[] newArray(int size) {
			return new MyCoupon[size];
		}
	};
}
