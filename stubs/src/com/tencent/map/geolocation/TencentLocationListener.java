/* Stand-in for the Tencent location SDK (a device, not rebuilt: it reports the location given by the system property quickquan.location, "lat,lng,city", or an error code when none is set), which no registry serves: only the members this app calls. */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
	void onLocationChanged(TencentLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
