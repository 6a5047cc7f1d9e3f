/* Stand-in for the Tencent map search SDK (the map search service can't be had: searches find nothing), which no registry serves: only the members this app calls. */
package com.tencent.tencentmap.mapsdk.search;

import android.content.Context;

public class PoiSearch {
	private int pageCapacity;
	private int pageNumber;

	public PoiSearch(Context context) {
	}

	public void setPageCapacity(int capacity) {
		pageCapacity = capacity;
	}

	public void setPageNumber(int number) {
		pageNumber = number;
	}

	public PoiResults searchPoiInCity(String keyword, String city) throws Exception {
		return new PoiResults();
	}
}
