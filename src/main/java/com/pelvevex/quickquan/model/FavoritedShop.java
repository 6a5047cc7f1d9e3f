/*
 * Describes a favourited shop branch as strings. The fields are set together in one call to
 * setFavoritedShop; after that, distance is the only field that can be changed on its own.
 */
package com.pelvevex.quickquan.model;

/**
 * 收藏的商户 / 分店
 */
public class FavoritedShop {
	
	private String id;
	
	private String shopId;
	
	private String title;
	
	private String address;
	
	private String phone;
	
	private String openTime;
	
	private String latitude;
	
	private String longitude;
	
	private String district;
	
	private String districtId;
	
	private String logoUrl;
	
	private String averagePreis;
	
	private String distance;
	
	private String active;

	public String getId() {
		return id;
	}

	public String getShopId() {
		return shopId;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getAveragePreis() {
		return averagePreis;
	}

	public String getDistance() {
		return distance;
	}

	/**
	 * The only single-field setter, so distance can be replaced without calling setFavoritedShop
	 * again.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getActive() {
		return active;
	}

	/**
	 * 注意参数顺序：商户ID在前，分店ID为第4个
	 */
	public void setFavoritedShop(String shopId, String title, String logoUrl,
			String id, String address, String longitude, String latitude,
			String district, String districtId, String openTime, String phone,
			String distance, String averagePreis) {
		// Assigns every field except active, which this method leaves as it was. All arguments are
		// strings matched by position, so swapping two of them compiles silently and stores wrong
		// data; note that longitude comes before latitude here.
		this.shopId = shopId;
		this.title = title;
		this.logoUrl = logoUrl;
		this.id = id;
		this.address = address;
		this.longitude = longitude;
		this.latitude = latitude;
		this.district = district;
		this.districtId = districtId;
		this.openTime = openTime;
		this.phone = phone;
		this.distance = distance;
		this.averagePreis = averagePreis;
	}

}
