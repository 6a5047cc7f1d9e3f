/*
 * Shows coupon status rows in two layouts: a big row for types "S" and "G", and a small row for
 * any other type or a null entry. getItemViewType picks the layout. getViewTypeCount reports two
 * types so the list view recycles rows only within one layout. getView inflates or reuses the
 * matching holder and passes the coupon to the base class's loader. updateList refreshes the
 * current user from UserCenter, then replaces or appends coupons.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptions：StatusListAdapter<br>
 */
public class StatusListAdapter extends BaseStatusListAdapter {

	/**
	 * getItemViewType returns these values, and they must stay between 0 and VIEW_MODE_COUNT minus
	 * 1, as the list view requires.
	 */
	public static final int MODE_SMALL = 0;
	public static final int MODE_BIG = 1;
	public static final int VIEW_MODE_COUNT = 2;
	private List<Coupon> listMainStatus;

	public StatusListAdapter(Activity actvity, Context mContext,
			List<Coupon> listMainStatus) {
		this.mContext = mContext;
		this.activity = actvity;
		this.listMainStatus = new ArrayList<Coupon>();
		if (listMainStatus != null) {
			this.listMainStatus.addAll(listMainStatus);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
		openItemAnim(false);
	}

	@Override
	public int getCount() {
		return listMainStatus == null ? 0 : listMainStatus.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A null coupon falls back to the small layout.
		if (listMainStatus != null && listMainStatus.get(position) != null) {
			String dataType = listMainStatus.get(position).getType();
			if ("S".equals(dataType) || "G".equals(dataType)) {
				return MODE_BIG;
			} else {
				return MODE_SMALL;
			}
		} else {
			return MODE_SMALL;
		}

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
		// Only the holder matching the row's type gets set; the other stays null.
		ViewHolderSmall viewHolderSmall = null;
		ViewHolderBig viewHolderBig = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case MODE_SMALL:
				viewHolderSmall = new ViewHolderSmall();
				convertView = View
						.inflate(mContext.getApplicationContext(),
								R.layout.listitem_status_small, null);
				initViewSmall(viewHolderSmall, convertView);
				convertView.setTag(viewHolderSmall);
				break;
			case MODE_BIG:
				viewHolderBig = new ViewHolderBig();
				convertView = View.inflate(mContext.getApplicationContext(),
						R.layout.listitem_status_big, null);
				initViewBig(viewHolderBig, convertView);
				convertView.setTag(viewHolderBig);
				break;
			default:
				break;
			}
		} else {
			// The cast relies on the list view handing back only rows of the same view type, which
			// the two-type count from getViewTypeCount enables.
			switch (type) {
			case MODE_SMALL:
				viewHolderSmall = (ViewHolderSmall) convertView.getTag();
				break;
			case MODE_BIG:
				viewHolderBig = (ViewHolderBig) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// load view data
		switch (type) {
		case MODE_SMALL:
			if (listMainStatus != null) {
				loadBCouponViewSmall(viewHolderSmall,
						listMainStatus.get(position), position);
			}
			break;
		case MODE_BIG:
			if (listMainStatus != null) {
				loadBCouponViewBig(viewHolderBig,
						listMainStatus.get(position), position);
			}
			break;
		default:
			break;
		}

		// Item Animation
		addItemAnim(mContext, convertView, position);

		return convertView;
	}

	/**
	 * Description：MainStatus list data update<br>
	 * @param skip 0 replaces the list, otherwise appends
	 * @param listMainStatus
	 */
	public void updateList(int skip, List<Coupon> listMainStatus) {
		// The user is refreshed even when the new list is null and nothing else changes.
		user = UserCenter.getInstance().getUser();
		if (listMainStatus != null) {
			// With 10 coupons loaded, skip 0 and 4 new ones leaves 4 rows, while any other skip
			// leaves 14.
			if (skip == 0) {
				this.listMainStatus.clear();
				this.listMainStatus.addAll(listMainStatus);
			} else {
				this.listMainStatus.addAll(listMainStatus);
			}
			notifyDataSetChanged();
		}
	}

	public int getListSize() {
		return listMainStatus == null ? 0 : listMainStatus.size();
	}

	/**
	 * Description：get list<br>
	 */
	public List<Coupon> getList() {
		// Returns the live list, so callers that change it must notify the adapter themselves.
		if (listMainStatus == null)
			listMainStatus = new ArrayList<Coupon>();
		return listMainStatus;
	}
	
	/**
	 * Description：clear list<br>
	 */
	public void clearList() {
		if (listMainStatus != null) {
			listMainStatus.clear();
			notifyDataSetChanged();
		}
	}
}
