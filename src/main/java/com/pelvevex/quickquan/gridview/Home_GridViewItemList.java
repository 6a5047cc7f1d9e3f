/*
 * Builds the data list for the home grid as one map per entry. Each map holds a drawable id under
 * imageItem and a localized label under textItem, the two keys Home_GridView binds to its item
 * views.
 */
package com.pelvevex.quickquan.gridview;

import android.content.Context;

import com.pelvevex.quickquan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Home_GridViewItemList {
	private Context context;
	/**
	 * This list is kept between calls, and each getItemsList call appends four more maps to it. A
	 * second call on the same instance therefore returns eight.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	
	public Home_GridViewItemList(Context context) {
		this.context = context;
	}
	
	public List<Map<String, Object>> getItemsList() {

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("imageItem", R.drawable.home_gridview_coupon);
		// Labels are resolved through the stored context at call time, so the context must be
		// non-null.
		map1.put("textItem", context.getString(R.string.home_gridview_item_coupon));
		list.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("imageItem", R.drawable.home_gridview_shop);
		map2.put("textItem", context.getString(R.string.home_gridview_item_shop));
		list.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("imageItem", R.drawable.home_gridview_doings);
		map3.put("textItem", context.getString(R.string.home_gridview_item_doings));
		list.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("imageItem", R.drawable.home_gridview_more);
		map4.put("textItem", context.getString(R.string.home_gridview_item_more));
		list.add(map4);

		return list;

	}
}
