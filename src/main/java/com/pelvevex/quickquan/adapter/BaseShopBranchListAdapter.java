/*
 * Base list adapter for shop branch rows. `initView` finds and scales a row's title, distance and
 * address views, and the update methods fill them, hiding an empty distance or address.
 * `updateCouponData` requests coupon data for a list of IDs and stores each result in `map` by
 * coupon ID, then calls the `adapterNotifyDataSetChanged` hook so a subclass can redraw. The
 * count, item and view methods are stubs that a subclass must override.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.CouponDataCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.view.QuickquanCouponData;

import java.util.HashMap;
import java.util.List;

public class BaseShopBranchListAdapter extends CustomBaseAdapter {
	
	protected Context mContext;
	/**
	 * Filled only by `updateCouponData`. A later response for the same coupon ID overwrites the
	 * earlier entry, and nothing here clears the map.
	 */
	protected HashMap<String,CouponData> map = new HashMap<>();
	protected ListImageLoaderHelper listImageLoader = null;
	protected Activity activity;
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * 获取优惠券信息
	 */
	protected void updateCouponData(String couponIdList) {
		// Only an empty ID string skips the request; a null string still reaches it, because
		// `"".equals(null)` is false.
		if(!"".equals(couponIdList)){
			QuickquanCouponData.upateListCouponData(new CouponDataCallBack() {
				@Override
				public void onCouponDataCallback(List<CouponData> listCouponData) {
					for (CouponData tempCoupondata:listCouponData) {
						// Results without a coupon ID are dropped; the notify hook runs once after
						// the whole batch is stored.
						if(tempCoupondata.getCouponId() != null)
							map.put(tempCoupondata.getCouponId(), tempCoupondata);
					}
					adapterNotifyDataSetChanged();
				}
			}, couponIdList);
		}
	}
 
	protected void adapterNotifyDataSetChanged(){
		
	}
	

	/**
	 * Must run before the update methods, which use the holder fields it fills.
	 */
	protected void initView(ViewHolder holder,View convertView){
		holder.llShopLayout = (LinearLayout)convertView.findViewById(R.id.ll_shopbranch_layout);
		holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_nearestshop_shopname);
		holder.tvDistance = (TextView)convertView.findViewById(R.id.tv_nearestshop_distance);
		holder.tvAddress = (TextView)convertView.findViewById(R.id.tv_shopbranch_address);
		initSize(holder.llShopLayout, holder.tvTitle, holder.tvDistance, holder.tvAddress);
	}
	
	
	/**
	 * Paddings are the scale constants offset by fixed amounts: −16, −8 and −12, plus 10 on the
	 * distance's right edge and 12 under the address. The address gains extra line spacing equal
	 * to the scaled item space, and all three texts share one size.
	 */
	private void initSize(LinearLayout llLayout,TextView tvTitle,TextView tvDistance,TextView tvAddress){
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsSBranchListPLR, 0, Scale.HSCDetailsSBranchListPLR, 0, llLayout);
		DeviceSizeUtil.getInstance().setHeight(llLayout, Scale.HSCDetailsSBranchListH);
		int itemSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCDetailsSBranchListSpaceE);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSCDetailsSBranchListPLR-16, 0, Scale.HSCDetailsSBranchListSpaceE-8, tvTitle);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSCDetailsSBranchListPLR-16, 10, Scale.HSCDetailsSBranchListSpaceE-12, tvDistance);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, 12, tvAddress);
		tvAddress.setLineSpacing(itemSpaceE, 1.0f);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, tvTitle,tvDistance,tvAddress);
	}
	
	
	protected void updateTitle(ViewHolder holder,String title){
		// A null title is shown as empty text but stays visible, unlike distance and address.
		title=title==null?"":title;
		holder.tvTitle.setText(TextviewUtil.changeTextInfo(title));
	}
	
	protected void updateDistance(ViewHolder holder,String distance){
		distance=distance==null?"":distance;
		// A null or empty distance hides the view; otherwise the view is shown with the text.
		if("".equals(distance)){
			holder.tvDistance.setVisibility(View.GONE);
		}else{
			holder.tvDistance.setVisibility(View.VISIBLE);
			holder.tvDistance.setText(distance);
		}
	}
	
	protected void updateAddress(ViewHolder holder,String Address){
		Address=Address==null?"":Address;
		if("".equals(Address)){
			holder.tvAddress.setVisibility(View.GONE);
		}else{
			holder.tvAddress.setVisibility(View.VISIBLE);
			holder.tvAddress.setText(Address);
		}
	}
	
	static class ViewHolder{
		LinearLayout llShopLayout;
		TextView tvTitle;
		TextView tvDistance;
		TextView tvAddress;
	}
	
	/**
	 * The distance text is computed from the shared current location held in
	 * `LocationHelper.tlocation`.
	 */
	protected String set_locinfo(ShopBranch shopbranch)

    {
	  	String strdistance = TLocationHelper.update_Location(shopbranch,LocationHelper.tlocation);

        return strdistance;

    } 
}
