/* Stand-in for the Umeng update SDK (update service, not rebuilt: it always answers 'no update' through the listener), which no registry serves: only the members this app calls. */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** onUpdateReturned 的状态：没有更新 */
	private static final int STATUS_NO_UPDATE = 1;
	private static UmengUpdateListener listener;

	public static void setDefault() {
		listener = null;
	}

	public static void setUpdateUIStyle(int style) {
	}

	public static void setRichNotification(boolean rich) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			});
		}
	}

	public static void forceUpdate(Context context) {
		update(context);
	}
}
