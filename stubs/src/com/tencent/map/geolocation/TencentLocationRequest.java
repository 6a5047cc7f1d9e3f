/* Stand-in for the Tencent location SDK (a device, not rebuilt: it reports the location given by the system property quickquan.location, "lat,lng,city", or an error code when none is set), which no registry serves: only the members this app calls. */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private long interval = 5000;
	private int requestLevel;
	private boolean allowCache;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	long getInterval() {
		return interval;
	}

	public TencentLocationRequest setRequestLevel(int level) {
		requestLevel = level;
		return this;
	}

	public TencentLocationRequest setAllowCache(boolean allowCache) {
		this.allowCache = allowCache;
		return this;
	}
}
