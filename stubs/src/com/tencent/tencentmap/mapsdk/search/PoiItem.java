/* Stand-in for the Tencent map search SDK (the map search service can't be had: searches find nothing), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.search;

public class PoiItem {
	public String address;
}
