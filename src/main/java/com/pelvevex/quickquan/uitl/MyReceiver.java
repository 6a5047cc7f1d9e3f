/*
 * Handles taps on the notifications posted by MyPushIntentService. onReceive stores the context
 * and intent in fields and posts message 0. The handler then rebuilds the UMessage from the "umsg"
 * extra. It opens MainActivity with a bundle when the message asks for an activity, and otherwise
 * launches the app by package name. Finally it cancels all notifications and reports the click to
 * Umeng. Parsing must run first because the later steps read the umsg field.
 */
package com.pelvevex.quickquan.uitl;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MyReceiver extends BroadcastReceiver {

	private UMessage umsg;
	private Context context = null;
	private Intent intent;

	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				parseUmengJson();

				if (isStartActivity()) {
					startActivity();
				} else {
					StartAppUtil.startAPP(context,
							DeviceUtil.getPackageName(context));
				}

				cancelAllNotificationManager();

				trackMsgToUmeng();

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
		handler.sendEmptyMessage(0);
	}

	/**
	 * Does nothing when the service has not yet posted a notification in this process, since the
	 * shared manager is then null.
	 */
	private void cancelAllNotificationManager() {
		NotificationManager mNotificationManager = MyPushIntentService
				.getNotificationManager();
		if (mNotificationManager != null) {
			mNotificationManager.cancelAll();
		}

	}

	private void trackMsgToUmeng() {
		try {
			if (umsg != null) {
				UTrack.getInstance(context).trackMsgClick(umsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseUmengJson() {

		String umsgstr = intent.getExtras().getString(
				"umsg");

		try {
			JSONObject umsgJson = new JSONObject(umsgstr);

			if (umsgJson != null) {
				umsg = new UMessage(umsgJson);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private boolean isStartActivity() {
		boolean isStartActivity = false;
		// True only when the message names an activity and after_open is exactly "go_activity".
		if (umsg != null) {
			String strActivity = umsg.activity;
			String strafter_open = umsg.after_open;
			if (strActivity != null && strafter_open != null
					&& strafter_open.equals("go_activity")) {
				isStartActivity = true;
			}
		}
		return isStartActivity;
	}

	private void startActivity() {
		StartAppUtil.startActivity(context, "com.pelvevex.quickquan.activity.MainActivity",getBundle());
	}

	private Bundle getBundle(){
		String strCouponId = null;
		// type and couponId come from the message's custom extras and are stored as null when
		// there are no extras. umsg is non-null here, because this runs only after isStartActivity
		// succeeded.
		Map<String, String> customMap = umsg.extra;
        String s = customMap != null ? customMap.get("type") : null;
		if (customMap != null) {
			strCouponId = customMap.get("couponId");
		}
		String strActivity = umsg.activity;
		
		Bundle bundle = new Bundle();
		bundle.putString(AppEnvironment.Key_NotifiActivity, strActivity);
		bundle.putString(AppEnvironment.Key_NotifiType, s);
		bundle.putString(AppEnvironment.Key_NotifiCouponId, strCouponId);
		return bundle;
	}
	
}
