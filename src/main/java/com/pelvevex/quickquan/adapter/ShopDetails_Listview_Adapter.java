/*
 * Feeds a list of OtherCoupon rows, each with a title, discount text, slogan and thumbnail. The
 * constructor copies the given coupons into the adapter's own ArrayList. setotherCoupon_list
 * replaces those contents and refreshes, and getList hands out that same list. Rows are recycled
 * through a ViewHolder stored in the row tag. Thumbnails load through one ListImageLoaderHelper,
 * built with a placeholder drawable.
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
import com.pelvevex.quickquan.model.OtherCoupon;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopDetails_Listview_Adapter extends BaseAdapter {

	private Context mContext;
	/**
	 * One image helper for all rows, showing the small placeholder until a thumbnail arrives.
	 */
	ListImageLoaderHelper listImageLoader = null;

	private List<OtherCoupon> otherCouponlist;

	public ShopDetails_Listview_Adapter(Context mContext,
			List<OtherCoupon> otherCouponlist) {
		this.mContext = mContext;
		// The adapter owns this copy; a null argument leaves it empty rather than null.
		this.otherCouponlist = new ArrayList<OtherCoupon>();
		if (otherCouponlist != null) {
			this.otherCouponlist.addAll(otherCouponlist);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
	}

	/**
	 * Exposes the ImageLoader behind the row thumbnails to callers.
	 */
	public ImageLoader getImageLoader() {
		return listImageLoader.getImageLoader();
	}

	@Override
	public int getCount() {
		return otherCouponlist == null ? 0 : otherCouponlist.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position index, not the OtherCoupon at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds one row's views. It is attached with setTag so findViewById runs only when a row is
	 * first inflated.
	 */
	static class ViewHolder {
		TextView title_text;
		TextView discountContent_text;
		TextView enddate_text;
		TextView downloadCount_text;
		ImageView coupon_image;
		ImageView flag_image;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means a new row must be inflated. Otherwise the cached holder is
		// fetched from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.shopdetails_listview_item, null);
			viewHolder.title_text = (TextView) convertView
					.findViewById(R.id.favoritedshop_listview_item_title);
			viewHolder.discountContent_text = (TextView) convertView
					.findViewById(R.id.favoritedshop_listview_item_discountcontent);
			viewHolder.enddate_text = (TextView) convertView
					.findViewById(R.id.favoritedshop_listview_item_text_enddate);
			viewHolder.downloadCount_text = (TextView) convertView
					.findViewById(R.id.favoritedshop_listview_item_text_count);

			viewHolder.coupon_image = (ImageView) convertView
					.findViewById(R.id.favoritedshop_listview_item_image);
			viewHolder.flag_image = (ImageView) convertView
					.findViewById(R.id.favoritedshop_listview_item_flag_image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (otherCouponlist != null) {
			// Null fields become empty strings, so a reused row is overwritten rather than keeping
			// an earlier coupon's text.
			String title = otherCouponlist.get(position).getTitle();
			if (title == null) {
				title = "";
			}
			viewHolder.title_text.setText(TextviewUtil.changeTextInfo(title));

			String discountContent = otherCouponlist.get(position)
					.getDiscountContent();
			if (discountContent == null) {
				discountContent = "";
			}
			viewHolder.discountContent_text.setText(discountContent);

			// The slogan fills enddate_text and passes through TextviewUtil.changeTextInfo, like
			// the title.
			String slogan = otherCouponlist.get(position).getSlogan();
			if (slogan == null) {
				slogan = "";
			}
			viewHolder.enddate_text.setText(TextviewUtil.changeTextInfo(slogan));
			String url = otherCouponlist.get(position)
					.getAvatarUrl();
			// A null URL reaches the loader as an empty string.
			if (url == null) {
				url = "";
			}
			listImageLoader.loadListImage(viewHolder.coupon_image, url);
		}
		return convertView;
	}

	/**
	 * A null argument keeps the current rows. An empty list clears them, and either a list or an
	 * empty list triggers a redraw.
	 */
	public void setotherCoupon_list(List<OtherCoupon> otherCouponlist) {
		if (otherCouponlist != null) {
			this.otherCouponlist.clear();
			this.otherCouponlist.addAll(otherCouponlist);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Same count as getCount, with null treated as zero.
	 */
	public int getList_Size() {
		return otherCouponlist == null ? 0 : otherCouponlist.size();
	}
	
	/**
	 * Returns the adapter's own list, so edits through it show only after notifyDataSetChanged.
	 */
	public List<OtherCoupon> getList() {
		if (otherCouponlist == null) {
			otherCouponlist = new ArrayList<OtherCoupon>();
		}
		return otherCouponlist;
	}
}
