/*
 * A coupon card view that inflates a layout, scales its parts through DeviceSizeUtil, fills them
 * through the update methods and toggles the coupon's favorite state. Subclasses may swap the
 * layout via initLayout, which the two-argument constructor runs before initView so the lookups in
 * initView find the inflated children. updateCouponData stores the CouponData as the favorite
 * icon's tag. A click reads that tag back, passes a login check, and sends an add or delete
 * request chosen by the icon's selected state. On success it broadcasts the new state through the
 * Activity given to setActivity.
 */
package com.pelvevex.quickquan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.Interface.FrescoLoadCallBack;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

public class BaseBCouponView extends LinearLayout {

	//大券
	SimpleDraweeView draweeIvIcon;
	/**
	 * Id of the coupon last clicked, copied from the icon's tag; while it is null,
	 * toFavoritedCoupon returns without doing anything.
	 */
	private String couponId;
	/**
	 标题和slogan
	 */
	protected LinearLayout  llTitleLayout;
	TextView tvTitle;
	TextView tvSlogan;
	/**
	 店铺logo
	 */
	SimpleDraweeView draweeIvShopLogo;
	protected FrameLayout llShopLogo;

	/**
	 打折
	 */
	TextView tvDiscountContent;
	
	ImageView ivFIcon;
	
	protected ViewHelper viewHelper;
	protected Activity activity;
	/**
	 * Set from the icon's tag at click time, so it is the same object the icon holds, and
	 * updateAllBigCouponList changes the favorite flag on that shared object.
	 */
	private CouponData mCouponData;
	Context mContext;

	public BaseBCouponView(Context context) {
		super(context);
	}

	public BaseBCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stored before initLayout and initView run, because initShopLogo, called from initView,
		// builds its background circle view from mContext.
		this.mContext = context;
		initLayout(context, R.layout.big_coupon_normal);
		initView();
	}
	
	/**
	 * 子类继承修改布局即可
	 * @param context
	 * @param rid
	 */
	protected void initLayout(Context context,int rid){
		LayoutInflater.from(context).inflate(rid,this, true);
	}
	
	/**
	 * Should be set before a favorite click: activity opens the login screen and sends the
	 * broadcast, and viewHelper reports failed requests.
	 */
	public void setActivity(ViewHelper viewHelper,Activity activity) {
		this.viewHelper = viewHelper;
		this.activity = activity;
	}
	
	/**
	 * 初始化界面
	 */
	protected void initView() {
		draweeIvIcon = (SimpleDraweeView) findViewById(R.id.fresco_iv_home_item_icon);
		ivFIcon = (ImageView) findViewById(R.id.iv_ficon);
		
		//title 和 slogan
		llTitleLayout=(LinearLayout) findViewById(R.id.ll_home_titlelayout);
		tvTitle = (TextView) findViewById(R.id.tv_home_item_title);
		tvSlogan = (TextView) findViewById(R.id.tv_home_item_slogan);

		draweeIvShopLogo = (SimpleDraweeView) findViewById(R.id.fresco_iv_shoplogo);
		llShopLogo = (FrameLayout) findViewById(R.id.ll_bcoupon_logo);
		
		tvDiscountContent = (TextView) findViewById(R.id.tv_home_item_discountcontent);
		
		initTitleSloganSize(llTitleLayout,tvTitle,tvSlogan);
		// Only the big icon is sized inline; the other parts are sized by the protected init
		// methods, which subclasses can override.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW,Scale.HSBigCouponIconH,draweeIvIcon);
		initDisCountSize(tvDiscountContent);
		initShopLogo(llShopLogo,draweeIvShopLogo);
		initFIcon(ivFIcon);
	}
	
	private void initFIcon(final ImageView ivFIcon){
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSBigCouponFIconW, Scale.HSBigCouponFIconH, ivFIcon);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponFIconPLRBT, Scale.HSBigCouponFIconPLRBT, Scale.HSBigCouponFIconPLRBT, Scale.HSBigCouponFIconPLRBT, ivFIcon);
		ivFIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The coupon comes from the tag set in updateCouponData; with no tag, couponId
				// is cleared, and then toFavoritedCoupon does nothing.
				mCouponData = (CouponData) v.getTag();
				if (null != mCouponData) {
					couponId = mCouponData.getCouponId();
				} else {
					couponId = null;
				}
				toFavoritedCoupon();
			}
		});
	}
	
	/**
	 * 初始化打折对象大小
	 * @param tvDiscountContent
	 */
	protected void initDisCountSize(TextView tvDiscountContent) {
		TextPaint tp = tvDiscountContent.getPaint(); 
		tp.setFakeBoldText(true);
		DeviceSizeUtil.getInstance().setHeight(tvDiscountContent,Scale.HSBigCouponDiscountH);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponDiscountPL,0,Scale.HSBigCouponDiscountPR,0,tvDiscountContent);
		// The last offset is the discount margin plus the title layout height that
		// initTitleSloganSize also uses, so changing that height moves this label as well.
		DeviceSizeUtil.getInstance().setMargins(1,0,0,0, Scale.HSBigCouponDiscountMB+Scale.HSBigCouponTitleLayoutH172,tvDiscountContent);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvDiscountContent);
	}

	/**
	 * 初始化标题和slogan大小
	 * @param llTitleLayout
	 * @param tvTitle
	 * @param tvSlogan
	 */
	protected void initTitleSloganSize(LinearLayout llTitleLayout, TextView tvTitle, TextView tvSlogan) {
		DeviceSizeUtil.getInstance().setHeight(llTitleLayout,Scale.HSBigCouponTitleLayoutH172);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponTitleLayoutPLR50,0, Scale.HSBigCouponTitleLayoutPR20, 0,llTitleLayout);
		DeviceSizeUtil.getInstance().setPaddings(0,0,0,Scale.HSBigCouponTitlePB,tvTitle);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize46, tvTitle);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38, tvSlogan);
	}

	/**
	 * 初始化店铺logo
	 * @param llShopLogo
	 * @param frescoIvShopLogo
	 */
	protected void initShopLogo(FrameLayout llShopLogo,SimpleDraweeView frescoIvShopLogo) {
		// Each container dimension is the logo box size plus the right or bottom padding applied
		// two lines below, so the padding does not shrink the logo area.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSBigCouponLLShopLogoWH158+Scale.HSBigCouponShopLogoPR,Scale.HSBigCouponLLShopLogoWH158+Scale.HSBigCouponShopLogoPB,llShopLogo);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSBigCouponShopLogoWH148,Scale.HSBigCouponShopLogoWH148,frescoIvShopLogo);
		DeviceSizeUtil.getInstance().setPaddings(0,0, Scale.HSBigCouponShopLogoPR, Scale.HSBigCouponShopLogoPB,llShopLogo);

		// The circle view is inserted at index 0, so the FrameLayout draws it first and therefore
		// behind the logo image.
		CirlcleHelfView view=new CirlcleHelfView(mContext);
		int bg_circle_w=DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSBigCouponLogoBg);
		view.setRectF(0, 0, bg_circle_w, bg_circle_w,180, 180);
		view.setMinimumHeight(bg_circle_w);
		view.setMinimumWidth(bg_circle_w);
		view.invalidate();
		if(null!=llShopLogo) {
			llShopLogo.addView(view, 0);
		}
	}

	/**
	 * 更新标题
	 * @param title
	 */
	protected void updateTitle(String title){
		// A null title is shown as empty text instead of reaching changeTextInfo as null.
		if(title==null){
			title="";
		}
		tvTitle.setText(TextviewUtil.changeTextInfo(title));
	}
	
	/**
	 * 更新店铺logo
	 * @param url
	 */
	public void updateShopLogo(String url) {
        // An empty URL hides the logo at once, but the load still starts. Its callback then shows
        // the logo on success and hides it on failure, so the final visibility follows the load
        // result. A null URL skips this first check.
        if ("".equals(url) && llShopLogo != null) {
            llShopLogo.setVisibility(GONE);
        }
        FrescoImageHelper.LoadImage(draweeIvShopLogo, url, new FrescoLoadCallBack() {
            @Override
            public void onCallback(final boolean isSuccess) {

                if (llShopLogo != null) {
                    if (isSuccess) {
                        llShopLogo.setVisibility(VISIBLE);
                    } else {
                        llShopLogo.setVisibility(GONE);
                    }
                }
            }
        });
    }

	/**
	 * 更新slogan
	 * @param slogan
	 */
	protected void updateSlogan(String slogan){
		if(slogan==null){
			slogan="";
		}
		slogan = TextviewUtil.changeTextInfo(slogan);

		String temp;
		// Everything up to and including the first "]" is dropped: "[new]Half price" shows as
		// "Half price", "a]b]c" shows as "b]c", and a slogan without "]" is kept whole.
		if (slogan.indexOf("]") != -1) {
			temp = slogan.substring(slogan.indexOf("]") + 1);
		} else {
			temp = slogan;
		}
		tvSlogan.setText(TextviewUtil.changeTextInfo(temp));
	}
	
	/**
	 * 更新打折
	 * @param discountContent
	 */
	protected void updateDiscountContent(String discountContent){
		if(discountContent==null){
			discountContent="";
		}
		// A null or empty value hides the label; a non-empty value sets the text and shows it.
		if("".equals(discountContent)){
			tvDiscountContent.setVisibility(View.GONE);
		}else {
			tvDiscountContent.setText(discountContent);
			tvDiscountContent.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 更新券数据和收藏状态
	 * @param coupondata
	 */
	protected void updateCouponData(CouponData coupondata) {
		// Without a coupon id the tag is cleared and the icon shows as not favorited.
		if (null != coupondata && coupondata.getCouponId() != null) {
			ivFIcon.setTag(coupondata);
			// Only the value 1 counts as favorited; any other number leaves the icon unselected.
			int isFavorited = coupondata.getIsFavorited();
			if (1 == isFavorited) {
				ivFIcon.setSelected(true);
			} else {
				ivFIcon.setSelected(false);
			}
		} else {
			ivFIcon.setTag(null);
			ivFIcon.setSelected(false);
		}
	}
	
	protected void updateIcon(ListImageLoaderHelper listImageLoader, String url) {
		// A null URL reaches the image loader as an empty string.
		if (url == null) {
			url = "";
		}
		if (draweeIvIcon != null) {
			FrescoImageHelper.LoadImage(draweeIvIcon, url);
		}
	}
	
	/**
	 * 收藏大券
	 */
	private void toFavoritedCoupon() {
		if (null != couponId) {
			// 登陆后，操作
			IsLoginCallBack callback = new IsLoginCallBack() {
				@Override
				public void onCallback(boolean isSuccess) {
					if (isSuccess) {
						favoritedCoupon();
					}
				}
			};
			// Clears any callback left from an earlier click before the login state is checked.
			UserCenter.getInstance().setIsLogin(null);
			if (UserCenter.getInstance().isLogin()) {
				if (null != callback) {
					callback.onCallback(true);
				}
			} else {
				// When the user is logged out, the callback is registered with UserCenter and the
				// login screen opens. The request runs only if that callback is later invoked with
				// true.
				UserCenter.getInstance().setIsLogin(callback);
				ActivityHelper.UnLogin_To_LoginActivity(activity);
			}
		}
	}

	/**
	 * 收藏时的处理
	 */
	private void favoritedCoupon() {
		// Clicks stay blocked from sending until the response handler runs, in both branches, so a
		// second tap cannot send an overlapping request.
		ivFIcon.setClickable(false);
		// The current selected state picks the request: a selected icon sends a delete, and an
		// unselected one sends an add.
		if (ivFIcon.isSelected()) {
			// 取消收藏
			HttpHelperCallBack nextcallback = new HttpHelperCallBack() {
				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int requesttype) {
					// 成功状态 == 1
					if (returnJsonData.getStatus() == 1) {
						ivFIcon.setSelected(false);
						updateAllBigCouponList(false);
					} else {
						// On any status other than 1, the icon keeps its state and the response
						// goes to viewHelper.
						viewHelper.request_Error(returnJsonData);
					}
					ivFIcon.setClickable(true);
				}
			};
			NetWorkHttpHelper.getInstance().postHttp_DeleteFavoritedCoupon(couponId, nextcallback);
		} else {
			// 收藏
			HttpHelperCallBack nextcallback = new HttpHelperCallBack() {
				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int requesttype) {
					// 成功状态 == 1
					if (returnJsonData.getStatus() == 1) {
						ivFIcon.setSelected(true);
						updateAllBigCouponList(true);
					} else {
						viewHelper.request_Error(returnJsonData);
					}
					ivFIcon.setClickable(true);
				}
			};
			NetWorkHttpHelper.getInstance().postHttp_FavoritedCoupon(couponId, nextcallback);
		}
	}

	private void updateAllBigCouponList(boolean isAdd) {
		// Stores 1 for favorited and 0 otherwise, the same encoding updateCouponData reads.
		mCouponData.setIsFavorited(isAdd ? 1 : 0);
		Intent intent = new Intent();
		intent.putExtra(AppEnvironment.Key_CouponId, couponId);
		intent.putExtra(AppEnvironment.Key_CouponData, mCouponData);
		// Broadcast under the action "favoritedUpdate" with the coupon id and updated data;
		// nothing is sent when no Activity was set.
		intent.setAction("favoritedUpdate");

		if (null != activity) {
			activity.sendBroadcast(intent);
		}
	}

}
