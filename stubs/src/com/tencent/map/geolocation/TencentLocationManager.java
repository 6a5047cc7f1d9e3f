/* Stand-in for the Tencent location SDK (a device, not rebuilt: it reports the location given by the system property quickquan.location, "lat,lng,city", or an error code when none is set), which no registry serves: only the members this app calls. */
package com.tencent.map.geolocation;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
	/** 没有位置时的错误码 */
	private static final int ERROR_NO_LOCATION = 404;
	private static TencentLocationManager instance;
	private final Map<TencentLocationListener, Handler> requests = new HashMap<TencentLocationListener, Handler>();
	private int coordinateType;

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentLocationManager();
		}
		return instance;
	}

	public void setCoordinateType(int type) {
		coordinateType = type;
	}

	/** 在给定Looper上按间隔报告位置，直到removeUpdates */
	public synchronized int requestLocationUpdates(final TencentLocationRequest request,
			final TencentLocationListener listener, Looper looper) {
		removeUpdates(listener);
		final Handler handler = new Handler(looper);
		requests.put(listener, handler);
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (TencentLocationManager.this) {
					if (requests.get(listener) != handler) {
						return;
					}
				}
				TencentLocation location = TencentLocation.fromSetting(System.getProperty("quickquan.location"));
				if (location != null) {
					listener.onLocationChanged(location, TencentLocation.ERROR_OK, "");
				} else {
					listener.onLocationChanged(null, ERROR_NO_LOCATION, "no location");
				}
				handler.postDelayed(this, request.getInterval());
			}
		});
		return 0;
	}

	public synchronized void removeUpdates(TencentLocationListener listener) {
		Handler handler = requests.remove(listener);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
