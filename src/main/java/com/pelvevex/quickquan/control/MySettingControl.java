/*
 * Handles clicks on the settings screen in two steps. First it matches the id of the clicked
 * view's parent, which toggles the message, station-message or broadcast switch. Then it matches
 * the view's own id, which starts the update check from the version row. Both switch statements
 * run for every click.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.UmengUpdateHelper;
import com.pelvevex.quickquan.view.MySettingView;

public class MySettingControl extends MySettingView implements View.OnClickListener {

	private Context context;

	public MySettingControl(Activity activity, Context mcontext) {
		super(activity, mcontext);
		context = mcontext;
	}
 
	@Override
	public void onClick(View v) { 
		// Toggle rows are found by their containing layout's id, not by the id of the clicked
		// child.
		int view_parentId = ((View) v.getParent()).getId();
		switch (view_parentId) {
			case R.id.my_setting_message_layout: {
				change_Switch(image_Message);
				break;
			}
			case R.id.my_setting_station_message_layout: {
				// The new state is saved under index 0 for station messages and index 1 for
				// broadcast. The plain message switch is only toggled here.
				boolean  status_station = change_Switch(image_Sation_Message); 
				update_SharedP( 0 ,  status_station);
				break;
			}
			case R.id.my_setting_broadcast_layout:{
				boolean status_boardcast = change_Switch(image_Broadcast);
				update_SharedP( 1 ,  status_boardcast);
				break;
			}
			default:
				
				break;
		}
		switch (v.getId()) {
			case R.id.my_setting_version_layout: {
				UmengUpdateHelper.Setting_Update_Apk(context);
				break;
			} 
			default:
				break;
		}
	}

}
