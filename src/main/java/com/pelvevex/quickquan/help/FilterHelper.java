/*
 * Supplies sort and filter options for the search screens by writing JSON into shared preferences
 * and reading it straight back as SearchType lists, so the returned list is what the store holds
 * after the write. The integer passed to SharedPreferencesUtil selects the slot: 0 for shop types,
 * 1 for districts, 2 for the food-guide order and 3 for the nearby order. Each call overwrites its
 * slot before it reads.
 */
package com.pelvevex.quickquan.help;

import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

import java.util.List;

public class FilterHelper {
	/**
	 * 本地美味攻略排序
	 */
	public static List<SearchType> orderToSharedP() {
		// Two fixed options: id 1 is "nearest to me" and id 2 is "most popular".
		String orderFilter = "{\"order\": [{\"id\": \"1\",\"title\": \"离我最近\"},{\"id\": \"2\",\"title\": \"人气最高\"}]}"; 
		SharedPreferencesUtil.getInstance().setSearchType_SharedPreference(orderFilter,2);
		//load Data
		List<SearchType> orderFilterList_SharedP = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(2);
		return orderFilterList_SharedP;
	}
	/**
	 * 本地获取附近排序
	 */
	public static List<SearchType> nearOrderToSharedP() {
		// Three fixed options: id 1 is smart ordering, id 2 is highest per-person spend and id 3
		// is lowest per-person spend.
		String OrderFilter = "{\"order\": [{\"id\": \"1\",\"title\": \"智能排序\"},{\"id\": \"2\",\"title\": \"人均最高\"},{\"id\": \"3\",\"title\": \"人均最低\"}]}"; 
		SharedPreferencesUtil.getInstance().setSearchType_SharedPreference(OrderFilter,3);
		//load Data
		List<SearchType> orderFilterList_SharedP = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(3);
		return orderFilterList_SharedP;
	}
	/**
	 * 请求获取商圈类型成功
	 * @param returnJsonData
	 */
	public static List<SearchType> requestShopTypeSuccess(ReturnJsonData returnJsonData){
		// The response data is stored in its string form, so the returned list comes from
		// reparsing that text rather than from the response object itself.
		String resultshoptype =returnJsonData.getData().toString();
		SharedPreferencesUtil.getInstance().setSearchType_SharedPreference(resultshoptype,0);
		List<SearchType> shopTypeList_SharedP = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(0);
		return shopTypeList_SharedP;
	}
	/**
	 * 请求获取商圈商区成功
	 * @param returnJsonData
	 */
	public static List<SearchType> requestDistrictSuccess(ReturnJsonData returnJsonData){
		String resultshoptype =returnJsonData.getData().toString();
		SharedPreferencesUtil.getInstance().setSearchType_SharedPreference(resultshoptype,1);
		List<SearchType> shopTypeList_SharedP = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(1);
		return shopTypeList_SharedP;
	}
}
