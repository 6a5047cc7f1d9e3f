/*
 * Feeds a coupon search-result list. Each row shows a title, a discount text, a download count
 * with a string-resource suffix, an optional distance and a thumbnail. The title is the branch
 * title, or the coupon title when the branch title is empty. Rows come from the adapter's own
 * ArrayList, which the constructor fills and which setSearchCoupon_list and the two clear methods
 * change, each followed by notifyDataSetChanged. The isShowDistance flag decides in getView
 * whether the distance column is filled. Thumbnails go through one ListImageLoaderHelper, created
 * with a placeholder drawable.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class Search_Coupon_Listview_Adapter extends BaseAdapter {

	private Context mContext;
	/**
	 * One image helper serves every row, built with the small placeholder drawable.
	 */
	ListImageLoaderHelper listImageLoader = null;
	private List<Coupon> search_couponlist;
	/**
	 * Off by default, so the distance text stays blank until isShowDistance(true) is called.
	 */
	private boolean isShowDistance = false;

	public Search_Coupon_Listview_Adapter(Context mContext,
			List<Coupon> search_couponlist) {
		this.mContext = mContext;
		// A copy owned by the adapter; a null argument gives an empty list.
		this.search_couponlist = new ArrayList<Coupon>();
		if (search_couponlist != null) {
			this.search_couponlist.addAll(search_couponlist);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
	}

	/**
	 * Gives callers the ImageLoader behind the row thumbnails.
	 */
	public ImageLoader getImageLoader() {
		return listImageLoader.getImageLoader();
	}

	@Override
	public int getCount() {
		return search_couponlist == null ? 0 : search_couponlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the Coupon.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView title_text;
		TextView discountContent_text;
		TextView downloadCount_text;
		TextView location_text;
		ImageView coupon_image;
		ImageView flag_image;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and caches views only for a new row. A recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.search_coupon_listview_item, null);
			viewHolder.title_text = (TextView) convertView
					.findViewById(R.id.search_coupon_listview_item_title_text);
			viewHolder.discountContent_text = (TextView) convertView
					.findViewById(R.id.search_coupon_listview_item_discountcontent_text);
			viewHolder.downloadCount_text = (TextView) convertView
					.findViewById(R.id.search_coupon_listview_item_count_text);
			viewHolder.location_text = (TextView) convertView
					.findViewById(R.id.search_coupon_listview_item_location_text);
			viewHolder.coupon_image = (ImageView) convertView
					.findViewById(R.id.search_coupon_listview_item_image);
			viewHolder.flag_image = (ImageView) convertView
					.findViewById(R.id.search_coupon_listview_item_flag_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (search_couponlist != null) {
			String shopbranchtitle = search_couponlist.get(position)
					.getShopbranchTitle();
			// Null becomes "" so the single empty check below covers both cases. For example, a
			// coupon with no branch title and the title "X" shows "X".
			if (shopbranchtitle == null) {
				shopbranchtitle = "";
			}
			if(shopbranchtitle.equals("")){
				String title = search_couponlist.get(position).getTitle();
				if (title == null) {
					title = "";
				}
				shopbranchtitle = title;
			}
			viewHolder.title_text.setText(TextviewUtil.changeTextInfo(shopbranchtitle));

			String discountContent = search_couponlist.get(position)
					.getDiscountContent();
			if (discountContent == null) {
				discountContent = "";
			}
			viewHolder.discountContent_text.setText(discountContent);
			String downloadCount = search_couponlist.get(position)
					.getDownloadedCount();
			// The count is shown followed by the downloaded_count string, so a null count shows
			// the suffix alone.
			if (downloadCount == null) {
				downloadCount = "";
			}
			viewHolder.downloadCount_text.setText(downloadCount
					+ mContext.getResources().getString(R.string.downloaded_count));
			
			// With the flag off, the text is cleared explicitly, because a recycled row may still
			// hold an earlier item's distance.
			if (!isShowDistance) {
				viewHolder.location_text.setText("");
			}else{
				String locationDistance = search_couponlist.get(position)
						.getDistance();
				if (locationDistance == null) {
					locationDistance = "";
				}
				// The distance arrives as a numeric string and is parsed before
				// TLocationHelper.getStrDistanceKm formats it. The empty case skips parsing
				// because Double.valueOf("") throws NumberFormatException, as would any
				// non-numeric text.
				if (!"".equals(locationDistance)) {
					double dlocationDistance = Double.valueOf(locationDistance);
					locationDistance = TLocationHelper
							.getStrDistanceKm(dlocationDistance);
				}
				viewHolder.location_text.setText(locationDistance);
			}

			String url = search_couponlist.get(position)
					.getAvatarUrl();
			// A null URL is passed to the loader as an empty string.
			if (url == null) {
				url = "";
			}
			listImageLoader.loadListImage(viewHolder.coupon_image, url);
		}
		return convertView;
	}

	/**
	 * A skip of 0 replaces the results, and any other skip appends them. A null list is ignored
	 * with no refresh.
	 */
	public void setSearchCoupon_list(int skip,
			List<Coupon> search_couponlist) {
		if (search_couponlist != null) {
			if (skip == 0) {
				this.search_couponlist.clear();
				this.search_couponlist.addAll(search_couponlist);
			} else {
				this.search_couponlist.addAll(search_couponlist);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Empties the results and redraws. clearSearchCoupon_list below does the same steps.
	 */
	public void clear_List() {
		if(search_couponlist != null){
			this.search_couponlist.clear();
			notifyDataSetChanged();
		}
	}

	public void clearSearchCoupon_list() {
		if (search_couponlist != null) {
			this.search_couponlist.clear();
			notifyDataSetChanged();
		}
	}

	public int getList_Size() {
		return search_couponlist == null ? 0 : search_couponlist.size();
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<Coupon> getList() {
		if (search_couponlist == null) {
			search_couponlist = new ArrayList<Coupon>();
		}
		return search_couponlist;
	}
	
	/**
	 * Only stores the flag and does not refresh, so the change shows as rows are next drawn.
	 */
	public void isShowDistance(boolean isShowDistance) {
		this.isShowDistance = isShowDistance;
	}
}
