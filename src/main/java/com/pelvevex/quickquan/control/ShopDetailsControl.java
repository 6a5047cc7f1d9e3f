/*
 * Drives the shop detail screen: it loads the shop, opens the map or another coupon's details, and
 * toggles the shop favourite. init_HttpHelper must run before get_Data or any toggle, since both
 * use the helper field it sets. Replies come to onHttpReturnJson, where successful ones are routed
 * by request key and any failed one goes to request_Error.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.ShopDetailsView;

public class ShopDetailsControl extends ShopDetailsView implements
		View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener {

	private Activity activity;
	private Context context;
	private String threadName = "ShopDetailsThread";
	private HttpHelper httpHelper;
	/**
	 * Kept so that a chosen coupon's details activity receives the intent that opened this screen.
	 */
	private Intent get_intent;

	public ShopDetailsControl(Activity activity, Context cx, Intent intent) {
		super(activity, cx, intent);
		this.context = cx;
		this.activity = activity;
		get_intent = intent;
	}

	/**
	 * Replaces the argument with a new helper, starts its thread and registers this object for
	 * replies.
	 */
	public void init_HttpHelper(HttpHelper httpHelper) {
		httpHelper = new HttpHelper();
		httpHelper.initThread(threadName, context);

		httpHelper.getThread().setOnGetReturnJsonListener(this);
		this.httpHelper = httpHelper;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_details_nearest_content_layout:
			To_TmapActivity();
			break;
		case R.id.shop_details_description_image:
			updateShop_Data(0);
			break;
		case R.id.coupon_details_nearest_to_allshop:

			break;
		// Any other view id below the size of otherCouponsList is read as a list position. With
		// three coupons, id 2 picks the third one, sets its id on couponInfo and opens its
		// details. A coupon without an id is ignored.
		default:
			if (otherCouponsList != null && v.getId() < otherCouponsList.size()) {
				if (couponInfo == null) {
					couponInfo = new Coupon();
				}
				String cpId = null;
				if (otherCouponsList.get(v.getId()).getId() != null) {
					cpId = otherCouponsList.get(v.getId()).getId().toString();
				}
				if (cpId != null) {
					couponInfo.setId(cpId);
					ActivityHelper.To_Coupon_DetailsActivity(activity,
							couponInfo, get_intent, false);
				}
			}
			break;
		}
	}

	public void get_Data() {
		if (check_shopId()) {
			httpHelper.getHttp_Shop_Details(shopId);
		}
	}

	/**
	 * Here type is not stored and the description image stays clickable. Status 0 posts an add, 1
	 * posts a delete, and any other value sends nothing.
	 */
	private void updateShop_Data(int type) {
		User user = null;
		if (getUserInfo() == null) {
			ActivityHelper.UnLogin_To_LoginActivity(activity);
		} else {
			if (shopBranchInfo != null && shopBranchInfo.getId() != null) {
				shopId = shopBranchInfo.getId().toString();
				user = getUserInfo();
				switch (type) {
				case 0:
					if (favorited_status == 0) {
						httpHelper.postHttp_FavoritedShop(user, shopId);
					} else if (favorited_status == 1) {
						httpHelper.postHttp_DeleteFavoritedShop(user, shopId);
					}
					break;

				}
			} else {
				showHandler(5);
			}
		}
	}

	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		if (returnJsonData != null) {
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if (returnJsonData.getStatus() == 1) {
				switch (key) {
				case 10018:
					request_Shop_Details_Success(returnJsonData);
					break;
				case 20006:
					request_Favorited_Shop_Success(returnJsonData);
					break;
				case 20007:
					request_Delete_Favorited_Shop_Success(returnJsonData);
					break;
				default:
					break;
				}
			} else {
				request_Error(returnJsonData);
			}
		}
	}

}
