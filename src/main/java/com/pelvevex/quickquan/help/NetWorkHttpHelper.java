/*
 * Builds request addresses and form parameters for the server endpoints named in its fields, and
 * hands each request to one HandlerThreadHelper worker owned by a lazily created singleton.
 * GET-style methods fill a HashMap with paging, filter, location and session values, then
 * createUrl adds device and version pairs, URL-encodes the values and appends them to urlHeader
 * plus a path; these calls pass type 0. POST-style methods build a NameValuePair list and pass
 * type 1 with the bare address. Each call also passes a numeric key and sometimes an etag flag
 * along with the caller's callback. While the worker is null, between removeThread and the next
 * initThread, requests are dropped.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;
import android.util.Log;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.Singleton.VersionCenter;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.MD5Util;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.UILApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetWorkHttpHelper {

    /**
     * Worker that runs every request. It is null after removeThread until initThread creates a new
     * one, and both startThread overloads skip the call while it is null.
     */
    HandlerThreadHelper httpthread;
    /**
     * Base address, read once from VersionCenter in the constructor. Later changes in
     * VersionCenter do not reach this instance. Every path below except Url_Statistics is appended
     * to it.
     */
    private String urlHeader = "";
    /**
     * Paths for GET requests. Each is joined to urlHeader and then passed through createUrl, which
     * adds the query string.
     */
    private String Url_Shop_Details = "shopDetails";
    private String Url_ShopbranchDetails = "shopbranchDetails";
    private String Url_isFavoritedShopBranch = "isFavoritedShopbranch";
    private String Url_Coupon_Details = "couponDetails";
    private String Url_isFavoritedCoupon = "isFavoritedCoupon";
    private String Url_NewestCoupon = "newestCoupon";
    private String Url_HotestCoupons = "hotestCoupon";
    private String Url_ShopBranch = "shopbranch";
    private String Url_AllShopbranches = "allShopbranch";
    private String Url_Login = "login";
    private String Url_CaptchaRegister = "captcharegister";
    private String Url_CaptchaForgetPwd = "captchaforgetpwd";
    private String Url_UserInfo = "userInfo";
    private String Url_MyDownloadedCoupons = "myDownloadedCoupon";
    private String Url_MyFavoritedShop = "myFavoritedShop";
    private String Url_MyFavoritedShopbranch = "myFavoritedShopbranch";
    private String Url_MyFavoritedCoupons = "myFavoritedCoupon";
    /**
     * The same "mycard" string is the POST path in Url_AddBankCards. The list request and the add
     * request differ only by type 0 versus type 1.
     */
    private String Url_MyBankCards = "mycard";
    private String Url_Event = "event";
    private String Url_ShopType = "shopType";
    private String Url_District = "district";
    private String Url_AroundShopBranches = "aroundShopbranches";
    private String Url_SearchCoupons = "searchCoupon";
    private String Url_MyNews = "myNews";
    private String Url_Topic = "topic";
    private String Url_MainStatus = "myStatus";
    private String Url_CouponFavoritedCount = "couponFavoritedCount";
    private String Url_NearestShopbranch = "nearestShopbranch";
    private String Url_ShareCouponAdd = "shareCouponAdd";
    private String Url_shopShareCoupon = "shopShareCoupon";
    private String Url_allCombiCoupon = "allCombiCoupon";
    private String Url_combiCouponDetails = "combiCouponDetails";
    private String Url_couponData = "couponData";
    private String Url_myCombiCoupon = "myCombiCoupon";
    private String Url_ShareCode = "shareCode";
    private String Url_BroadCastContent = "broadcastContent";
    private String Url_ExchangeRecord = "exchangeRecord";
    private String Url_CreditRecord = "creditRecord";
    private String Url_PointsMallGoods = "pointsMallGoods";
    private String Url_FavoritedTop = "favoritedTop";
    private String Url_AcceptedTop = "acceptedTop";
    private String Url_ServerUpdate = "serverUpdate";

    /**
     * Paths for POST requests. These are joined to urlHeader without createUrl, so they get no
     * query string and no device or version pairs. Several equal GET paths above, such as
     * myFavoritedCoupon and myCombiCoupon, and are told apart only by request type.
     */
    private String Url_Register = "user";
    private String Url_UpdateUserInfo = "editUserInfo";
    private String Url_ReSetPwd = "resetPassword";
    private String Url_AddBankCards = "mycard";
    private String Url_DeleteBankCards = "deleteMyCard";
    private String Url_FavoritedCoupon = "myFavoritedCoupon";
    private String Url_DeleteFavoritedCoupon = "deleteMyFavoritedCoupon";
    private String Url_DownloadedCoupon = "myDownloadedCoupon";
    private String Url_FavoritedShop = "myFavoritedShop";
    private String Url_DeleteFavoritedShop = "deleteMyFavoritedShop";
    private String Url_FavoritedShopBranch = "myFavoritedShopbranch";
    private String Url_DeleteFavoritedShopBranch = "deleteMyFavoritedShopbranch";
    private String Url_VerifyUser = "verifyUser";
    private String Url_MyCombiCoupon = "myCombiCoupon";

    /**
     * Has its own base from VersionCenter.getUrlHeadStatistics instead of urlHeader. Field
     * initializers run before the constructor body, so this is fixed when the singleton is
     * created.
     */
    private String Url_Statistics = VersionCenter.getInstance().getUrlHeadStatistics() + "statistics";

    /**
     * The JVM initializes this holder class on the first getInstance call and only once, so the
     * private constructor runs a single time and creates the worker thread lazily.
     */
    private static class SingletonHolder {
        private static NetWorkHttpHelper instance = new NetWorkHttpHelper();
    }

    public static NetWorkHttpHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Creates the worker with the application context before reading urlHeader. Any request method
     * that runs later assumes both are set.
     */
    private NetWorkHttpHelper() {
        super();
        initThread("AppInstanceThread", UILApplication.getAppContext());
        urlHeader = Url_Header();
    }

    private String Url_Header() {
        return VersionCenter.getInstance().getUrlHeader();
    }

    /**
     * Creates the worker on first use. After that it only renames the existing worker and rebinds
     * its context. Once removeThread has nulled the field, the next call builds a fresh worker.
     */
    public void initThread(String threadName, Context context) {

        if (httpthread == null) {
            httpthread = new HandlerThreadHelper(threadName, context);
        } else {
            httpthread.setName_Context(threadName, context);
        }

    }

    /**
     * May return null after removeThread.
     */
    public HandlerThreadHelper getThread() {
        return httpthread;
    }

    /**
     * function : 去掉地址中的查询参数，避免把sessionToken、密码等写入日志
     */
    public static String stripQuery(String url) {
        if (url != null && url.indexOf('?') >= 0) {
            return url.substring(0, url.indexOf('?'));
        }
        return url;
    }

    private void startThread(HttpHelperCallBack httpCallBack, String url,
                             List<NameValuePair> params, int type, int key) {
        // Only the address without its query and the number of POST pairs are logged, so session
        // and password values stay out of the log.
        QuickLog.d("HttpHelper", "Network url = " + stripQuery(url));
        QuickLog.d("HttpHelper", "Network params count = " + (params == null ? 0 : params.size()));
        if (httpthread != null) {
            // This overload always passes isEtag 0.
            httpthread.startThread(httpCallBack, url, params, type, key, 0);
        }
    }

    // 向服务器请求数据时添加etag信息
    // isEtag =1 需要服务器返回的etag信息 =0 不需要服务器返回
    private void startThread(HttpHelperCallBack httpCallBack, String url,
                             List<NameValuePair> params, int type, int key, int isEtag) {
        QuickLog.d("HttpHelper", "Network url = " + stripQuery(url));
        QuickLog.d("HttpHelper", "Network params count = " + (params == null ? 0 : params.size()));
        // The isEtag value is passed through unchanged to the worker together with the key and
        // callback.
        if (httpthread != null) {

            httpthread.startThread(httpCallBack, url, params, type, key, isEtag);
        }
    }

    /**
     * Stops the worker before removing it, then nulls the field. Until initThread runs again,
     * every request method silently does nothing.
     */
    public void removeThread() {
        if (httpthread != null) {
            httpthread.stopThread();
            httpthread.removeThread();
            httpthread = null;
        }
    }

    /**
     * Adds the uid and sessionToken from UserCenter to an address the caller supplies. Unlike
     * createUrl, it adds no device or version pairs and does not URL-encode the values.
     */
    public String getWeb_MallDetailsUrl(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        map = getAppend_Uid_SessionToken(map);
        if (map != null) {
            Iterator<String> ite = null;
            String key, value;
            ite = map.keySet().iterator();
            boolean isFirst = false;
            while (ite.hasNext()) {

                key = ite.next();
                value = map.get(key);
                if (isFirst) {
                    url += "?" + key + "=" + value;
                } else {
                    url += "&" + key + "=" + value;
                }
                isFirst = false;
            }
            return url;
        } else {
            return url;
        }
    }

    /**
     * function : 兑换记录
     *
     * @param skip
     */
    public void getHttp_ExchangeRecord(int skip, HttpHelperCallBack httpCallBack) {
        // The exchange, credit and points-mall lists each send skip, the fixed limit of 30, uid
        // and sessionToken. They differ only in path and in key (10040, 10041, 10042).
        String url = urlHeader + Url_ExchangeRecord;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        map = getAppend_Uid_SessionToken(map);
        startThread(httpCallBack, createUrl(map, url), null, 0, 10040);
    }

    /**
     * function : 积分消耗记录
     *
     * @param skip
     */
    public void getHttp_CreditRecord(int skip, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_CreditRecord;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        map = getAppend_Uid_SessionToken(map);
        startThread(httpCallBack, createUrl(map, url), null, 0, 10041);
    }

    /**
     * function : 获取积分商城的商品列表
     *
     * @param skip
     */
    public void getHttp_PointsMallGoods(int skip, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_PointsMallGoods;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        map = getAppend_Uid_SessionToken(map);
        startThread(httpCallBack, createUrl(map, url), null, 0, 10042);
    }

    /**
     * function : 获取店铺类型
     *
     * @param httpCallBack
     */
    public void getHttp_ShopType(HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_ShopType;
        // No map is built, so createUrl starts from null and the query holds only the device,
        // appVersion and version pairs. isEtag is 1.
        startThread(httpCallBack, createUrl(null, url), null, 0, 10001, 1);
    }

    /**
     * function : 获取区域信息
     *
     * @param httpCallBack
     */
    public void getHttp_District(HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_District;
        // Like getHttp_ShopType: only the version pairs are sent, under key 10002.
        startThread(httpCallBack, createUrl(null, url), null, 0, 10002, 1);
    }

    public void getHttp_Event(HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_Event;
        // Like getHttp_ShopType, under key 10026.
        startThread(httpCallBack, createUrl(null, url), null, 0, 10026, 1);
    }

    /**
     * function : 获取附近的分店信息
     *
     * @param skip
     * @param shopTypeId
     * @param districtId
     * @param order
     */
    public void getHttp_AroundShopBranches(HttpHelperCallBack httpCallBack, int skip,
                                           String shopTypeId, String districtId, String order, final TLocation tLocation) {

        // order is always sent. shopTypeId and districtId are left out when they equal "0".
        // Location is added only when tLocation has both coordinates. With skip 30, the query
        // carries skip=30&limit=30, the second page of 30.
        final String url = urlHeader + Url_AroundShopBranches;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_shopTypeId_districtId_order(map, shopTypeId, districtId, order);
        map = append_location(map, tLocation);
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10003);
    }

    /**
     * function : 获取最近的分店（根据某个优惠券，及商户）
     *
     * @param couponId
     */
    public void getHttpNearestShopbranch(String couponId,
                                         TLocation tLocation, HttpHelperCallBack httpCallBack) {
        final String url = urlHeader + Url_NearestShopbranch;
        HashMap<String, String> map = new HashMap<String, String>();
        // couponId is put as given. A null id shows up as couponId=null in the address.
        map.put("couponId", couponId);
        map = append_location(map, tLocation);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10030);

    }

    /**
     * function : 搜索优惠券
     *
     * @param skip
     * @param keyword
     * @param httpCallBack
     */
    public void getHttp_SearchCoupons(HttpHelperCallBack httpCallBack, int skip,
                                      String keyword, String shopTypeId, String districtId, String order,
                                      TLocation tLocation) {
        final String url = urlHeader + Url_SearchCoupons;
        HashMap<String, String> map = new HashMap<String, String>();
        // A null or empty keyword is left out, so the search then runs on the filters and location
        // alone.
        map = append_Keyword(map, keyword);
        map = append_shopTypeId_districtId_order(map, shopTypeId, districtId, order);
        map = append_location(map, tLocation);
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0, 10004);
    }

    /**
     * Same path and key 10004 as the overload above, but it never sends an order pair. The filters
     * still drop any "0" id.
     */
    public void getHttp_SearchCoupons(int skip, String keyword, String shopTypeId,
                                      String districtId, TLocation tLocation, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_SearchCoupons;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Keyword(map, keyword);
        map = append_shopTypeId_districtId(map, shopTypeId, districtId);
        map = append_location(map, tLocation);
        map = append_Skip_Limit(map, skip);
        url = createUrl(map, url);
        startThread(httpCallBack, url, null, 0, 10004);
    }

    /**
     * function : 获取优惠券详情
     */
    public void getHttp_Coupon_Details(HttpHelperCallBack httpCallBack, String couponId,
                                       TLocation tLocation) {
        // Sends the user's location as well and uses the 5-argument startThread, so isEtag is 0.
        String url = urlHeader + Url_Coupon_Details;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", couponId);
        map = append_location(map, tLocation);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10005);
    }


    /**
     * Same path and key 10005 as getHttp_Coupon_Details, but without location and with isEtag 1. A
     * handler for key 10005 receives results from both.
     */
    public void getHttpCouponDetails(
            String couponId, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_Coupon_Details;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", couponId);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10005, 1);
    }

    /**
     * function : 获取优惠券是否已收藏
     */
    public void getHttp_IsFavoritedCoupon(HttpHelperCallBack httpCallBack,
                                          User user, String couponId) {
        // Calls getId on user, so user must be non-null. Only uid and couponId are sent, with no
        // sessionToken.
        String url = urlHeader + Url_isFavoritedCoupon;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getId());
        map.put("couponId", couponId);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10019, 1);
    }

    /**
     * Same uid and couponId pairs as getHttp_IsFavoritedCoupon, but a different path, key 10029,
     * and no etag flag.
     */
    public void getHttpCouponFavoritedCount(HttpHelperCallBack httpCallBack,
                                            User user, String couponId) {
        String url = urlHeader + Url_CouponFavoritedCount;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getId());
        map.put("couponId", couponId);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10029);
    }

    /**
     * function : 获取分店是否已收藏
     */
    public void getHttp_IsFavoritedShopBranch(HttpHelperCallBack httpCallBack,
                                              User user, String shopbranchId) {
        // user must be non-null because getId is called on it. No sessionToken is sent.
        String url = urlHeader + Url_isFavoritedShopBranch;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getId());
        map.put("shopbranchId", shopbranchId);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10024, 1);
    }

    /**
     * The phone number goes out under the name "mobile". This request passes isEtag 1, while
     * getHttp_CaptchaRegister uses the overload that passes 0.
     */
    public void getHttp_CaptchaForgetPwd(String username, HttpHelperCallBack httpHelperCallBack) {
        String url = urlHeader + Url_CaptchaForgetPwd;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", username);
        startThread(httpHelperCallBack, createUrl(map, url), null, 0,
                10006, 1);
    }

    /**
     * Same single "mobile" pair as getHttp_CaptchaForgetPwd, under key 10007.
     */
    public void getHttp_CaptchaRegister(String username, HttpHelperCallBack httpHelperCallBack) {
        String url = urlHeader + Url_CaptchaRegister;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", username);
        startThread(httpHelperCallBack, createUrl(map, url), null, 0,
                10007);
    }

    /**
     * Requests a fixed count of "5". The server name here is lowercase "couponid", unlike
     * "couponId" elsewhere, and it has to be kept as written.
     */
    public void getHttp_ShopShareCoupon(HttpHelperCallBack httpCallBack, String couponId, String uid) {
        String url = urlHeader + Url_shopShareCoupon;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("couponid", couponId);
        map.put("num", "5");
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10033);
    }

    /**
     * The login details travel in the query string, and the password is first run through
     * MD5Util.stringToMD5.
     */
    public void getHttpLogin(String username, String password, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_Login;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        String md5password = MD5Util.stringToMD5(password);
        if (md5password == null) {
            md5password = password;
        }
        map.put("password", md5password);
        // append_VersionInfoGet later puts device again, so this "Android" value is replaced by
        // VersionCenter's device name before the address is built.
        map.put("device", "Android");
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10008);
    }

    /**
     * function : 获取热门优惠券列表
     *
     * @param skip
     */
    public void getHttp_HotestCoupons(int skip, HttpHelperCallBack httpCallBack) {
        // Pages through the hot coupons 30 at a time. For example, skip 0 gives items 0 to 29 and
        // skip 30 gives items 30 to 59.
        String url = urlHeader + Url_HotestCoupons;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10009, 1);
    }

    /**
     * function : 获取最新的和热门的的数量信息
     *
     * @param skip
     */
    public void getHttp_MainStatus(int skip, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_MainStatus;
        HashMap<String, String> map = new HashMap<String, String>();
        // The uid comes from UserCenter, not from a passed user. Only uid is sent, with no
        // sessionToken.
        map.put("uid", UserCenter.getInstance().getUid());
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10028, 1);
    }

    /**
     * function : 获取最新的和热门的的数量信息
     */
    public void getHttp_MainStatus(HttpHelperCallBack httpCallBack) {
        // Same request as the overload above, with skip fixed at 0.
        String url = urlHeader + Url_MainStatus;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", UserCenter.getInstance().getUid());
        map = append_Skip_Limit(map, 0);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10028, 1);
    }

    /**
     * function : 获取最新发布的优惠券列表
     *
     * @param skip
     */
    public void getHttp_NewestCoupons(HttpHelperCallBack httpCallBack, int skip) {
        // Paging follows append_Skip_Limit, 30 per page.
        String url = urlHeader + Url_NewestCoupon;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10021, 1);
    }

    /**
     * function : 获取用户信息
     */
    public void getHttp_UserInfo(HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_UserInfo;
        HashMap<String, String> map = new HashMap<String, String>();
        // Sends only the session pairs plus the version pairs. With no one logged in, UserCenter
        // may supply null, which appears as uid=null.
        map = getAppend_Uid_SessionToken(map);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10010, 1);
    }

    /**
     * function : 获取用户银行卡信息
     */
    public void getHttp_MyBankCards(HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_MyBankCards;
        HashMap<String, String> map = new HashMap<String, String>();
        // Same session pairs as getHttp_UserInfo, under key 10011.
        map = getAppend_Uid_SessionToken(map);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10011, 1);
    }

    /**
     * function : 获取用户已下载优惠券信息
     *
     * @param mode
     * @param type 回调时使用的消息类型
     */
    public void getHttp_MyDownloadedCoupon(int skip, final String mode, final int type, HttpHelperCallBack httpCallBack) {
        // The caller chooses the key through type, so several screens can tell their responses
        // apart. This request sends skip but no limit, and adds the etag stored in UserCenter.
        String url = urlHeader + Url_MyDownloadedCoupons;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", UserCenter.getInstance().getUid());
        map.put("mode", mode);
        map.put("skip", skip + "");
        map.put("etag", UserCenter.getInstance().getEtag());
        url = createUrl(map, url);
        startThread(httpCallBack, url, null, 0, type, 1);
    }

    /**
     * function : 排行榜数据
     * */
    public void getHttp_FavoritedTop(int skip, HttpHelperCallBack httpCallBack) {
        // Leaderboard page of 30, sent under key 20016.
        String url = urlHeader + Url_FavoritedTop;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                20016, 1);
    }

    /**
     * function : 总放送排行榜数据
     * */
    public void getHttp_AcceptedTop(int skip, HttpHelperCallBack httpCallBack) {
        // Same shape as getHttp_FavoritedTop, under key 20017.
        String url = urlHeader + Url_AcceptedTop;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                20017, 1);
    }

    /**
     * function : 获取当前版本信息
     * */
    public void getHttp_ServerUpdate(HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_ServerUpdate;
        // The map is empty, but createUrl still adds the device and version pairs, so the server
        // sees the client's version.
        HashMap<String, String> map = new HashMap<String, String>();
        startThread(httpCallBack, createUrl(map, url), null, 0,
                20018, 1);
    }

    /**
     * function : 获取用户已下载组合券信息
     */
    public void getHttp_MyCombiCoupon(int skip, HttpHelperCallBack httpCallBack) {
        // Sends skip with no limit, after the session pairs. It shares key 10037 with
        // getHttp_AllCombiCoupon.
        String url = urlHeader + Url_myCombiCoupon;
        HashMap<String, String> map = new HashMap<String, String>();
        map = getAppend_Uid_SessionToken(map);
        map.put("skip", skip + "");
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10037, 1);
    }

    /**
     * function : 获取全部的组合券信息
     */
    public void getHttp_AllCombiCoupon(int skip, HttpHelperCallBack httpCallBack) {
        // Uses the same key 10037 as getHttp_MyCombiCoupon, though it sends no session pairs and
        // does send limit 30.
        String url = urlHeader + Url_allCombiCoupon;
        HashMap<String, String> map = new HashMap<String, String>();
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10037, 1);
    }

    public void getHttp_CouponData(String couponIds, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_couponData;
        HashMap<String, String> map = new HashMap<String, String>();
        // uid is added only when UserCenter has one, so a logged-out user gets no uid=null pair
        // here.
        if (UserCenter.getInstance().getUid() != null) {
            map.put("uid", UserCenter.getInstance().getUid());
        }
        map.put("couponIds", couponIds);
        // Passes isEtag 0 explicitly, which has the same effect as the 5-argument overload.
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10036, 0);
    }

    public void getHttp_CombiCouponDetails(String ccId, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_combiCouponDetails;
        HashMap<String, String> map = new HashMap<String, String>();
        // Only ccId plus the version pairs are sent, with isEtag 1.
        map.put("ccId", ccId);
        url = createUrl(map, url);
        startThread(httpCallBack, url, null, 0,
                10035, 1);
    }

    /**
     * function : 获取用户已收藏的优惠券
     */
    public void getHttp_MyFavoritedCoupon(int skip, User user,
                                          HttpHelperCallBack httpCallBack) {
        // Takes uid from the passed user and sends no sessionToken. It shares key 10015 with
        // getHttp_OldMyFavoritedCoupon.
        String url = urlHeader + Url_MyFavoritedCoupons;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getId());
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10015, 1);
    }

    /**
     * function : 获取用户已收藏的优惠券
     */
    public void getHttp_OldMyFavoritedCoupon(HttpHelperCallBack httpCallBack,
                                             int skip, User user) {
        // The user argument is not read. uid and sessionToken come from UserCenter instead, and
        // the same key 10015 as getHttp_MyFavoritedCoupon is used.
        String url = urlHeader + Url_MyFavoritedCoupons;
        HashMap<String, String> map = new HashMap<String, String>();
        map = getAppend_Uid_SessionToken(map);
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10015, 1);
    }

    /**
     * function : 获取用户已收藏的商户信息
     */
    public void getHttp_MyFavoritedShop(HttpHelperCallBack httpCallBack,
                                        int skip, User user) {
        // As in getHttp_OldMyFavoritedCoupon, the user argument is not read and the session pairs
        // come from UserCenter.
        String url = urlHeader + Url_MyFavoritedShop;
        HashMap<String, String> map = new HashMap<String, String>();
        map = getAppend_Uid_SessionToken(map);
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10016, 1);
    }

    /**
     * function : 获取用户已收藏的分店
     */
    public void getHttp_MyFavoritedShopbranch(HttpHelperCallBack httpCallBack,
                                              int skip, User user) {
        // uid comes from the passed user, which must be non-null. No sessionToken is sent.
        String url = urlHeader + Url_MyFavoritedShopbranch;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getId());
        map = append_Skip_Limit(map, skip);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10020, 1);
    }

    /**
     * function : 获取我的消息
     *
     * @param lastNews_Id <li> 按Id排序 每次请求已获得最后一个所需以作为本地排序依据
     */
    public void getHttp_News(int skip, String lastNews_Id,
                             HttpHelperCallBack httpCallBack) {
        // Uses UserCenter's uid and the fixed limit of 30. lastNews_Id is put as given, so null
        // becomes lastNewsId=null.
        String url = urlHeader + Url_MyNews;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", UserCenter.getInstance().getUid());
        map = append_Skip_Limit(map, skip);
        map.put("lastNewsId", lastNews_Id);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10025, 1);
    }

    /**
     * function : 获取轮播字幕
     */
    public void getHttp_BroadCastContent(int skip,
                                         HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_BroadCastContent;
        HashMap<String, String> map = new HashMap<String, String>();
        // Sends uid from UserCenter plus paging, and no sessionToken.
        map.put("uid", UserCenter.getInstance().getUid());
        map = append_Skip_Limit(map, skip);

        startThread(httpCallBack, createUrl(map, url), null, 0,
                10039, 1);
    }

    /**
     * function : 获取我的消息
     *
     * @param lastNews_Id <li> 按Id排序 每次请求已获得最后一个所需以作为本地排序依据
     */
    public void getHttp_News(HttpHelperCallBack httpCallBack, int skip,
                             int limit, User user, String lastNews_Id) {
        // Same path and key 10025 as the other getHttp_News overload, but uid comes from user and
        // the caller sets the page size. For example, skip 20 with limit 10 asks for items 20 to
        // 29.
        String url = urlHeader + Url_MyNews;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getId());
        map = append_Skip_Limit(map, skip, limit);
        map.put("lastNewsId", lastNews_Id);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10025, 1);
    }

    /**
     * function : 根据Id获取分店信息
     *
     * @param shopId
     */
    public void getHttp_ShopBranch(HttpHelperCallBack httpCallBack, String shopId) {
        String url = urlHeader + Url_ShopBranch;
        HashMap<String, String> map = new HashMap<String, String>();
        // The server name is "id", although the value is the branch id passed as shopId.
        map.put("id", shopId);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10017, 1);
    }

    /**
     * function : 根据商户Id获取所有分店信息
     *
     * @param shopId
     */
    public void getHttp_AllShopbranches(HttpHelperCallBack httpCallBack,
                                        String shopId) {
        String url = urlHeader + Url_AllShopbranches;
        HashMap<String, String> map = new HashMap<String, String>();

        // Passes isEtag 1 and no location, unlike the overload below that shares key 10022.
        map.put("id", shopId);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10022, 1);

    }

    /**
     * function : 根据商户Id获取所有分店信息
     *
     * @param shopId
     */
    public void getHttp_AllShopbranches(final String shopId, TLocation tLocation,
                                        HttpHelperCallBack httpCallBack) {
        // Adds location when available and uses the 5-argument startThread, so isEtag is 0. It
        // shares key 10022 with the overload above.
        final String url = urlHeader + Url_AllShopbranches;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", shopId);
        map = append_location(map, tLocation);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10022);
    }

    /**
     * function : 获取商户的详细信息
     *
     * @param shopId
     */
    public void getHttp_Shop_Details(HttpHelperCallBack httpCallBack, String shopId) {
        String url = urlHeader + Url_Shop_Details;
        HashMap<String, String> map = new HashMap<String, String>();
        // Sends the shop id as "id" and passes isEtag 1.
        map.put("id", shopId);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10018, 1);
    }

    /**
     * function : 获取分店的详细信息
     *
     * @param id
     */
    public void getHttp_ShopbranchDetails(HttpHelperCallBack httpCallBack,
                                          String id) {
        String url = urlHeader + Url_ShopbranchDetails;
        HashMap<String, String> map = new HashMap<String, String>();
        // Same "id" pair as getHttp_Shop_Details, but for a branch, under key 10023.
        map.put("id", id);
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10023, 1);
    }

    /**
     * function : 获取主题
     *
     */
    public void getHttp_Topic(HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_Topic;
        // Like getHttp_ShopType: no map, so only the version pairs are sent.
        startThread(httpCallBack, createUrl(null, url), null, 0,
                10027, 1);
    }

    /**
     * function : 添加分享的优惠券
     *
     */
    public void getHttp_ShareCouponAdd(String couponId, String sharecode, String op, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_ShareCouponAdd;
        HashMap<String, String> map = new HashMap<String, String>();
        // uid comes from UserCenter. op is sent only when non-null, so callers can leave it out by
        // passing null.
        map.put("uid", UserCenter.getInstance().getUid());
        map.put("couponid", couponId);
        map.put("sharecode", sharecode);
        if (op != null) {
            map.put("op", op);
        }
        startThread(httpCallBack, createUrl(map, url), null, 0,
                10032);
    }

    /**
     * function : 获取分享码
     *
     */
    public void getHttp_ShareCode(String shareType, String shareItem, String shareItemId, String shareNum, String shareTranseq, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_ShareCode;
        HashMap<String, String> map = new HashMap<String, String>();
        // The sharer is always the UserCenter uid. shareNum and shareTranseq are optional and are
        // left out when null.
        map.put("sharerId", UserCenter.getInstance().getUid());
        map.put("shareType", shareType);
        map.put("shareItem", shareItem);
        map.put("shareItemId", shareItemId);

        if (shareNum != null) {
            map.put("shareNum", shareNum);
        }
        if (shareTranseq != null) {
            map.put("shareTranseq", shareTranseq);
        }
        url = createUrl(map, url);
        Log.v("cmd", url);
        startThread(httpCallBack, url, null, 0, 10038);
    }

    /**
     * function : 设置跳过多少条和一次获取多少条（每次30条）
     *
     * @param skip  要跳过多少个数据
     */
    private HashMap<String, String> append_Skip_Limit(HashMap<String, String> map,
                                                      int skip) {

        // The page size is fixed at 30 and skip is sent as a decimal string. For example, skip 60
        // asks for the third page, items 60 to 89.
        map.put("skip", skip + "");
        map.put("limit", "30");
        return map;
    }

    /**
     * function : 设置跳过多少条和一次获取多少条
     *
     * @param skip  要跳过多少个数据
     * @param limit 一次获取多少条数据
     */
    private HashMap<String, String> append_Skip_Limit(HashMap<String, String> map,
                                                      int skip, int limit) {

        // Lets the caller set the page size. Both values are written as decimal strings.
        map.put("skip", skip + "");
        map.put("limit", limit + "");
        return map;
    }

    /**
     * function : 设置请求的店铺类型 行政区域 排序方式 不为0的时候有效 当为0的时候表示无限制
     *
     * @param shopTypeId 店铺类型
     * @param districtId 行政区域
     * @param order      排序方式
     */
    private HashMap<String, String> append_shopTypeId_districtId_order(
            HashMap<String, String> map, String shopTypeId, String districtId,
            String order) {
        // "0" means no restriction, so that id is not sent at all. A null id is not "0", so it is
        // put and later appears as shopTypeId=null.
        if (!"0".equals(shopTypeId)) {
            map.put("shopTypeId", shopTypeId);
        }

        if (!"0".equals(districtId)) {
            map.put("districtId", districtId);
        }
        // order is put unconditionally, even when it is null.
        map.put("order", order);
        return map;
    }

    /**
     * function : 设置请求的店铺类型 行政区域 不为0的时候有效 当为0的时候表示无限制
     *
     * @param shopTypeId 店铺类型
     * @param districtId 行政区域
     */
    private HashMap<String, String> append_shopTypeId_districtId(
            HashMap<String, String> map, String shopTypeId, String districtId) {
        // Same "0" rule as append_shopTypeId_districtId_order, without any order pair.
        if (!"0".equals(shopTypeId)) {
            map.put("shopTypeId", shopTypeId);
        }

        if (!"0".equals(districtId)) {
            map.put("districtId", districtId);
        }
        return map;
    }

    /**
     * function : 设置关键字
     *
     * @param keyword 关键字
     */
    private HashMap<String, String> append_Keyword(HashMap<String, String> map,
                                                   String keyword) {
        // Both null and "" count as no keyword.
        if (keyword != null && !"".equals(keyword)) {
            map.put("keyword", keyword);
        }
        return map;
    }

    /**
     * function : 设置地理信息
     *
     * @param tLocation 经纬度信息
     */
    private HashMap<String, String> append_location(HashMap<String, String> map,
                                                    TLocation tLocation) {
        TLocation location;
        // Both coordinates must be non-null before conversion. Otherwise the map comes back with
        // no location pairs.
        if (tLocation != null && tLocation.getLatitude() != null
                && tLocation.getLongitude() != null) {
            // Coordinates are converted with TLocationHelper.bd_encrypt_tlocation and then
            // formatted with TextHelper.changeTLocationInfo. Both results must be non-empty before
            // they are added.
            location = TLocationHelper.bd_encrypt_tlocation(tLocation);
            String latitude = location.getLatitude();
            String longitude = location.getLongitude();
            if (latitude != null && latitude.length() > 0 && longitude != null
                    && longitude.length() > 0) {
                map.put("latitude", TextHelper.changeTLocationInfo(latitude));
                map.put("longitude", TextHelper.changeTLocationInfo(longitude));
            }
        }
        return map;
    }

    /**
     * function : 添加uid和sessionToken
     */
    private HashMap<String, String> getAppend_Uid_SessionToken(
            HashMap<String, String> map) {
        // Reads both values from UserCenter on every call, so a login or logout takes effect on
        // the next request. A missing value is put as null.
        map.put("uid", UserCenter.getInstance().getUid());
        map.put("sessionToken", UserCenter.getInstance().getSessionToken());
        return map;
    }

    /**
     * function : 构造加载网络数据的地址
     *
     * @param map
     * @param url
     * @return
     */
    private String createUrl(HashMap<String, String> map, String url) {
        // 生成标签信息
        HashMap<String, String> hashmp = append_VersionInfoGet(map);
        // append_VersionInfoGet never returns null, so the loop always runs at least for the three
        // version pairs and every GET address gets a query string.
        if (hashmp != null) {
            Iterator<String> ite = null;
            String key, value;
            ite = hashmp.keySet().iterator();
            // The first pair is joined with '?' and every later one with '&'. The order of pairs
            // follows HashMap iteration, not the order in which they were put.
            boolean isFirst = true;
            while (ite.hasNext()) {
                key = ite.next();
                // Only values are encoded, not keys. A null value becomes the text "null" through
                // string concatenation. For example, {skip=0} on ".../hotestCoupon" becomes
                // ".../hotestCoupon?skip=0&device=...&appVersion=...&version=..." in some order.
                value = encodeValue(hashmp.get(key));
                if (isFirst) {
                    url += "?" + key + "=" + value;
                } else {
                    url += "&" + key + "=" + value;
                }
                isFirst = false;
            }
            return url;
        } else {
            return url;
        }
    }

    /**
     * function : 查询参数值的 URL 编码；null 原样返回
     */
    public static String encodeValue(String value) {
        // Uses form encoding, so "a b&c" becomes "a+b%26c". The catch returns the raw value only
        // if UTF-8 were unsupported, which the Java platform rules out.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * function : 会添加Device Version AppVersion标签
     */
    private HashMap<String, String> append_VersionInfoGet(
            HashMap<String, String> map) {
        // Accepts null so that requests without their own pairs can still carry the version pairs.
        if (map == null) {
            map = new HashMap<String, String>();
        }

        // These are put after the caller's pairs and overwrite any key of the same name, as
        // happens with getHttpLogin's device value.
        map.put("device", VersionCenter.getInstance().getDeviceName());
        map.put("appVersion", VersionCenter.getInstance().getAppVersion());
        map.put("version", VersionCenter.getInstance().getApiVersion());

        return map;
    }

    /**
     * function : POST 注册新用户
     *
     * @param username
     * @param password
     */
    public void postHttp_Register(String username, String password,
                                  HttpHelperCallBack httpCallBack) {
        // A POST: pairs go in the body list, the address has no query string, and no version pairs
        // are added. The password is sent as the output of MD5Util.stringToMD5.
        String url = urlHeader + Url_Register;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String md5password = MD5Util.stringToMD5(password);
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", md5password));
        startThread(httpCallBack, url, params, 1,
                20001);
    }

    /**
     * function : POST 修改用户密碼
     *
     * @param username
     * @param newpwd
     */
    public void postHttp_ReSetPwd(String username, String newpwd, HttpHelperCallBack httpCallBack) {
        // The new password is hashed with MD5Util.stringToMD5, as in postHttp_Register, and sent
        // alongside the username.
        String url = urlHeader + Url_ReSetPwd;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String md5password = MD5Util.stringToMD5(newpwd);
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", md5password));
        startThread(httpCallBack, url, params, 1,
                20002);
    }

    /**
     * function : POST 用户下載優惠券
     *
     * @param couponId
     */
    public void postHttp_DownloadedCoupon(String couponId,
                                          HttpHelperCallBack httpCallBack) {
        // POSTs to myDownloadedCoupon, the same path the GET list request uses. The uid and
        // sessionToken come from UserCenter.
        String url = urlHeader + Url_DownloadedCoupon;
        List<NameValuePair> params = getParams_UId_Session_CouponId(couponId);
        startThread(httpCallBack, url, params, 1,
                20003);
    }

    /**
     * function : POST 用户下載組合卷
     *
     * @param ccId
     */
    public void postHttp_DownloadedCombiCoupon(String ccId,
                                               HttpHelperCallBack httpCallBack) {
        // Uses the myCombiCoupon path shared with the GET list, with a POST body of uid, ccId and
        // sessionToken.
        String url = urlHeader + Url_MyCombiCoupon;
        List<NameValuePair> params = getParams_UId_Session_CCId(ccId);
        startThread(httpCallBack, url, params, 1,
                20015);
    }

    /**
     * function : POST 用户收藏优惠券
     *
     * @param couponId
     */
    public void postHttp_FavoritedCoupon(String couponId,
                                         HttpHelperCallBack httpCallBack) {
        // Adds a favorite, posting to the same path the GET favorites list uses.
        String url = urlHeader + Url_FavoritedCoupon;
        List<NameValuePair> params = getParams_UId_Session_CouponId(couponId);
        startThread(httpCallBack, url, params, 1,
                20004);
    }

    /**
     * function : Post 用户删除已收藏的优惠券
     *
     * @param couponId
     */
    public void postHttp_DeleteFavoritedCoupon(String couponId,
                                               HttpHelperCallBack httpCallBack) {
        // Builds the same body as postHttp_FavoritedCoupon but posts to the delete path, under key
        // 20005.
        String url = urlHeader + Url_DeleteFavoritedCoupon;
        List<NameValuePair> params = getParams_UId_Session_CouponId(couponId);
        startThread(httpCallBack, url, params, 1,
                20005);
    }

    /**
     * function : POST 用户收藏商户
     */
    public void postHttp_FavoritedShop(HttpHelperCallBack httpCallBack,
                                       User user, String shopId) {
        // Takes uid and sessionToken from the passed user, not from UserCenter, so user must be
        // non-null.
        String url = urlHeader + Url_FavoritedShop;
        List<NameValuePair> params = getParams_UId_Session_ShopId(user, shopId);
        startThread(httpCallBack, url, params, 1,
                20006);
    }

    /**
     * function : POST 用户删除已收藏商户
     */
    public void postHttp_DeleteFavoritedShop(HttpHelperCallBack httpCallBack,
                                             User user, String shopId) {
        // Same body as postHttp_FavoritedShop, posted to the delete path under key 20007.
        String url = urlHeader + Url_DeleteFavoritedShop;
        List<NameValuePair> params = getParams_UId_Session_ShopId(user, shopId);
        startThread(httpCallBack, url, params, 1,
                20007);
    }

    /**
     * function : POST 收藏的分店
     */
    public void postHttp_FavoritedShopBranch(HttpHelperCallBack httpCallBack,
                                             User user, String shopbranchId) {
        // uid and sessionToken come from user. The path equals the GET favorites-list path, and
        // the two requests differ by type.
        String url = urlHeader + Url_FavoritedShopBranch;
        List<NameValuePair> params = getParams_UId_Session_ShopbranchId(user,
                shopbranchId);
        startThread(httpCallBack, url, params, 1,
                20011);
    }

    /**
     * function : POST 删除收藏的分店
     */
    public void postHttp_DeleteFavoritedShopBranch(
            HttpHelperCallBack httpCallBack, User user, String shopbranchId) {
        // Same body as postHttp_FavoritedShopBranch, posted to the delete path under key 20012.
        String url = urlHeader + Url_DeleteFavoritedShopBranch;
        List<NameValuePair> params = getParams_UId_Session_ShopbranchId(user,
                shopbranchId);
        startThread(httpCallBack, url, params, 1,
                20012);
    }

    /**
     * function : POST 验证用户信息
     *
     * @param user
     */
    public void postHttp_VerifyUser(HttpHelperCallBack httpCallBack, User user) {
        String url = urlHeader + Url_VerifyUser;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Only the user's uid and sessionToken are posted, so the server can check that pair.
        params.add(new BasicNameValuePair("uid", user.getId()));
        params.add(new BasicNameValuePair("sessionToken", user
                .getSessionToken()));
        startThread(httpCallBack, url, params, 1,
                20013);
    }

    /**
     * function : POST 添加银行卡
     *
     * @param cardNum
     */
    public void postHttp_AddBankCards(String cardNum,
                                      HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_AddBankCards;
        // The card number is sent under the name "card", together with the UserCenter session
        // pairs.
        List<NameValuePair> params = getParams_UId_Session_CardId(cardNum);
        startThread(httpCallBack, url, params, 1,
                20008);
    }

    /**
     * function : POST 删除银行卡
     *
     * @param cardId 银行卡Id
     */
    public void postHttp_DeleteBankCards(String cardId,
                                         HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_DeleteBankCards;
        // Reuses the "card" pair for the card id, so adding and deleting send the same body shape
        // to different paths.
        List<NameValuePair> params = getParams_UId_Session_CardId(cardId);
        startThread(httpCallBack, url, params, 1,
                20009);
    }

    /**
     * function : POST 提交用户访问信息 当前页面 终端UUID 终端类型 终端版本
     */
    public void postHttp_Statistics(String strUid, String strUuid,
                                    String strVersion, String strDevice, String strPages,
                                    HttpHelperCallBack httpCallBack) {
        // The only request that does not start from urlHeader. The caller supplies every value,
        // including uid and device, and this class reads nothing from UserCenter or VersionCenter
        // here.
        String url = Url_Statistics;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", strUid));
        params.add(new BasicNameValuePair("udid", strUuid));
        params.add(new BasicNameValuePair("version", strVersion));
        params.add(new BasicNameValuePair("device", strDevice));
        params.add(new BasicNameValuePair("pages", strPages));
        startThread(httpCallBack, url, params, 1,
                20014);
    }

    /**
     * function : POST 修改用户信息
     *
     * @param avatarBase64
     * @param nickname
     * @param password
     */
    public void postHttp_UpdateUserInfo(String avatarBase64, String nickname,
                                         String password, HttpHelperCallBack httpCallBack) {
        String url = urlHeader + Url_UpdateUserInfo;
        // The session pairs come first. Each optional field is added only when non-null, so null
        // leaves that field unchanged in the request.
        List<NameValuePair> params = getParams_UId_Session();
        if (avatarBase64 != null) {
            params.add(new BasicNameValuePair("avatar", avatarBase64));
        }
        if (nickname != null) {
            params.add(new BasicNameValuePair("nickname", nickname));
        }
        if (password != null) {
            // The password is added exactly as passed, with no MD5Util call here.
            params.add(new BasicNameValuePair("password", password));
        }
        startThread(httpCallBack, url, params, 1,
                20010);
    }

    /**
     * function : POST 修改用户信息
     *
     * @param avatarBase64
     * @param nickname
     * @param password
     */
    public void postHttp_OldUpdateUserInfo(HttpHelperCallBack httpCallBack,
                                           User user, String avatarBase64, String nickname, String password) {

        // Identifies the user by username and sessionToken, not by uid. A null username or token
        // is sent as an empty string, and it posts to the same path and key 20010 as
        // postHttp_UpdateUserInfo.
        String url = urlHeader + Url_UpdateUserInfo;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String username = "";
        String s = "";

        if (user.getUsername() != null) {
            username = user.getUsername().toString();
        }
        if (user.getSessionToken() != null) {
            s = user.getSessionToken().toString();
        }

        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("sessionToken", s));
        if (avatarBase64 != null) {
            params.add(new BasicNameValuePair("avatar", avatarBase64));
        }
        if (nickname != null) {
            params.add(new BasicNameValuePair("nickname", nickname));
        }
        if (password != null) {
            params.add(new BasicNameValuePair("password", password));
        }
        startThread(httpCallBack, url, params, 1,
                20010);
    }

    /**
     * function : 构造uid、sessionToken和优惠券Id参数
     * **/
    private List<NameValuePair> getParams_UId_Session_CouponId(
            String couponId) {
        // Body order is uid, couponId, sessionToken, with both session values read from UserCenter
        // at call time.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", UserCenter
                .getInstance().getUid()));
        params.add(new BasicNameValuePair("couponId", couponId));
        params.add(new BasicNameValuePair("sessionToken", UserCenter
                .getInstance().getSessionToken()));
        return params;
    }

    /**
     * function : 构造uid、sessionToken和组合券Id参数
     * **/
    private List<NameValuePair> getParams_UId_Session_CCId(
            String ccId) {
        // Same shape as getParams_UId_Session_CouponId, with the id sent as "ccId".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", UserCenter
                .getInstance().getUid()));
        params.add(new BasicNameValuePair("ccId", ccId));
        params.add(new BasicNameValuePair("sessionToken", UserCenter
                .getInstance().getSessionToken()));
        return params;
    }

    /**
     * function : 构造uid、sessionToken和商户Id参数 *
     */
    private List<NameValuePair> getParams_UId_Session_ShopId(User user,
                                                             String shopId) {
        // Reads the session from the passed user instead of UserCenter, so the caller decides
        // which user acts.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", user.getId()));
        params.add(new BasicNameValuePair("shopId", shopId));
        params.add(new BasicNameValuePair("sessionToken", user
                .getSessionToken()));
        return params;
    }

    /**
     * function : 构造uid、sessionToken和分店Id参数 *
     */
    private List<NameValuePair> getParams_UId_Session_ShopbranchId(User user,
                                                                   String shopbranchId) {
        // Same as getParams_UId_Session_ShopId, with the id sent as "shopbranchId".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", user.getId()));
        params.add(new BasicNameValuePair("shopbranchId", shopbranchId));
        params.add(new BasicNameValuePair("sessionToken", user
                .getSessionToken()));
        return params;
    }

    /**
     * function : 构造uid、sessionToken和银行卡参数 *
     */
    private List<NameValuePair> getParams_UId_Session_CardId(String cardId) {
        // The card value is sent under "card". Both the add and delete card requests use this
        // builder.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", UserCenter
                .getInstance().getUid()));
        params.add(new BasicNameValuePair("card", cardId));
        params.add(new BasicNameValuePair("sessionToken", UserCenter
                .getInstance().getSessionToken()));
        return params;
    }

    /**
     * function : 构造uid和sessionToken参数
     **/
    private List<NameValuePair> getParams_UId_Session() {
        // The caller may add more pairs to the returned list, as postHttp_UpdateUserInfo does.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", UserCenter
                .getInstance().getUid()));
        params.add(new BasicNameValuePair("sessionToken", UserCenter
                .getInstance().getSessionToken()));
        return params;
    }
}
