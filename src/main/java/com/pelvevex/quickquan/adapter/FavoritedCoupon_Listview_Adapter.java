/*
 * Lists the user's favorited coupons with title, discount text, end date and a thumbnail, loaded
 * through ListImageLoaderHelper with a small placeholder. The adapter's own list is filled in
 * pages by setFavoritedCoupon_list. It also changes one coupon at a time through
 * setFavoritedCoupon_listChange, which adds on favorite and removes by coupon id on unfavorite.
 * Every change, including deletion by position, calls notifyDataSetChanged so the list view
 * rebinds.
 */
package com.pelvevex.quickquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.FavoritedCoupon;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoritedCoupon_Listview_Adapter extends BaseAdapter {

	private Context mContext;
	private List<FavoritedCoupon> favoritedCouponlist;
	ListImageLoaderHelper listImageLoader = null;

	public FavoritedCoupon_Listview_Adapter(Context mContext, List<FavoritedCoupon> favoritedCouponlist) {
		this.mContext = mContext;
		// Filling a new list lets null input start the adapter with zero rows.
		this.favoritedCouponlist = new ArrayList<FavoritedCoupon>();
		if(favoritedCouponlist != null){
			this.favoritedCouponlist.addAll(favoritedCouponlist);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
	}

	public ImageLoader getImageLoader(){
		return listImageLoader.getImageLoader();
	}

	@Override
	public int getCount() {
		return favoritedCouponlist == null ? 0 : favoritedCouponlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the FavoritedCoupon; use getList() for the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),R.layout.favoritedcoupon_listview_item, null);
			viewHolder.title_text = (TextView)convertView.findViewById(R.id.favoritedcoupon_listview_item_title);
			viewHolder.discountContent_text = (TextView)convertView.findViewById(R.id.favoritedcoupon_listview_item_discountcontent);
			viewHolder.enddate_text = (TextView)convertView.findViewById(R.id.favoritedcoupon_listview_item_text_enddate);
			viewHolder.downloadCount_text = (TextView)convertView.findViewById(R.id.favoritedcoupon_listview_item_text_count);
			viewHolder.coupon_image = (ImageView)convertView.findViewById(R.id.favoritedcoupon_listview_item_image);
			viewHolder.flag_image = (ImageView)convertView.findViewById(R.id.favoritedcoupon_listview_item_flag_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		if(favoritedCouponlist != null){
			String title = favoritedCouponlist.get(position).getTitle();
			if(title == null)
				title = "";
			viewHolder.title_text.setText(TextviewUtil.changeTextInfo(title));

			String discountContent = favoritedCouponlist.get(position).getDiscountContent();
			if(discountContent == null)
				discountContent = "";
			viewHolder.discountContent_text.setText(discountContent);
			String endDate = favoritedCouponlist.get(position).getEndDate();
			if(endDate == null)
				endDate = "";
			// The prefix is shown even when the end date is missing and replaced by an empty
			// string.
			viewHolder.enddate_text.setText("至" + endDate);
			// The count is set to "0" here, and the count view gets its text and is then hidden on
			// every bind.
			String downloadCount = "0";
			if(downloadCount == null)
				downloadCount = "0";
			viewHolder.downloadCount_text.setText(""+downloadCount + mContext.getResources().getString(R.string.downloaded_count));
			viewHolder.downloadCount_text.setVisibility(View.GONE);

			String url =  favoritedCouponlist.get(position).getAvatarUrl();
			if(url == null)
				url = "";

			// Called without the third argument used by the bank-card adapter, and no default
			// image is set first for an empty URL.
			listImageLoader.loadListImage(viewHolder.coupon_image,url);
		}
		return convertView;
	}

	public void setFavoritedCoupon_list(int skip, List<FavoritedCoupon> favoritedCouponlist) {

		if (favoritedCouponlist != null) {
			// Skip 0 replaces the list and any other value appends. For example, a first page of
			// 10 shows 10 rows, and a call with skip 10 and 10 more shows 20. Skip is not compared
			// with the current size, and a null list is ignored.
			if(skip == 0){
				this.favoritedCouponlist.clear();
				this.favoritedCouponlist.addAll(favoritedCouponlist);
			}else{
				this.favoritedCouponlist.addAll(favoritedCouponlist);
			}
			notifyDataSetChanged();
		}
	}

	public void setFavoritedCoupon_listChange(FavoritedCoupon favoritedCoupon,boolean isFavorited){
		if (favoritedCouponlist != null) {
			if(isFavorited){
				// A newly favorited coupon goes to the top; nothing checks for an existing entry,
				// so adding the same coupon twice shows it twice.
				favoritedCouponlist.add(0,favoritedCoupon);
			}else{
				removeUnFavoritedCoupon(favoritedCoupon);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Matches on couponId with equals, skips entries whose id is null, and removes only the first
	 * match; if the argument's id is null, nothing matches.
	 */
	private void removeUnFavoritedCoupon(FavoritedCoupon favoritedCoupon){
		String tempId;
		for(FavoritedCoupon tempfavoritedCoupon:favoritedCouponlist){
			if(tempfavoritedCoupon.getCouponId() == null)
				continue;
			tempId = tempfavoritedCoupon.getCouponId();
			if(tempId.equals(favoritedCoupon.getCouponId())){
				favoritedCouponlist.remove(tempfavoritedCoupon);
				// Leaving the for-each loop right after remove keeps its iterator from running
				// over the changed list, which would throw ConcurrentModificationException.
				break;
			}
		}
	}

	public void deleteFavoritedCoupon_ByPosition(int position){
		// Positions at or beyond the current size are ignored.
		if(favoritedCouponlist != null && favoritedCouponlist.size()>position){
			favoritedCouponlist.remove(position);
			notifyDataSetChanged();
		}
	}

	public int getList_Size() {
		return (favoritedCouponlist == null) ? 0 : favoritedCouponlist.size();
	}

	/**
	 * Returns the adapter's own list, so a caller's edits change the rows, but no refresh is
	 * triggered.
	 */
	public List<FavoritedCoupon> getList(){
		if(favoritedCouponlist == null)
			favoritedCouponlist = new ArrayList<FavoritedCoupon>();
		return favoritedCouponlist;
	}

	static class ViewHolder {
		TextView title_text;
		TextView discountContent_text;
		TextView enddate_text;
		TextView downloadCount_text;
		ImageView coupon_image;
		ImageView flag_image;
	}

}
