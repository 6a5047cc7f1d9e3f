/*
 * Converts between the app's coupon and shop model classes by reading fields from one object and
 * passing them to the other's bulk setter. Each converter returns null for null input and swallows
 * any exception, so a caller can get back an object that was created but only partly filled, or
 * left empty. Where the source has no matching field, targets receive fixed values such as 0, 1,
 * empty strings or nulls. The last converter instead copies fields by name through a Gson JSON
 * round trip.
 */
package com.pelvevex.quickquan.help;

import com.google.gson.Gson;
import com.pelvevex.quickquan.model.AroundShopBranch;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.FavoritedCoupon;
import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.model.MyCoupon;
import com.pelvevex.quickquan.model.OtherCoupon;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.model.ShopBranchDetails;
import com.pelvevex.quickquan.tmap.TLocationHelper;

public class ModelChangeHelper {
	/**
	 * 将MyCoupon转换成Coupon
	 * @param myCoupon
	 * @return
	 */
	public static Coupon MyCoupon_TO_Coupon(MyCoupon myCoupon){
		// Created before the setter runs, so if the setter throws, the empty Coupon is still
		// returned rather than null.
		Coupon coupon = null;
		if(myCoupon!=null){
			try {
				coupon = new Coupon();
				// The third argument is fixed at 0 and the sixth at empty, the same as in the
				// favorited and other-coupon converters.
				coupon.setCouponInfo(myCoupon.getCouponId(), myCoupon.getTitle(),
						0, myCoupon.getAvatarUrl(), myCoupon.getDiscountContent(),"",
						myCoupon.getIsEvent(),myCoupon.getIsSellOut(),myCoupon.getActive(),myCoupon.getSlogan());
			} catch (Exception e) {
			}
		}
		return coupon;
		
	}
	/**
	 * 将FavoritedCoupon转换成Coupon
	 * @param favoritedCoupon
	 * @return
	 */
	public static Coupon FavoritedCoupon_TO_Coupon(FavoritedCoupon favoritedCoupon){
		Coupon coupon = null;
		if(favoritedCoupon!=null){
			try {
				coupon = new Coupon();
				coupon.setCouponInfo(favoritedCoupon.getCouponId(), favoritedCoupon.getTitle(),
						0, favoritedCoupon.getAvatarUrl(), favoritedCoupon.getDiscountContent(),"",
						favoritedCoupon.getIsEvent(),favoritedCoupon.getIsSellOut(),favoritedCoupon.getActive(),favoritedCoupon.getSlogan());
			} catch (Exception e) {
			}
		}
		return coupon;
		
	}
	/**
	 * 将CouponDetails转换成FavoritedCoupon
	 * @param couponDetails
	 * @return
	 */
	public static FavoritedCoupon CouponDetails_TO_FavoritedCoupon(CouponDetails couponDetails){
		FavoritedCoupon favoritedCoupon = null;
		if(couponDetails!=null){
			try {
				favoritedCoupon = new FavoritedCoupon();
				// The final argument is always empty here, and the end date is taken from the
				// details.
				favoritedCoupon.setFavoritedCouponInfo(couponDetails.getId(), couponDetails.getTitle(), couponDetails.getAvatarUrl(),
							couponDetails.getDiscountContent(), couponDetails.getEndDate(),
							couponDetails.getIsEvent(), couponDetails.getIsSellOut(),couponDetails.getActive(),"");

			} catch (Exception e) {
			}
		}
		return favoritedCoupon;
		
	}
	/**
	 * 将CouponDetails转换成MyCoupon
	 * @param couponDetails
	 * @return
	 */
	public static MyCoupon CouponDetails_TO_MyCoupon(CouponDetails couponDetails){
		MyCoupon myCoupon = null;
		if(couponDetails!=null){
			try {
				myCoupon = new MyCoupon();
				// Unlike the Coupon converters, the third argument here is 1, and the end date
				// comes from the details.
				myCoupon.setMyCouponInfo(couponDetails.getId(), couponDetails.getTitle(),
						1, couponDetails.getAvatarUrl(), couponDetails.getDiscountContent(),couponDetails.getEndDate(),
						couponDetails.getIsEvent(),couponDetails.getIsSellOut(),couponDetails.getActive(),"");

			} catch (Exception e) {
			}
		}
		return myCoupon;
		
	}
	/**
	 * 将CouponDetails中NearestShop转换成ShopBranchDetails
	 * @param couponDetails
	 * @return
	 */
	public static ShopBranchDetails NearestShop_TO_ShopBranchDetails(CouponDetails couponDetails){
		ShopBranchDetails shopBranchDetails = null;
		if(couponDetails!=null){
			try {
				// Returns null when the coupon has no nearest shop, rather than an empty details
				// object.
				if(couponDetails.getNearestShop()!=null){
					shopBranchDetails = new ShopBranchDetails();
					ShopBranch shopBranch = couponDetails.getNearestShop();
					// The shop count comes from the coupon, not the branch; null is passed for the
					// three fields between logo URL and distance.
					shopBranchDetails.setShopBranchDetails(shopBranch.getId(), shopBranch.getShopId(), shopBranch.getTitle(),
							couponDetails.getShopCount(), shopBranch.getAddress(), shopBranch.getLongitude(), 
							shopBranch.getLatitude(), shopBranch.getDistrictId(), shopBranch.getOpenTime(), 
							shopBranch.getPhone(), shopBranch.getLogoUrl(), null, null, null, shopBranch.getDistance());
				}
			} catch (Exception e) {
			}
		}
		return shopBranchDetails;
		
	}
	/**
	 * 将ShopBranch转换成ShopBranchDetails
	 * @param shopBranch
	 * @return
	 */
	public static ShopBranchDetails ShopBranch_TO_ShopBranchDetails(ShopBranch shopBranch,String shopCount){
		ShopBranchDetails shopBranchDetails = null;
		if(shopBranch!=null){
			try {
				shopBranchDetails = new ShopBranchDetails();
				// shopCount is passed through exactly as given, including null.
				shopBranchDetails.setShopBranchDetails(shopBranch.getId(), shopBranch.getShopId(), shopBranch.getTitle(),
						shopCount, shopBranch.getAddress(), shopBranch.getLongitude(), 
						shopBranch.getLatitude(), shopBranch.getDistrictId(), shopBranch.getOpenTime(), 
						shopBranch.getPhone(), shopBranch.getLogoUrl(), null, null, null, shopBranch.getDistance());
	
			} catch (Exception e) {
			}
		}
		return shopBranchDetails;
		
	}
	/**
	 * 将FavoritedShop转换成ShopBranchDetails
	 * @param favoritedShop
	 * @return
	 */
	public static ShopBranchDetails FavoritedShop_TO_ShopBranchDetails(FavoritedShop favoritedShop,String shopCount){
		ShopBranchDetails shopBranchDetails = null;
		// Every field comes from the favorited shop except the count, which the caller supplies.
		if(favoritedShop!=null){
			try {
				shopBranchDetails = new ShopBranchDetails();
				shopBranchDetails.setShopBranchDetails(favoritedShop.getId(), favoritedShop.getShopId(), favoritedShop.getTitle(),
						shopCount, favoritedShop.getAddress(), favoritedShop.getLongitude(), 
						favoritedShop.getLatitude(), favoritedShop.getDistrictId(), favoritedShop.getOpenTime(), 
						favoritedShop.getPhone(), favoritedShop.getLogoUrl(), null, null, null, favoritedShop.getDistance());
	
			} catch (Exception e) {
			}
		}
		return shopBranchDetails;
		
	}
	/**
	 * 将ShopBranchDetails转换成FavoritedShop
	 * @param shopBranchDetails
	 * @return
	 */
	public static FavoritedShop ShopBranchDetails_TO_FavoritedShop(ShopBranchDetails shopBranchDetails){
		FavoritedShop favoritedShop = null;
		if(shopBranchDetails!=null){
			try {
				favoritedShop = new FavoritedShop();
				// Argument order differs from the ShopBranchDetails setter: shop id leads and
				// branch id is fourth, and district and average price are carried over as well.
				favoritedShop.setFavoritedShop(shopBranchDetails.getShopId(), shopBranchDetails.getTitle(), shopBranchDetails.getLogoUrl(), 
						shopBranchDetails.getId(), shopBranchDetails.getAddress(), shopBranchDetails.getLongitude(), shopBranchDetails.getLatitude(),
						shopBranchDetails.getDistrict(), shopBranchDetails.getDistrictId(), shopBranchDetails.getOpenTime(), shopBranchDetails.getPhone(),
						shopBranchDetails.getDistance(),shopBranchDetails.getAveragePreis());
			} catch (Exception e) {
			}
		}
		return favoritedShop;
		
	}

	/**
	 * 将AroundShopBranch转换成ShopBranchDetails
	 * @param aroundShopBranch
	 * @return
	 */
	public static ShopBranchDetails AroundShopBranch_TO_ShopBranchDetails(AroundShopBranch aroundShopBranch){
		ShopBranchDetails shopBranchDetails = null;
		if(aroundShopBranch!=null){
			try {
				shopBranchDetails = new ShopBranchDetails();
				String locationDistance = null;
				// Distance is formatted only when present and non-empty; otherwise null is passed.
				if(aroundShopBranch.getDistance()!=null&&!aroundShopBranch.getDistance().equals("")){
					// A non-numeric distance throws here, which skips the setter below and returns
					// an empty details object.
					double dlocationDistance = Double.valueOf(aroundShopBranch.getDistance());
					locationDistance = TLocationHelper.getStrDistanceKm(dlocationDistance);
				}
				shopBranchDetails.setShopBranchDetails(aroundShopBranch.getId(), aroundShopBranch.getShopId(), aroundShopBranch.getTitle(),
						"0", aroundShopBranch.getAddress(), aroundShopBranch.getLongitude(), 
						aroundShopBranch.getLatitude(), aroundShopBranch.getDistrictId(), aroundShopBranch.getOpenTime(), 
						aroundShopBranch.getPhone(), aroundShopBranch.getLogoUrl(), null, null, null, locationDistance);
	
			} catch (Exception e) {
			}
		}
		return shopBranchDetails;
		
	}
	/**
	 * 将TempShopBranchDetails转换成ShopBranchDetails
	 * @param tempShopBranchDetails
	 * @return
	 */
	public static ShopBranchDetails TempShopBranchDetails_TO_ShopBranchDetails(ShopBranchDetails shopBranchDetails,ShopBranchDetails tempShopBranchDetails){

		// With a null source the target is returned untouched, which may itself be null; otherwise
		// a missing target is created and then filled from the source.
		if(tempShopBranchDetails!=null){
			try {
				if(shopBranchDetails==null){
					shopBranchDetails = new ShopBranchDetails();
				}
				shopBranchDetails.setShopBranchDetails(tempShopBranchDetails);

			} catch (Exception e) {
			}
		}
		return shopBranchDetails;
		
	}
	/**
	 * 将OtherCoupon转换成Coupon
	 * @param otherCoupon
	 * @return
	 */
	public static Coupon OtherCoupon_TO_Coupon(OtherCoupon otherCoupon){
		Coupon coupon = null;
		if(otherCoupon!=null){
			try {
				coupon = new Coupon();
				// The id goes through String.valueOf so it is passed as text, like the ids in the
				// other coupon converters.
				coupon.setCouponInfo(String.valueOf(otherCoupon.getId()), otherCoupon.getTitle(),
						0, otherCoupon.getAvatarUrl(), otherCoupon.getDiscountContent(),"",
						otherCoupon.getIsEvent(),otherCoupon.getIsSellOut(),otherCoupon.getActive(),otherCoupon.getSlogan());
			} catch (Exception e) {
			}
		}
		return coupon;
		
	}

	/**
	 * 将ShopBranchDetails转换成ShopBranch（同名字段照搬）
	 * @param shopBranchDetails
	 * @return
	 */
	public static ShopBranch ShopBranchDetails_TO_ShopBranch(ShopBranchDetails shopBranchDetails){
		ShopBranch shopBranch = null;
		if(shopBranchDetails!=null){
			// Copies by JSON field name: fields ShopBranch lacks are dropped and its extra fields
			// keep their defaults. There is no try here, so Gson errors reach the caller.
			Gson gson = new Gson();
			shopBranch = gson.fromJson(gson.toJson(shopBranchDetails), ShopBranch.class);
		}
		return shopBranch;
	}
}
