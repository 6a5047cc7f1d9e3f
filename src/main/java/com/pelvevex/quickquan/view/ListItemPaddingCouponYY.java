/*
 * BasePaddingYY variant that shows bg_coupon_yy in its padding image. Only the Context constructor
 * also inflates include_listpadding and calls initView.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.R;

public class ListItemPaddingCouponYY extends BasePaddingYY
{
	public ListItemPaddingCouponYY(Context context)
	{
		super(context);

		init(context, R.layout.include_listpadding);
		initView();
	}

	public ListItemPaddingCouponYY(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void initSize() {
		super.initSize();
		if(padyy != null){
			padyy.setImageResource(R.drawable.bg_coupon_yy);
		}
	}

}
