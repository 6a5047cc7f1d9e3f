/*
 * Carries one coupon's data, which can be sent between screens as a Parcelable. writeToParcel
 * writes all 38 fields in declaration order, and CREATOR reads them back in that same order.
 * setCouponInfo fills ten of the fields in a single call, and individual getters and setters cover
 * the rest.
 */
package com.pelvevex.quickquan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠券，列表、详情、我的优惠券、动态等共用；通过 Intent 传递
 * 前15个字段由子类 CombiCoupon 直接读写
 */
public class Coupon implements Parcelable {

	/** 优惠券ID */
	protected String id;

	/** 商户ID */
	protected String shopId;

	protected String title;

	/** 下载数 */
	protected String downloadedCount;

	/** 收藏数 */
	protected String favoritedCount;

	/** 小图 */
	protected String avatarUrl;

	protected String discountContent;

	/** 距离(km) */
	protected String distance;

	/** 是否活动券 "0"/"1" */
	protected String isEvent;

	/** 是否已抢光 "0"/"1" */
	protected String isSellOut;

	/** 是否有效 "0"/"1" */
	protected String active;

	protected String slogan;

	/** 分店名 */
	protected String shopbranchTitle;

	protected String shopPrefix;

	/**
	 * Kept as a String like the other flags; it has no setter, so within this class only
	 * createFromParcel assigns it.
	 */
	protected String isShare;

	/**
	 * endDate and startDate are private, so subclasses can reach them only through the accessors;
	 * endDate has a setter, while startDate has only a getter.
	 */
	private String endDate;

	private String startDate;

	/** coupon / combicoupon */
	private String dataType;

	/** 我的优惠券中的优惠券ID */
	private String couponId;

	/** 组合券ID */
	private String ccId;

	/** 大图 */
	private String bigAvatarUrl;

	private String shopLogoUrl;

	/**
	 * Has a setter but no getter here; it still travels through the Parcel with every other field.
	 */
	private String description;

	private String short_desc;

	private String usage;

	/** 评分 0-5 */
	private String score;

	/** 持有张数 */
	private int number;

	private String mode;

	private String transSeq;

	/** 每张券的使用状态 */
	private List<Integer> usedStatus;

	/** 客户端使用：券的状态 */
	private int couponStatus;

	/** 客户端使用：是否过期 */
	private String isExpired;

	/** 组合券的子券 */
	private List<Coupon> subCoupons;

	/** 动态类型 */
	private String type;

	/** 动态发起人 */
	private String byuser;

	/** 动态发起人头像 */
	private String useravatar;

	/** 动态内容 */
	private String statusInfo;

	/**
	 * Written last to the Parcel, so it is also the last value createFromParcel reads.
	 */
	private String createdAt;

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

	public String getDownloadedCount() {
		return downloadedCount;
	}

	public void setDownloadedCount(String downloadedCount) {
		this.downloadedCount = downloadedCount;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getIsEvent() {
		return isEvent;
	}

	public String getIsSellOut() {
		return isSellOut;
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

	public String getShopbranchTitle() {
		return shopbranchTitle;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCcId() {
		return ccId;
	}

	public String getBigAvatarUrl() {
		return bigAvatarUrl;
	}

	public void setBigAvatarUrl(String bigAvatarUrl) {
		this.bigAvatarUrl = bigAvatarUrl;
	}

	public String getShopLogoUrl() {
		return shopLogoUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShort_desc() {
		return short_desc;
	}

	public String getUsage() {
		return usage;
	}

	public String getScore() {
		return score;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getMode() {
		return mode;
	}

	public String getTransSeq() {
		return transSeq;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this coupon.
	 */
	public List<Integer> getUsedStatus() {
		return usedStatus;
	}

	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setUsedStatus(List<Integer> usedStatus) {
		this.usedStatus = usedStatus;
	}

	public int getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(int couponStatus) {
		this.couponStatus = couponStatus;
	}

	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<Coupon> getSubCoupons() {
		return subCoupons;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getByuser() {
		return byuser;
	}

	public String getUseravatar() {
		return useravatar;
	}

	public String getStatusInfo() {
		return statusInfo;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * 设置优惠券基本信息
	 * downloadedCount 有的调用方传 int（如 0），有的传服务器返回的 String，统一存为 String
	 */
	public void setCouponInfo(String id, String title, Object downloadedCount,
			String avatarUrl, String discountContent, String distance,
			String isEvent, String isSellOut, String active, String slogan) {
		// Only these ten fields change; shopId and all the other fields keep their previous
		// values.
		this.id = id;
		this.title = title;
		// Stores the text form of any object, so an Integer 0 becomes "0" and a String "12" stays
		// "12"; null stays null rather than becoming "null".
		this.downloadedCount = downloadedCount != null ? String.valueOf(downloadedCount) : null;
		this.avatarUrl = avatarUrl;
		this.discountContent = discountContent;
		this.distance = distance;
		this.isEvent = isEvent;
		this.isSellOut = isSellOut;
		this.active = active;
		this.slogan = slogan;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so this is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order and types here must match createFromParcel exactly; inserting, removing or
		// reordering a line on one side only shifts every later field into the wrong slot.
		dest.writeString(id);
		dest.writeString(shopId);
		dest.writeString(title);
		dest.writeString(downloadedCount);
		dest.writeString(favoritedCount);
		dest.writeString(avatarUrl);
		dest.writeString(discountContent);
		dest.writeString(distance);
		dest.writeString(isEvent);
		dest.writeString(isSellOut);
		dest.writeString(active);
		dest.writeString(slogan);
		dest.writeString(shopbranchTitle);
		dest.writeString(shopPrefix);
		dest.writeString(isShare);
		dest.writeString(endDate);
		dest.writeString(startDate);
		dest.writeString(dataType);
		dest.writeString(couponId);
		dest.writeString(ccId);
		dest.writeString(bigAvatarUrl);
		dest.writeString(shopLogoUrl);
		dest.writeString(description);
		dest.writeString(short_desc);
		dest.writeString(usage);
		dest.writeString(score);
		// number and couponStatus are ints written with writeInt and read with readInt; mixing the
		// two types up would also misalign every later value.
		dest.writeInt(number);
		dest.writeString(mode);
		dest.writeString(transSeq);
		// writeList stores each Integer with a type tag; a null list is written as -1 and comes
		// back as null.
		dest.writeList(usedStatus);
		dest.writeInt(couponStatus);
		dest.writeString(isExpired);
		// Each sub-coupon is written by this same writeToParcel, so nested coupons recurse; a null
		// list is read back as null by createTypedArrayList.
		dest.writeTypedList(subCoupons);
		dest.writeString(type);
		dest.writeString(byuser);
		dest.writeString(useravatar);
		dest.writeString(statusInfo);
		dest.writeString(createdAt);
	}

	/**
	 * Parcelable requires a public static field named CREATOR; the framework uses it to rebuild
	 * Coupons from a Parcel and to allocate arrays of them.
	 */
	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {

		// The suppression covers readArrayList, whose raw ArrayList result is assigned to
		// List<Integer>.
		@SuppressWarnings("unchecked")
		@Override
		public Coupon createFromParcel(Parcel source) {
			// 读取顺序与 writeToParcel 一致
			Coupon coupon = new Coupon();
			// This CREATOR always builds a plain Coupon through the implicit no-argument
			// constructor.
			coupon.id = source.readString();
			coupon.shopId = source.readString();
			coupon.title = source.readString();
			coupon.downloadedCount = source.readString();
			coupon.favoritedCount = source.readString();
			coupon.avatarUrl = source.readString();
			coupon.discountContent = source.readString();
			coupon.distance = source.readString();
			coupon.isEvent = source.readString();
			coupon.isSellOut = source.readString();
			coupon.active = source.readString();
			coupon.slogan = source.readString();
			coupon.shopbranchTitle = source.readString();
			coupon.shopPrefix = source.readString();
			coupon.isShare = source.readString();
			coupon.endDate = source.readString();
			coupon.startDate = source.readString();
			coupon.dataType = source.readString();
			coupon.couponId = source.readString();
			coupon.ccId = source.readString();
			coupon.bigAvatarUrl = source.readString();
			coupon.shopLogoUrl = source.readString();
			coupon.description = source.readString();
			coupon.short_desc = source.readString();
			coupon.usage = source.readString();
			coupon.score = source.readString();
			coupon.number = source.readInt();
			coupon.mode = source.readString();
			coupon.transSeq = source.readString();
			// Integer's class loader is enough to restore the boxed values written by writeList.
			coupon.usedStatus = source.readArrayList(Integer.class.getClassLoader());
			coupon.couponStatus = source.readInt();
			coupon.isExpired = source.readString();
			// Coupon.CREATOR is used for every element, so nested entries are rebuilt as plain
			// Coupons as well.
			coupon.subCoupons = source.createTypedArrayList(Coupon.CREATOR);
			coupon.type = source.readString();
			coupon.byuser = source.readString();
			coupon.useravatar = source.readString();
			coupon.statusInfo = source.readString();
			coupon.createdAt = source.readString();
			return coupon;
		}

		@Override
		public Coupon[] newArray(int size) {
			// Only allocates the array; its elements stay null until the caller fills them.
			return new Coupon[size];
		}

	};

}
