/*
 * Renders one large status card: a header line saying what the user did, a full-width coupon
 * image, a discount strip, a title and slogan, a shop logo and an avatar over a half-circle
 * background. The constructor inflates R.layout.status_big through the overridable initLayout,
 * then initView finds the children and scales them through DeviceSizeUtil. The order matters,
 * because initView can only find views after inflation. The update methods fill these views from
 * caller data, and most treat null text as empty.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SystemTimeHelper;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import org.apache.commons.lang3.StringUtils;

public class BaseStatusBigView extends LinearLayout{
	
	Context mContext;
	
	QuickquanCouponData couponData;
	LinearLayout llBigTopView;
	TextView tvUserNameBig;
	TextView tvCreatedAtBig;
	FrameLayout flBigQuanTopView;
	FrameLayout flBig;
	LinearLayout llTitleLayout;
	FrameLayout flAvatar;
	View viewBigQuan;
	SimpleDraweeView draweeIvShopLogo;

	SimpleDraweeView draweeIvIcon;
	TextView tvDiscountContent;
	TextView tvTitle;
	TextView tvSlogan;
	SimpleDraweeView draweeIvAvatar;

	
	public BaseStatusBigView(Context context) {
		this(context, null);
	}
	
	/**
	 * The one-argument constructor delegates here with null attributes, so both constructors build
	 * the same view tree.
	 */
	public BaseStatusBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.mContext = context;

		int layoutResId = R.layout.status_big;
		initLayout(context, layoutResId);
		initView();
	}
	
	protected void initLayout(Context context, int layoutResId){
		LayoutInflater.from(context).inflate(layoutResId, this, true);
	}

	protected void initView() {
		
		tvUserNameBig = (TextView) findViewById(R.id.tv_status_item_username_big); 
		tvCreatedAtBig = (TextView) findViewById(R.id.tv_status_item_createdAt_big);
		llBigTopView = (LinearLayout) findViewById(R.id.ll_status_big_top);
		
		// Each init*Size call runs right after its views are found, so it receives those views as
		// parameters.
		initBigTopSize(llBigTopView,  tvUserNameBig , tvCreatedAtBig);
		
		flBigQuanTopView = (FrameLayout) findViewById(R.id.fl_bigquan_topview);
		viewBigQuan = (View)findViewById(R.id.view_bigquan);
		
		draweeIvIcon = (SimpleDraweeView) findViewById(R.id.fresco_iv_home_item_icon);
		
		initBigQuanSize(flBigQuanTopView, viewBigQuan ,  draweeIvIcon);

		tvDiscountContent = (TextView) findViewById(R.id.tv_home_item_discountcontent);
		initDisCountSize(tvDiscountContent);
		
		llTitleLayout = (LinearLayout) findViewById(R.id.ll_home_titlelayout);
		tvTitle = (TextView) findViewById(R.id.tv_home_item_title);
		tvSlogan = (TextView) findViewById(R.id.tv_home_item_slogan);

		initTitleSloganSize( llTitleLayout ,tvTitle, tvSlogan);
		
		draweeIvShopLogo = (SimpleDraweeView) findViewById(R.id.fresco_iv_shoplogo);
		flBig = (FrameLayout) findViewById(R.id.fl_staus_big_view);
		draweeIvAvatar = (SimpleDraweeView)findViewById(R.id.fresco_iv_status_item_avatar);
		flAvatar = (FrameLayout)  findViewById(R.id.ll_status_avatar);
		initBigQuanAvatarSize( draweeIvAvatar ,flAvatar);
		initShopLogo( draweeIvShopLogo );
		
	}
	
	/**
	 * The frame is wider than it is tall by the right padding, so with FLWH 100 and PR 10 it is
	 * 110 by 100 and its content area stays a 100 square.
	 */
	private void initBigQuanAvatarSize( SimpleDraweeView ivAvatarhelf ,FrameLayout flAvatar ){
		DeviceSizeUtil.getInstance().setWidthHeight( Scale.HSStatusBigQuanAvatarFLWH + Scale.HSStatusBigQuanAvatarPR , Scale.HSStatusBigQuanAvatarFLWH , flAvatar );
		DeviceSizeUtil.getInstance().setWidthHeight( Scale.HSStatusBigQuanAvatarWH , Scale.HSStatusBigQuanAvatarWH , ivAvatarhelf );

		DeviceSizeUtil.getInstance().setPaddings( 0 , 0, Scale.HSStatusBigQuanAvatarPR, 0, flAvatar);
		
		// 头像背后的半圆背景
		CirlcleHelfView view = new CirlcleHelfView(mContext);
		// The half-circle's size is the frame's scaled size converted by getWidthByScale, and that
		// value sets its rect and its minimum width and height.
		int bg_circle_w = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSStatusBigQuanAvatarFLWH);
		view.setRectF(0, 0, bg_circle_w , bg_circle_w , 0, 180);
		view.setMinimumHeight( bg_circle_w );
		view.setMinimumWidth( bg_circle_w );
		view.invalidate();
		if( flAvatar != null) {
			// Index 0 puts the half-circle first among the frame's children, and FrameLayout draws
			// children in order, so the avatar is drawn over it.
			flAvatar.addView(view ,0 );
		}
	}
	
	private void initBigTopSize( LinearLayout llBigTopView , TextView tvUserNameBig , TextView tvCreatedAtBig) {
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSStatusBigTopPL ,Scale.HSStatusBigTopPTB, Scale.HSStatusBigTopPR, Scale.HSStatusBigTopPTB, llBigTopView);
		DeviceSizeUtil.getInstance().setHeight(Scale.HSStatusBigTopH, llBigTopView);

		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, tvUserNameBig);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize34, tvCreatedAtBig);

		// The multiplier of 1.0 leaves normal spacing unchanged and only adds the scaled extra
		// between lines.
		int itemLineSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSStatusBigTopLineSpaceE);
		tvUserNameBig.setLineSpacing(itemLineSpaceE, 1.0f);
	}

	/**
	 * The top frame and the coupon image both take the full width HSPMW, and viewBigQuan gets only
	 * a top padding.
	 */
	private void initBigQuanSize( FrameLayout flBigQuanTopView , View viewBigQuan , SimpleDraweeView ivIcon){

		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW , Scale.HSStatusBigQuanTopH , flBigQuanTopView);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSStatusBigPT, 0, 0 , viewBigQuan );

		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSPMW , Scale.HSStatusBigIconH , ivIcon);
	}

	private void initDisCountSize(TextView tvDiscountContent){

		DeviceSizeUtil.getInstance().setHeight(tvDiscountContent, Scale.HSBigCouponDiscountH);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponDiscountPL , 0 ,Scale.HSBigCouponDiscountPR ,0 , tvDiscountContent);
		DeviceSizeUtil.getInstance().setMargins( 1 , 0 , 0 ,0 ,Scale.HSBigCouponDiscountMB ,tvDiscountContent);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize50, tvDiscountContent);

	}
	
	protected void initTitleSloganSize(LinearLayout llTitleLayout , TextView tvTitle, TextView tvSlogan) {
		
		DeviceSizeUtil.getInstance().setHeight(llTitleLayout, Scale.HSBigCouponTitleLayoutH);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponTitleLayoutPLR, 0, Scale.HSBigCouponTitleLayoutPLR,0, llTitleLayout);
		
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBigCouponTitlePL, 0, Scale.HSBigCouponTitlePR, 0, tvTitle , tvSlogan);
		
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize50, tvTitle , tvSlogan);
	}
	
	protected void initShopLogo( SimpleDraweeView ivShopLogo ){
		
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSBigCouponShopLogoWH, Scale.HSBigCouponShopLogoWH, ivShopLogo);


		// The logo is a square of HSBigCouponShopLogoWH, and its position comes from the margins
		// set here.
		DeviceSizeUtil.getInstance().setMargins(ivShopLogo , 1  , Scale.HSBigCouponShopLogoPLT  ,  Scale.HSBigCouponStatusShopLogoPT , 0 , 0 );

	}

	
	protected void updateCreatedAt(String info)
	{
		if(null == info)
		{
			info = "";
		}
		
		// Null becomes "" before SystemTimeHelper.getSubTime formats the time text.
		tvCreatedAtBig.setText(SystemTimeHelper.getSubTime(info));
	}

	/**
	 * split must not be null, because split.equals is called on it. "S" picks a share message and
	 * "G" a receive message, each with a combined-coupon variant when datatype equals
	 * DATATYPE_COMBICOUPON ignoring case. Any other split leaves the text unchanged.
	 */
	protected void updateUserName(String split , String userName , String datatype ,String dfname){
		if( datatype == null ){
			datatype = "";
		}
		
		if( split.equals("S")) {
			if( StringUtils.equalsIgnoreCase( AppEnvironment.DATATYPE_COMBICOUPON , datatype) ){
				tvUserNameBig.setText("您分享了一张组合快券");
			}
			else {
				tvUserNameBig.setText("您领取的超值快券已转赠成功");
			}
		}
		else if (split.equals("G")) {
			if ( StringUtils.equalsIgnoreCase( AppEnvironment.DATATYPE_COMBICOUPON , datatype ) ){
				tvUserNameBig.setText("您领取了一张组合快券");
			}
			
			else{
				tvUserNameBig.setText("您领取了一张超值快券");
			}
		}

	}

	
	protected void updateAvatar(String info){

		FrescoImageHelper.LoadImage(this.draweeIvAvatar,  UserCenter.getInstance().getAvatarUrl() );
	}
	
	public void updateShopLogo( ListImageLoaderHelper listImageLoader ,String info ){

		FrescoImageHelper.LoadImage(this.draweeIvShopLogo, info);
	}
	

	protected void updateIcon(  ListImageLoaderHelper listImageLoader ,String info )
	{
		if(null == info)
		{
			info = "";
		}

		FrescoImageHelper.LoadImage(this.draweeIvIcon , info );

	}
	
	protected void updateDisCountContent(String strDiscountcontent){
		if (null == strDiscountcontent){
			strDiscountcontent = "";
		}
		// Null or empty hides the view. Non-empty text is set and the view is made visible.
		if( "".equals( strDiscountcontent ) ){
			tvDiscountContent.setVisibility(View.GONE);
		} else {
			tvDiscountContent.setText(strDiscountcontent);
			tvDiscountContent.setVisibility(View.VISIBLE);
		}
	}

	protected void updateTitle(String info)
	{
		if(null == info)
		{
			info = "";
		}

		// Unlike the slogan, the title is shown as given, without TextviewUtil.changeTextInfo.
		tvTitle.setText(info);
	}

	protected void updateSlogan(String info)
	{
		if(null == info)
		{
			info = "";
		}

		// changeTextInfo runs once here, then only the first "]" and what precedes it are cut, so
		// "[tag]sale" shows "sale".
		info = TextviewUtil.changeTextInfo(info);
		// 去掉 "]" 及其之前的前缀
		if( info.indexOf("]") != -1){
			info = info.substring( info.indexOf("]") + 1);
		}
		tvSlogan.setText(info);
	}
	
}
