/*
 * Feeds a list view with coupons; each row shows title, slogan, discount text, a download count
 * with a resource suffix, and an avatar image. The adapter keeps its own list, filled by copying
 * in the constructor and by setHotCoupon_list. setHotCoupon_list replaces the list when skip is 0,
 * appends otherwise, and then calls notifyDataSetChanged. getView reuses recycled rows through a
 * ViewHolder stored as the view's tag, and images load through a ListImageLoaderHelper with a
 * placeholder drawable.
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
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class Home_Listview_Adapter extends BaseAdapter{
	private Context mContext;
	private List<Coupon> home_hotcouponlist;
	ListImageLoaderHelper listImageLoader = null;
	
    public Home_Listview_Adapter(Context mContext,List<Coupon> home_hotcouponlist){
       this.mContext = mContext;

       // Copies the entries into a fresh list so the caller's list can change without affecting
       // the rows; a null argument yields an empty list.
       this.home_hotcouponlist = new ArrayList<Coupon>();
       if(home_hotcouponlist!=null)
    	   this.home_hotcouponlist.addAll(home_hotcouponlist);
       
       listImageLoader=new ListImageLoaderHelper(R.drawable.placeholder_s);
   }
    public ImageLoader getImageLoader()
    {
    	return listImageLoader.getImageLoader();
    }
	public int getCount() {
		 return home_hotcouponlist == null ? 0 : home_hotcouponlist.size();
	}
	
	/**
	 * Returns the position rather than the coupon; read the coupon from getList() instead.
	 */
	public Object getItem(int position) {
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        String str =null;
        // Inflation and findViewById happen only for new rows, and recycled rows fetch the cached
        // holder from the tag. For that reason each field bound below is set on every call,
        // overwriting the values from the row's earlier use.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext.getApplicationContext(),
                    R.layout.home_listview_item, null);
            
            viewHolder.title_text = (TextView) convertView.findViewById(R.id.home_listview_item_title);
            viewHolder.discountContent_text = (TextView) convertView.findViewById(R.id.home_listview_item_discountcontent);
            viewHolder.downloadCount_text = (TextView) convertView.findViewById(R.id.home_listview_item_text_count);
            viewHolder.slogan_text = (TextView) convertView.findViewById(R.id.home_listview_item_slogan);
            viewHolder.coupon_image = (ImageView)convertView.findViewById(R.id.home_listview_item_image);
            viewHolder.flag_image = (ImageView)convertView.findViewById(R.id.home_listview_item_flag_image);
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        if(home_hotcouponlist!=null){
            //title
        	str = home_hotcouponlist.get(position).getTitle();
        	if(str==null)	str="";
        	viewHolder.title_text.setText(TextviewUtil.changeTextInfo(str));
        	//slogan
        	str = home_hotcouponlist.get(position).getSlogan();
        	if(str==null)	str="";
        	viewHolder.slogan_text.setText(TextviewUtil.changeTextInfo(str));
        	//discountContent
        	str = home_hotcouponlist.get(position).getDiscountContent();
        	if(str==null)	str="";
        	viewHolder.discountContent_text.setText(str);
          //downloadCount      
        	String count = home_hotcouponlist.get(position).getDownloadedCount();
        	if(count==null)	count="";
            str = count+mContext.getResources().getString(R.string.downloaded_count);
            viewHolder.downloadCount_text.setText(str);
            //img
            str = home_hotcouponlist.get(position).getAvatarUrl();
        	if(str==null)	str="";
        	
        	// An empty URL is passed when the coupon has none, and what appears then is up to the
        	// helper and its placeholder.
        	listImageLoader.loadListImage(viewHolder.coupon_image, str);
        	
        }
        return convertView;
    }
	
    static class ViewHolder {
    	TextView title_text;
    	TextView discountContent_text;
    	TextView downloadCount_text;
    	TextView slogan_text;
    	ImageView coupon_image;
    	ImageView flag_image;
    }
	  
    
    public void setHotCoupon_list(int skip,List<Coupon> home_hotcouponlist){
        if(home_hotcouponlist!=null){
        	// skip 0 means the first page and replaces the rows; other values append. Null input
        	// is ignored entirely, with no redraw.
        	if(skip==0){
                this.home_hotcouponlist.clear();
                this.home_hotcouponlist.addAll(home_hotcouponlist);
        	}else{
                this.home_hotcouponlist.addAll(home_hotcouponlist);
        	}
            notifyDataSetChanged();

        }
    }

    //return arraylist size
    public int getList_Size(){
    	return this.home_hotcouponlist==null?0:this.home_hotcouponlist.size();
    }
    //return list
    public List<Coupon> getList(){
    	// Returns the live internal list, so changes made through it need a separate
    	// notifyDataSetChanged call.
    	if(home_hotcouponlist==null)
    		home_hotcouponlist = new ArrayList<Coupon>();
      return this.home_hotcouponlist;
    }
}
