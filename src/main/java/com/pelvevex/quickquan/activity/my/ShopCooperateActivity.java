/*
 * Shows the shop cooperation screen. After setting the layout and title, it hands this activity
 * and its launching Intent to a ShopCooperateControl that sets up the views. Tapping the title
 * back image finishes the activity.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.ShopCooperateControl;

/**
 * 旧版商户合作：布局上的视图交给 ShopCooperateControl
 */
public class ShopCooperateActivity extends BaseActivity 
{
	private ShopCooperateControl control;
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cooperate_view);
        initTitle(R.string.my_about_shopcooperate);
        // Built after setContentView, since init_view needs the inflated layout; the launching
        // Intent is passed along as well.
        control = new ShopCooperateControl(this,this,getIntent());
        control.init_view();
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.title_left_back_image:
			finish();
		break;

		default:
		break;
		}
	}
}
