/*
 * Lists favorited shops through MyFavoritedShopControl. The control gets the activity, the shared
 * httpHelper and its views. It then gets a NoInfoControl carrying the shop empty-list text and
 * image. The progress bar is shown before getData is called with 0.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.MyFavoritedShopControl;
import com.pelvevex.quickquan.control.NoInfoControl;

/**
 * 旧版收藏的商户：列表交给 MyFavoritedShopControl
 */
public class MyFavoritedShopActivity extends BaseActivity 
{
	private MyFavoritedShopControl control;
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavorited);
        initTitle(R.string.main_my_favorited_shop);
        control = new MyFavoritedShopControl(this,this,getIntent());
        control.setContext(this, this);
        control.init_HttpHelper(httpHelper);
        control.init_view();
        NoInfoControl noInfoControl = new NoInfoControl(this, getString(R.string.no_info_null_favorited_shop), 
        		R.drawable.my_coupon_null);
        control.setNoInfoControl(noInfoControl);
        // Progress shows before the data call, so the screen is not blank while it runs.
        noInfoControl.showProgressBar();
        control.getData(0);
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.title_left_back_image:
			// Only the title back image is handled; it finishes the screen.
			finish();
		break;

		default:
		break;
		}
	}
}
