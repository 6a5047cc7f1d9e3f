/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Marker;

public interface OnMarkerPressListener {
	void onMarkerPressed(Marker marker);
}
