/*
 * Feeds a list view with the user's coupons, showing title, discount text, end date, a count and
 * an avatar. The end-date text and the flag image are then adjusted according to the list type
 * held in key. key is set in the constructor and again whenever setMyCoupon_list swaps in new
 * data, so one adapter can switch between list types. getView reuses rows through a ViewHolder tag
 * and loads images through a ListImageLoaderHelper with a placeholder.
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
import com.pelvevex.quickquan.help.TextHelper;
import com.pelvevex.quickquan.model.MyCoupon;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCoupon_Listview_Adapter extends BaseAdapter{
	private Context mContext;
	private List<MyCoupon> myCouponlist;
	ListImageLoaderHelper listImageLoader = null;
	
	// list type: 10012 valid, 10013 consumed, 10014 expired
	private int key = 10012;
	
    public MyCoupon_Listview_Adapter(Context mContext, List<MyCoupon> myCouponlist,int key){
       this.mContext = mContext;

       // Copies the entries into a fresh list, so the caller's list stays separate; null gives an
       // empty list.
       this.myCouponlist = new ArrayList<MyCoupon>();
       if(myCouponlist!=null)
    	   this.myCouponlist.addAll(myCouponlist);
       
       this.key = key;
       listImageLoader=new ListImageLoaderHelper(R.drawable.placeholder_s);
   }
    public ImageLoader getImageLoader()
    {
    	return listImageLoader.getImageLoader();
    }
	public int getCount() {
		 return myCouponlist == null ? 0 : myCouponlist.size();
	}
	
	/**
	 * Returns the position, not the coupon; read the coupon from getList().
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
        // New rows are inflated and their views cached in the tag, while recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext.getApplicationContext(),
                    R.layout.mycoupon_listview_item, null);
            
            viewHolder.title_text = (TextView) convertView.findViewById(R.id.mycoupon_listview_item_title);
            viewHolder.discountContent_text = (TextView) convertView.findViewById(R.id.mycoupon_listview_item_discountcontent);
            viewHolder.enddate_text = (TextView) convertView.findViewById(R.id.mycoupon_listview_item_text_enddate);
            viewHolder.coupon_image = (ImageView)convertView.findViewById(R.id.mycoupon_listview_item_image);
            viewHolder.count_text = (TextView) convertView.findViewById(R.id.mycoupon_listview_item_count_text);
            viewHolder.flag_image = (ImageView)convertView.findViewById(R.id.mycoupon_listview_item_flag_image);
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        if(myCouponlist!=null){
            //title
        	str = myCouponlist.get(position).getTitle();
        	if(str==null)	str="";
        	viewHolder.title_text.setText(TextviewUtil.changeTextInfo(str));
        	// discountContent
        	str = myCouponlist.get(position).getDiscountContent();
        	if(str==null)	str="";
        	viewHolder.discountContent_text.setText(str);
        	//endDate
        	str = myCouponlist.get(position).getEndDate();
        	if(str==null)	str="";
            // The end date gets a "至" prefix. For types 10013 and 10014 the switch below
            // overwrites this text, so the date shows only for 10012 and unknown keys.
            viewHolder.enddate_text.setText("至"+str);
          //count
            int count = myCouponlist.get(position).getNumber();
            // A count of 0 shows empty text, and 3 shows "3张".
            String strcount = count==0?"":count+"张";
            viewHolder.count_text.setText(strcount);
            viewHolder.count_text.setVisibility(View.VISIBLE);
            //img
            str = myCouponlist.get(position).getAvatarUrl();
        	if(str==null)	str="";
        	
        	listImageLoader.loadListImage(viewHolder.coupon_image, str);
        	
        	// Type 10012 sets the flag from the coupon's own isExpired value, while 10013 and
        	// 10014 pass "0" to TextHelper.setIsExpired_Image whatever the coupon holds. Any other
        	// key leaves the text, visibility and flag as set above or as left by the recycled
        	// row.
        	switch(key){
    		case 10012:
    			viewHolder.enddate_text.setVisibility(View.VISIBLE);
        		viewHolder.count_text.setVisibility(View.VISIBLE);
        		
        		TextHelper.setIsExpired_Image(viewHolder.flag_image,myCouponlist.get(position).getIsExpired());
        		
    			break;
    		case 10013:
    			viewHolder.enddate_text.setText("已消费");
    			viewHolder.enddate_text.setVisibility(View.VISIBLE);
        		viewHolder.count_text.setVisibility(View.VISIBLE);
    			TextHelper.setIsExpired_Image(viewHolder.flag_image,"0");
    			break;
    		case 10014:
    			viewHolder.enddate_text.setText("已过期");
    			viewHolder.enddate_text.setVisibility(View.VISIBLE);
        		viewHolder.count_text.setVisibility(View.VISIBLE);
        		TextHelper.setIsExpired_Image(viewHolder.flag_image,"0");
    			break;
    		default:
    			break;
        	}
        }
        return convertView;
    }
	
    static class ViewHolder {
    	TextView title_text;
    	TextView discountContent_text;
    	TextView enddate_text;
    	TextView count_text;
    	ImageView coupon_image;
    	ImageView flag_image;
    }

    public void setMyCoupon_list(List<MyCoupon> myCouponlist,int key){
        // Null input leaves both the list and key unchanged. Otherwise key is updated before the
        // list is replaced, so the redraw already uses the new type.
        if(myCouponlist!=null){
        	this.key = key;
            this.myCouponlist.clear();
            this.myCouponlist.addAll(myCouponlist);
            notifyDataSetChanged();
        }
    }
    //return arraylist size
    public int getList_Size(){
    	return this.myCouponlist==null?0:this.myCouponlist.size();
    }
    public int getKey(){
    	return key;
    }
    //return list
    public List<MyCoupon> getList(){
    	// Returns the live internal list; edits through it are not followed by a redraw.
    	if(myCouponlist==null)
    		myCouponlist = new ArrayList<MyCoupon>();
      return this.myCouponlist;
    }
}
