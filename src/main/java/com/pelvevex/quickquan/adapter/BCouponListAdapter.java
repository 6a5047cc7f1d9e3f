/*
 * Feeds a ListView of coupons using two row layouts, picked per row from each coupon's data type:
 * combi-type coupons get the combi layout and every other coupon gets the normal one. The adapter
 * keeps its own copy of the coupon list. updateHotCouponList replaces that copy or appends to it,
 * then asks the base class to fetch extra data for each coupon. That data arrives asynchronously
 * into the shared map and triggers adapterNotifyDataSetChanged. getView recycles rows through view
 * holders, fills them with the base class load methods, optionally resizes a padding view and runs
 * the item animation hook.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.view.ListItemPaddingCouponYY;

import java.util.ArrayList;
import java.util.List;

public class BCouponListAdapter extends BaseBCouponListAdapter {
	/**
	 * Private copy of the coupons. The constructor and updateHotCouponList copy into it, so later
	 * changes to the caller's list do not reach the rows.
	 */
	private List<Coupon> listHotCoupon;
	/**
	 * These values are what getItemViewType returns. ListView requires them to stay in the range 0
	 * to VIEW_MODE_COUNT - 1.
	 */
	public final static int MODE_NORMAL = 0;
	public final static int MODE_COMBI = 1;
	public final static int VIEW_MODE_COUNT = 2;
	/**
	 * Height applied to each row's list_padding view. A value of 0 leaves the layout's own height
	 * alone.
	 */
	private int setMyListPadding = 0;

     
    /**
     * A null list yields an empty adapter. Row images use a loader with a placeholder drawable,
     * and item animation is switched off here.
     */
    public BCouponListAdapter(Activity actvity, Context mContext, List<Coupon> listHotCoupon) {
			this.mContext = mContext;
			this.activity = actvity;
			this.listHotCoupon = new ArrayList<Coupon>();
			if (listHotCoupon != null) {
				this.listHotCoupon.addAll(listHotCoupon);
			}
			listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
			openItemAnim(false);
    }

	@Override
	public int getCount() {
		return listHotCoupon == null ? 0 : listHotCoupon.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Null entries fall through to MODE_NORMAL. The type check ignores case, so a dataType
		// equal to DATATYPE_COMBICOUPON in any letter case gives MODE_COMBI.
		if (listHotCoupon != null && listHotCoupon.get(position) != null) {
			String dataType = listHotCoupon.get(position).getDataType();
			if (AppEnvironment.DATATYPE_COMBICOUPON.equalsIgnoreCase(dataType)) {
				return MODE_COMBI;
			} else {
				return MODE_NORMAL;
			}
		}

		return MODE_NORMAL; /** 默认不成团优惠券 */
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_MODE_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderNormal viewHolderNormal = null;
		ViewHolderCombi viewHolderCombi = null;
		int type = getItemViewType(position);
		// A new row inflates the layout for its type and stores its holder as the tag. ListView
		// only passes back a convertView of the same view type, which is why the tag casts in the
		// else branch match.
		if (convertView == null) {
			switch (type) {
			case MODE_NORMAL:
				viewHolderNormal = new ViewHolderNormal();
				convertView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_bcoupon_normal, null);
				initViewNormal(viewHolderNormal, convertView);
				convertView.setTag(viewHolderNormal);
				break;
			case MODE_COMBI:
				viewHolderCombi = new ViewHolderCombi();
				convertView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_bcoupon_combi, null);
				initViewCombi(viewHolderCombi, convertView);
				convertView.setTag(viewHolderCombi);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case MODE_NORMAL:
				viewHolderNormal = (ViewHolderNormal) convertView.getTag();
				break;
			case MODE_COMBI:
				viewHolderCombi = (ViewHolderCombi) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
		case MODE_NORMAL:
			if (listHotCoupon != null) {
				loadBCouponViewNormal(viewHolderNormal, listHotCoupon.get(position), position);
			}
			break;
		case MODE_COMBI:
			if (listHotCoupon != null) {
				loadBCouponViewCombi(viewHolderCombi, listHotCoupon.get(position), position);
			}
			break;
		default:
			break;
		}
		
		// Only runs when a non-zero padding was set. Both row layouts must contain
		// R.id.list_padding for this lookup to work.
		if(setMyListPadding != 0){
			ListItemPaddingCouponYY  listpadding= (ListItemPaddingCouponYY) convertView.findViewById(R.id.list_padding);
			listpadding.setHeight(setMyListPadding);
		}
		addItemAnim(mContext, convertView, position);
		return convertView;
	}

	/**
	 * A skip of 0 marks the first page and replaces the list; any other skip appends. For example,
	 * skip 0 with 10 coupons gives 10 rows, and then skip 10 with 10 more gives 20 rows. A null
	 * list is ignored with no redraw. Only the ids in the new batch are fetched.
	 */
	public void updateHotCouponList(int skip, List<Coupon> home_hotcouponlist) {
		if (home_hotcouponlist != null) {
			if (skip == 0) {
				listHotCoupon.clear();
				listHotCoupon.addAll(home_hotcouponlist);
			} else {
				listHotCoupon.addAll(home_hotcouponlist);
			}
			updateCouponData(home_hotcouponlist);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The base class calls this after fetched coupon data lands in the map, so rows redraw with
	 * it.
	 */
	@Override
	protected void adapterNotifyDataSetChanged() {
		this.notifyDataSetChanged();
	}
	
	public int getListSize(){
		return listHotCoupon == null ? 0 : listHotCoupon.size();
	}
	/**
	 * Returns the live internal list, not a copy. Edits made through it show only after the next
	 * notifyDataSetChanged.
	 */
	public List<Coupon> getList() {
		if (listHotCoupon == null) {
			listHotCoupon = new ArrayList<Coupon>();
		}
		
		return listHotCoupon;
	}
	public void clearList(){
		if(listHotCoupon != null){
			listHotCoupon.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores the data under the coupon id, replacing any earlier entry, then redraws so rows with
	 * that id pick it up.
	 */
	public void updateFavorited(String couponId, CouponData couponData){
		if(map != null && couponId != null && couponData != null && listHotCoupon != null){
			map.put(couponId, couponData);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Takes effect only when rows are next bound by getView.
	 */
	public void setSetMyListPadding(int setMyListPadding){
		this.setMyListPadding = setMyListPadding;
	}
}
