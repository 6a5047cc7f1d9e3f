/* Stand-in for the Tencent map search SDK (the map search service can't be had: searches find nothing), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.search;

import java.util.ArrayList;
import java.util.List;

public class PoiResults {
	private final List<PoiItem> items = new ArrayList<PoiItem>();

	public List<PoiItem> getCurrentPagePoiItems() {
		return items;
	}
}
