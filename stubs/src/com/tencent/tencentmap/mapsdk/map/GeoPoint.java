/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: a point in microdegrees), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

public class GeoPoint extends com.tencent.mapsdk.raster.model.GeoPoint {
	public GeoPoint(int latitudeE6, int longitudeE6) {
		super(latitudeE6, longitudeE6);
	}
}
