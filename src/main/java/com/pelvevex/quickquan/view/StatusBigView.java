/*
 * For a non-null coupon, pushes the user line, creation time, avatar, big icon, discount, title,
 * slogan and shop logo into update methods inherited from BaseStatusBigView. A null coupon leaves
 * the view unchanged.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;

public class StatusBigView extends BaseStatusBigView {

	public StatusBigView(Context context) {
		super(context);
	}

	public StatusBigView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void UpdateData(Coupon newCoupon, ListImageLoaderHelper listImageLoa) {
		if (newCoupon != null) {
			String strContent = "";
			// A null type is passed on as empty text.
			if (newCoupon.getType() != null) {
				strContent = newCoupon.getType();
			}
			updateUserName(strContent, newCoupon.getByuser(), newCoupon.getDataType(), newCoupon.getStatusInfo());
			updateCreatedAt(newCoupon.getCreatedAt());
			updateAvatar(newCoupon.getUseravatar());
			updateIcon(listImageLoa, newCoupon.getBigAvatarUrl());
			updateDisCountContent(newCoupon.getDiscountContent());
			updateTitle(newCoupon.getTitle());
			updateSlogan(newCoupon.getSlogan());
			updateShopLogo(listImageLoa, newCoupon.getShopLogoUrl());
		}
	}
}
