/*
 * Extends the coupon list adapter with a one-time popup hint and a present action that opens a
 * share dialog. The popup flag is read from shared preferences when the adapter is built.
 * showPopupWindow passes the view and position to the registered callback once, then clears the
 * flag both in memory and in preferences so it stays off. onClickPresent stores the coupon and
 * shows the dialog, whose button clicks call Share with a mode chosen by the button id.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvevex.quickquan.Interface.MyCombiPopupCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.Share;
import com.pelvevex.quickquan.dialog.DialogShareFriendAndOwn;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

import java.util.List;

public class SCouponMyCombiListAdapter extends SCouponListAdapter{
	
	/**
	 * Overwritten in the constructor with the stored preference.
	 */
	private boolean needShowPopup = false;
	private MyCombiPopupCallBack callback;
	/**
	 * The dialog listener reads this field when clicked, so it shares the coupon from the most
	 * recent onClickPresent call.
	 */
	private Coupon presentCoupon;
	
	public SCouponMyCombiListAdapter(Activity actvity,
			Context mContext, List<Coupon> listDCoupon) {
		super(actvity, mContext, listDCoupon);
		needShowPopup = SharedPreferencesUtil.getInstance().getShowMyCombiPopup_SharedPreference();
	}
	
	@Override
	protected void showPopupWindow(View view,int position){
		// With no callback set, nothing happens and the flag stays true, so the popup can still
		// show on a later call.
		if(callback!=null&&needShowPopup){
			callback.onCallback(view, position);
			needShowPopup = false;
			SharedPreferencesUtil.getInstance().setShowMyCombiPopup_SharedPreference(false);
		}
	}
	
	public void setShowPopupCallBack(MyCombiPopupCallBack callback){
		this.callback = callback;
	}

	@Override
	protected void onClickPresent(Coupon coupon) {
		presentCoupon = coupon;
		DialogShareFriendAndOwn.getInstance().showDialogShare(mContext,
				1, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicks on views without a tag are ignored.
						if (v.getTag() == null) {
							return;
						}
						switch (v.getId()) {
						case R.id.btn_downloadsucess_two:
							Share(presentCoupon, 100003);
							break;
						case R.id.btn_downloadsucess_first:
							Share(presentCoupon, 100004);
							break;
						}
					}
				}, "", "");
	}
	
	private void Share(Coupon coupon,int mode) {
		// The share dialog is closed before the share starts.
		DialogShareFriendAndOwn.getInstance().dismiss();
		Share.getInstance().share(mContext,coupon, mode,new QuickQuanCallBack() {
					@Override
					public void onCallback(int isSuccess) {
					}
				},"1",coupon.getTransSeq());
	}

}
