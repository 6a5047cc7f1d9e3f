/*
 * Renders one small coupon row. The two-argument constructor inflates R.layout.small_coupon into
 * this LinearLayout, then initView finds each child and scales its size, padding and text size
 * through the DeviceSizeUtil singleton. The update methods then fill in text, visibility and
 * images from caller data, treating null strings as empty. loadNormalCoupon and loadLockCoupon
 * switch the whole row between its normal colors and an all-gray set. Every update and load method
 * reads view fields that are assigned only in initView, so initView must have run first.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;

public class BaseSCouponView  extends LinearLayout {
	
	public static final int MODE_NOR_MYCOUPON_UNUSED 	= 1;    // 个人中心 未使用
	public static final int MODE_NOR_MYCOUPON_USED 		= 2;    // 个人中心 已使用
	public static final int MODE_NOR_MYCOUPON_EXPIRED 	= 3;    // 个人中心 已过期
	public static final int MODE_NOR_FAVORITED 			= 4; 	// 个人中心 收藏
	public static final int MODE_NOR_SEARCHCOUPON 		= 5;
	public static final int MODE_COMBI_NOR 				= 6;
	public static final int MODE_COMBI_NOR_DISTANCE 	= 7;    // 有距离
	public static final int MODE_COMBI_LOCK 			= 8;    // 锁定模式
	
	Context mContext;
	
	FrameLayout flLayout;
	LinearLayout llTextLayout;
	
	SimpleDraweeView draweeIvIcon;
	ImageView ivFlag;// 标志
	ImageView ivFloatDotLine; // 透明虚线
	
	ImageView ivDotRed;
	
	TextView tvTitle;
	TextView tvSlogan;
	TextView tvEndDate;
	TextView tvCount; // 数量，距离
	
	TextView tvLocked;
	
	TextView tvTopText;
	
	LinearLayout llShare;
	TextView tvShare;

	View whiteView;
	
	public BaseSCouponView(Context context) {
		super(context);
	}
	
	/**
	 * Inflation with attachToRoot true has to come before initView, because findViewById only
	 * finds children that are already attached under this view.
	 */
	public BaseSCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.mContext = context;
		
		LayoutInflater.from(context).inflate(R.layout.small_coupon, this, true);
		
		this.initView();
	}

	/**
	 * Finds every child by id, then sizes them in one pass; the flag icon is sized separately as a
	 * square of HSSmallCouponFlagWH.
	 */
	protected void initView() {
		tvLocked = (TextView)findViewById(R.id.tv_dcoupon_locked);
		flLayout = (FrameLayout)findViewById(R.id.fl_smallcoupon_layout);
		ivFloatDotLine = (ImageView)findViewById(R.id.iv_smallcoupon_floatDotLine); // 透明虚线
		
		llTextLayout = (LinearLayout)findViewById(R.id.ll_smallcoupon_textlayout);
		draweeIvIcon = (SimpleDraweeView)findViewById(R.id.fresco_iv_dcoupon_itemicon);
		ivFlag = (ImageView)findViewById(R.id.iv_dcoupon_itemflag);
		ivDotRed =  (ImageView)findViewById(R.id.iv_dcoupon_datedot);
		tvTitle = (TextView)findViewById(R.id.tv_dcoupon_itemtitle);
		tvDiscountContent = (TextView)findViewById(R.id.tv_dcoupon_itemdiscountcontent);
		tvSlogan = (TextView)findViewById(R.id.tv_dcoupon_itemslogan);
		tvEndDate = (TextView)findViewById(R.id.tv_dcoupon_itemenddate);
		tvCount = (TextView)findViewById(R.id.tv_dcoupon_itemcount);

		whiteView = (View)findViewById(R.id.view_dcoupon_white);
		
		initSmallCouponSize( tvLocked, flLayout, draweeIvIcon ,whiteView , ivFloatDotLine ,llTextLayout , tvTitle, tvSlogan, tvDiscountContent, tvEndDate, tvCount, ivDotRed );
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponFlagWH, Scale.HSSmallCouponFlagWH, ivFlag);

	}

	TextView tvDiscountContent;
	/**
	 * Works only on its parameters, never on the fields, so it sizes whichever views are passed
	 * in; all measures come from Scale and TextSize constants.
	 */
	protected void initSmallCouponSize( TextView tvLocked ,FrameLayout flLayout ,SimpleDraweeView ivIcon ,View whiteView ,ImageView ivFloatDotLine , LinearLayout llTextLayout ,   TextView tvTitle, TextView tvSlogan, TextView tvDiscountContext,TextView tvEndDate, TextView tvCount, ImageView ivDotRed){

		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponLockedW,Scale.HSSmallCouponLockedH,tvLocked);
		DeviceSizeUtil.getInstance().setMargins(1,Scale.HSSmallCouponLockedML,0,0,Scale.HSSmallCouponLockedMB,tvLocked);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38, tvLocked);

		DeviceSizeUtil.getInstance().setHeight(flLayout, Scale.HSSmallCouponH);

		// The icon and the white overlay get the same width and height, so the overlay that
		// updateIcon shows in gray mode has the icon's box.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponIconW, Scale.HSSmallCouponH, ivIcon,whiteView);
		DeviceSizeUtil.getInstance().setWidthHeight( Scale.HSSmallCouponFloatDotLineW , Scale.HSSmallCouponH ,ivFloatDotLine);
		// The offset is the icon width minus half the dotted line's width, using integer division;
		// e.g. 200 and 20 give 190, and an odd width of 21 halves to 10.
		int dotlineTop = Scale.HSSmallCouponIconW - (Scale.HSSmallCouponFloatDotLineW/2 ) ;
		DeviceSizeUtil.getInstance().setMargins(ivFloatDotLine,1,dotlineTop,0,0,0);
		// The first padding adds the icon width to the text's own left padding, so the text starts
		// beyond the icon area of the shared frame.
		DeviceSizeUtil.getInstance().setPaddings(llTextLayout ,  Scale.HSSmallCouponIconW + Scale.HSSmallCouponTextLPL , Scale.HSSmallCouponTextLPT, Scale.HSSmallCouponTextLPR, Scale.HSSmallCouponTextLPB);

		DeviceSizeUtil.getInstance().setPaddings( 0, 0, 0, Scale.HSSmallCouponTextPB, tvTitle, tvSlogan,tvDiscountContext);

		DeviceSizeUtil.getInstance().setTextSize(tvTitle, TextSize.TSSize48);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44,  tvSlogan,tvDiscountContext);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, tvEndDate, tvCount);
		DeviceSizeUtil.getInstance().setPaddings( 0, 0, Scale.HSSmallCouponTextCountPR , 0,  tvCount);

		// The height is the dot size plus its bottom padding, so with WH 20 and PB 6 the view is
		// 26 tall and the image keeps 20 after the padding set below.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponDotRedWH, Scale.HSSmallCouponDotRedWH + Scale.HSSmallCouponDotRedPB,ivDotRed);

		DeviceSizeUtil.getInstance().setPaddings(Scale.HSSmallCouponDotRedPLR,0,Scale.HSSmallCouponDotRedPLR,Scale.HSSmallCouponDotRedPB,ivDotRed);


	}

	protected void updateTitle(String info)
	{
		if(null == info)
		{
			info = "";
		}
		
		tvTitle.setText(TextviewUtil.changeTextInfo(info));
	}
	
	protected void updateSlogan(String info)
	{
		if(null == info)
		{
			info = "";
		}
		
		// Only the first "]" counts for the cut, so "a]b]c" becomes "b]c"; text with no "]" is
		// kept whole, and the result passes through changeTextInfo again before display.
		info = TextviewUtil.changeTextInfo(info);
		// 去掉 "]" 及其之前的前缀
		if( info.indexOf("]") != -1){
			info = info.substring( info.indexOf("]") + 1);
		}
		
		tvSlogan.setText(TextviewUtil.changeTextInfo(info));
	}
	
	protected void updateDiscountContent(String info){
		if(null == info) {
			info = "";
		}
		tvDiscountContent.setText(info);
	}
	
	protected void updateFlag(String info)
	{
		// Only the exact string "1" shows the flag; null, "0" or any other value hides it with
		// GONE.
		if(null != info && "1".equals(info))
		{
			ivFlag.setVisibility( View.VISIBLE );
		}
		else 
		{
			ivFlag.setVisibility( View.GONE );
		}
	}
	
	protected void updateEndDate(String info)
	{
		if(null == info)
		{
			info = "";
		}


		// Every "-" becomes ".", and the result is prefixed with "至"; e.g. "x-y-z" shows "至x.y.z",
		// while null shows just "至".
		info = info.replaceAll("-", ".");
		tvEndDate.setText( "至" + info);
	}
	
	/**
	 * Zero clears the text and hides the red dot; any other count, including a negative one, shows
	 * e.g. "3 张" with the dot. tvCount is made visible either way.
	 */
	protected void updateNumber(int iCount)
	{
		String info;
		
		if(iCount == 0)
		{
			info = "";
		}
		else
		{
			info = iCount + " 张";
		}
		
		tvCount.setText(info);

		if (iCount == 0) {

			if(ivDotRed != null){
				ivDotRed.setVisibility(View.GONE);
			}
		}
		else {
			if(ivDotRed != null){
				ivDotRed.setVisibility(View.VISIBLE);
			}
		}
		tvCount.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Skips the change when tvLocked was not found.
	 */
	protected void updateLocked(boolean isLocked){
		if( isLocked ){
			if( tvLocked != null) {
				tvLocked.setVisibility(View.VISIBLE);
			}
		}else {
			if( tvLocked != null) {
				tvLocked.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shares tvCount and the red dot with updateNumber, so whichever of the two runs last decides
	 * what that slot shows.
	 */
	protected void updateDistance(String meter)
	{
		if(null == meter)
		{
			meter = "";
		}
		// 1.算有多少公里，多少米
		// 2.判断显示距离
		if( ! "".equals( meter )  ){

			// A non-numeric string makes Double.valueOf throw NumberFormatException; a numeric one
			// is formatted by TLocationHelper.getStrDistanceKm.
			double distance = Double.valueOf(meter);
			meter = TLocationHelper.getStrDistanceKm(distance);
			ivDotRed.setVisibility( View.VISIBLE );
		}
		else{
			ivDotRed.setVisibility( View.GONE );
		}
		tvCount.setText( meter);
		tvCount.setVisibility( View.VISIBLE );
	}
	
	protected void updateIcon( ListImageLoaderHelper listImageLoader ,String info)
	{
		this.updateIcon( listImageLoader ,info ,false);
	}
	
	/**
	 * Gray mode shows the white overlay and gives the drawee the filtered hierarchy from
	 * FrescoImageHelper; the image URL is then loaded through Fresco, and again through
	 * listImageLoader when one is passed.
	 */
	protected void updateIcon( ListImageLoaderHelper listImageLoader, String info, boolean isGray)
	{
		int isVisible;
		if (isGray) {
			isVisible = View.VISIBLE;
		} else {
			isVisible = View.GONE;
		}

		if (whiteView != null) {
			whiteView.setVisibility(isVisible);
		}

		if(null == info)
		{
			info = "";
		}


		/**
		 * 置灰 fresco处理
		 */
		if (draweeIvIcon != null && isGray) {
			draweeIvIcon.setHierarchy(FrescoImageHelper.getHierarchyFilter(mContext));
		}
		FrescoImageHelper.LoadImage(draweeIvIcon, info);


		if( listImageLoader != null ){
			listImageLoader.loadListImage(draweeIvIcon, info,false, R.drawable.placeholder_s, isGray);
		}
	}
	
	
	
	/**
	 * Normal colors: a dark title, gray slogan and discount, and the melon color for the end date,
	 * the count and the dot image.
	 */
	protected void loadNormalCoupon(){
		tvTitle.setTextColor(mContext.getResources().getColor( R.color.color_333333 ));
		tvSlogan.setTextColor(mContext.getResources().getColor( R.color.color_999999 ));
		tvDiscountContent.setTextColor( mContext.getResources().getColor( R.color.color_999999 ));

		tvEndDate.setTextColor( mContext.getResources().getColor( R.color.bg_titlebar_meloncolor ));
		tvCount.setTextColor( mContext.getResources().getColor( R.color.bg_titlebar_meloncolor ));
		ivDotRed.setImageResource(R.drawable.icon_dot_line_melon);

	}
	/**
	 * Lock mode turns every text and the dot image gray, matching the colors used for locked
	 * coupons.
	 */
	protected void loadLockCoupon(){
		tvTitle.setTextColor(mContext.getResources().getColor( R.color.color_999999 ));
		tvSlogan.setTextColor(mContext.getResources().getColor( R.color.color_999999 ));
		tvDiscountContent.setTextColor( mContext.getResources().getColor( R.color.color_999999 ));
		tvEndDate.setTextColor( mContext.getResources().getColor( R.color.color_999999 ));
		tvCount.setTextColor( mContext.getResources().getColor( R.color.color_999999 ));
		ivDotRed.setImageResource(R.drawable.icon_dot_line_gray);

	}
	
}
