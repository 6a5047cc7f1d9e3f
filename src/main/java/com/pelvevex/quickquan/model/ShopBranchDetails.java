/*
 * Holds the full detail of one branch as strings, plus its description and a List of OtherCoupon.
 * It is filled either field by field through the long setter or by copying every field from
 * another instance; distance alone has its own setter.
 */
package com.pelvevex.quickquan.model;

import java.util.List;

/**
 * 分店详情
 */
public class ShopBranchDetails {
	
	private String id;
	
	private String shopId;
	
	private String title;
	
	private String shopCount;
	
	private String address;
	
	private String longitude;
	
	private String latitude;
	
	private String district;
	
	private String districtId;
	
	private String openTime;
	
	private String phone;
	
	private String logoUrl;
	
	private String averagePreis;
	
	private String description;
	
	private List<OtherCoupon> shopCoupons;
	
	private String distance;

	public String getId() {
		return id;
	}

	public String getShopId() {
		return shopId;
	}

	public String getTitle() {
		return title;
	}

	public String getShopCount() {
		return shopCount;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getPhone() {
		return phone;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getAveragePreis() {
		return averagePreis;
	}

	public String getDescription() {
		return description;
	}

	public List<OtherCoupon> getShopCoupons() {
		return shopCoupons;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * 由分店基本信息设置；description、shopCoupons、averagePreis 在分店列表中没有，调用方传 null
	 */
	public void setShopBranchDetails(String id, String shopId, String title,
			String shopCount, String address, String longitude, String latitude,
			String districtId, String openTime, String phone, String logoUrl,
			String description, List<OtherCoupon> shopCoupons, String averagePreis,
			String distance) {
		// The setter has no district parameter, so after this call district keeps whatever value
		// it had, which is null on a fresh object. The parameter order also differs from the field
		// order (averagePreis comes near the end), so positional mistakes compile silently.
		this.id = id;
		this.shopId = shopId;
		this.title = title;
		this.shopCount = shopCount;
		this.address = address;
		this.longitude = longitude;
		this.latitude = latitude;
		this.districtId = districtId;
		this.openTime = openTime;
		this.phone = phone;
		this.logoUrl = logoUrl;
		this.description = description;
		this.shopCoupons = shopCoupons;
		this.averagePreis = averagePreis;
		this.distance = distance;
	}

	/**
	 * 复制另一个分店详情的全部字段
	 */
	public void setShopBranchDetails(ShopBranchDetails shopBranchDetails) {
		// Copies every field, district included, so this is the way to carry a complete record
		// into another instance. The copy shares the same shopCoupons List object, so a change
		// made to that list through either instance shows in both.
		this.id = shopBranchDetails.id;
		this.shopId = shopBranchDetails.shopId;
		this.title = shopBranchDetails.title;
		this.shopCount = shopBranchDetails.shopCount;
		this.address = shopBranchDetails.address;
		this.longitude = shopBranchDetails.longitude;
		this.latitude = shopBranchDetails.latitude;
		this.district = shopBranchDetails.district;
		this.districtId = shopBranchDetails.districtId;
		this.openTime = shopBranchDetails.openTime;
		this.phone = shopBranchDetails.phone;
		this.logoUrl = shopBranchDetails.logoUrl;
		this.averagePreis = shopBranchDetails.averagePreis;
		this.description = shopBranchDetails.description;
		this.shopCoupons = shopBranchDetails.shopCoupons;
		this.distance = shopBranchDetails.distance;
	}

}
