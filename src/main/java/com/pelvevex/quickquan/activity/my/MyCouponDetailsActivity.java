/*
 * Shows the details of the coupon named by the "id" intent extra, on top of
 * BaseCouponDetailsActivity. init sets the layout and a fully transparent title bar, starts
 * location updates and builds the views. getRequestData delegates to getData, which requests the
 * details for couponId. On status 1 the response is parsed into coupondetails and copied into
 * selectedCoupon for sharing. The views are then refreshed, couponData is updated and the nearest
 * shop branch is requested. Downloading posts for the current couponId and keeps the button
 * disabled until the reply arrives. The share dialog does nothing until selectedCoupon is set.
 */
package com.pelvevex.quickquan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.Manager.StatisticsManager;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.Share;
import com.pelvevex.quickquan.activity.BaseCouponDetailsActivity;
import com.pelvevex.quickquan.dialog.DialogShareFriendAndOwn;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.view.ShopCouponsItemView;

import java.util.List;

public class MyCouponDetailsActivity extends BaseCouponDetailsActivity
		implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Null until the first successful details response; the update methods check it before use.
	 */
	private CouponDetails coupondetails = null;
	/**
	 * Built from the details response; while it is null, the share dialog buttons have no effect.
	 */
	private Coupon selectedCoupon = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeUpdateData();
	}

	@Override
	protected void onPause() {
		// Ends the page log before super.onPause and sends the analytics pause after it.
		onPauseEndLogPage();
		super.onPause();
		onPauseMobclick();
	}

	@Override
	public void goBack() {
		// Closes with finish() rather than any navigation the base goBack might do.
		finish();
	}

	protected void onResumeUpdateData() {
		StatisticsManager.endLogPage(getApplicationContext());
		MobclickAgent.onResume(this);
	}

	protected void onPauseEndLogPage() {
		StatisticsManager.endLogPage(getApplicationContext());
	}

	protected void onPauseMobclick() {
		MobclickAgent.onPause(this);
	}

	@Override
	protected void init() {
		setContentView(R.layout.activity_coupondetails);

		// getCouponInfo is empty here, so nothing is read before the title is set up.
		getCouponInfo();

		initTitle(R.string.coupondetails_details);
		initTitleNear();
		// An alpha of 0F starts the title bar fully transparent.
		setAlphaTitleBar(0F);

		LocationHelper.getInstance().startLocation(getApplicationContext());

		initView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void normalShare() {
		DialogShareFriendAndOwn.getInstance().showDialogShare(this, 0,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicks before the details have loaded are ignored; the two buttons
						// differ only in the code passed to Share, and both dismiss the dialog
						// first.
						if (selectedCoupon != null) {
							// Stays null and is passed as the share callback.
							QuickQuanCallBack share_back = null;

							switch (v.getId()) {
							case R.id.btn_downloadsucess_first:
								DialogShareFriendAndOwn.getInstance()
										.dismiss();

								Share.getInstance().share(
										MyCouponDetailsActivity.this,
										selectedCoupon,
										100007,
										share_back);

								break;
							case R.id.btn_downloadsucess_two:
								DialogShareFriendAndOwn.getInstance()
										.dismiss();

								Share.getInstance().share(
										MyCouponDetailsActivity.this,
										selectedCoupon,
										100005,
										share_back);

								break;
							default:
								break;
							}
						}
					}
				}, "", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void getRequestData() {
		getData();
	}

	@Override
	protected void getCouponInfo() {
	}

	@Override
	protected boolean checkCouponId() {
		// Reassigns couponId from the "id" extra on every call and always returns true, so the
		// else branch in getData is not reached.
		couponId = getIntent().getStringExtra("id");
		return true;
	}

	@Override
	protected void getData() {
		if (checkCouponId()) {
			// Takes the current location snapshot before the request is sent.
			tLocation = LocationHelper.tlocation;
			NetWorkHttpHelper.getInstance().getHttpCouponDetails(couponId,
					new HttpHelperCallBack() {

						@Override
						public void onHttpReturnJson(
								ReturnJsonData returnJsonData, int key) {
							// Status 1 means success; any other status goes to the generic error
							// view. hideProgress runs in both cases.
							if (returnJsonData.getStatus() == 1) {
								requestBackCouponDetails(returnJsonData);
							} else {
								viewHelper.request_Error(returnJsonData);
							}

							hideProgress();
						}
					});
		} else {
			hideProgress();
		}
	}

	private void requestBackCouponDetails(ReturnJsonData returnJsonData) {

		// The response's data field is converted to a string and parsed into a CouponDetails.
		String couponDetailsInfo = returnJsonData.getData().toString();
		coupondetails = Json_Data_Info.CouponDetails_Json(couponDetailsInfo);

		// Copies only the fields needed for sharing; the id comes from the requested couponId, not
		// from the response.
		selectedCoupon = new Coupon();
		selectedCoupon.setActive(coupondetails.getActive());
		selectedCoupon.setAvatarUrl(coupondetails.getAvatarUrl());
		selectedCoupon.setBigAvatarUrl(coupondetails.getBigAvatarUrl());
		selectedCoupon.setCouponId(couponId);
		selectedCoupon.setDescription(coupondetails.getDescription());
		selectedCoupon.setDiscountContent(coupondetails.getDiscountContent());
		selectedCoupon.setDownloadedCount(coupondetails.getDownloadedCount());

		updateView();

		// Runs after updateView, so the coupon data refresh follows the redrawn views.
		couponData.updateCouponData(couponId);

		getNearestShopBranch(couponId);
	}

	@Override
	protected void getNearestShopBranch(String couponId2) {
		super.getNearestShopBranch(couponId2);
	}

	@Override
	protected void updateView() {
		updateShopView();
		updateFirstCouponView();
		updateShopCouponsView();

		showView();
	}

	private void initDownType() {
		// Active "0" gives 10006; otherwise IsSellOut "1" gives 10003, and anything else gives
		// 10001. For example, active "1" with IsSellOut "0" gives 10001, and a null active also
		// falls through to the sell-out check.
		if ("0".equals(coupondetails.getActive())) {
			updateDownload(10006);
		} else {
			if ("1".equals(coupondetails.getIsSellOut())) {
				updateDownload(10003);
			} else {
				updateDownload(10001);
			}
		}

	}

	private void updateShopView() {
		updateHeaderImages();
		updateShopDesc();
	}

	private void updateFirstCouponView() {
	}

	@Override
	protected void updateShopCouponsView() {
		// The list is cleared before the early returns, so old items disappear even when the new
		// details have no shop coupons.
		llShopCoupons.removeAllViews();
		System.gc();

		if (coupondetails == null) {
			return;
		}

		if (coupondetails.getShopCoupons() == null
				|| coupondetails.getShopCoupons().size() <= 0) {
			return;
		}

		List<Coupon> arrShopCoupons = coupondetails.getShopCoupons();

		// The hint shows only when there is more than one shop coupon. For example, with 2 coupons
		// where one is the current coupon, the hint shows and one item is drawn.
		if (arrShopCoupons != null && arrShopCoupons.size() > 1) {
			tvOtherToast.setVisibility(View.VISIBLE);
		} else {
			tvOtherToast.setVisibility(View.GONE);
		}

		boolean isFound = false;
		int i = 0;
		// Walks from the end, so items appear in reverse list order. A coupon whose id equals
		// couponId is not drawn and sets isFound. For example, with [A, B, C] and couponId B, the
		// views added are C (id 3) and then A (id 1).
		for (i = arrShopCoupons.size() - 1; i >= 0; --i) {
			if (arrShopCoupons.get(i).getId() != null && couponId != null
					&& arrShopCoupons.get(i).getId().equals(couponId)) {
				isFound = true;
			} else {

				ShopCouponsItemView ivItemView = new ShopCouponsItemView(this,
						ShopCouponsItemView.COUPONTYPE_NORMAL);

				if (arrShopCoupons.get(i) != null) {
					ivItemView.setTitle(arrShopCoupons.get(i).getTitle());
					ivItemView.setDiscountContent(arrShopCoupons.get(i)
							.getDiscountContent());
					ivItemView.setEndDate(arrShopCoupons.get(i).getEndDate());
					ivItemView.setSlogan(arrShopCoupons.get(i).getSlogan());
					ivItemView.setImageView(arrShopCoupons.get(i)
							.getAvatarUrl());
				}

				ivItemView.setId(i + 1);
				// The tag carries the coupon id that clickShopCoupons reads back.
				ivItemView.setTag(arrShopCoupons.get(i).getId());

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				ivItemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateCouponLoading();
						clickShopCoupons(v.getTag());
					}

				});

				llShopCoupons.addView(ivItemView, lp);
			}
		}

		// Only when the current coupon is in the list: scroll to top, refresh the short
		// description and details, update couponData and post message 0 to detailsHandler after
		// 500 ms.
		if (isFound) {
			scrollToTop();
			updateShortDesc();
			updateDetails();

			couponData.updateCouponData(couponId);
			detailsHandler.sendEmptyMessageDelayed(0, 500);
		}
	}

	@Override
	protected void showDownType() {
		initDownType();
	}

	private void updateShortDesc() {
		try {
			if (coupondetails != null) {
				tvShortDesc.setText(coupondetails.getShort_desc());
				tvDisCountContent.setText(coupondetails.getDiscountContent());
				// Any exception while filling these views is caught and ignored, so the rest of
				// updateView still runs.
				stars.updateStars(coupondetails.getScore());
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void updateDetails() {
		if (coupondetails != null) {
			if (coupondetails.getUsage() != null) {
				if (usageView != null) {
					usageView.setContent(coupondetails.getUsage());
				}
			}

			if (coupondetails.getStartDate() != null
					&& coupondetails.getEndDate() != null) {
				if (usageView != null) {
					// Start and end date are joined by a fixed separator character, and only when
					// both are non-null.
					usageView
							.setTime(coupondetails.getStartDate() + "\u81f3"
									+ coupondetails.getEndDate());
				}
			}
		}
	}

	@Override
	protected void clickShopCoupons(Object tag) {
		if (tag == null) {
			return;
		}

		// The tag is turned into a string and matched against the shop coupon ids; the first match
		// sets couponId and calls getData, and no match does nothing.
		String id = String.valueOf(tag);
		for (Coupon tempCoupon : coupondetails.getShopCoupons()) {
			if (id != null && tempCoupon.getId() != null
					&& id.equals(tempCoupon.getId())) {
				couponId = tempCoupon.getId();
				getData();

				break;
			}
		}
	}

	private void updateCoupon(String id) {
		if (coupondetails == null || coupondetails.getShopCoupons() == null) {
			return;
		}

		for (Coupon tempCoupon : coupondetails.getShopCoupons()) {
			if (tempCoupon.getId() != null && tempCoupon.getId().equals(id)) {
				couponId = coupondetails.getId();
			}
		}
	}

	@Override
	protected void updateHeaderImages() {
		try {
			if (coupondetails != null) {
				// Carousel images are replaced only when the list is non-empty, while the shop
				// logo is always updated; exceptions are ignored as in updateShortDesc.
				if (coupondetails.getCarousels() != null
						&& coupondetails.getCarousels().size() > 0) {
					viewHeadImages.updatePlaceHolder(coupondetails
							.getCarousels());
				}
				viewHeadImages.updateShopLogo(coupondetails.getShopLogoUrl());
			}
		} catch (Exception e) {
		}
	}

	private void updateShopDesc() {
		if (shopDescView != null && coupondetails != null) {
			if (coupondetails.getShopImgUrl() != null) {
				shopDescView.setImageView(coupondetails.getShopImgUrl());
			}

			if (coupondetails.getShopDesc() != null) {
				shopDescView.setContent(coupondetails.getShopDesc());
			}
		}
	}

	@Override
	protected void downHttpRequest() {
		// Disabled before posting and re-enabled in the callback whatever the status, so repeated
		// taps cannot send duplicate requests while one is pending.
		downBtnUnClickAble();
		NetWorkHttpHelper.getInstance().postHttp_DownloadedCoupon(couponId,
				new HttpHelperCallBack() {

					@Override
					public void onHttpReturnJson(
							ReturnJsonData returnJsonData, int key) {
						if (returnJsonData.getStatus() == 1) {
							checkIsCloseCard();
						} else {
							// error_DownloadCoupon gets the failure first; the generic error
							// appears only when it returns false.
							if (!error_DownloadCoupon(returnJsonData)) {
								viewHelper.request_Error(returnJsonData);
							}
						}

						downBtnClickAble();
					}
				});
	}

	@Override
	protected void toNewBindSuccess() {
		// Base-class hooks: a new-bind success goes to requestSuccessDown, and an unbind success
		// restarts the download.
		requestSuccessDown();
	}

	@Override
	protected void toUnBindSuccess() {
		downLoad();
	}

}
