/* Stand-in for the Tencent map search SDK (the map search service can't be had: searches find nothing), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.search;

import java.util.ArrayList;
import java.util.List;

public class ReGeocoderResult {
	public List<ReGeocoderAddress> addresslist = new ArrayList<ReGeocoderAddress>();
	public List<PoiItem> poilist = new ArrayList<PoiItem>();

	public static class ReGeocoderAddress {
		public String name;
	}
}
