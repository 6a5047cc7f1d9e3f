/*
 * Backs a list of shop branches. The constructor copies the incoming list into its own ArrayList.
 * getView inflates or recycles a row through the ViewHolder and fills its title, distance and
 * address through the base class's update helpers. updateList replaces or appends data and then
 * calls notifyDataSetChanged. getView passes each filled row to addItemAnim.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.ShopBranch;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptions：ShopBranchListAdapter<br>
 */
public class ShopBranchListAdapter extends BaseShopBranchListAdapter {
	
	private List<ShopBranch> listShopBranch;

	public ShopBranchListAdapter(Activity actvity, Context mContext,
			List<ShopBranch> listShopBranch) {
		this.mContext = mContext;
		this.activity = actvity;
		// The copy keeps later changes to the caller's list out of the adapter, and a null
		// argument gives an empty list.
		this.listShopBranch = new ArrayList<ShopBranch>();
		if (listShopBranch != null) {
			this.listShopBranch.addAll(listShopBranch);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
		openItemAnim(false);
	}

	@Override
	public int getCount() {
		return listShopBranch == null ? 0 : listShopBranch.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ShopBranch, so callers that need the branch go
		// through getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated and its holder stored as the tag only when convertView is null;
		// otherwise the holder from the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.listitem_shopbranch, null);
			initView(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// fill the item views
		if (listShopBranch != null) {
			updateTitle(viewHolder, listShopBranch.get(position).getTitle());
			updateDistance(viewHolder,
					set_locinfo(listShopBranch.get(position)));
			updateAddress(viewHolder, listShopBranch.get(position).getAddress());
		}

		// Item Animation
		addItemAnim(mContext, convertView, position);

		return convertView;
	}

	/**
	 * Description：ShopBranch list data update<br>
	 * @param skip 0 replaces the list, otherwise appends
	 * @param listShopBranch
	 */
	public void updateList(int skip, List<ShopBranch> listShopBranch) {
		// A null list is ignored, leaving data and view unchanged. With 20 rows loaded, skip 0 and
		// 5 new branches leaves 5 rows, while skip 20 leaves 25.
		if (listShopBranch != null) {
			if (skip == 0) {
				this.listShopBranch.clear();
				this.listShopBranch.addAll(listShopBranch);
			} else {
				this.listShopBranch.addAll(listShopBranch);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	protected void adapterNotifyDataSetChanged() {
		notifyDataSetChanged();
	}

	public int getListSize() {
		return listShopBranch == null ? 0 : listShopBranch.size();
	}

	/**
	 * Description：get list<br>
	 */
	public List<ShopBranch> getList() {
		// Returns the live list, so callers that change it must notify the adapter themselves.
		if (listShopBranch == null)
			listShopBranch = new ArrayList<ShopBranch>();
		return listShopBranch;
	}
	
	/**
	 * Description：clear list<br>
	 */
	public void clearList() {
		if (listShopBranch != null) {
			listShopBranch.clear();
			notifyDataSetChanged();
		}
	}
		
	
}
