/* Stand-in for the Umeng analytics SDK (analytics service; calls record nothing visible), which no registry serves: only the members this app calls. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
