/*
 * Carries one shop branch as strings and makes it Parcelable so it can be passed in an Intent.
 * writeToParcel and createFromParcel must handle the thirteen fields in the same order, because a
 * Parcel is read back by position. distance alone has a setter.
 */
package com.pelvevex.quickquan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商户分店，通过 Intent 传递
 */
public class ShopBranch implements Parcelable {
	
	private String id;
	
	private String shopId;
	
	private String title;
	
	private String address;
	
	private String phone;
	
	private String openTime;
	/** 纬度 */
	private String latitude;
	/** 经度 */
	private String longitude;
	/** 区域名 */
	private String district;
	
	private String districtId;
	
	private String logoUrl;
	/** 人均消费 */
	private String averagePreis;
	/** 距离 */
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

	public void setDistance(String distance) {
		this.distance = distance;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel layout. Adding, removing or moving a field here without
		// the same change in createFromParcel shifts every later value into the wrong field.
		// writeString accepts null, so missing values come back as null.
		dest.writeString(id);
		dest.writeString(shopId);
		dest.writeString(title);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeString(openTime);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(district);
		dest.writeString(districtId);
		dest.writeString(logoUrl);
		dest.writeString(averagePreis);
		dest.writeString(distance);
	}

	/**
	 * The platform looks this creator up by the name CREATOR to rebuild instances, so it must stay
	 * public static final.
	 */
	public static final Parcelable.Creator<ShopBranch> CREATOR = new Parcelable.Creator<ShopBranch>() {

		@Override
		public ShopBranch createFromParcel(Parcel source) {
			// 读取顺序与 writeToParcel 一致
			ShopBranch shopBranch = new ShopBranch();
			shopBranch.id = source.readString();
			shopBranch.shopId = source.readString();
			shopBranch.title = source.readString();
			shopBranch.address = source.readString();
			shopBranch.phone = source.readString();
			shopBranch.openTime = source.readString();
			shopBranch.latitude = source.readString();
			shopBranch.longitude = source.readString();
			shopBranch.district = source.readString();
			shopBranch.districtId = source.readString();
			shopBranch.logoUrl = source.readString();
			shopBranch.averagePreis = source.readString();
			shopBranch.distance = source.readString();
			return shopBranch;
		}

		@Override
		public ShopBranch[] newArray(int size) {
			// Only allocates the array; every element starts as null.
			return new ShopBranch[size];
		}

	};

}
