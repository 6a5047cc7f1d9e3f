/*
 * Feeds the coupon details list with OtherCoupon rows, each showing a title and discount text.
 * Section headers are drawn inside the rows, not as separate items. The caller marks where shop
 * coupons end and other coupons begin through setShopCouponsSize. set_gray_title_text uses that
 * boundary on every bind to show, hide or restyle the gray header. setotherCoupon_list replaces
 * the adapter's own list as a whole.
 */
package com.pelvevex.quickquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.model.OtherCoupon;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponDetails_Listview_Adapter extends BaseAdapter {

	private Context mContext;
	private List<OtherCoupon> otherCouponlist;
	private int padding_left;
	/**
	 * -1 means no boundary has been set; no position equals it, so only row 0 gets the shop header
	 * until a size is given.
	 */
	private int shopCouponSize = -1;

	public CouponDetails_Listview_Adapter(Context mContext, List<OtherCoupon> otherCouponlist) {
		this.mContext = mContext;
		this.otherCouponlist = new ArrayList<OtherCoupon>();
		if(otherCouponlist != null){
			this.otherCouponlist.addAll(otherCouponlist);
		}
		// Resolved once here and used as the left padding of the other-coupons header; the cast
		// drops the fraction of the pixel value.
		padding_left = (int)mContext.getResources().getDimension(R.dimen.layout_length_10);
	}

	@Override
	public int getCount() {
		return otherCouponlist == null ? 0 : otherCouponlist.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),R.layout.coupon_details_othercoupon_list_item, null);
			viewHolder.title_text = (TextView)convertView.findViewById(R.id.othercoupon_title_text);
			viewHolder.discountContent_text = (TextView)convertView.findViewById(R.id.othercoupon_discountcontent_text);
			viewHolder.gray_titleinfo = (TextView)convertView.findViewById(R.id.gray_title_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		if(otherCouponlist != null){
			String title = otherCouponlist.get(position).getTitle();
			if(title == null)
				title = "";
			viewHolder.title_text.setText(TextviewUtil.changeTextInfo(title));

			String discountContent = otherCouponlist.get(position).getDiscountContent();
			if(discountContent == null)
				discountContent = "";
			viewHolder.discountContent_text.setText(discountContent);

			//判断是否添加标题
			set_gray_title_text(position,viewHolder);

		}
		return convertView;
	}

	public void setotherCoupon_list(List<OtherCoupon> otherCouponlist) {
		if (otherCouponlist != null) {
			this.otherCouponlist.clear();
			this.otherCouponlist.addAll(otherCouponlist);
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置商家优惠券的数量
	 * @param size
	 */
	public void setShopCouponsSize(int size){
		// Takes effect at the next getView; it does not refresh the list by itself, so rows
		// already on screen keep their headers until they are bound again.
		this.shopCouponSize = size;
	}

	public int getList_Size() {
		return (otherCouponlist == null) ? 0 : otherCouponlist.size();
	}

	public List<OtherCoupon> getList(){
		if(otherCouponlist == null)
			otherCouponlist = new ArrayList<OtherCoupon>();
		return otherCouponlist;
	}

	private void set_gray_title_text(int position, ViewHolder viewHolder) {
		// With size 3, rows 0 to 2 are shop coupons: row 0 shows the shop header, row 3 shows the
		// other-coupons header with the bottom-corner background and left padding, and every other
		// row hides the header. With size 0, row 0 gets the other-coupons header without the extra
		// styling.
		if(position == shopCouponSize){
			viewHolder.gray_titleinfo.setVisibility(View.VISIBLE);
			viewHolder.gray_titleinfo.setText(mContext.getResources().getString(R.string.coupon_details_title_othercoupon));
			if(position != 0){
				viewHolder.gray_titleinfo.setBackgroundResource(R.drawable.shape_corner_bottom);
				viewHolder.gray_titleinfo.setPadding(padding_left,0,0,0);
			}
		}else{
			if(position == 0){
				viewHolder.gray_titleinfo.setVisibility(View.VISIBLE);
				viewHolder.gray_titleinfo.setText(mContext.getResources().getString(R.string.coupon_details_title_shopcoupon));
			}else{
				viewHolder.gray_titleinfo.setVisibility(View.GONE);
			}
		}
	}

	static class ViewHolder {
		ImageView coupon_image;
		TextView title_text;
		TextView discountContent_text;
		TextView gray_titleinfo;
		TextView enddate_text;
		TextView downloadCount_text;
	}

}
