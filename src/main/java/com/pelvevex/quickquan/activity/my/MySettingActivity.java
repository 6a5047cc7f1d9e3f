/*
 * Shows the settings screen: onCreate sets the layout and title, then builds a MySettingControl
 * over this activity and has it set up the views. Tapping the title back image closes the screen.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.MySettingControl;

/**
 * 旧版设置：布局上的视图交给 MySettingControl
 */
public class MySettingActivity extends BaseActivity 
{
	private MySettingControl control;
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting_view);
        initTitle(R.string.main_my_setting);
        // The control is created after setContentView so that the layout init_view works on
        // already exists.
        control = new MySettingControl(this,this);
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
