/*
 * Handles clicks on the about screen's two contact rows by reading a phone number from string
 * resources and handing it to SystemActionUtil.callPhone, showing a toast when that helper returns
 * false.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.SystemActionUtil;
import com.pelvevex.quickquan.view.MyAboutView;

public class MyAboutControl extends MyAboutView
{
	private Activity activity;
	private Context context;
	public MyAboutControl(Activity activity, Context context)
	{
		super(activity, context);
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public void onClick(View v)
	{
         // Clicks on any other view id match no case and do nothing.
         switch (v.getId())
         {
			case R.id.my_about_call_phone_layout:
				   call_phone(activity.getString(R.string.tutorial_info_phone_num));
				break;
			case R.id.my_about_shopcooperate_layout:
				  call_phone(activity.getString(R.string.my_shopcooperate_phonenum));
			    break;
		}
	}

	private void call_phone(String phoneNum)
	{
		// A null or empty number skips the call and shows no toast; the toast appears only when
		// callPhone returns false.
		if(phoneNum != null && !"".equals(phoneNum))
		{
			if(!SystemActionUtil.callPhone(context, phoneNum))
			{
				showToast(context, "没有电话号码", 0, 0);
			}
		}
	}

}
