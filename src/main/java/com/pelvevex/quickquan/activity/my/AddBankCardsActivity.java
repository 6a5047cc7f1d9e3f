/*
 * Shows the old add-bank-card screen and hands its views to AddBankCardsControl. The control gets
 * the shared httpHelper before building its views. The alert area is then filled from the coupon
 * passed as a Parcelable extra, which is null when the extra is absent.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.AddBankCardsControl;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;

/**
 * 旧版添加银行卡：布局上的视图交给 AddBankCardsControl
 */
public class AddBankCardsActivity extends BaseActivity 
{
	private AddBankCardsControl control;
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bankcards_view);
        initTitle(R.string.title_center_text_add_mycoupon);
        control = new AddBankCardsControl(this,this,getIntent());
        control.init_HttpHelper(httpHelper);
        control.init_View();
        control.init_alertInfo_layout((Coupon) getIntent().getParcelableExtra(AppEnvironment.Key_CouponDetails_Info));
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		// Only the title back image is handled here; it closes the screen.
		case R.id.title_left_back_image:
			finish();
		break;

		default:
		break;
		}
	}
}
