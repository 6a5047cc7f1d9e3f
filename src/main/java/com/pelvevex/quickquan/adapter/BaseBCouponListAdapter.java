/*
 * Base for coupon list adapters. It holds the context, the activity, the image loader and a map
 * from coupon id to extra CouponData, plus view holders and helpers that subclasses call from
 * getView to size and fill normal and combi coupon views. updateCouponData joins a batch's ids
 * with underscores and requests their data from QuickquanCouponData. The callback stores each
 * result in the map and calls adapterNotifyDataSetChanged, which subclasses override to redraw.
 * Rows bound before that data arrives get null data and are refreshed by the redraw. The adapter
 * methods here return zero or null, and BCouponListAdapter overrides them.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.Interface.CouponDataCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.ViewHelper;
import com.pelvevex.quickquan.view.BCouponViewCombi;
import com.pelvevex.quickquan.view.BCouponViewNormal;
import com.pelvevex.quickquan.view.QuickquanCouponData;

import java.util.HashMap;
import java.util.List;

public class BaseBCouponListAdapter extends CustomBaseAdapter {
	protected Context mContext;
	protected Activity activity;
	/**
	 * Shared by the load methods, the fetch callback and subclass updates. Entries are keyed by
	 * coupon id, and a later entry for the same id replaces the earlier one.
	 */
	protected HashMap<String, CouponData> map = new HashMap<String, CouponData>();
	protected ListImageLoaderHelper listImageLoader = null;
	/**
	 * Null until setViewHelper is called. Each bound coupon view receives it together with the
	 * activity.
	 */
	protected ViewHelper viewHelper;

     
    public BaseBCouponListAdapter() {

	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	public void setViewHelper (ViewHelper viewHelper){
		this.viewHelper = viewHelper;
	}
	
	/**
	 * Does nothing here. Without a subclass override, fetched data still lands in the map but the
	 * list is not redrawn.
	 */
	protected void adapterNotifyDataSetChanged() {
	}

	/**
	 * Runs once per new row: finds the coupon view and gives it a fixed scaled height.
	 */
	protected void initViewCombi(ViewHolderCombi viewHolderCombi, View convertView) {
		viewHolderCombi.bCouponCombi = (BCouponViewCombi) convertView.findViewById(R.id.view_bcoupon_combi);
		initBCouponSizeCombi(viewHolderCombi.bCouponCombi);
	}

	protected void initViewNormal(ViewHolderNormal viewHolderNormal, View convertView) {
		viewHolderNormal.bCouponNormal = (BCouponViewNormal) convertView.findViewById(R.id.view_bcoupon_normal);
		initBCouponSizeNormal(viewHolderNormal.bCouponNormal);
	}
	
	protected void initBCouponSizeCombi(BCouponViewCombi bCouponCombi){
		DeviceSizeUtil.getInstance().setHeight(bCouponCombi, Scale.HSBigCouponIconH);
	}
	
	protected void initBCouponSizeNormal(BCouponViewNormal bCouponNormal){
		DeviceSizeUtil.getInstance().setHeight(bCouponNormal, Scale.HSBigCouponIconH);
	}

	protected void loadBCouponViewNormal(ViewHolderNormal viewHolderNormal, Coupon coupon, int position) {
		// A missing map, coupon or coupon id gives null data, which the coupon view then receives.
		CouponData data = map == null || coupon == null || coupon.getId() == null ? null : map.get(coupon.getId());
		viewHolderNormal.bCouponNormal.UpdateData(coupon, data, listImageLoader);
		viewHolderNormal.bCouponNormal.setActivity(viewHelper, activity);
	}

	protected void loadBCouponViewCombi(ViewHolderCombi viewHolderCombi, Coupon coupon, int position) {
		CouponData data = map == null || coupon == null || coupon.getId() == null ? null : map.get(coupon.getId());
		viewHolderCombi.bCouponCombi.UpdateData(coupon, data, listImageLoader);
		viewHolderCombi.bCouponCombi.setActivity(viewHelper, activity);
	}

	protected static class ViewHolderNormal {
		BCouponViewNormal bCouponNormal;
	}

	protected static class ViewHolderCombi {
		BCouponViewCombi bCouponCombi;
	}
	
	/**
	 * Coupons with null ids are skipped. For example, ids "a1", null and "b2" give "a1_b2". If no
	 * coupon has an id, the string stays empty and no request is sent.
	 */
	protected void updateCouponData(List<Coupon> home_hotcouponlist) {
		String couponIds = "";
		for (Coupon coupon : home_hotcouponlist) {
			if (coupon != null && coupon.getId() != null) {
				String couponId = coupon.getId();
				couponIds = appendIds(couponIds, couponId);
			}
		}

		updateCouponData(couponIds);
	}

	private String appendIds(String couponIds, String couponId) {
		// The underscore goes only between ids, so the first id has none in front of it.
		return "".equals(couponIds) ? couponIds + couponId : couponIds + "_" + couponId;
	}
	
	private void updateCouponData(String couponIds) {
		if (!"".equals(couponIds)) {
			QuickquanCouponData.upateListCouponData(new CouponDataCallBack(){

				@Override
				public void onCouponDataCallback(List<CouponData> listCouponData) {
					for (CouponData tempCoupondata : listCouponData) {
						// Entries without a coupon id are skipped so they never reach the map.
						if (tempCoupondata.getCouponId() != null) {
							map.put(tempCoupondata.getCouponId(), tempCoupondata);
						}
					}
					
					adapterNotifyDataSetChanged();
				}
			
			}, couponIds);
		}
	}
}
