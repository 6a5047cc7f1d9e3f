/*
 * Relays change events for favorited coupons, favorited shops and downloaded coupons from whoever
 * makes the change to one registered listener per kind. Code obtains the shared instance through
 * getInstance, a listener registers through a setter, and a change method calls that listener
 * directly on the calling thread. Calling a change method with no listener registered does
 * nothing.
 */
package com.pelvevex.quickquan.help;

import com.pelvevex.quickquan.model.FavoritedCoupon;
import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.model.MyCoupon;

public class ListRefreshHelp {
	/**
	 * At most one listener per kind; setting a new one replaces the previous one, and passing null
	 * unregisters it.
	 */
	private OnFavoritedCouponChangeListener favoritedCouponChangeListener;
	private OnFavoritedShopChangeListener favoritedShopChangeListener;
	private OnDownloadedCouponChangeListener downloadedCouponChangeListener;
	
	/**
	 * Holder class: the instance is created when getInstance first touches this class, and the
	 * JVM's class initialization makes that creation happen only once.
	 */
	private static class SingletonHolder {
		private static ListRefreshHelp instance = new ListRefreshHelp();
	}
	
	/**
	 * Private so that getInstance is the only way to reach the instance.
	 */
	private ListRefreshHelp() {}
	
	public static ListRefreshHelp getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * The arguments are passed to the listener unchanged; isFavorited tells whether the coupon was
	 * added or removed.
	 */
	public void FavoritedCouponChange(FavoritedCoupon favoriteCouponInfo,boolean isFavorited) {
		if (favoritedCouponChangeListener != null) {
			favoritedCouponChangeListener.onFavoritedCouponChange(favoriteCouponInfo,isFavorited);
		}
	}
	
	public void setOnFavoritedCouponChangeListener(OnFavoritedCouponChangeListener favoritedCouponChangeListener) {
		this.favoritedCouponChangeListener = favoritedCouponChangeListener;
	}
	
	
	public void FavoritedShopChange(FavoritedShop favoriteShopInfo,boolean isFavorited) {
		if (favoritedShopChangeListener != null) {
			favoritedShopChangeListener.onFavoritedShopChange(favoriteShopInfo,isFavorited);
		}
	}
	
	public void setOnFavoritedShopChangeListener(OnFavoritedShopChangeListener favoritedShopChangeListener) {
		this.favoritedShopChangeListener = favoritedShopChangeListener;
	}
	
	
	/**
	 * The call runs synchronously on the caller's thread, so the listener must switch threads
	 * itself if it needs to.
	 */
	public void DownloadedCouponChange(MyCoupon myCoupon) {
		if (downloadedCouponChangeListener != null) {
			downloadedCouponChangeListener.onDownloadedCouponChange(myCoupon);
		}
	}
	
	public void setOnDownloadedCouponChangeListener(OnDownloadedCouponChangeListener downloadedCouponChangeListener) {
		this.downloadedCouponChangeListener = downloadedCouponChangeListener;
	}
	
	
	public interface OnFavoritedCouponChangeListener {
		void onFavoritedCouponChange(FavoritedCoupon favoriteCouponInfo,boolean isFavorited);
	}
	
	public interface OnFavoritedShopChangeListener {
		void onFavoritedShopChange(FavoritedShop favoriteShopInfo,boolean isFavorited);
	}
	
	public interface OnDownloadedCouponChangeListener {
		void onDownloadedCouponChange(MyCoupon myCoupon);
	}
}
