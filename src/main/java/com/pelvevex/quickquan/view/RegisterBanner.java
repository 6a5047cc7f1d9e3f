/*
 * Banner that inflates register_banner into itself and shows one line of event text. Only the XML
 * constructor (Context, AttributeSet) inflates the layout. With the one-argument constructor,
 * tvEventInfo stays null and setText does nothing; a null string is also ignored.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;

public class RegisterBanner extends FrameLayout
{
	private TextView tvEventInfo;
	
	public RegisterBanner(Context context)
	{
		super(context);
	}
	
	public RegisterBanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.register_banner, this, true);
		initView();
	}
	
	private void initView()
	{
		this.tvEventInfo = (TextView) findViewById(R.id.tv_registerbanner_eventinfo);
	}
	
	public void setText(String strEventInfo)
	{
		if(null != this.tvEventInfo && null != strEventInfo)
		{
			this.tvEventInfo.setText(strEventInfo);
		}
	}
}
