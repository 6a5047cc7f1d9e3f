/*
 * Builds a settings screen from four rows that share one item layout. Each row's title, toggle
 * image and right arrow are therefore looked up inside that row. The message, station-message and
 * broadcast rows show toggles, and the version row shows the update status. Each toggle keeps its
 * on/off state as an Integer tag on its ImageView (1 on, 0 off). setTag loads that state from
 * SharedPreferences, change_Switch flips it, and update_SharedP stores a new value and re-runs
 * push setup. The station-message row is hidden when SettingUI.Setting_Latter_Status is 0.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.help.UmengUpdateHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.SettingUI;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

@SuppressLint("HandlerLeak") 
public class MySettingView extends ViewHelper implements View.OnClickListener
{
	private View view_Message;
	private View view_Sation_Message;
	private View view_Broadcast;
	private View view_Version;
	
	private TextView text_Message;
	private TextView text_Sation_Message;
	private TextView text_Broadcast;
	private TextView text_Version;
	
	public ImageView image_Message;
	public ImageView image_Sation_Message;
	public ImageView image_Broadcast;
	public ImageView image_Version;
	
	private ImageView image_Message_Right;
	private ImageView image_Sation_Message_Right;
	private ImageView image_Broadcast_Right;
	private ImageView image_Version_Right;	

	/**
	 * Starting tag for the message toggle, where 1 means on. Unlike the other two toggles, this
	 * one is not read from preferences.
	 */
	private int switch_tag = 1;
	
	private Activity activity;
	private Context context;
	
	public MySettingView(Activity activity,Context context)
	{
		this.activity = activity;
		this.context = context;
	}
	
	public void init_view()
	{
		view_Message = activity.findViewById(R.id.my_setting_message_layout);
		view_Sation_Message = activity.findViewById(R.id.my_setting_station_message_layout);
		view_Broadcast= activity.findViewById(R.id.my_setting_broadcast_layout);
		view_Version= activity.findViewById(R.id.my_setting_version_layout);
		
		// Every row includes the same item layout, so the same ids are searched inside each row
		// view rather than across the whole activity.
		text_Message = (TextView)view_Message.findViewById(R.id.main_my_item_content);
		text_Sation_Message = (TextView)view_Sation_Message.findViewById(R.id.main_my_item_content);
		text_Broadcast = (TextView)view_Broadcast.findViewById(R.id.main_my_item_content);
		text_Version = (TextView)view_Version.findViewById(R.id.main_my_item_content);
		
		image_Message = (ImageView)view_Message.findViewById(R.id.main_my_item_image_switch_right);
		image_Sation_Message = (ImageView)view_Sation_Message.findViewById(R.id.main_my_item_image_switch_right);
		image_Broadcast = (ImageView)view_Broadcast.findViewById(R.id.main_my_item_image_switch_right);
		image_Version = (ImageView)view_Version.findViewById(R.id.main_my_item_image_switch_right);

		// The three toggles listen on their images, while the version row listens on the whole
		// row.
		image_Message.setOnClickListener(this);
		image_Sation_Message.setOnClickListener(this);
		image_Broadcast.setOnClickListener(this);
		view_Version.setOnClickListener(this);
				
		// The tag is set here but the image is not, so the message toggle keeps whatever drawable
		// its layout defines.
		image_Message.setTag(switch_tag);
		
		// setting keys: 0 = station message, 1 = broadcast
		setTag(image_Sation_Message,0);
		setTag(image_Broadcast,1);
		
		image_Message_Right  = (ImageView)view_Message.findViewById(R.id.main_my_item_image_right);
		image_Sation_Message_Right  = (ImageView)view_Sation_Message.findViewById(R.id.main_my_item_image_right);
		image_Broadcast_Right  = (ImageView)view_Broadcast.findViewById(R.id.main_my_item_image_right);
		image_Version_Right  = (ImageView)view_Version.findViewById(R.id.main_my_item_image_right);
		
		text_Message.setText(activity.getString(R.string.my_setting_message));
		text_Sation_Message.setText(activity.getString(R.string.my_setting_sation_message));
		text_Broadcast.setText(activity.getString(R.string.my_setting_boardcast));
		
		// Text and icon setup must come after every lookup above, since both helpers touch the
		// fields they fill.
		hide_Right_Icon();
		addPaddingLeft();
		
		// Version text and image are first set from the cached flag: 0 when an update is needed
		// and 1 otherwise. The same views are then handed to Check_App_Update.
		if(AppEnvironment.isNeed_Update)
			UmengUpdateHelper.change_text_image(0,text_Version, image_Version);
		else
			UmengUpdateHelper.change_text_image(1,text_Version, image_Version);

		UmengUpdateHelper.Check_App_Update(context,text_Version, image_Version);
		// A status of 0 removes the station-message row from the layout.
		if(SettingUI.Setting_Latter_Status==0)
			view_Sation_Message.setVisibility(View.GONE);
	}
	@Override public void onClick(View v) {
		
	}
	
	private void hide_Right_Icon()
	{
		// The arrow appears only on the version row, and the switch image appears only on the
		// three toggle rows.
		image_Message_Right.setVisibility(View.GONE);
		image_Sation_Message_Right.setVisibility(View.GONE);
		image_Broadcast_Right.setVisibility(View.GONE);
		image_Version_Right.setVisibility(View.VISIBLE);
		
		image_Message.setVisibility(View.VISIBLE);
		image_Sation_Message.setVisibility(View.VISIBLE);
		image_Broadcast.setVisibility(View.VISIBLE);
		image_Version.setVisibility(View.GONE);
		
		// The new-version drawable is preloaded even though the image stays GONE here.
		image_Version.setImageResource(R.drawable.new_version);
	}
	
	private void  addPaddingLeft()
	{
		// Converts 10 dp to pixels for the current screen so that the indent looks the same at
		// every density.
		int left = DensityUtil.dip2px(activity, 10);
		text_Message.setPadding(left,0, 0, 0);
		text_Sation_Message.setPadding(left,0, 0, 0);
		text_Broadcast.setPadding(left,0, 0, 0);
		text_Version.setPadding(left,0, 0, 0);
	}
	
	/**
	 * key selects the stored boolean (0 for station message, 1 for broadcast). The tag is always
	 * an Integer because change_Switch unboxes it with a cast.
	 */
	private void setTag(ImageView image,int key)
	{
		boolean status = SharedPreferencesUtil.getInstance().getSetting_SharedPreference(key); 
		if(status)
		{
			image.setTag(1);		
			image.setImageResource(R.drawable.setting_open);
		}
		else
		{
			image.setTag(0);		
			image.setImageResource(R.drawable.setting_close);
		}		
	}
	
	/**
	 * Flips the Integer tag and its icon, then returns the new state. For example, tag 1 becomes
	 * tag 0 with the closed icon and returns false. The image must already carry an Integer tag,
	 * or the cast and unboxing will throw.
	 */
	protected boolean change_Switch(ImageView image)
	{
		boolean status = true;	
		int tag = (Integer)image.getTag();
		if(tag ==1)
		{
			image.setTag(0);		
			image.setImageResource(R.drawable.setting_close);
			status = false;
		}
		else
		{
			image.setTag(1);
			image.setImageResource(R.drawable.setting_open);
			status = true;
		}
		return status;
	}
		
	/**
	 * Stores the value and then re-runs push setup. Pass the status returned by change_Switch so
	 * that storage matches the icon.
	 */
	protected void update_SharedP(int key,boolean status)
	{
		SharedPreferencesUtil.getInstance().setSetting_SharedPreference(key,status);
		UmengPushHelper.Init_Push();
	}
}
