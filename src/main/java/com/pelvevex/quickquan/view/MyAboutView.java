/*
 * Fills the about screen, with views found directly in the activity: a version line and three
 * clickable rows (feedback, shop cooperation, phone) whose label TextViews share one id inside
 * each row. The feedback row also carries a badge with the stored new-feedback count. init_view
 * looks everything up, composes and pads the labels, sizes the badge and applies the count;
 * setFB_New_Count can be called again later to refresh the badge.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

@SuppressLint("HandlerLeak")
public class MyAboutView extends ViewHelper implements View.OnClickListener {

	private Context context;
	private Activity activity;
	
	private TextView text_app_name_version;
	private View view_FeedBack, view_ShopCooperate, view_Call_Phone;
	private TextView text_FeedBack, text_ShopCooperate, text_Call_Phone;
	private FrameLayout news_fbcount_layout;
	private TextView news_fbcount_count_text;
	
	public MyAboutView(Activity activity,Context context) {
		this.activity = activity;
		this.context = context;
	}


	public void init_view() {
		// Lookups go through the activity, so these ids must be in its content view.
		text_app_name_version = (TextView)activity.findViewById(R.id.my_about_app_name_version);
		view_FeedBack = (View)activity.findViewById(R.id.my_about_feedback_layout);
		view_ShopCooperate = (View)activity.findViewById(R.id.my_about_shopcooperate_layout);
		view_Call_Phone = (View)activity.findViewById(R.id.my_about_call_phone_layout);
		view_FeedBack.setOnClickListener(this);
		view_ShopCooperate.setOnClickListener(this);
		view_Call_Phone.setOnClickListener(this);
		
		// All three rows reuse main_my_item_content, so each lookup is scoped to its own row to
		// get the right TextView.
		text_FeedBack = (TextView)view_FeedBack.findViewById(R.id.main_my_item_content);
		text_ShopCooperate = (TextView)view_ShopCooperate.findViewById(R.id.main_my_item_content);
		text_Call_Phone = (TextView)view_Call_Phone.findViewById(R.id.main_my_item_content);
		
		text_FeedBack.setText(activity.getString(R.string.my_about_feedback));
		// Each label is the title string, a full-width colon, then the phone-number string.
		String shopCooperate_Title = new StringBuilder(String.valueOf(activity.getString(R.string.my_about_shopcooperate)))
															.append("：").append(activity.getString(R.string.my_shopcooperate_phonenum)).toString();
		String call_Phone_Title = new StringBuilder(String.valueOf(activity.getString(R.string.my_about_call_phone)))
															.append("：").append(activity.getString(R.string.tutorial_info_phone_num)).toString();
		text_ShopCooperate.setText(shopCooperate_Title);
		text_Call_Phone.setText(call_Phone_Title);
		addPaddingLeft();
		setIsNews_FBCount();
		setFB_New_Count();
	}

	private void setIsNews_FBCount() {
		news_fbcount_layout = (FrameLayout)view_FeedBack.findViewById(R.id.flag_new_layout);
		news_fbcount_count_text = (TextView)view_FeedBack.findViewById(R.id.flag_new_count_text);
		
		setNew_Layout_Width_Height(news_fbcount_layout);
		news_fbcount_count_text.setVisibility(View.VISIBLE);
	}

	private void setNew_Layout_Width_Height(FrameLayout news_layout) {
		// getDimension returns pixels as a float; the cast truncates the fraction.
		news_layout.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen.setting_new_count_width);
		news_layout.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.setting_new_count_height);
	}
	public void setFB_New_Count() {
		// Counts above 99 show as 99 (150 displays "99"); 0 or less hides the badge.
		int fb_count = SharedPreferencesUtil.getInstance().getNewFbCount_SharedPreference();
		if (fb_count > 0) {
			if(fb_count > 99){
				fb_count = 99;
			}
			news_fbcount_count_text.setText(String.valueOf(fb_count));
			news_fbcount_layout.setVisibility(View.VISIBLE);
		} else {
			news_fbcount_layout.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
		
	}

	
	public void set_AppName_Version_Text(String appname_version) {
		// Does nothing until init_view has found the view.
		if (text_app_name_version != null) {
			text_app_name_version.setText(appname_version);
		}
	}
	
	/**
	 * 添加内容左边边距
	 */
	private void addPaddingLeft(){
		// 10dp is converted to pixels for the device density; the other three padding sides are
		// set to zero.
		int left = DensityUtil.dip2px(activity, 10);
		text_FeedBack.setPadding(left,0,0,0);
		text_ShopCooperate.setPadding(left,0,0,0);
		text_Call_Phone.setPadding(left,0,0,0);
	}
}
