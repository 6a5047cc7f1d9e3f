/*
 * Shows the app icon, the app name, three info rows and a footer, and turns taps on the shop and
 * phone rows into phone calls. initView sizes the fixed views and then fills each MyAboutItem with
 * a label and a value. onClick dials the same string resource that the tapped row shows as its
 * value. The version row only displays "V" plus the app version.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SystemActionUtil;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.view.MyAboutItem;

public class AboutActivity extends BaseActivity
{
	public MyAboutItem itemShop;
	public MyAboutItem itemPhone;
	public MyAboutItem itemAppVersion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		initTitle(R.string.main_my_aboutnew);
		
		initView();
	}
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		MobclickAgent.onResume(this);
	}
	
	
	@Override
	protected void onPause() 
	{
		super.onPause(); 
		
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 返回键监听
		boolean isSuper = true;
	
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.goBack();
		}
		else
		{
			isSuper = super.onKeyDown(keyCode, event);
		}
			 
		return isSuper;
	}


	@Override
	public void onClick(View v) 
	{	
		switch (v.getId()) 
		{
			case R.id.title_left_back_image:
				this.goBack();
				break;
				
			case R.id.item_about_shop:
				this.callPhone(getString(R.string.my_shopcooperate_phonenum));
				break;
				
			case R.id.item_about_phone:
				this.callPhone(getString(R.string.tutorial_info_phone_num));
				break;

			// Taps on the version row are accepted and ignored.
			case R.id.item_about_appversion: 
				break;
		}
		
	}
	
	
	
	private void initView()
	{
		ImageView ivAppIcon=(ImageView)this.findViewById(R.id.iv_about_appicon);
		// The height adds the top and bottom padding set on the next line to the icon size, so the
		// padding doesn't shrink the image. For example, size 100, top 20 and bottom 30 give a
		// view 100 wide and 150 high.
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSAboutIconWH, Scale.HSAboutIconWH+Scale.HSAboutIconPT+Scale.HSAboutIconPB, ivAppIcon);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSAboutIconPT, 0, Scale.HSAboutIconPB, ivAppIcon);
		
		TextView tvapp = (TextView)this.findViewById(R.id.tv_about_quickquan);

		TextView tvbottom=(TextView)this.findViewById(R.id.tv_about_bottom);
		DeviceSizeUtil.getInstance().setTextSize(tvbottom, TextSize.TSSize40);

		
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSAboutQuickquanW,Scale.HSAboutQuickquanH, tvapp);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSAboutBottomPB, tvbottom);
		
		initAboutItemView();
	}
	
	
	private void initAboutItemView()
	{
		itemShop = (MyAboutItem)this.findViewById(R.id.item_about_shop);
		itemPhone = (MyAboutItem)this.findViewById(R.id.item_about_phone);
		itemAppVersion = (MyAboutItem)this.findViewById(R.id.item_about_appversion);
		
		
		// The third argument is this activity, and onClick tells the rows apart by their view ids.
		itemShop.setData(getString(R.string.about_shop), 0, this);
		itemShop.setNickname(getString(R.string.my_shopcooperate_phonenum));
		
		itemPhone.setData(getString(R.string.about_quickquan), 0, this);
		itemPhone.setNickname(getString(R.string.tutorial_info_phone_num));
		
		itemAppVersion.setData(getString(R.string.about_appversion), 0, this);
		itemAppVersion.setNickname("V" + DeviceUtil.getAppVersion());
	}
	
	
	
	public void callPhone(String strPhoneNum)
	{
		// A null or empty number is ignored silently. A toast appears only when
		// SystemActionUtil.callPhone reports failure by returning false.
		if (strPhoneNum != null && !"".equals(strPhoneNum))
		{
			if (!SystemActionUtil.callPhone(this, strPhoneNum))
			{
				viewHelper.showToast(this, "没有电话号码", 0, 0);
				
			}
		}
	}

}
