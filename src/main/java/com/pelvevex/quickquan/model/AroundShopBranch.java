/*
 * Holds one nearby shop branch as read-only String values. The class declares getters but no
 * setters, and none of its own code assigns the fields.
 */
package com.pelvevex.quickquan.model;

/**
 * 附近的商户分店
 */
public class AroundShopBranch {
	
	private String id;
	
	private String shopId;
	
	private String title;
	
	private String address;
	
	private String phone;
	
	private String openTime;
	
	/**
	 * Coordinates, price and distance are all kept as Strings, so a caller that needs numbers must
	 * parse them and handle null.
	 */
	private String latitude;
	
	private String longitude;
	
	private String district;
	
	private String districtId;
	
	private String logoUrl;
	
	private String averagePreis;
	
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

}
