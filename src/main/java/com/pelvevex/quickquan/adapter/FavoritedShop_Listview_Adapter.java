/*
 * Feeds a list view with favorited shops, keeping its own copy of the shop list. The setters and
 * change methods edit that copy and then call notifyDataSetChanged so the view redraws. getView
 * inflates the row layout only when no recycled view is given and caches its child views in a
 * ViewHolder stored as the view's tag. It then fills title, district, average price, a location
 * string and a logo image for the position. Paging callers pass a skip value to replace or extend
 * the list, and single favorite toggles add a shop at the top or remove it by id.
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
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoritedShop_Listview_Adapter extends BaseAdapter{
	private Context mContext;
	private List<FavoritedShop> favoritedShoplist;
	ListImageLoaderHelper listImageLoader = null;
    public FavoritedShop_Listview_Adapter(Context mContext, List<FavoritedShop> favoritedShoplist){

       this.mContext = mContext;
       // Copies the given entries into a new list, so later changes to the caller's list do not
       // reach the adapter; a null argument leaves the adapter empty.
       this.favoritedShoplist = new ArrayList<FavoritedShop>();

       if(favoritedShoplist!=null)
    	   this.favoritedShoplist.addAll(favoritedShoplist);
       
       listImageLoader=new ListImageLoaderHelper(R.drawable.placeholder_s);
   }
    public ImageLoader getImageLoader()
    {
    	return listImageLoader.getImageLoader();
    }
	public int getCount() {
		 return favoritedShoplist == null ? 0 : favoritedShoplist.size();
	}
	
	/**
	 * Returns the position itself rather than the shop, so callers that need the shop must read it
	 * from getList().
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
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once and stored as the tag. Recycled rows reuse that holder
        // and skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext.getApplicationContext(),
                    R.layout.favoritedshop_listview_item, null);
            
            viewHolder.title_text = (TextView) convertView.findViewById(R.id.favoritedshop_listview_item_title);
            viewHolder.address_text = (TextView) convertView.findViewById(R.id.favoritedshop_listview_item_address);
            viewHolder.enddate_text = (TextView) convertView.findViewById(R.id.favoritedshop_listview_item_text_enddate);
            viewHolder.averagePreis_text = (TextView) convertView.findViewById(R.id.favoritedshop_listview_item_text_averagePreis);
            viewHolder.downloadCount_text = (TextView) convertView.findViewById(R.id.favoritedshop_listview_item_text_count);
            viewHolder.coupon_image = (ImageView)convertView.findViewById(R.id.favoritedshop_listview_item_image);
            viewHolder.location_red_image = (ImageView)convertView.findViewById(R.id.favoritedshop_listview_item_location_red_icon);
 
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        if(favoritedShoplist!=null){
            //title
        	str = favoritedShoplist.get(position).getTitle();
        	if(str==null)	str="";
        	viewHolder.title_text.setText(TextviewUtil.changeTextInfo(str));
        	//address
        	str = favoritedShoplist.get(position).getDistrict();
        	if(str==null)	str="";
        	viewHolder.address_text.setText(str);
        	// average Preis
        	str = favoritedShoplist.get(position).getAveragePreis();
        	// A missing or empty price shows as "0", so the row reads "0/人" instead of a bare
        	// suffix.
        	if(str==null || str.equals("")) str="0";
        	viewHolder.averagePreis_text.setText(TextviewUtil.changeTextInfo(str)+"/人");
        	
        	//location info
        	str = set_locinfo(position);
        	// An empty location string hides the red pin icon and any other value shows it; the
        	// string itself goes into the count text view.
        	if(str.equals("")){
        		viewHolder.location_red_image.setVisibility(View.GONE);
        	}else{
        		viewHolder.location_red_image.setVisibility(View.VISIBLE);
        	}
            viewHolder.downloadCount_text.setText(str);

            //img
            str = favoritedShoplist.get(position).getLogoUrl();
        	if(str==null)	str="";

        	listImageLoader.loadListImage(viewHolder.coupon_image, str);
        	
        }
        return convertView;
    }
	
    static class ViewHolder {
    	TextView title_text;	
    	TextView address_text;
    	TextView enddate_text;
    	TextView averagePreis_text;
    	TextView downloadCount_text;
    	ImageView coupon_image;
    	ImageView location_red_image;
    }
	  
    public void setFavoritedShop_list(int skip,List<FavoritedShop> favoritedShoplist){
        if(favoritedShoplist!=null){
        	// skip 0 replaces the list, as on a refresh; any other value appends, so a page of 10
        	// after 10 existing rows gives 20. A null list changes nothing and does not notify.
        	if(skip==0){
                this.favoritedShoplist.clear();
                this.favoritedShoplist.addAll(favoritedShoplist);
        	}else{
                this.favoritedShoplist.addAll(favoritedShoplist);
        	}
            notifyDataSetChanged();
        }
    }
    //add or remove a shop after its favorite state changed
    public void setFavoritedShop_listChange(FavoritedShop shop, boolean isFavorited) {
        if(favoritedShoplist!=null){
        	if(isFavorited){
        		// A newly favorited shop goes to index 0 without a check for an existing entry
        		// with the same id.
        		favoritedShoplist.add(0, shop);
        	}else{
        		this.removeUnFavoritedShop(shop);
        	}
            notifyDataSetChanged();
        }
    }
	private void removeUnFavoritedShop(FavoritedShop shop) {
		// Matches by id string and skips entries whose id is null, so a shop with a null id
		// matches nothing. Only the first match is removed, and the break ends the for-each loop
		// right after the removal so the iterator never advances over the changed list.
		for (FavoritedShop tempfavoritedShop : favoritedShoplist) {
		    if (tempfavoritedShop.getId() == null) {
		        continue;
		    }
		    String tempId = tempfavoritedShop.getId();
		    if (tempId.equals(shop.getId())) {
		        favoritedShoplist.remove(tempfavoritedShop);
		        break;
		    }
		}   
	}
    public void deleteFavoritedShop_ByPosition(int position){
    	// Positions at or past the end are ignored, with no redraw.
    	if(favoritedShoplist!=null && favoritedShoplist.size()>position){
    		favoritedShoplist.remove(position);
    		notifyDataSetChanged();
    	}	
    }
 
    
    //return arraylist size
    public int getList_Size(){
    	return this.favoritedShoplist==null?0:this.favoritedShoplist.size();
    }
    //return list
    public List<FavoritedShop> getList(){
    	// Returns the internal list itself, so edits made through it change what the adapter shows
    	// but do not call notifyDataSetChanged.
    	if(favoritedShoplist==null)
    		favoritedShoplist = new ArrayList<FavoritedShop>();
      return this.favoritedShoplist;
    }

	private String set_locinfo(int position){
		String strdistance = "";
		// The distance text comes from TLocationHelper using the shared location in
		// LocationHelper.tlocation, read again each time a row is bound.
		strdistance = TLocationHelper.update_Location_Shop(favoritedShoplist.get(position), LocationHelper.tlocation);

		return strdistance;
	}

}
