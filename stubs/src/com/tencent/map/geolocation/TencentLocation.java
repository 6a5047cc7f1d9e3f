/* Stand-in for the Tencent location SDK (a device, not rebuilt: it reports the location given by the system property quickquan.location, "lat,lng,city", or an error code when none is set), which no registry serves: only the members this app calls. */
package com.tencent.map.geolocation;

public class TencentLocation {
	public static final int ERROR_OK = 0;
	private final double latitude;
	private final double longitude;
	private final String city;

	private TencentLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	/** 由"纬度,经度,城市"得到位置；没有设置或格式不对时为null */
	static TencentLocation fromSetting(String setting) {
		if (setting == null) {
			return null;
		}
		String[] parts = setting.split(",");
		try {
			return new TencentLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
					parts.length > 2 ? parts[2].trim() : "");
		} catch (RuntimeException e) {
			return null;
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return 0;
	}

	public float getAccuracy() {
		return 0;
	}

	public String getName() {
		return city;
	}

	public String getAddress() {
		return city;
	}

	public String getNation() {
		return "";
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return city;
	}
}
