/*
 * Feeds a list view with nearby shop branches; each row shows title, district, average price per
 * person, a formatted distance and a logo. The adapter owns its list: the constructor copies the
 * input, setAroundShopBranch_list replaces or appends by skip, and clear_List empties it. Each of
 * these changes is followed by notifyDataSetChanged. Rows are recycled through a ViewHolder stored
 * as the view's tag, and logos load through a ListImageLoaderHelper with a placeholder drawable.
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
import com.pelvevex.quickquan.model.AroundShopBranch;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class Near_Listview_Adapter extends BaseAdapter{
	private Context mContext;
	private List<AroundShopBranch> aroundShopBranch_list;

    ListImageLoaderHelper listImageLoader = null;
    
    public Near_Listview_Adapter(Context mContext, List<AroundShopBranch> aroundShopBranch_list){
       this.mContext = mContext;
       // Copies the entries into a new list so the caller's list stays separate; null leaves the
       // adapter empty.
       this.aroundShopBranch_list = new ArrayList<AroundShopBranch>();

       if(aroundShopBranch_list!=null)
    	   this.aroundShopBranch_list.addAll(aroundShopBranch_list);
       
       listImageLoader=new ListImageLoaderHelper(R.drawable.placeholder_s);
   }

    public ImageLoader getImageLoader()
    {
    	return listImageLoader.getImageLoader();
    }
	public int getCount() {
		 return aroundShopBranch_list == null ? 0 : aroundShopBranch_list.size();
	}
	
	/**
	 * Returns the position, not the branch; read the branch from getList().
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
        // Only new rows are inflated and looked up; recycled rows take the cached holder from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext.getApplicationContext(),
                    R.layout.near_listview_item, null);
            
            viewHolder.title_text = (TextView) convertView.findViewById(R.id.near_listview_item_title_text);
            viewHolder.address_text = (TextView) convertView.findViewById(R.id.near_listview_item_address_text);
            viewHolder.paperprice_text = (TextView) convertView.findViewById(R.id.near_listview_item_paperprice_text);
            viewHolder.location_text = (TextView) convertView.findViewById(R.id.near_listview_item_location_text);
            viewHolder.shop_image = (ImageView)convertView.findViewById(R.id.near_listview_item_image);
            viewHolder.location_red_image = (ImageView)convertView.findViewById(R.id.near_listview_item_location_red_icon);
 
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        if(aroundShopBranch_list!=null){
            //title
        	str = aroundShopBranch_list.get(position).getTitle();
        	if(str==null)	str="";
        	viewHolder.title_text.setText(TextviewUtil.changeTextInfo(str));
        	//address
        	str = aroundShopBranch_list.get(position).getDistrict();
        	if(str==null)	str="";
        	viewHolder.address_text.setText(str);
        	// average Preis
        	str = aroundShopBranch_list.get(position).getAveragePreis();
        	// An empty or missing price shows as "0/人".
        	if(str==null || str.equals("")) str="0";
        	viewHolder.paperprice_text.setText(TextviewUtil.changeTextInfo(str)+"/人");

        	//location info
        	str = aroundShopBranch_list.get(position).getDistance();
        	if(str==null)	str="";
        	// A non-empty distance is parsed as a double, formatted by
        	// TLocationHelper.getStrDistanceKm, and the pin is shown; Double.valueOf throws
        	// NumberFormatException if the text is not a number. A null or empty distance hides
        	// the pin and leaves the text empty.
        	if(!"".equals(str)){
        		double fdistance =Double.valueOf(str);
        		str = TLocationHelper.getStrDistanceKm(fdistance);
        		viewHolder.location_red_image.setVisibility(View.VISIBLE);
        	}else{
        		viewHolder.location_red_image.setVisibility(View.GONE);
        	}
            viewHolder.location_text.setText(str);

            //img
            str = aroundShopBranch_list.get(position).getLogoUrl();
        	if(str==null)	str="";
        	
        	listImageLoader.loadListImage(viewHolder.shop_image, str);
        	
        }
        return convertView;
    }
	
    static class ViewHolder {
    	TextView title_text;	
    	TextView address_text;
    	TextView paperprice_text;
    	TextView location_text;
    	ImageView shop_image;
    	ImageView location_red_image;
    }
	  
    
    public void setAroundShopBranch_list(int skip,List<AroundShopBranch> aroundShopBranch_list){
        if(aroundShopBranch_list!=null){
        	// skip 0 replaces the rows and any other value appends, so 10 rows plus a page of 10
        	// give 20. Null input changes nothing.
        	if(skip==0){
                this.aroundShopBranch_list.clear();
                this.aroundShopBranch_list.addAll(aroundShopBranch_list);
        	}else{
                this.aroundShopBranch_list.addAll(aroundShopBranch_list);
        	}
            notifyDataSetChanged();
        }
    }
    
    public void clear_List() {
	     // Empties the list and redraws, so the view shows no rows until new data is set.
	     if(aroundShopBranch_list!=null){
	    	 aroundShopBranch_list.clear();
	    	 notifyDataSetChanged();
	     }
	}

    //return arraylist size
    public int getList_Size(){
    	return this.aroundShopBranch_list==null?0:this.aroundShopBranch_list.size();
    }
    //return list
    public List<AroundShopBranch> getList(){
    	// Returns the live internal list, so changes through it need their own
    	// notifyDataSetChanged call.
    	if(aroundShopBranch_list==null)
    		aroundShopBranch_list = new ArrayList<AroundShopBranch>();
      return this.aroundShopBranch_list;
    }

}
