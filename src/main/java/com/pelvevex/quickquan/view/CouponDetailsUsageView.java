/*
 * Coupon-detail block that inflates include_coupondetails_usage, finds a validity-date pair and a
 * usage-text pair, and scales their padding and text. setTime and setContent each show or hide one
 * label/value pair depending on whether their string is null.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class CouponDetailsUsageView extends LinearLayout {

	private LinearLayout llShopDesc;
	private TextView tvUsage, tvStart, tvTime, tvUseUsage;
	
	public CouponDetailsUsageView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.include_coupondetails_usage, this, true);
		initView();
	}

	public CouponDetailsUsageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.include_coupondetails_usage, this, true);
		initView();
	}
	
	private void initView() {
		llShopDesc = (LinearLayout) findViewById(R.id.ll_coupondetails_shopdesclayout);
		tvUsage = (TextView) findViewById(R.id.tv_coupondetails_usage);
		tvStart = (TextView) findViewById(R.id.tv_coupondetails_startdate);
		tvTime = (TextView) findViewById(R.id.tv_coupondetails_usetime);
		tvUseUsage = (TextView) findViewById(R.id.tv_coupondetails_useusage);
		initSize();
	}
	
	private void initSize() {
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsContentRBtnMLR, 0, Scale.HSCDetailsContentRBtnMLR,  Scale.HSCDetailsContentRBtnMLR, llShopDesc);
		
		int itemSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCDetailsSContentSpaceE);
		// The constants are subtracted before DeviceSizeUtil scales them, so the 8 is in the same
		// scale units as HSCDetailsSContentSpaceE.
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSContentPLR, Scale.HSCDetailsUsagePTB, Scale.HSCDetailsSContentPLR, Scale.HSCDetailsSContentSpaceE - 8, tvTime);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSContentPLR, 0, Scale.HSCDetailsSContentPLR, Scale.HSCDetailsSContentSpaceE - 8, tvStart, tvUseUsage);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, tvStart, tvTime, tvUseUsage, tvUsage);
		
		tvUsage.setLineSpacing(itemSpaceE, 1.0f);
		// This overload takes the view first and then the four paddings, whereas the calls above
		// pass the view last. The bottom padding is HSCDetailsUsagePTB minus the same spacing
		// constant used for the line gap.
		DeviceSizeUtil.getInstance().setPaddings(tvUsage, Scale.HSCDetailsSContentPLR, 0, Scale.HSCDetailsSContentPLR, Scale.HSCDetailsUsagePTB - Scale.HSCDetailsSContentSpaceE);
	}
	
	/**
	 * Null hides both tvTime and tvStart; only tvStart is null-checked, so tvTime is assumed to
	 * have been found too.
	 */
	public void setTime(String strTime) {
		if (tvStart != null) {
			if (strTime != null) {
				tvStart.setText(strTime);
				tvTime.setVisibility(View.VISIBLE);
				tvStart.setVisibility(View.VISIBLE);
			} else {
				tvTime.setVisibility(View.GONE);
				tvStart.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Null hides tvUseUsage together with tvUsage; otherwise the text passes through clearEnd and
	 * both become visible.
	 */
	public void setContent(String strContent) {
		if (tvUsage != null) {
			if (strContent != null) {
				tvUsage.setText(clearEnd(strContent));
				tvUseUsage.setVisibility(View.VISIBLE);
				tvUsage.setVisibility(View.VISIBLE);
			} else {
				tvUseUsage.setVisibility(View.GONE);
				tvUsage.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Returns its input unchanged, so setContent shows the string exactly as given.
	 */
	private String clearEnd(String data) {
		return data;
	}
}
