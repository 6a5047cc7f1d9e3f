/*
 * Controls the feedback screen. On submit it appends device information to the typed text and
 * passes the result to the system email sender, or shows a toast when nothing was typed.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.SystemActionUtil;
import com.pelvevex.quickquan.view.FeedBackView;

public class FeedBackControl extends FeedBackView implements View.OnClickListener{
	
	private Context context;
	private Activity activity;
	
	public FeedBackControl(Activity activity,Context context, Intent intent) {
		super(activity,context, intent);
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_feedback_feed_submit:{
			// A null or zero-length text shows the toast instead of sending.
			if(email_Content_Edit.getText()!=null && email_Content_Edit.getText().length()>0){
				String content = email_Content_Edit.getText().toString();
				//增加设备信息到反馈内容中
				content = content + DeviceUtil.getDeviceInfo(activity);
				SystemActionUtil.sendEmail(context, AppEnvironment.Email, AppEnvironment.EmailTitle,content);
			}else {
				showToast(context, "请输入您的意见！", Toast.LENGTH_SHORT, 0);
			}
			break;
		}
		default:
			break;
		}
	}

}
