/*
 * Provides a base for coupon lists whose rows hold either a large StatusBigView or a small
 * StatusSmallView. Subclasses fill a holder once per inflated row with initViewBig or
 * initViewSmall. Later binds pass a Coupon to loadBCouponViewBig or loadBCouponViewSmall, which
 * hand it, together with the shared image loader, to the view's own UpdateData.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.uitl.ViewHelper;
import com.pelvevex.quickquan.view.StatusBigView;
import com.pelvevex.quickquan.view.StatusSmallView;

public class BaseStatusListAdapter extends CustomBaseAdapter {
	
	/**
	 * Stored only by setViewHelper; this class never reads it.
	 */
	protected ViewHelper viewHelper;
	
	/**
	 * Caches the small status view of one row so each later bind skips the findViewById lookup.
	 */
	protected static class ViewHolderSmall{
        StatusSmallView statusSmallView;
	}
	
	protected static class ViewHolderBig{
		StatusBigView statusBigView;
	}
	
	/* context */
	protected Context mContext;
	protected Activity activity;
	/**
	 * Stays null unless a subclass assigns it; both load methods pass it on to UpdateData exactly
	 * as it is.
	 */
	protected ListImageLoaderHelper listImageLoader = null;
	protected User user;
	
	/**
	 * These zero/null defaults describe an empty list; subclasses that show data override
	 * getCount, getItem, getItemId and getView.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * @param viewHelper the viewHelper to set
	 */
	public void setViewHelper(ViewHelper viewHelper) {
		this.viewHelper = viewHelper;
	}
	
	protected void adapterNotifyDataSetChanged(){
		
	};

    protected void initViewBig(ViewHolderBig holder, View view) {
        // The cast throws ClassCastException if the view with this id in the row layout is not a
        // StatusBigView.
        holder.statusBigView = (StatusBigView) view.findViewById(R.id.view_status_bigview);
    }
    protected void initViewSmall(ViewHolderSmall holder, View view) {
        holder.statusSmallView = (StatusSmallView) view.findViewById(R.id.view_status_smallview);
    }

    
    /**
     * The holder must already have gone through initViewSmall, otherwise statusSmallView is still
     * null when UpdateData is called.
     */
    protected void loadBCouponViewSmall(ViewHolderSmall viewHolderSmall, Coupon coupon, int position) {
    	viewHolderSmall.statusSmallView.UpdateData(coupon, listImageLoader);
    }
   
    protected void loadBCouponViewBig(ViewHolderBig viewHolderBig, Coupon coupon, int position) {
    	viewHolderBig.statusBigView.UpdateData(coupon, listImageLoader);
 
    }

}
