/*
 * Shows the old about screen, with MyAboutControl holding its views. The control runs init_view
 * before set_AppName_Version_Text, which fills in the app name and version from DeviceUtil.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.MyAboutControl;
import com.pelvevex.quickquan.uitl.DeviceUtil;

/**
 * 旧版关于我们：布局上的视图交给 MyAboutControl
 */
public class MyAboutActivity extends BaseActivity 
{
	private MyAboutControl control;
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_about_view);
        initTitle(R.string.main_my_about);
        control = new MyAboutControl(this,this);
        control.init_view();
        control.set_AppName_Version_Text(DeviceUtil.getAppName_Version(this));
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.title_left_back_image:
			// The title back image finishes the screen; other clicks are ignored.
			finish();
		break;

		default:
		break;
		}
	}
}
