/* Stand-in for the Tencent map search SDK (the map search service can't be had: searches find nothing), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.search;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class GeocoderSearch {
	public GeocoderSearch(Context context) {
	}

	public ReGeocoderResult searchFromLocation(GeoPoint point) throws Exception {
		return new ReGeocoderResult();
	}
}
