/*
 * Drives the branch detail screen: opening the map or the branch list, toggling the favourite mark
 * and dialing the shown phone number. Requests go through the helper that init_HttpHelper sets, so
 * init_HttpHelper must run first. Replies arrive in onHttpReturnJson keyed by request and are
 * passed to the inherited success or error handlers. A favourite toggle disables description_image
 * before posting, and its reply queues message 5 on uihandler whether the post succeeds or fails.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SystemActionUtil;
import com.pelvevex.quickquan.view.ShopBranchDetailsView;

public class ShopBranchDetailsControl extends ShopBranchDetailsView implements
		View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener {

	private Activity activity;
	private Context context;
	private String threadName = "ShopDetailsThread";
	private HttpHelper httpHelper;

	public ShopBranchDetailsControl(Activity activity, Context cx, Intent intent) {
		super(activity, cx, intent);
		this.context = cx;
		this.activity = activity;
	}

	/**
	 * Builds a new helper whatever the argument is, starts its thread named threadName and
	 * registers this object for replies.
	 */
	public void init_HttpHelper(HttpHelper httpHelper) {
		httpHelper = new HttpHelper();
		httpHelper.initThread(threadName, context);

		httpHelper.getThread().setOnGetReturnJsonListener(this);
		this.httpHelper = httpHelper;
	}

	/**
	 * Last toggle type passed to updateShop_Data; only 0 is acted on.
	 */
	public int type = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_details_location_address_text:
			if(shopBranchDetailsInfo != null){
				ActivityHelper.To_TmapActivity(activity, shopBranchDetailsInfo.getLatitude(), shopBranchDetailsInfo.getLongitude(), shopBranchDetailsInfo.getAddress(), shopBranchDetailsInfo.getTitle());
			}
			break;
		case R.id.shop_details_location_to_allshop_text:
			if(shopBranchDetailsInfo != null){
				ActivityHelper.To_ShopBranchListActivity(activity, shopBranchDetailsInfo.getShopId());
			}
			break;
		case R.id.shop_details_description_image:
			updateShop_Data(0);
			break;
		case R.id.shop_details_description_showall_layout:
			change_ShowAllBtn();
			break;
		// Everything up to and including the first match of callphoneinfo is cut off. With the
		// label at index 0 and four characters long, substring(4) keeps only what follows it. A
		// toast appears when callPhone returns false.
		case R.id.shop_details_phone_text:
			String phoneNum = phone_text.getText().toString();
			String callphoneinfo = activity.getResources().getString(R.string.callphoneinfo);
			int endIndex = phoneNum.indexOf(callphoneinfo);
			if(endIndex != -1){
				QuickLog.d("callphone", "endIndex = "+endIndex);
				phoneNum = phoneNum.substring(endIndex+callphoneinfo.length());
			}
			boolean b = SystemActionUtil.callPhone(context, phoneNum);
			if(!b){
				showToast(context, "该商户暂未添加电话号码", 0, 0);
			}
			break;
		}
	}

	/**
	 * The details request goes out once check_shopId passes; the favourite-state query is sent
	 * only for a logged-in user.
	 */
	public void get_Data() {
		if (check_shopId()) {
			httpHelper.getHttp_ShopbranchDetails(shopId);
			User user = getUserInfo();
			if (user != null) {
				httpHelper.getHttp_IsFavoritedShopBranch(user, shopId);
			}
		}
	}

	/**
	 * With no user, this goes to login. Otherwise shopId is refreshed from the loaded details, and
	 * type 0 posts an add when favorited_status is 0 or a delete when it is 1; any other status
	 * sends nothing. Missing details trigger showHandler(5) instead.
	 */
	public void updateShop_Data(int type) {
		this.type = type;
		User user = null;
		if (getUserInfo() == null) {
			ActivityHelper.UnLogin_To_LoginActivity(activity);
		} else {
			if (shopBranchDetailsInfo != null
					&& shopBranchDetailsInfo.getId() != null) {
				shopId = shopBranchDetailsInfo.getId().toString();
				user = getUserInfo();
				switch (type) {
				case 0:
					if (favorited_status == 0) {
						description_image.setClickable(false);
						httpHelper.postHttp_FavoritedShopBranch(user, shopId);
					} else if (favorited_status == 1) {
						description_image.setClickable(false);
						httpHelper.postHttp_DeleteFavoritedShopBranch(user,
								shopId);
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
				case 10024:
					request_Is_Favorited_ShopBranch_Success(returnJsonData);
					break;
				case 10023:
					request_ShopbranchDetails_Success(returnJsonData);
					break;
				case 20011:
					uihandler.sendEmptyMessageDelayed(5, 100);
					request_Favorited_ShopBranch_Success(returnJsonData);
					break;
				case 20012:
					uihandler.sendEmptyMessageDelayed(5, 100);
					request_Delete_Favorited_ShopBranch_Success(returnJsonData);
					break;
				default:
					break;
				}
			} else {
				// Failed favourite posts still queue message 5, as the success path does, then go
				// to request_Error like every other failure.
				switch (key) {
				case 20011:
				case 20012:
					uihandler.sendEmptyMessageDelayed(5, 100);
					break;
				default:
					break;
				}
				request_Error(returnJsonData);
			}
		}
	}

}
