/* Stand-in for the Tencent map SDK (a map renderer, not rebuilt: the layer of search results), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.search.PoiItem;

public class PoiOverlay extends Overlay {
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();
	private int shownIndex = -1;

	public PoiOverlay(Drawable marker) {
	}

	public void setPoiItems(List<PoiItem> items) {
		poiItems = items;
	}

	public void showInfoWindow(int index) {
		if (index >= 0 && index < poiItems.size()) {
			shownIndex = index;
		}
	}
}
