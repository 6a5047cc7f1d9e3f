/*
 * Receives push messages through the Umeng base service and parses the JSON body into a UMessage.
 * It posts the message to a handler that builds and shows a notification. Each notification uses
 * the current time both as its id and as the request code of its click PendingIntent. That intent
 * broadcasts to MyReceiver with the raw message JSON. The manager is kept in a static field so
 * that MyReceiver can cancel the notifications later.
 */
package com.pelvevex.quickquan.uitl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.umeng.common.message.Log;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.pelvevex.quickquan.R;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();

	private static NotificationManager mNotificationManager;

	private static int requestCode = 0;

	/**
	 * A Message made with new Message() has what set to 0, so every message posted by onMessage
	 * reaches case 0.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					UMessage umsg = (UMessage) msg.obj;
					if (umsg != null) {
						init_notification(umsg);
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onMessage(Context context, Intent intent) {

		QuickLog.d("startMyPush", "startMyPush");

		super.onMessage(context, intent);
		try {
			// Any failure, such as a missing or malformed body, is caught and logged, and no
			// notification is shown.
			String message = intent.getStringExtra("body");

			UMessage msg = new UMessage(new JSONObject(message));
			QuickLog.d("MyPushIntentService", "MyPushIntentService start");
			Message handlermsg = new Message();
			handlermsg.obj = msg;
			handler.sendMessage(handlermsg);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

	}

	public void init_notification(UMessage umsg) {
		// Must run before getDefalutIntent, which reads this static field. Distinct codes stop one
		// notification from replacing another and give each PendingIntent its own extras despite
		// FLAG_UPDATE_CURRENT. The cast keeps only the low 32 bits of the millisecond clock.
		requestCode = (int) System.currentTimeMillis();// 使用时间戳做为requestCode
		mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		mBuilder.setContentTitle(umsg.title)
				.setContentText(umsg.text)
				.setContentIntent(
						getDefalutIntent(umsg, PendingIntent.FLAG_UPDATE_CURRENT))
				.setTicker(umsg.ticker + "\n" + umsg.text)
				.setWhen(System.currentTimeMillis()).setPriority(0)
				.setOngoing(false)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(),
						R.drawable.quickquan_launcher));

		QuickLog.d("mBuilder", "version = " + DeviceUtil.getAndroidSDKVersion());
		if (DeviceUtil.getAndroidSDKVersion() >= 21) {
			QuickLog.d("mBuilder", "21");
			mBuilder.setSmallIcon(R.drawable.notification_small_icon);
		} else {
			QuickLog.d("mBuilder", "<21");
			mBuilder.setSmallIcon(R.drawable.notification_small_icon);

		}
		setDefaults(umsg, mBuilder);

		NotificationCompat.BigTextStyle bigtextstyle = new NotificationCompat.BigTextStyle();
		bigtextstyle.bigText(umsg.text);
		bigtextstyle.setBigContentTitle(umsg.title);
		bigtextstyle.setSummaryText(DeviceUtil
				.getAppName(getApplicationContext()));
		bigtextstyle.setBuilder(mBuilder);

		mBuilder.setStyle(bigtextstyle);
		Notification notify = mBuilder.build();

		// Plain assignment replaces the flags the builder set. The LED then blinks three seconds
		// on and three seconds off.
		notify.flags = Notification.FLAG_SHOW_LIGHTS;
		notify.ledOnMS = 3000;
		notify.ledOffMS = 3000;
		mNotificationManager.notify(requestCode, notify);

	}

	private void setDefaults(UMessage umsg, NotificationCompat.Builder mBuilder) {
		// Bits combine per option: sound plus lights gives DEFAULT_SOUND | DEFAULT_LIGHTS = 1 | 4
		// = 5. With no option set, 0 turns off default sound, vibration and lights.
		int defaults = 0;
		if (umsg.play_sound) {
			defaults = Notification.DEFAULT_SOUND;
		}
		if (umsg.play_vibrate) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (umsg.play_lights) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}

		QuickLog.d("init_notification", "defaults = " + defaults);
		if (defaults != -1) {
			mBuilder.setDefaults(defaults);
		}
	}

	public PendingIntent getDefalutIntent(UMessage umsg, int flags) {
		Intent clickIntent = new Intent();
		clickIntent.setClass(this, MyReceiver.class);
		clickIntent.putExtra("requestCode",
				requestCode);
		clickIntent.putExtra("umsg", umsg.getRaw()
				.toString());
		PendingIntent pi = PendingIntent.getBroadcast(this, requestCode,
				clickIntent, flags);
		return pi;

	}

	/**
	 * Null until the first notification has been built in this process.
	 */
	public static NotificationManager getNotificationManager() {
		return mNotificationManager;
	}

}
