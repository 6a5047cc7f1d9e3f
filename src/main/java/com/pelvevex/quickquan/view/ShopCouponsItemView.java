/*
 * Inflates a coupon-details item layout into this LinearLayout and looks up its children. It then
 * sizes, pads and sets text sizes on them through DeviceSizeUtil, using Scale and TextSize
 * constants chosen by a type fixed at construction. Types 3 and 4 take the down sizing, with side
 * padding and a swapped dot-line image; every other value takes the small sizing. Types 2 and 4
 * show the top image. The setters fill text and the icon afterwards, and the text setters do
 * nothing when the children were never looked up.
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
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;

public class ShopCouponsItemView extends LinearLayout {
	/**
	 * Type codes passed to the constructor and compared by value in initView, initStyle and both
	 * sizing methods.
	 */
	public static int COUPONTYPE_NORMAL = 1;//带间隔
	public static int COUPONTYPE_COMBI = 2;

	public static int COUPONTYPE_DOWNNORMAL = 3;
	public static int COUPONTYPE_DOWNCOMBI = 4;

	private LinearLayout llLayout;
	private ImageView ivAddTop;
	private FrameLayout flAddTop,flLayout;
	private ImageView ivFloatDotLine;
	private LinearLayout llTextLayout;
	private SimpleDraweeView draweeIvIcon;
	private TextView tvTitle,tvDiscountContent,tvSlogan,tvEndDate,tvCount;
	private View paddingyy;
	/**
	 * Read by initView and every sizing method, so it must be assigned before initView runs.
	 */
	private int type					= COUPONTYPE_NORMAL;

	/**
	 * Inflating with attachToRoot true makes the layout's children part of this view, which
	 * findViewById needs. An int outside 1 to 4 gets the small sizing with the top image hidden
	 * and the spacer kept.
	 */
	public ShopCouponsItemView(Context context, int couponType) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.include_coupondetails_shopcouponitem, this, true);
		this.type = couponType;
		initView();
	}

	/**
	 * Inflates nothing and never calls initView, so every child field stays null. The text setters
	 * then skip silently, and getImageTopView throws a NullPointerException.
	 */
	public ShopCouponsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
		llLayout = (LinearLayout) findViewById(R.id.ll_listviewitem_layout);
		ivAddTop = (ImageView) findViewById(R.id.iv_dcoupon_topicon);
		flAddTop = (FrameLayout) findViewById(R.id.fl_smallcoupon_addtoplayout);
		flLayout = (FrameLayout) findViewById(R.id.fl_smallcoupon_layout);
		ivFloatDotLine = (ImageView) findViewById(R.id.iv_smallcoupon_floatDotLine);
		llTextLayout = (LinearLayout) findViewById(R.id.ll_smallcoupon_textlayout);
		draweeIvIcon = (SimpleDraweeView) findViewById(R.id.fresco_iv_dcoupon_itemicon);
		tvTitle = (TextView) findViewById(R.id.tv_dcoupon_itemtitle);
		tvDiscountContent = (TextView) findViewById(R.id.tv_dcoupon_itemdiscountcontent);
		tvSlogan = (TextView) findViewById(R.id.tv_dcoupon_itemslogan);
		tvEndDate = (TextView) findViewById(R.id.tv_dcoupon_itemenddate);
		tvCount = (TextView) findViewById(R.id.tv_dcoupon_itemcount);
		paddingyy = (View)findViewById(R.id.paddingyy_dcoupon_view);


		// The down sizing also takes llLayout, because only that variant pads the whole item.
		if (type == COUPONTYPE_DOWNNORMAL || type == COUPONTYPE_DOWNCOMBI) {
			initDownSmallCouponSize(llLayout,flAddTop,flLayout,draweeIvIcon,ivFloatDotLine,llTextLayout,tvTitle,tvSlogan,tvDiscountContent,tvEndDate,tvCount);
		}else{
			initSmallCouponSize(flAddTop,flLayout,draweeIvIcon,ivFloatDotLine,llTextLayout,tvTitle,tvSlogan,tvDiscountContent,tvEndDate,tvCount);
		}

		initStyle();
	}

	private void initStyle(){
		// The spacer stays visible only for type 1 and for unknown types.
		if(type == COUPONTYPE_COMBI || type == COUPONTYPE_DOWNNORMAL || type == COUPONTYPE_DOWNCOMBI){
			paddingyy.setVisibility(GONE);
		}
	}

	//初始化动态小清单大小
	public void initSmallCouponSize(FrameLayout flAddTop,FrameLayout flLayout,ImageView ivIcon,ImageView ivFloatDotLine,LinearLayout llTextLayout,TextView tvTitle,TextView tvSlogan,TextView tvDiscountContext,TextView tvEndDate,TextView tvCount) {
		// For the combined type, the top frame gets the add-top height and the image fills its
		// width. For all other types, the frame matches the body height and the image is hidden.
		if (type == COUPONTYPE_COMBI) {
			DeviceSizeUtil.getInstance().setHeight(flAddTop, Scale.HSSmallCouponAddTopLayoutH);
			ivAddTop.setVisibility(VISIBLE);
			DeviceSizeUtil.getInstance().setWidthHeight(LayoutParams.FILL_PARENT,Scale.HSSmallCouponAddTopH, ivAddTop);


		}else{
			DeviceSizeUtil.getInstance().setHeight(flAddTop, Scale.HSSmallCouponH);
			ivAddTop.setVisibility(GONE);
		}

		//整体
		DeviceSizeUtil.getInstance().setHeight(flLayout, Scale.HSSmallCouponH);
		//商家图标
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponIconW,Scale.HSSmallCouponH,ivIcon);
		//动态虚线
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponFloatDotLineW,Scale.HSSmallCouponH,ivFloatDotLine);
		// Derived from widths: the icon width minus half the dot-line width. For example, a width
		// of 200 and a line width of 20 give 190. It is passed to setMargins after the leading 1.
		int dotlineTop = Scale.HSSmallCouponIconW - Scale.HSSmallCouponFloatDotLineW/2;
		DeviceSizeUtil.getInstance().setMargins(ivFloatDotLine,1,dotlineTop,0,0,0);
		//文本整体
		DeviceSizeUtil.getInstance().setPaddings(llTextLayout,
				Scale.HSSmallCouponIconW+Scale.HSSmallCouponTextLPL,
				Scale.HSSmallCouponTextLPT,
				Scale.HSSmallCouponTextLPR,
				Scale.HSSmallCouponTextLPB);

		// The text block above is left-padded by the icon width plus its own padding, so the text
		// starts past the icon. Here the three upper text lines each get the same bottom padding.
		DeviceSizeUtil.getInstance().setPaddings(0,0,0,Scale.HSSmallCouponTextPB,
				tvTitle,
				tvSlogan,
				tvDiscountContext);

		DeviceSizeUtil.getInstance().setTextSize(tvTitle,TextSize.TSSize48);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44,tvSlogan,tvDiscountContext);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40,tvEndDate,tvCount);
	}

	//初始化清单大小
	public void initDownSmallCouponSize(LinearLayout llLayout,FrameLayout flAddTop,FrameLayout flLayout,SimpleDraweeView draweeIvIcon,ImageView ivFloatDotLine,LinearLayout llTextLayout,TextView tvTitle,TextView tvSlogan,TextView tvDiscountContext,TextView tvEndDate,TextView tvCount) {
		// Only the down variants pad the whole item, with the same value on the left and the
		// right.
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSSmallCouponDownPLR,
				0,
				Scale.HSSmallCouponDownPLR,0,llLayout);


	    // Unlike type 2, the top image gets a fixed width plus side padding. Its image and the
	    // frame's background are cleared to transparent, and the image is coloured from
	    // color_80ffffff.
	    if (type == COUPONTYPE_DOWNCOMBI) {
			DeviceSizeUtil.getInstance().setHeight(flAddTop, Scale.HSSmallCombiCouponDownH);
			ivAddTop.setVisibility(VISIBLE);
			DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCombiCouponAddTopW,Scale.HSSmallCombiCouponAddTopH, ivAddTop);
			DeviceSizeUtil.getInstance().setPaddings(Scale.HSSmallCombiCouponAddTopPLR,
					0,
					Scale.HSSmallCombiCouponAddTopPLR,0,ivAddTop);
			ivAddTop.setBackgroundColor(getResources().getColor(R.color.color_80ffffff));
			ivAddTop.setImageResource(R.color.transparent);
			flAddTop.setBackgroundColor(getResources().getColor(R.color.transparent));
		}else{
			DeviceSizeUtil.getInstance().setHeight(flAddTop, Scale.HSSmallCouponDownH);
			ivAddTop.setVisibility(GONE);
		}
		
		//整体
		DeviceSizeUtil.getInstance().setHeight(flLayout, Scale.HSSmallCouponDownH);
		//商家图标
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponDownW,Scale.HSSmallCouponDownH,draweeIvIcon);
		//动态虚线
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSmallCouponFloatDotDownLineW,Scale.HSSmallCouponDownH,ivFloatDotLine);
		// Uses the same formula as the small variant, with the down widths.
		int dotlineTop = Scale.HSSmallCouponDownW - Scale.HSSmallCouponFloatDotDownLineW/2;
		DeviceSizeUtil.getInstance().setMargins(ivFloatDotLine,1,dotlineTop,0,0,0);
		// Only the down variants replace the dot-line image; the small variant keeps the one from
		// the layout.
		ivFloatDotLine.setImageResource(R.drawable.icon_downsuccess_dot);
		//文本整体
		DeviceSizeUtil.getInstance().setPaddings(llTextLayout,
				Scale.HSSmallCouponDownW+Scale.HSSmallCouponTextLPL,
				Scale.HSSmallCouponDownTextLPT,
				Scale.HSSmallCouponDownTextLPR,
				Scale.HSSmallCouponDownTextLPB);

		DeviceSizeUtil.getInstance().setPaddings(0,0,0,Scale.HSSmallCouponDownTextPB,
				tvTitle,
				tvSlogan,
				tvDiscountContext);

		// The down title is smaller than the small variant's, and the other four texts share one
		// size.
		DeviceSizeUtil.getInstance().setTextSize(tvTitle,TextSize.TSSize44);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38,tvSlogan,tvDiscountContext);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38,tvEndDate,tvCount);
	}

	/**
	 * A null title is shown as empty text rather than passed through.
	 */
	public void setTitle(String strTitle) {
		if(tvTitle != null) {
			if (strTitle == null) {
				strTitle = "";
			}
			tvTitle.setText(strTitle);
		}
	}
	
	public void setDiscountContent(String strDiscountcontent) {
		if(tvDiscountContent != null) {
			if(strDiscountcontent == null) {
				strDiscountcontent = "";
			}
			tvDiscountContent.setText(strDiscountcontent);
		}
	}
	
	public void setSlogan(String strSlogan) {
		if(tvSlogan != null) {
			if(strSlogan == null) {
				strSlogan = "";
			}
			// The text is normalised, everything up to and including the first ']' is dropped, and
			// it is normalised again. If changeTextInfo leaves "[A]Save" unchanged, only "Save" is
			// shown; text without ']' is kept whole.
			strSlogan = TextviewUtil.changeTextInfo(strSlogan);
			if(strSlogan.indexOf("]") != -1) {
				strSlogan = strSlogan.substring(strSlogan.indexOf("]")+1);
			}
			strSlogan = TextviewUtil.changeTextInfo(strSlogan);
			tvSlogan.setText(strSlogan);
		}
	}
	/**
	 * Unlike the text setters, this has no null check on the view.
	 */
	public void setImageView(String astrIconStr){
		FrescoImageHelper.LoadImage(draweeIvIcon, astrIconStr);
	}

	public void setEndDate(String enddate) {
		if(tvEndDate != null) {
			if (enddate == null) {
				enddate = "";
			} else {
				// A null date shows blank instead of the prefix on its own.
				enddate = "至" + enddate;
			}
			tvEndDate.setText(enddate);
		}
	}

	/**
	 * Hides the image before returning it, which overrides the VISIBLE state set for types 2 and
	 * 4.
	 */
	public ImageView getImageTopView(){
		ivAddTop.setVisibility(View.GONE);
		return ivAddTop;
	}
}
