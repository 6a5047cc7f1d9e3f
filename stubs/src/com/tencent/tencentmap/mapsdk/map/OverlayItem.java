/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: a marked point with its caption), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	private boolean dragable;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public void setDragable(boolean dragable) {
		this.dragable = dragable;
	}
}
