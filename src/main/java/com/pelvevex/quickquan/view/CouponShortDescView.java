/*
 * Coupon-detail block for the supported-store description: it inflates
 * include_coupondetails_shortdescview, scales paddings, line spacing, text size and the
 * store-image size, and lets callers set the text and load the image. The image stays visible only
 * when its load reports success.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.Interface.FrescoLoadCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 优惠券详情中的支持门店描述部分模块View
 */
public class CouponShortDescView extends LinearLayout {

	private LinearLayout llShopDesc, llDesc;
	private TextView tvShopDesc;
	private SimpleDraweeView draweeIvShopImage;
	
	/**
	 * Inflates nothing and runs no initView, so every field stays null and setContent does
	 * nothing.
	 */
	public CouponShortDescView(Context context) {
		super(context);
	}

	public CouponShortDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.include_coupondetails_shortdescview, this, true);
		initView();
	}

	private void initView() {
		llShopDesc = (LinearLayout) findViewById(R.id.ll_coupondetails_shopdesclayout);
		llDesc = (LinearLayout) findViewById(R.id.ll_coupondetails_desclayout);
		draweeIvShopImage = (SimpleDraweeView) findViewById(R.id.fresco_iv_coupondetails_shopimage);
		tvShopDesc = (TextView) findViewById(R.id.tv_coupondetails_shopdesc);
		initSize();
	}

	private void initSize() {
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsContentRBtnMLR, 0, Scale.HSCDetailsContentRBtnMLR, Scale.HSCDetailsContentRBtnMLR, llShopDesc);

		int itemSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCDetailsSContentSpaceE);
		tvShopDesc.setLineSpacing(itemSpaceE, 1.0f);
		// The bottom padding is HSCDetailsSContentPB minus the line-spacing constant; both are
		// scaled by DeviceSizeUtil.
		DeviceSizeUtil.getInstance().setPaddings(tvShopDesc, Scale.HSCDetailsSContentPLR,
				Scale.HSCDetailsSContentPT, Scale.HSCDetailsSContentPLR, Scale.HSCDetailsSContentPB - Scale.HSCDetailsSContentSpaceE);
		DeviceSizeUtil.getInstance().setTextSize(tvShopDesc, TextSize.TSSize40);

		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsSContentShopImgW, Scale.HSCDetailsSContentShopImgH, draweeIvShopImage);

		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSCDetailsSContentShopImgPB, llDesc);
	}

	/**
	 * Null hides the description instead of showing empty text.
	 */
	public void setContent(String strContent) {
		if (tvShopDesc != null) {
			if (strContent != null) {
				tvShopDesc.setText(strContent);
				tvShopDesc.setVisibility(View.VISIBLE);
			} else {
				tvShopDesc.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Visibility is decided inside the load callback, so the image shows after a successful load
	 * and is removed from layout (GONE) after a failed one.
	 */
	public void setImageView(String imageUrl) {
		QuickLog.d("setImageView", "imageUrl = " + imageUrl);
		QuickLog.d("setImageView", "draweeIvShopImage = " + draweeIvShopImage);
		FrescoImageHelper.LoadImage(draweeIvShopImage, imageUrl, new FrescoLoadCallBack() {

			@Override
			public void onCallback(boolean isSuccess) {
				QuickLog.d("setImageView", "isSuccess = " + isSuccess);
				
				if (isSuccess) {
					draweeIvShopImage.setVisibility(View.VISIBLE);
				} else {
					draweeIvShopImage.setVisibility(View.GONE);
				}
			}
		});
	}

}
