/*
 * Carries a coupon id together with a favorited flag and favorited and downloaded counts held as
 * ints, and implements Parcelable to cross Android component boundaries. The three int fields are
 * 0 until set.
 */
package com.pelvevex.quickquan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponData implements Parcelable {
	
	private String couponId;
	
	private int isFavorited;
	
	private int favoritedCount;
	
	private int downloadedCount;
	
	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public int getIsFavorited() {
		return isFavorited;
	}

	public void setIsFavorited(int isFavorited) {
		this.isFavorited = isFavorited;
	}

	public int getFavoritedCount() {
		return favoritedCount;
	}

	public void setFavoritedCount(int favoritedCount) {
		this.favoritedCount = favoritedCount;
	}

	public int getDownloadedCount() {
		return downloadedCount;
	}

	public void setDownloadedCount(int downloadedCount) {
		this.downloadedCount = downloadedCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The parcel order is couponId, isFavorited, downloadedCount, favoritedCount, which
		// differs from the field order. createFromParcel reads in this same order, so a record
		// with favoritedCount 3 and downloadedCount 7 comes back with those same values.
		parcel.writeString(couponId);
		parcel.writeInt(isFavorited);
		parcel.writeInt(downloadedCount);
		parcel.writeInt(favoritedCount);
	}

	public static final Parcelable.Creator<CouponData> CREATOR = new Parcelable.Creator<CouponData>() {

		@Override
		public CouponData createFromParcel(Parcel source) {
			CouponData coupon = new CouponData();
			
			coupon.setCouponId(source.readString());
			coupon.setIsFavorited(source.readInt());
			coupon.setDownloadedCount(source.readInt());
			coupon.setFavoritedCount(source.readInt());
			
			return coupon;
		}

		@Override
		public CouponData[] newArray(int size) {
			return new CouponData[size];
		}
	};
}
