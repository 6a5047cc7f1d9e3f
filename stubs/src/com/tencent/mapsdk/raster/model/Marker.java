/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: a marker on the map), which no registry serves: only the members this app calls. */
package com.tencent.mapsdk.raster.model;

public class Marker {
	private boolean infoWindowShown;

	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
