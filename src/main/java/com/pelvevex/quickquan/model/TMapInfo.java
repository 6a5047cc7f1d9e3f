/*
 * Holds a map location as latitude and longitude text, city, address and shop name. It implements
 * Parcelable so that it can be written to and rebuilt from an Android Parcel. The default
 * constructor presets all five fields, so a new instance is never empty. writeToParcel and CREATOR
 * must handle the fields in the same order.
 */
package com.pelvevex.quickquan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TMapInfo implements Parcelable {
	/** 纬度 */
	private String strdLat;
	/** 经度 */
	private String strdlng;
	/** 城市区域名 */
	private String cityName;
	/** 合作商的具体地址 */
	private String address;
	/** 合作商的名称 */
	private String shopname;

	public String getStrdLat() {
		return strdLat;
	}

	public void setStrdLat(String strdLat) {
		this.strdLat = strdLat;
	}

	public String getStrdlng() {
		return strdlng;
	}

	public void setStrdlng(String strdlng) {
		this.strdlng = strdlng;
	}

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	/**
	 * Presets a fixed sample location, so every field is non-null until a setter or setTMapInfo
	 * replaces it.
	 */
	public TMapInfo() {
		this.strdLat = "31.193544";
		this.strdlng = "121.431031";
		this.address = "仙霞西路88号百联西郊购物中心";
		this.cityName = "上海";
		this.shopname = "摩提工房";
	}

	/**
	 * Replaces all five fields in one call. The parameters are ordered latitude, longitude, city,
	 * address, shop name, but each one is assigned to its matching field whatever the assignment
	 * order.
	 */
	public void setTMapInfo(String l_strdLat, String l_strdlng,
			String l_cityname, String l_address, String l_shopname) {
		this.shopname = l_shopname;
		this.strdlng = l_strdlng;
		this.strdLat = l_strdLat;
		this.cityName = l_cityname;
		this.address = l_address;
	}

	public String getString() {
		return "shopname = " + shopname + "\nstrdlng = " + strdlng
				+ "\nstrdLat = " + strdLat + "\ncityName = " + cityName
				+ "\naddress = " + address + "\n";
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written and no file descriptors.
		return 0;
	}

	/**
	 * Writes latitude, longitude, city, address, shop name in that order. createFromParcel reads
	 * in the same order, so moving one line without the other would silently swap field values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.strdLat);
		dest.writeString(this.strdlng);
		dest.writeString(this.cityName);
		dest.writeString(this.address);
		dest.writeString(this.shopname);
	}

	public static final Parcelable.Creator<TMapInfo> CREATOR = new Parcelable.Creator<TMapInfo>() {
		@Override
		public TMapInfo createFromParcel(Parcel source) {
			// Starts from the default constructor and then overwrites all five fields, so no
			// preset value survives. A null that was written comes back as null.
			TMapInfo mCmapinfo = new TMapInfo();
			mCmapinfo.strdLat = source.readString();
			mCmapinfo.strdlng = source.readString();
			mCmapinfo.cityName = source.readString();
			mCmapinfo.address = source.readString();
			mCmapinfo.shopname = source.readString();
			return mCmapinfo;
		}

		@Override
		public TMapInfo[] newArray(int size) {
			return new TMapInfo[size];
		}
	};

}
