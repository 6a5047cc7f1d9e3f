/*
 * Turns server JSON text into the app's model objects through static methods that each build their
 * own Gson, so no state is shared and calls can come in any order. Single objects are parsed
 * straight into their class. Lists take two steps: the whole reply is parsed into ModelHelper,
 * then the toString() text of one of its fields is parsed again into a typed list through a
 * TypeToken. Scalar helpers read one ModelHelper field as a String with a fallback. Every method
 * catches its own exceptions, so callers get null or a preset value instead of a throw.
 */
package com.pelvevex.quickquan.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevex.quickquan.model.AroundShopBranch;
import com.pelvevex.quickquan.model.BroadCastContent;
import com.pelvevex.quickquan.model.Captcha;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.CombiCouponDetails;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.EventInfo;
import com.pelvevex.quickquan.model.ExchangeRecords;
import com.pelvevex.quickquan.model.FavoritedCoupon;
import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.model.Goods;
import com.pelvevex.quickquan.model.IsFavorited;
import com.pelvevex.quickquan.model.ModelHelper;
import com.pelvevex.quickquan.model.MyCoupon;
import com.pelvevex.quickquan.model.NearestShopBranch;
import com.pelvevex.quickquan.model.News;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.model.ShopBranchDetails;
import com.pelvevex.quickquan.model.ShopDetails;
import com.pelvevex.quickquan.model.Statistics;
import com.pelvevex.quickquan.model.Topic;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.model.UserInfoNum;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//字符串转Json对象
public class Json_Data_Info {

	/**
	 * Every method is static, so no instance is needed.
	 */
	public Json_Data_Info() {
	}

	//默认错误
	public static ReturnJsonData Return_Json(String json) {

		// Stays null when Gson throws on malformed text; Gson also returns null for null or empty
		// input.
		ReturnJsonData jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, ReturnJsonData.class);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//优惠券
	public static List<Coupon> Coupon_Json(String json) {
		// Starts as an empty list, so this method returns an empty list instead of null when an
		// exception is thrown before the last assignment; it also prints the stack trace where the
		// other methods drop the exception.
		List<Coupon> jsonData = new ArrayList<Coupon>();
		try {
			Gson gson = new Gson();
			// If json is null or empty, modelData is null and the getter below throws
			// NullPointerException, which the catch absorbs; the same holds in every
			// ModelHelper-based method here.
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			// When the field is null the empty string is parsed below, and Gson yields null for
			// empty input, so an absent field gives null rather than an empty list.
			String jsonarrstr = "";
			if (modelData.getCoupons() != null) {
				jsonarrstr = modelData.getCoupons().toString();
			}
			// The anonymous TypeToken subclass keeps the generic element type, which List.class
			// alone would lose, so Gson builds Coupon objects and not generic maps.
			Type couponType = new TypeToken<List<Coupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, couponType);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return jsonData;
	}

	//收藏优惠券
	public static List<Coupon> FavoritedTop_Json(String json) {
		// Same two-step parse as Coupon_Json but reading getFavoritedTops(); null on any failure.
		List<Coupon> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getFavoritedTops() != null) {
				jsonarrstr = modelData.getFavoritedTops().toString();
			}
			Type couponType = new TypeToken<List<Coupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, couponType);

		} catch (Exception e) {

		}

		return jsonData;
	}

	//接收优惠券
	public static List<Coupon> AcceptedTop_Json(String json) {
		// Same pattern reading getAcceptedTops(), with each element typed as Coupon.
		List<Coupon> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getAcceptedTops() != null) {
				jsonarrstr = modelData.getAcceptedTops().toString();
			}
			Type couponType = new TypeToken<List<Coupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, couponType);

		} catch (Exception e) {

		}
		return jsonData;
	}

	//兑换优惠券记录
	public static List<ExchangeRecords> ExchangeRecords_Json(String json) {
		// Reads getExchangeRecords() into ExchangeRecords entries; CreditRecords_Json reuses this
		// element type.
		List<ExchangeRecords> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getExchangeRecords() != null) {
				jsonarrstr = modelData.getExchangeRecords().toString();
			}
			Type recordsType = new TypeToken<List<ExchangeRecords>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, recordsType);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//礼品信息
	public static List<Goods> Goods_Json(String json) {
		// Reads getGoods() into a Goods list; null when the reply can't be parsed.
		List<Goods> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getGoods() != null) {
				jsonarrstr = modelData.getGoods().toString();
			}
			Type recordsType = new TypeToken<List<Goods>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, recordsType);
		} catch (Exception e) {
		}
		return jsonData;
	}

	//积分变更记录
	public static List<ExchangeRecords> CreditRecords_Json(String json) {
		// Credit changes reuse the ExchangeRecords element type but read getCreditRecords(), so
		// both record lists share one model class.
		List<ExchangeRecords> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getCreditRecords() != null) {
				jsonarrstr = modelData.getCreditRecords().toString();
			}
			Type recordsType = new TypeToken<List<ExchangeRecords>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, recordsType);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//我的组合券
	public static List<Coupon> MyComBiCoupon_Json(String json) {
		// Reads getCombiCoupons() like CombiCoupon_Json but maps each element to Coupon, so only
		// fields Coupon declares are filled and the rest of each entry is ignored.
		List<Coupon> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getCombiCoupons() != null) {
				jsonarrstr = modelData.getCombiCoupons().toString();
			}
			Type couponType = new TypeToken<List<Coupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, couponType);
		} catch (Exception e) {
		}
		return jsonData;
	}

	//优惠券(coupons)
	public static List<CouponData> CouponData_Json(String json) {
		// Same source as Coupon_Json, getCoupons(), parsed into CouponData; MyCoupon_Json and
		// FavoritedCoupon_Json read the same field, so one reply shape feeds several element
		// types.
		List<CouponData> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getCoupons() != null) {
				jsonarrstr = modelData.getCoupons().toString();
			}
			Type couponType = new TypeToken<List<CouponData>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, couponType);
		} catch (Exception e) {

		}

		return jsonData;
	}

	//组合优惠券(combiCoupons)
	public static List<CombiCoupon> CombiCoupon_Json(String json) {
		// Reads getCombiCoupons() into CombiCoupon, keeping the fields specific to that type.
		List<CombiCoupon> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getCombiCoupons() != null) {
				jsonarrstr = modelData.getCombiCoupons().toString();
			}
			Type combicouponType = new TypeToken<List<CombiCoupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, combicouponType);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//优惠券状态
	public static List<Coupon> Status_Json(String json) {
		// The list under getMystatus() is parsed with Coupon as its element type.
		List<Coupon> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getMystatus() != null) {
				jsonarrstr = modelData.getMystatus().toString();
			}
			Type couponType = new TypeToken<List<Coupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, couponType);

		} catch (Exception e) {

		}
		return jsonData;
	}

	//专题
	public static List<Topic> Topic_Json(String json) {
		// Reads getTopics() into Topic entries.
		List<Topic> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getTopics() != null) {
				jsonarrstr = modelData.getTopics().toString();
			}
			Type topicType = new TypeToken<List<Topic>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, topicType);
		} catch (Exception e) {
		}

		return jsonData;
	}

	//附近的店铺分店
	public static List<AroundShopBranch> AroundShopBranch_Json(String json) {
		// getShopbranches() also feeds ShopBranch_Json and FavoritedShopBranch_Json; here each
		// entry becomes an AroundShopBranch.
		List<AroundShopBranch> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getShopbranches() != null) {
				jsonarrstr = modelData.getShopbranches().toString();
			}

			Type aroundShopBranchType = new TypeToken<List<AroundShopBranch>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, aroundShopBranchType);

		} catch (Exception e) {
		}
		return jsonData;
	}

	//用户信息
	public static User User_Json(String json) {
		// Parsed directly into User with no ModelHelper step, so the user fields must sit at the
		// top level of the JSON; the same holds for each single-object method below.
		User jsonData = null;

		try {
			Gson gson = new Gson();

			jsonData = gson.fromJson(json, User.class);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//验证码
	public static Captcha Captcha_Json(String json) {

		// Null when the text is empty, null or malformed.
		Captcha jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, Captcha.class);
		} catch (Exception e) {
		}
		return jsonData;
	}

	//优惠券详情
	public static CouponDetails CouponDetails_Json(String json) {
		CouponDetails jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, CouponDetails.class);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//组合券详情
	public static CombiCouponDetails CombiCouponDetails_Json(String json) {
		CombiCouponDetails jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, CombiCouponDetails.class);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//最近分店
	public static NearestShopBranch NearestShopBranch_Json(String json) {
		NearestShopBranch jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, NearestShopBranch.class);
		} catch (Exception e) {

		}

		return jsonData;
	}

	//店铺
	public static ShopDetails ShopDetails_Json(String json) {
		ShopDetails jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, ShopDetails.class);
		} catch (Exception e) {
		}
		return jsonData;
	}

	//获取分店详情
	public static ShopBranchDetails ShopBranchDetails_Json(String json) {
		ShopBranchDetails jsonData = null;

		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, ShopBranchDetails.class);
		} catch (Exception e) {
		}
		return jsonData;
	}

	//我接收的优惠券
	public static List<MyCoupon> MyCoupon_Json(String json) {
		// Reads getCoupons() again, this time into MyCoupon entries.
		List<MyCoupon> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getCoupons() != null) {
				jsonarrstr = modelData.getCoupons().toString();
			}
			Type myCouponType = new TypeToken<List<MyCoupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, myCouponType);

		} catch (Exception e) {

		}
		return jsonData;
	}

	//我收藏的优惠券
	public static List<FavoritedCoupon> FavoritedCoupon_Json(String json) {

		// Reads getCoupons() into FavoritedCoupon entries; same null rules as the other list
		// methods.
		List<FavoritedCoupon> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getCoupons() != null) {
				jsonarrstr = modelData.getCoupons().toString();
			}
			Type favoritedCouponType = new TypeToken<List<FavoritedCoupon>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, favoritedCouponType);
		} catch (Exception e) {

		}

		return jsonData;
	}

	//资讯
	public static List<News> News_Json(String json) {
		// Reads getNews() into News entries.
		List<News> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getNews() != null) {
				jsonarrstr = modelData.getNews().toString();
			}

			Type newsType = new TypeToken<List<News>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, newsType);

		} catch (Exception e) {

		}
		return jsonData;
	}

	//资讯(解析为广播内容)
	public static List<BroadCastContent> BroadNews_Json(String json) {
		// Same news field as News_Json, mapped onto BroadCastContent, the element type
		// BroadCastContent_Json builds from getBroadcastContent().
		List<BroadCastContent> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getNews() != null) {
				jsonarrstr = modelData.getNews().toString();
			}

			Type newsType = new TypeToken<List<BroadCastContent>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, newsType);

		} catch (Exception e) {

		}
		return jsonData;

	}

	//头条
	public static List<BroadCastContent> BroadCastContent_Json(String json) {
		// Reads getBroadcastContent(), not getNews(), into BroadCastContent entries.
		List<BroadCastContent> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getBroadcastContent() != null) {
				jsonarrstr = modelData.getBroadcastContent().toString();
			}

			Type newsType = new TypeToken<List<BroadCastContent>>() {
			}.getType();

			jsonData = gson.fromJson(jsonarrstr, newsType);

		} catch (Exception e) {

		}
		return jsonData;
	}

	//关注资讯数量
	public static String NewsCount_Json(String json) {
		// Gives the count as text: an absent field or empty text becomes "0", and null comes back
		// only if parsing throws, e.g. a reply with no count key gives "0".
		String jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);
			if (modelData.getCount() != null) {
				jsonData = modelData.getCount().toString();
			} else {
				jsonData = "0";
			}

			// Only reached with a non-null string, since both branches above assign one.
			if (jsonData.equals("")) {
				jsonData = "0";
			}

		} catch (Exception e) {

		}
		return jsonData;
	}

	//资讯是否有广告
	public static String isAd_Json(String json) {
		// Same fallbacks as NewsCount_Json applied to getAd(): absent or empty gives "0", a parse
		// failure gives null.
		String jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);
			if (modelData.getAd() != null) {
				jsonData = modelData.getAd().toString();
			} else {
				jsonData = "0";
			}

			if (jsonData.equals("")) {
				jsonData = "0";
			}
		} catch (Exception e) {

		}
		return jsonData;
	}

	//优惠券分享码
	public static String ShareCode_Json(String json) {
		// Unlike the count helpers, an absent share code stays null, so a missing code and a parse
		// failure look the same to callers.
		String jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);
			if (modelData.getShareCode() != null) {
				jsonData = modelData.getShareCode().toString();
			} else {
				jsonData = null;
			}

		} catch (Exception e) {

		}
		return jsonData;
	}

	//分店列表
	public static List<ShopBranch> ShopBranch_Json(String json) {
		// Reads getShopbranches() into plain ShopBranch entries.
		List<ShopBranch> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getShopbranches() != null) {
				jsonarrstr = modelData.getShopbranches().toString();
			}
			Type shopBranchType = new TypeToken<List<ShopBranch>>() {
			}.getType();
			jsonData = gson.fromJson(jsonarrstr, shopBranchType);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//店铺简介
	public static String ShopDescription_Json(String json) {
		// An absent description gives "", while a parse failure gives null, so callers can tell
		// the two apart.
		String jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);
			if (modelData.getDescription() != null) {
				jsonData = modelData.getDescription().toString();
			} else {
				jsonData = "";
			}
		} catch (Exception e) {

		}
		return jsonData;
	}

	//我收藏的店铺
	public static List<FavoritedShop> FavoritedShop_Json(String json) {
		// Reads getShops() into FavoritedShop entries.
		List<FavoritedShop> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getShops() != null) {
				jsonarrstr = modelData.getShops().toString();
			}

			Type favoritedShopType = new TypeToken<List<FavoritedShop>>() {
			}.getType();
			jsonData = gson.fromJson(jsonarrstr, favoritedShopType);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//我收藏的分店
	public static List<FavoritedShop> FavoritedShopBranch_Json(String json) {
		// Branches come from getShopbranches() but are typed as FavoritedShop, the element type
		// FavoritedShop_Json uses for getShops().
		List<FavoritedShop> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);

			String jsonarrstr = "";
			if (modelData.getShopbranches() != null) {
				jsonarrstr = modelData.getShopbranches().toString();
			}

			Type favoritedShopType = new TypeToken<List<FavoritedShop>>() {
			}.getType();
			jsonData = gson.fromJson(jsonarrstr, favoritedShopType);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//用户的我的优惠券数量信息
	public static UserInfoNum UserInfoNum_Json(String json) {
		// Whole reply parsed into UserInfoNum.
		UserInfoNum jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, UserInfoNum.class);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//用户的卡信息
	public static Card Card_Json(String json) {
		// Single card parsed from the top level; BankCards_Json handles a list of cards.
		Card jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, Card.class);
		} catch (Exception e) {
		}
		return jsonData;
	}

	//优惠券/事件/活动/新闻 收藏信息
	public static IsFavorited IsFavorited_Json(String json) {
		IsFavorited jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, IsFavorited.class);
		} catch (Exception e) {
		}
		return jsonData;
	}

	//验证码是否正确
	public static Map<String, Object> VerifyUser_Json(String json) {
		// Generic map instead of a model class: keys are the top-level JSON names, and Gson turns
		// JSON numbers into Double and nested objects into maps, so callers must cast values
		// accordingly.
		Map<String, Object> retMap = null;
		try {
			Gson gson = new Gson();
			retMap = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
			}.getType());
		} catch (Exception e) {

		}
		return retMap;
	}

	//用户的卡信息
	public static List<Card> BankCards_Json(String json) {
		// Reads getCards() into a Card list.
		List<Card> jsonData = null;
		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);
			String jsonarrstr = "";
			if (modelData.getCards() != null) {
				jsonarrstr = modelData.getCards().toString();
			}
			Type bankcardsType = new TypeToken<List<Card>>() {
			}.getType();
			jsonData = gson.fromJson(jsonarrstr, bankcardsType);
		} catch (Exception e) {
		}
		return jsonData;
	}

	/**
	 * 统计信息
	 */
	public static Statistics Statistics_Json(String json) {

		Statistics jsonData = null;
		try {
			Gson gson = new Gson();
			jsonData = gson.fromJson(json, Statistics.class);
		} catch (Exception e) {

		}
		return jsonData;
	}

	//搜索 类型信息
	public static List<SearchType> SearchType_Json(String json, int key) {
		// Result depends on key, which picks the ModelHelper field to read.
		List<SearchType> jsonData = null;

		try {
			Gson gson = new Gson();
			ModelHelper modelData = gson.fromJson(json, ModelHelper.class);
			String jsonarrstr = "";
			// 0 reads types, 1 districts, and both 2 and 3 read order; any other key leaves the
			// string empty, so Gson returns null, e.g. key 5 gives null even for a full reply.
			switch (key) {
			case 0:
				if (modelData.getTypes() != null) {
					jsonarrstr = modelData.getTypes().toString();
				}else{
					jsonarrstr = "";
				}
				break;

			case 1:
				if (modelData.getDistricts() != null) {
					jsonarrstr = modelData.getDistricts().toString();
				}else{
					jsonarrstr = "";
				}
				break;
			case 2:
				if (modelData.getOrder() != null) {
					jsonarrstr = modelData.getOrder().toString();
				}else{
					jsonarrstr = "";
				}
				break;
			case 3:
				if (modelData.getOrder() != null) {
					jsonarrstr = modelData.getOrder().toString();
				}else{
					jsonarrstr = "";
				}
				break;
			}

			Type myCouponType = new TypeToken<List<SearchType>>() {
			}.getType();
			jsonData = gson.fromJson(jsonarrstr, myCouponType);
		} catch (Exception e) {

		}

		return jsonData;
	}

	//获取活动
	public static EventInfo Event_Json(String json) {

		// Whole reply parsed into EventInfo; null on empty or malformed text.
		EventInfo jsonData = null;
		try {

			Gson gson = new Gson();
			jsonData = gson.fromJson(json, EventInfo.class);
		} catch (Exception e) {

		}
		return jsonData;
	}
}
