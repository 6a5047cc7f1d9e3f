/*
 * Extends Coupon with a list of child coupons and lets it pass through Android Parcels. It writes
 * fifteen inherited string fields in a fixed order, and CREATOR reads them back in that same
 * order. writeToParcel leaves out childCoupons, so an instance rebuilt from a parcel has that list
 * null.
 */
package com.pelvevex.quickquan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CombiCoupon extends Coupon implements Parcelable {

	private List<Coupon> childCoupons;

	public List<Coupon> getChildCoupons() {
		return childCoupons;
	}

	public void setChildCoupons(List<Coupon> childCoupons) {
		this.childCoupons = childCoupons;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order of these writes is the parcel layout. createFromParcel must read the same
		// fields in exactly this order, or each value after a mismatch lands in the wrong field.
		parcel.writeString(id);
		parcel.writeString(shopId);
		parcel.writeString(title);
		parcel.writeString(downloadedCount);
		parcel.writeString(favoritedCount);
		parcel.writeString(avatarUrl);
		parcel.writeString(discountContent);
		parcel.writeString(distance);
		parcel.writeString(isEvent);
		parcel.writeString(isSellOut);
		parcel.writeString(active);
		parcel.writeString(slogan);
		parcel.writeString(shopbranchTitle);
		parcel.writeString(shopPrefix);
		parcel.writeString(isShare);
	}
	
	public static final Parcelable.Creator<CombiCoupon> CREATOR = new Parcelable.Creator<CombiCoupon>() {

		@Override
		public CombiCoupon createFromParcel(Parcel source) {
			// Built with the no-argument constructor and filled by direct assignment to the
			// inherited fields, which compiles only while Coupon keeps them visible to this class.
			CombiCoupon coupon = new CombiCoupon();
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
			return coupon;
		}

		@Override
		public CombiCoupon[] newArray(int size) {
			return new CombiCoupon[size];
		}

	};

}
