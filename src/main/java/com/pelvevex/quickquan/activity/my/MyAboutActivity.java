package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.control.MyAboutControl;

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
