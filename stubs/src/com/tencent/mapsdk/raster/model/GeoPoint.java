/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: a point in microdegrees), which no registry serves: only the members this app calls. */
package com.tencent.mapsdk.raster.model;

public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
