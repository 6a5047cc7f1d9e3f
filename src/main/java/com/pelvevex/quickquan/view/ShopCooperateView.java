/*
 * Sets up the merchant-contact screen's phone row. init_view finds the row in the activity layout,
 * fills its text and icon from resources, makes the icon visible and registers this object as the
 * row's click listener.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.ViewHelper;

/**
 * 联系商户页面
 */
@SuppressLint("HandlerLeak")
public class ShopCooperateView extends ViewHelper implements View.OnClickListener{

	private Activity activity;
	private View view_PhoneNum;
	protected TextView text_PhoneNum;
	private ImageView image_PhoneNum;
	
	/**
	 * 构造函数
	 * @param activity
	 * @param context
	 * @param intent
	 */
	public ShopCooperateView(Activity activity,Context context, Intent intent) {
		// Only the activity is kept; the context and intent arguments are not used.
		this.activity = activity;
	}

	/**
	 * 初始化view
	 */
	public void init_view(){
		view_PhoneNum = activity.findViewById(R.id.my_shopcooperate_phonenum_layout);
		view_PhoneNum.setOnClickListener(this);
		// The text and icon are looked up inside the row, so these generic item ids resolve to
		// that row's own children.
		text_PhoneNum = (TextView) view_PhoneNum.findViewById(R.id.main_my_item_content);
		image_PhoneNum = (ImageView) view_PhoneNum.findViewById(R.id.main_my_item_image_left);
		text_PhoneNum.setText(activity.getString(R.string.my_shopcooperate_phonenum));
		image_PhoneNum.setImageResource(R.drawable.phone_icon);
		image_PhoneNum.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
	}
	
}
