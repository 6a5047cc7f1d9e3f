/*
 * Builds event, coupon and banner data from JSON cached in shared preferences, and substitutes
 * built-in defaults when nothing usable is stored. Each public method rereads and reparses the
 * stored event JSON through getEventInfoBefore instead of keeping state, so its results follow the
 * latest cached value.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.EventInfo;
import com.pelvevex.quickquan.model.EventInfo.Banners;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class EventCouponHelper {
	public static String Event_Coupon = "78";
	public static String Event_Coupon_NNP = "79";
	public static String Event_Coupon_GD = "96";
	/**
	 * 获取活动信息
	 */
	public static EventInfo getEventInfoBefore() {
		//1-读取本地活动信息数据
		String strEventInfo_SharedP =  SharedPreferencesUtil.getInstance().getEventInfo_SharedPreference(AppEnvironment.SharedP_Key_EventInfoJson);
		// Returns whatever the parser yields for the stored string; the callers below treat a null
		// result, or null parts of it, as having no stored event.
		EventInfo eventInfo_InfoBefore = Json_Data_Info.Event_Json(strEventInfo_SharedP);
		return eventInfo_InfoBefore;
	}
	/**
	 * 初始化Coupon
	 * @param couponId
	 * @param defaultCouponId
	 * @return
	 */
	public static Coupon init_CouponInfo(String couponId,String defaultCouponId){
		String coupondetailsinfo = null;
		if(couponId!=null){
			//1-读取本地couponinfo数据
			defaultCouponId = !"".equals(couponId) ? couponId : defaultCouponId;
			coupondetailsinfo = SharedPreferencesUtil.getInstance().getEventInfo_SharedPreference(AppEnvironment.SharedP_Key_EventCoupon+couponId);
		}
		Coupon _coupon = new Coupon();
		//2-初始化默认数据
		_coupon = init_DefaultCouponInfo(defaultCouponId);
		if(coupondetailsinfo!=null){
			//3-更新本地进行中的数据
			CouponDetails _coupondetails = Json_Data_Info.CouponDetails_Json(coupondetailsinfo);
			// Stored details replace the defaults only when they parse and carry an id; otherwise
			// the default coupon built from defaultCouponId is returned as it is.
			if(_coupondetails != null && _coupondetails.getId() != null){
				_coupon.setCouponInfo(_coupondetails.getId(), _coupondetails.getTitle(), _coupondetails.getDownloadedCount(), _coupondetails.getAvatarUrl(), _coupondetails.getDiscountContent(),"",_coupondetails.getIsEvent(),_coupondetails.getIsSellOut(),_coupondetails.getActive(),"");
			}
		}
		return _coupon;
	}
	/**
	 * 初始化默认数据
	 * @param couponId
	 * @return
	 */
	private static Coupon init_DefaultCouponInfo(String couponId){
		Coupon _coupon = new Coupon();
		// Defaults, read with the argument order used in init_CouponInfo: empty title, downloaded
		// count "0", event flag "1", sold-out flag "0", active "1".
		_coupon.setCouponInfo(couponId, "", "0", "", "","","1","0","1", "");
		return _coupon;
	}
	//判断当前活动ID
	public static String init_couponId(){
		String currentCouponId = null;
		EventInfo eventInfo = getEventInfoBefore();
		if(eventInfo!=null && eventInfo.getEvent()!=null){
			currentCouponId = eventInfo.getEvent().getId();
		}
		// With no stored event or no event id, the result is Event_Coupon, "78".
		if(currentCouponId == null){
			currentCouponId = Event_Coupon;
		}
		return currentCouponId;
	}
	/**
	 * 获取主页Banner信息
	 * @param context
	 */
	public static List<Banners> get_HomeBanners(Context context){
		List<Banners> banners = null;
		EventInfo eventInfo = getEventInfoBefore();
		if(eventInfo!=null && eventInfo.getBanners()!=null){
			banners = eventInfo.getBanners();
		}
		// Fallback banners when none are stored: a tutorial banner with no id, then coupon banners
		// for Event_Coupon and Event_Coupon_NNP, all without an image URL and sharing one local
		// drawable.
		if(banners == null){
			banners = new ArrayList<Banners>();
			EventInfo eventInfo_Tmp = new EventInfo();
			Banners banner = init_Banner(eventInfo_Tmp, null, null, AppEnvironment.Event_Type_Tutorial, R.drawable.bg_mycombishare);
			banners.add(banner);
			banner = init_Banner(eventInfo_Tmp, Event_Coupon, null, AppEnvironment.Event_Type_Coupon, R.drawable.bg_mycombishare);
			banners.add(banner);
			banner = init_Banner(eventInfo_Tmp, Event_Coupon_NNP, null, AppEnvironment.Event_Type_Coupon, R.drawable.bg_mycombishare);
			banners.add(banner);
		}
		return banners;
	}
	/**
	 * 初始化Banner信息
	 * @param id
	 * @param imgUrl
	 * @return
	 */
	private static Banners init_Banner(EventInfo eventInfo,String id,String imgUrl,String type,int local_drawable_id){
		// The banner is created through the given EventInfo, so get_HomeBanners builds all three
		// fallback banners from one temporary instance.
		Banners banner = eventInfo.init_Banners();
		banner.setBanners(id, imgUrl, type, local_drawable_id);
		return banner;
	}
}
