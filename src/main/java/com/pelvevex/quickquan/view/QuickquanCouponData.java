/*
 * A coupon detail widget that shows a coupon's download and favorite counts and lets the user
 * favorite or unfavorite it. Counts arrive through updateCouponData, either by id via a network
 * fetch or from a CouponData passed in directly. That call sets couponId, and favoriting does
 * nothing until it is set. A tap checks login through UserCenter, then posts an add or delete
 * request chosen by the icon's selected state. On success it adjusts the count and broadcasts
 * "favoritedUpdate". setActivity should run before any tap, since login navigation, error display
 * and the broadcast use the activity and viewHelper it stores.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.CouponDataCallBack;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;

/**
 * Holds the coupon state (couponId, couponData) shared between the fetch path and the favorite
 * toggle.
 */
public class QuickquanCouponData extends FrameLayout {
    private ImageView ivFIocn;
    private TextView tvDownloadedCount, tvFavorCount;
    private String couponId;
    /**
     * Last list parsed by getFDCount; only its first entry is shown.
     */
    private List<CouponData> listCouponData;
    /**
     * Set by updateCouponData(CouponData), edited in place by changeFavoritedcount and sent in the
     * favoritedUpdate broadcast.
     */
    private CouponData couponData = null;
    private LinearLayout llLayout, llFavoritedLayout;
    private Context context;
    private Activity activity;
    private ViewHelper viewHelper;

    /**
     * The layout constructor inflates the child layout into this view and then looks up and sizes
     * the children, so initView depends on the inflate coming first.
     */
    public QuickquanCouponData(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_coupondetails_coupondata, this, true);
        initView();
    }


    /**
     * Neither inflates nor calls initView, so every child-view field stays null with this
     * constructor.
     */
    public QuickquanCouponData(Context context) {
        super(context);
    }


    /**
     * When mViewHelper is null a ViewHelper is built from the given activity and context, so the
     * error path in favoritedCoupon always has one after this call.
     */
    public void setActivity(ViewHelper mViewHelper, Activity activity, Context mContext) {
        this.activity = activity;
        this.context = mContext;
        viewHelper = mViewHelper;
        if (viewHelper == null)
            viewHelper = new ViewHelper(activity, mContext);

    }

    /**
     * Sizes and pads each child through DeviceSizeUtil using Scale constants, and wires both
     * favorite click targets.
     */
    private void initView() {
        QuickquanPadding pPadding = (QuickquanPadding) findViewById(R.id.view_padding_view);
        pPadding.setpadding();

        llLayout = (LinearLayout) findViewById(R.id.ll_coupondata_layout);
        llFavoritedLayout = (LinearLayout) findViewById(R.id.ll_coupondetails_favoritedlayout);
        DeviceSizeUtil.getInstance().setHeight(llLayout, Scale.HSCDetailsFDCuntH);

        ImageView ivDDot = (ImageView) findViewById(R.id.iv_coupondetails_datadotline);
        // The dot line's width is the full row width minus the left/right padding constant taken
        // once for each side.
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsFDCountDW - (Scale.HSCDetailsFDCountDPLR * 2), Scale.HSCDetailsFDCountDH, ivDDot);
        DeviceSizeUtil.getInstance().setPaddings(ivDDot, 0, 0, 0, 0);

        ImageView ivDIocn = (ImageView) findViewById(R.id.iv_coupondetails_dicon);
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsFDCountDIconW, Scale.HSCDetailsFDCountDIconH, ivDIocn);
        DeviceSizeUtil.getInstance().setPaddings(ivDIocn, Scale.HSCDetailsFDCountDIconPL, 0, Scale.HSCDetailsFDCountDIconPR, Scale.HSCDetailsFDCountDIconPB);

        ivFIocn = (ImageView) findViewById(R.id.iv_coupondetails_ficon);
        ivFIocn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toFavoritedCoupon();
            }
        });

        llFavoritedLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toFavoritedCoupon();
            }
        });

        // The icon is widened by HSCDetailsFDCountDPLR, the same amount given as its left padding
        // on the next line.
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsFDCountFIconW + Scale.HSCDetailsFDCountDPLR, Scale.HSCDetailsFDCountDH, ivFIocn);
        DeviceSizeUtil.getInstance().setPaddings(ivFIocn, Scale.HSCDetailsFDCountDPLR, 0, Scale.HSCDetailsFDCountFIconPR, 0);

        TextView tvDTitle = (TextView) findViewById(R.id.tv_coupondetails_drighttext);
        TextView tvFTitle = (TextView) findViewById(R.id.tv_coupondetails_frighttext);

        DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsFDCountRTextPL, 0, 0, 0, new View[]{tvFTitle});
        DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsFDCountRTextPL, 0, Scale.HSCDetailsFDCountDPLR, 0, new View[]{tvDTitle});
        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, tvDTitle, tvFTitle);

        tvDownloadedCount = (TextView) findViewById(R.id.tv_coupondetails_downloadcount);
        tvFavorCount = (TextView) findViewById(R.id.tv_coupondetails_favoritedcountout);
        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, tvDownloadedCount, tvFavorCount);
    }

    /**
     * Runs only once couponId is known. The callback favorites only when it receives true: it runs
     * at once if already logged in, otherwise it is parked on UserCenter while the login screen
     * opens.
     */
    private void toFavoritedCoupon() {

        if (couponId != null) {// 判断是否登录了
            IsLoginCallBack pIsLoginCallBack = new IsLoginCallBack() {

                @Override
                public void onCallback(boolean isLogin) {
                    if (isLogin)
                        favoritedCoupon();// 收藏优惠券

                }
            };

            UserCenter.getInstance().setIsLogin(null);// 重置
            if (UserCenter.getInstance().isLogin()) {// 登录
                if (pIsLoginCallBack != null)
                    pIsLoginCallBack.onCallback(true);
            } else {
                UserCenter.getInstance().setIsLogin(pIsLoginCallBack);// 登录回调
                ActivityHelper.UnLogin_To_LoginActivity(activity);// 请求登录
            }
        }
    }

    /**
     * The icon's selected state picks the request: selected means delete the favorite, otherwise
     * add it.
     */
    private void favoritedCoupon() {
        // Both click targets stay disabled until a response arrives, so repeated taps cannot send
        // overlapping requests; each response branch re-enables them whatever the status.
        llFavoritedLayout.setClickable(false);
        ivFIocn.setClickable(false);
        if (ivFIocn.isSelected())
            NetWorkHttpHelper.getInstance().postHttp_DeleteFavoritedCoupon(couponId, new HttpHelperCallBack() {

                @Override
                public void onHttpReturnJson(ReturnJsonData returnJson, int ID) {
                    /**
                     * ================== ReturnJsonData 取消收藏优惠券信息 ===================
                     */
                    if (returnJson.getStatus() == 1) {
                        // Only a status of 1 flips the icon, changes the count and broadcasts; any
                        // other status goes to viewHelper.request_Error and leaves the display as
                        // it was.
                        ivFIocn.setSelected(false);
                        changeFavoritedcount(false);
                        updateAllBigCouponList();
                    } else {
                        viewHelper.request_Error(returnJson);
                    }
                    ivFIocn.setClickable(true);
                    llFavoritedLayout.setClickable(true);
                }
            });
        else
            NetWorkHttpHelper.getInstance().postHttp_FavoritedCoupon(couponId, new HttpHelperCallBack() {

                @Override
                public void onHttpReturnJson(ReturnJsonData returnJson, int ID) {
                    /**
                     * ================== ReturnJsonData 收藏优惠券信息 ===================
                     */
                    if (returnJson.getStatus() == 1) {
                        ivFIocn.setSelected(true);
                        changeFavoritedcount(true);
                        updateAllBigCouponList();
                    } else {
                        viewHelper.request_Error(returnJson);
                    }
                    ivFIocn.setClickable(true);
                    llFavoritedLayout.setClickable(true);
                }
            });
    }

    /**
     * Tells other screens that this coupon's favorite state changed, carrying the id and the
     * updated couponData; no broadcast is sent if setActivity was never called.
     */
    private void updateAllBigCouponList() {
        // 发送广播
        Intent intent = new Intent();
        intent.putExtra(AppEnvironment.Key_CouponId, couponId);
        intent.putExtra(AppEnvironment.Key_CouponData, couponData);
        intent.setAction("favoritedUpdate");
        if (activity != null)
            activity.sendBroadcast(intent);
    }

    /**
     * Steps the count up, or down with a floor of 0 (0 stays 0). The result is shown through
     * changeCount and copied into couponData. Any exception, such as a NumberFormatException from
     * shown text like "1.23万", is swallowed and the display keeps its old text.
     */
    @SuppressLint("DefaultLocale")
    private void changeFavoritedcount(boolean isAdd) {
        try {
            // Takes the count from couponData when present, since the shown text may carry a unit
            // suffix; otherwise parses the shown text back to a number.
            int favCount = couponData != null ? Math.max(0, couponData.getFavoritedCount()) : Integer.valueOf(tvFavorCount.getText().toString());
            if (isAdd)
                favCount++;
            else if (favCount > 0)
                favCount--;

            // Example: a stored count of 10000 plus one gives 10001, which changeCount shows as
            // "1.00万".
            tvFavorCount.setText(changeCount(favCount) + "");
            if (couponData != null) {
                // Keeping couponData in step means the next toggle starts from the new count and
                // the broadcast carries the new state.
                couponData.setIsFavorited(isAdd ? 1 : 0);
                couponData.setFavoritedCount(favCount);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新布局
     */
    public void updateLayoutCouponDetails() {
        // Replaces the height set in initView with the no-bottom variant and adds top padding.
        DeviceSizeUtil.getInstance().setHeight(llLayout, Scale.HSCDetailsFDCuntHNoB);
        DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSCDetailsFDCuntPT, 0, 0, new View[]{llLayout});
    }

    /**
     * 获取 下载次数  收藏次数
     *
     * @param couponIds
     */
    public void updateCouponData(String... couponIds) {
        // Ids are joined by createCouponIdsToString. A non-1 status is dropped without any
        // message, so the counts keep their previous text.
        NetWorkHttpHelper.getInstance().getHttp_CouponData(createCouponIdsToString(couponIds), new HttpHelperCallBack() {

            @Override
            public void onHttpReturnJson(ReturnJsonData returnJson, int ID) {
                /**
                 * ================== ReturnJsonData 优惠券信息 ===================
                 */
                if (returnJson.getStatus() == 1)// 请求成功
                    getFDCount(returnJson);
            }
        });
    }

    /**
     * Static variant that changes no view: it parses the response and passes the list to the
     * callback. The callback is not called when the status is not 1.
     */
    public static void upateListCouponData(final CouponDataCallBack pCouponDataCallBack, String... couponIds) {
        NetWorkHttpHelper.getInstance().getHttp_CouponData(createCouponIdsToString(couponIds), new HttpHelperCallBack() {

            @Override
            public void onHttpReturnJson(ReturnJsonData returnJson, int ID) {
                /**
                 * ================== ReturnJsonData 优惠券信息 ===================
                 */
                if (returnJson.getStatus() == 1)// 请求成功
                {
                    // A null data field is parsed as an empty string.
                    String strJsonData = "";
                    if (returnJson.getData() != null)
                        strJsonData = returnJson.getData().toString();
                    List<CouponData> listCouponData = Json_Data_Info.CouponData_Json(strJsonData);// 解析
                    pCouponDataCallBack.onCouponDataCallback(listCouponData);
                }
            }
        });
    }

    /**
     * Skips null and empty ids and joins the rest with "_". ("a", null, "", "b") gives "a_b";
     * all-empty input gives "".
     */
    private static String createCouponIdsToString(String... couponIds) {
        String couponIdsString = "";
        for (String s : couponIds) {
            if (s != null && !"".equals(s)) {
                if ("".equals(couponIdsString))
                    couponIdsString += s;
                else
                    couponIdsString += "_" + s;
            }
        }
        return couponIdsString;
    }

    /**
     * Only the first parsed entry is shown; an empty or null list leaves the view unchanged.
     */
    private void getFDCount(ReturnJsonData returnJson) {

        String strJsonData = "";
        if (returnJson.getData() != null)
            strJsonData = returnJson.getData().toString();
        listCouponData = Json_Data_Info.CouponData_Json(strJsonData);// 解析
        if (listCouponData != null && listCouponData.size() > 0) {
            CouponData dCouponData = listCouponData.get(0);
            dCouponData.getIsFavorited();
            updateCouponData(dCouponData);
        }
    }

    /**
     * Public entry for callers that already hold a CouponData; null is ignored. Setting couponId
     * here is what lets taps favorite.
     */
    public void updateCouponData(CouponData dCouponData) {
        if (dCouponData != null) {
            couponData = dCouponData;
            String strCouponId = dCouponData.getCouponId();
            int isFavorited = dCouponData.getIsFavorited();
            int downloadedCount = dCouponData.getDownloadedCount();
            int favoritedCount = dCouponData.getFavoritedCount();

            couponId = strCouponId;
            if (isFavorited == 1)
                ivFIocn.setSelected(true);
            else
                ivFIocn.setSelected(false);

            // Negative counts show as 0, but only the local copies are clamped; couponData keeps
            // the raw value, which is why changeFavoritedcount applies Math.max.
            if (favoritedCount < 0)
                favoritedCount = 0;
            if (downloadedCount < 0)
                downloadedCount = 0;

            tvDownloadedCount.setText(changeCount(downloadedCount) + "");
            tvFavorCount.setText(changeCount(favoritedCount) + "");
        }
    }

    /**
     * Abbreviates counts by magnitude with default-locale formatting. 12345 gives "1.23万", 123456
     * gives "12.3万", 1234567 gives "123万", 12345678 gives "1.2千万" and 123456789 gives "1.2亿".
     * Exactly 10000 stays "10000" because the first range starts above it. 9999999 rounds to
     * "1000万".
     */
    @SuppressLint("DefaultLocale")
    private String changeCount(int count) {
        String countString = count + "";
        if (count > 10000 && count < 100000) {
            countString = String.format("%.2f", Double.valueOf(Math.round(count) / 10000.0)) + "万";
        } else if (count >= 100000 && count < 1000000) {
            countString = String.format("%.1f", Double.valueOf(Math.round(count) / 10000.0)) + "万";
        } else if (count >= 1000000 && count < 10000000) {
            countString = String.format("%.0f", Double.valueOf(Math.round(count) / 10000.0)) + "万";
        } else if (count >= 10000000 && count < 100000000) {
            countString = String.format("%.1f", Double.valueOf(Math.round(count) / 10000000.0)) + "千万";
        } else if (count >= 100000000) {
            countString = String.format("%.1f", Double.valueOf(Math.round(count) / 100000000.0)) + "亿";
        }
        return countString;
    }
}
