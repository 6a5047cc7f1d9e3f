/*
 * A large coupon view for a combined coupon with two sub-coupons, each with its own icon, discount
 * label and shop logo. Layout big_coupon_combi puts icon A in the upper half of the icon area,
 * above the inherited base icon. UpdateData sends sub-coupon 0 to the A views and sub-coupon 1 to
 * the inherited ones. The shared shop-logo container is shown only after both logo images report a
 * successful load, which the two load callbacks track in two flags.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.Interface.FrescoLoadCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 描述：组合券大视图
 */
public class BCouponViewCombi extends BaseBCouponView {
    private SimpleDraweeView draweeIvIconA;
    private SimpleDraweeView draweeIvShopLogoA;
    private TextView tvDiscountContentA; // 优惠内容A

    /**
     * Reset by each updateShopLogo and set by the two logo load callbacks; both must be true for
     * the logo container to show.
     */
    private boolean shopLogoAIsShow = false;
    private boolean shopLogoBIsShow = false;

    public BCouponViewCombi(Context context) {
        super(context);
    }

    public BCouponViewCombi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The rid argument is ignored; this view always inflates big_coupon_combi.
     */
    @Override
    protected void initLayout(Context context, int rid) {
        super.initLayout(context, R.layout.big_coupon_combi);

    }

    /**
     * Icon A gets half the icon height, and the base icon gets a top padding of that same half, so
     * with an icon height of 400, icon A fills 0 to 200 and the base icon's content starts at 200.
     * The A views are sized before super.initView(), and the inherited draweeIvIcon and llShopLogo
     * are used only after it.
     */
    @Override
    protected void initView() {
        draweeIvIconA = (SimpleDraweeView) findViewById(R.id.fresco_iv_coupon_a);
        draweeIvShopLogoA = (SimpleDraweeView) findViewById(R.id.fresco_iv_shoplogoA);

        tvDiscountContentA = (TextView) findViewById(R.id.tv_bcoupon_discountcontent_a);
        // 图标
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW, Scale.HSBigCouponIconH / 2, draweeIvIconA);
        // 优惠内容
        initDisCountSizeA(tvDiscountContentA);
        super.initView();
        // 主优惠券图标设置
        DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSBigCouponIconH / 2, 0, 0, draweeIvIcon);
        // 商家A图标
        initShopLogoA(draweeIvShopLogoA);
    }

    /**
     * Offsets the base discount label by half the icon height, the same half that pushes the base
     * icon down in initView.
     */
    @Override
    protected void initDisCountSize(TextView tvDiscountContent) {
        TextPaint tp = tvDiscountContent.getPaint();
        tp.setFakeBoldText(true);
        // 优惠内容
        DeviceSizeUtil.getInstance().setHeight(tvDiscountContent, Scale.HSBigCouponDiscountH);
        DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponDiscountPL, 0, Scale.HSBigCouponDiscountPR, 0,
                tvDiscountContent);
        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38, tvDiscountContent);
        DeviceSizeUtil.getInstance().setMargins(1, 0, Scale.HSBigCouponIconH / 2, 0, 0,
                tvDiscountContent);
    }

    /**
     * Same sizing as initDisCountSize, but for label A the offset is half the icon height minus
     * one label height: with an icon height of 400 and a label height of 60 it is 140 rather than
     * 200.
     */
    private void initDisCountSizeA(TextView tvDiscountContent) {
        TextPaint tp = tvDiscountContent.getPaint();
        tp.setFakeBoldText(true);
        // 优惠内容
        DeviceSizeUtil.getInstance().setHeight(tvDiscountContent, Scale.HSBigCouponDiscountH);
        DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponDiscountPL, 0, Scale.HSBigCouponDiscountPR, 0,
                tvDiscountContent);
        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38, tvDiscountContent);
        DeviceSizeUtil.getInstance().setMargins(1, 0,
                Scale.HSBigCouponIconH / 2 - Scale.HSBigCouponDiscountH, 0, 0, tvDiscountContent);
    }

    @Override
    protected void initShopLogo(FrameLayout llShopLogo, SimpleDraweeView frescoIvShopLogo) {

        // The container is the logo box plus the right and bottom padding applied inside it, so
        // the box keeps its full size.
        DeviceSizeUtil.getInstance().setWidthHeight(
                Scale.HSBigCouponLLShopLogoWH281 + Scale.HSBigCouponShopLogoPR,
                Scale.HSBigCouponLLShopLogoWH158 + Scale.HSBigCouponShopLogoPB, llShopLogo);
        DeviceSizeUtil.getInstance().setPaddings(0, 0, Scale.HSBigCouponShopLogoPR, Scale.HSBigCouponShopLogoPB,
                llShopLogo);
        // 商家logo图标
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSBigCouponShopLogoWH148, Scale.HSBigCouponShopLogoWH148,
                frescoIvShopLogo);
        DeviceSizeUtil.getInstance().setMargins(1, Scale.HSBigCouponShopLogoAPL128,
                Scale.HSBigCouponShopLogoAPRTB5, Scale.HSBigCouponShopLogoAPRTB5, Scale.HSBigCouponShopLogoAPRTB5,
                frescoIvShopLogo);
        // 圆圈效果
        CirlcleHelfView view = new CirlcleHelfView(mContext);
        int bg_circle_w = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSBigCouponLogoBg);
        int bg_circle_start = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSBigCouponLogoBgStart);
        view.setRectF(bg_circle_start, 0, bg_circle_start + bg_circle_w, bg_circle_w, 180, 180);
        view.setMinimumHeight(bg_circle_w);
        view.setMinimumWidth(bg_circle_w);
        view.invalidate();
        // Inserted at child index 0, ahead of the existing children, so the half-circle is drawn
        // beneath the logo.
        if (llShopLogo != null)
            llShopLogo.addView(view, 0);
    }

    /**
     * Inserts A's background at index 1, so llShopLogo must already hold at least one child,
     * because ViewGroup.addView throws IndexOutOfBoundsException for an index past the child
     * count. The margins mirror the base logo's, with HSBigCouponShopLogoAPL128 moved from the
     * second place to the third.
     */
    protected void initShopLogoA(SimpleDraweeView draweeIvShopLogoA) {
        // 商家logo图标
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSBigCouponShopLogoWH148, Scale.HSBigCouponShopLogoWH148,
                draweeIvShopLogoA);
        DeviceSizeUtil.getInstance().setMargins(1, Scale.HSBigCouponShopLogoAPRTB5,
                Scale.HSBigCouponShopLogoAPRTB5, Scale.HSBigCouponShopLogoAPL128, Scale.HSBigCouponShopLogoAPRTB5,
                draweeIvShopLogoA);
        // 圆圈效果
        CirlcleHelfView view = new CirlcleHelfView(mContext);
        int bg_circle_w = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSBigCouponLogoBg);
        view.setRectF(0, 0, bg_circle_w, bg_circle_w, 180, 145);
        view.setMinimumHeight(bg_circle_w);
        view.setMinimumWidth(bg_circle_w);
        view.invalidate();
        if (llShopLogo != null)
            llShopLogo.addView(view, 1);
    }

    /**
     * A null coupon changes nothing. With fewer than two sub-coupons, only the title, slogan and
     * coupon data are refreshed, and the icons, labels and logos keep what they showed before.
     */
    public void UpdateData(Coupon coupon, CouponData couponData, ListImageLoaderHelper listImageLoader) {
        if (coupon != null) {
            if (coupon.getSubCoupons() != null && coupon.getSubCoupons().size() >= 2) {
                // Sub-coupon 0 feeds icon A and discount A. Sub-coupon 1 feeds the base icon and
                // the base discount text.
                String iconUrlA = coupon.getSubCoupons().get(0).getBigAvatarUrl();
                updateIconA(listImageLoader, iconUrlA);

                String iconUrlB = coupon.getSubCoupons().get(1).getBigAvatarUrl();
                updateIcon(listImageLoader, iconUrlB);

                updateDiscountContent(coupon.getSubCoupons().get(1).getDiscountContent());
                updateDiscountContentA(coupon.getSubCoupons().get(0).getDiscountContent());

                // Argument order is A first, so sub-coupon 0's logo goes to the A view.
                updateShopLogo(coupon.getSubCoupons().get(0).getShopLogoUrl(), coupon.getSubCoupons().get(1)
                        .getShopLogoUrl());

            }
            updateTitle(coupon.getTitle());
            updateSlogan(coupon.getSlogan());

            updateCouponData(couponData);
        }

    }

    protected void updateIconA(ListImageLoaderHelper listImageLoader, String url) {
        // A null url is passed on as an empty string.
        if (url == null) {
            url = "";
        }
        FrescoImageHelper.LoadImage(draweeIvIconA, url);
    }

    protected void updateDiscountContentA(String discountContent) {
        // Null and empty both hide label A with GONE, so it takes no layout space.
        if (discountContent == null) {
            discountContent = "";
        }
        if ("".equals(discountContent)) {
            tvDiscountContentA.setVisibility(View.GONE);
        } else {
            tvDiscountContentA.setText(discountContent);
            tvDiscountContentA.setVisibility(View.VISIBLE);
        }
    }

    public void updateShopLogo(String urlA, String url) {
        shopLogoAIsShow = false;
        shopLogoBIsShow = false;
        // Only an empty string, not null, hides the container here.
        if ("".equals(url) || "".equals(urlA)) {
            if (llShopLogo != null) {
                llShopLogo.setVisibility(GONE);
            }
        }

        // Each callback sets its own flag and recomputes visibility. If logo B succeeds first, the
        // container stays hidden and becomes visible only once A also succeeds; a failed load
        // leaves its flag false and keeps the container hidden.
        FrescoImageHelper.LoadImage(draweeIvShopLogo, url, new FrescoLoadCallBack() {
            @Override
            public void onCallback(boolean isSuccess) {
                if (isSuccess)
                    shopLogoBIsShow = true;
                setShopLogoVisibility();
            }
        });
        FrescoImageHelper.LoadImage(draweeIvShopLogoA, urlA, new FrescoLoadCallBack() {
            @Override
            public void onCallback(boolean isSuccess) {
                if (isSuccess)
                    shopLogoAIsShow = true;
                setShopLogoVisibility();
            }
        });
    }

    private void setShopLogoVisibility() {
        if (llShopLogo != null) {
            if (shopLogoAIsShow && shopLogoBIsShow) {
                llShopLogo.setVisibility(VISIBLE);
            } else {
                llShopLogo.setVisibility(GONE);
            }
        }
    }
}
