/*
 * Holds one location fix as strings: coordinates, altitude, accuracy and address parts. Only
 * latitude and longitude have getters; the other seven fields can be read back only through
 * getString, which prints all nine.
 */
package com.pelvevex.quickquan.model;

/**
 * 定位信息
 */
public class TLocation {
	/** 纬度 */
	private String latitude;
	/** 经度 */
	private String longitude;
	/** 海拔高度 */
	private String altitude;
	/** 位置精度 */
	private String accuracy;
	/** 地理名称 */
	private String name;
	/** 地址信息 */
	private String address;
	/** 国家 */
	private String nation;
	/** 省 */
	private String province;
	/** 市 */
	private String city;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Builds one "key = value" line per field in declaration order, each ending in a newline.
	 * Unset fields print as "null", so a fix with only coordinates set yields seven null lines.
	 */
	public String getString() {
		return "latitude = " + latitude
				+ "\nlongitude = " + longitude
				+ "\naltitude = " + altitude
				+ "\naccuracy = " + accuracy
				+ "\nname = " + name
				+ "\naddress = " + address
				+ "\nnation = " + nation
				+ "\nprovince = " + province
				+ "\ncity = " + city
				+ "\n";
	}

}
