/*
 * For a non-null coupon, sets only the user line, creation time and avatar through
 * BaseStatusSmallView. A null coupon changes nothing.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;

public class StatusSmallView extends BaseStatusSmallView {

	public StatusSmallView(Context context) {
		super(context);
	}

	public StatusSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void UpdateData(Coupon newCoupon, ListImageLoaderHelper listImageLoa){
		if (newCoupon != null) {
			String strContent = "";
			if(newCoupon.getType() != null){
				strContent = newCoupon.getType();
			}
			updateUserName(strContent, newCoupon.getByuser(), newCoupon.getDataType(), newCoupon.getStatusInfo());
			updateCreatedAt(newCoupon.getCreatedAt());
			// Unlike the big view, the avatar update also receives the type text, which is empty
			// when the type is null.
			updateAvatar(strContent, newCoupon.getUseravatar());
		}
	}

}
