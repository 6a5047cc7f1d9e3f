/*
 * Feeds a list of shop branches. Each row shows a title, a district, an average price per person,
 * a distance from the current location with a marker icon, and a logo. Unlike the other adapters
 * here, it holds the caller's list itself rather than a copy. setShopBranch_list only swaps that
 * reference and does not refresh the view. The distance text comes from
 * TLocationHelper.update_Location and the shared LocationHelper.tlocation. The adapter also acts
 * as a click listener: it reads a position from the clicked view's tag and tries to dial that
 * branch's phone.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.SystemActionUtil;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopBranch_Listview_Adapter extends BaseAdapter implements
		View.OnClickListener {

	private Context mContext;
	ListImageLoaderHelper listImageLoader = null;
	private List<ShopBranch> shopBranchlist;

	public ShopBranch_Listview_Adapter(Context mContext,
			List<ShopBranch> shopBranchlist) {
		this.mContext = mContext;
		// Stores the reference, so changes to the caller's list show here too once the view
		// redraws.
		this.shopBranchlist = shopBranchlist;
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
	}

	public ImageLoader getImageLoader() {
		return listImageLoader.getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never called for it.
		return shopBranchlist == null ? 0 : shopBranchlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the ShopBranch.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView title_text;
		TextView paperprice_text;
		TextView address_text;
		TextView location_text;
		ImageView shop_image;
		ImageView location_red_image;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates near_listview_item and caches its views. A recycled row reuses them
		// through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.near_listview_item, null);
			viewHolder.title_text = (TextView) convertView
					.findViewById(R.id.near_listview_item_title_text);
			viewHolder.address_text = (TextView) convertView
					.findViewById(R.id.near_listview_item_address_text);
			viewHolder.paperprice_text = (TextView) convertView
					.findViewById(R.id.near_listview_item_paperprice_text);
			viewHolder.location_text = (TextView) convertView
					.findViewById(R.id.near_listview_item_location_text);
			viewHolder.shop_image = (ImageView) convertView
					.findViewById(R.id.near_listview_item_image);
			viewHolder.location_red_image = (ImageView) convertView
					.findViewById(R.id.near_listview_item_location_red_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (shopBranchlist != null) {
			String title = shopBranchlist.get(position).getTitle();
			if (title == null) {
				title = "";
			}
			viewHolder.title_text.setText(TextviewUtil.changeTextInfo(title));

			String address = shopBranchlist.get(position).getDistrict();
			if (address == null) {
				address = "";
			}
			viewHolder.address_text.setText(address);

			// A null or empty price becomes "0", which then shows as "0/人".
			String averagePreis = shopBranchlist.get(position)
					.getAveragePreis();
			if (averagePreis == null) {
				averagePreis = "0";
			}
			if(averagePreis.equals("")){
				averagePreis = "0";
			}
			viewHolder.paperprice_text.setText(TextviewUtil.changeTextInfo(averagePreis)
					+ "/人");
			// An empty distance string hides the marker icon, and GONE also frees its space. Any
			// other value shows the icon.
			String distance = set_locinfo(position);
			if (distance.equals("")) {
				viewHolder.location_red_image.setVisibility(View.GONE);
			} else {
				viewHolder.location_red_image.setVisibility(View.VISIBLE);
			}
			viewHolder.location_text.setText(distance);
			String url = shopBranchlist.get(position)
					.getLogoUrl();
			if (url == null) {
				url = "";
			}
			// A missing logo URL is passed as an empty string.
			listImageLoader.loadListImage(viewHolder.shop_image, url);

		}
		return convertView;
	}

	/**
	 * Replaces the reference without notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void setShopBranch_list(List<ShopBranch> shopBranchlist) {
		this.shopBranchlist = shopBranchlist;
	}

	/**
	 * Creates an empty list on first use when none was set, then returns the live list.
	 */
	public List<ShopBranch> getList() {
		if (shopBranchlist == null) {
			shopBranchlist = new ArrayList<ShopBranch>();
		}
		return shopBranchlist;
	}

	/**
	 * Distance text for the branch at this position, measured against the static location held by
	 * LocationHelper.
	 */
	private String set_locinfo(int position) {
		String strdistance = TLocationHelper.update_Location(
				shopBranchlist.get(position), LocationHelper.tlocation);
		return strdistance;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold the row position in a form whose string parses as an int. For example,
		// an Integer tag of 2 gives "2", then 2. A null or non-numeric tag throws
		// NumberFormatException.
		int p = Integer.valueOf(String.valueOf(v.getTag()));
		String phoneNum = shopBranchlist.get(p).getPhone();
		// When callPhone reports false, a short toast says there is no phone number.
		boolean isCallPhone = SystemActionUtil.callPhone(mContext, phoneNum);
		if (!isCallPhone) {
			Toast.makeText(mContext, "没有电话号码", Toast.LENGTH_SHORT).show();
		}
	}
}
