/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: keeps the map's centre and zoom), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
	private com.tencent.mapsdk.raster.model.GeoPoint center;
	private int zoom;
	private OnMarkerPressListener markerListener;

	public void setCenter(com.tencent.mapsdk.raster.model.GeoPoint point) {
		center = point;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void setOnMarkerClickListener(OnMarkerPressListener listener) {
		markerListener = listener;
	}
}
