/*
 * Shows one coupon's details. It reads the coupon passed in the launching Intent, fetches the full
 * details from the server by id, and then fills in the shop banner, the shop description, the
 * chosen coupon's text and a list of the shop's other coupons. It overrides hooks declared by the
 * base class, such as getRequestData, updateView, showDownType and downHttpRequest. The shared
 * state is selectedCoupon: it is set from the intent's id once details arrive, and it is replaced
 * when another coupon in the list is tapped, which rebuilds the list without it. Page statistics
 * and analytics start in onResume and end in onPause.
 */
package com.pelvevex.quickquan.activity;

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
import com.pelvevex.quickquan.dialog.DialogDownloadSuccess;
import com.pelvevex.quickquan.dialog.DialogShareFriendAndOwn;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.view.ShopCouponsItemView;

import java.util.Iterator;
import java.util.List;

public class CouponDetailsActivity extends BaseCouponDetailsActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Coupon handed in through the Intent extras; null when that extra is absent, in which case
	 * checkCouponId reads the id from the string extra "id" instead.
	 */
	private Coupon couponInfo = null;
	/**
	 * Full details parsed from a successful server reply; null until then.
	 */
	private CouponDetails coupondetails = null;
	/**
	 * Coupon currently shown, always taken from the shop's coupon list, so it stays null until
	 * details load or when no list entry matches the id.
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
		onPauseEndLogPage();
		super.onPause();
		onPauseMobclick();
	}

	/**
	 * Ends any page log still open before starting one for the coupon details page, keyed by the
	 * intent coupon's id or by null when no coupon was passed.
	 */
	protected void onResumeUpdateData() {
		StatisticsManager.endLogPage(getApplicationContext());
		StatisticsManager.beginLogPage(getApplicationContext(),
				StatisticsManager.PAGENAME_COUPONDETAILS,
				couponInfo != null ? couponInfo.getId() : null);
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
		getCouponInfo();
		initTitle(R.string.coupondetails_details);
		initTitleNear();
		setAlphaTitleBar(0);
		// Location is started here; getData later copies LocationHelper.tlocation into tLocation.
		LocationHelper.getInstance().startLocation(getApplicationContext());
		initView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_back_image:
			break;
		default:
			break;
		}
	}

	@Override
	protected void normalShare() {
		// Both share buttons do nothing until a coupon is selected; each closes the dialog and
		// passes the selected coupon with its own code, 100007 or 100005, and a null callback.
		DialogShareFriendAndOwn.getInstance().showDialogShare(this, 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (selectedCoupon != null) {
							QuickQuanCallBack couponlistener = null;
							switch (view.getId()) {
							case R.id.btn_downloadsucess_first:
								DialogShareFriendAndOwn.getInstance()
										.dismiss();
								Share.getInstance().share(
										CouponDetailsActivity.this,
										selectedCoupon, 100007, couponlistener);
								break;
							case R.id.btn_downloadsucess_two:
								DialogShareFriendAndOwn.getInstance()
										.dismiss();
								Share.getInstance().share(
										CouponDetailsActivity.this,
										selectedCoupon, 100005, couponlistener);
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

	/**
	 * 获取通过Intent传递过来的Coupon对象
	 * 
	 */
	@Override
	protected void getCouponInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The extra is looked up once to test it and again to store it, so couponInfo keeps
			// its null start value when the extra is missing.
			if (bundle.getParcelable(AppEnvironment.Key_CouponDetails_Info) != null) {
				couponInfo = bundle
						.getParcelable(AppEnvironment.Key_CouponDetails_Info);
			}
		}
	}

	@Override
	protected boolean checkCouponId() {
		boolean isTrue = false;
		if (couponInfo != null && couponInfo.getId() != null) {
			this.couponId = couponInfo.getId().toString();
			isTrue = true;
		} else {
			this.couponId = getIntent().getStringExtra("id");
		}
		return isTrue;
	}

	@Override
	protected void getData() {
		if (checkCouponId()) {
			this.tLocation = LocationHelper.tlocation;
			NetWorkHttpHelper.getInstance().getHttpCouponDetails(couponId,
					new HttpHelperCallBack() {
						@Override
						public void onHttpReturnJson(
								ReturnJsonData returnJsonData, int key) {
							// Status 1 marks success; any other status goes to viewHelper, and the
							// progress indicator is hidden in both cases.
							if (returnJsonData.getStatus() == 1) {
								requestBackCouponDetails(returnJsonData);
							} else {
								viewHelper.request_Error(returnJsonData);
							}
							hideProgress();
						}
					});
		} else {
			// With no id on the intent coupon no request is made, so only the progress indicator
			// is cleared.
			hideProgress();
		}
	}

	/**
	 * 请求成功的数据处理
	 * 
	 * @param returnJsonData
	 */
	private void requestBackCouponDetails(ReturnJsonData returnJsonData) {
		// The data payload is turned into a string and parsed before the views update; the stats
		// update and the nearest-branch lookup then use couponId, which updateView has set to the
		// selected coupon's id when one matched.
		String couponDetailsInfo = returnJsonData.getData().toString();
		coupondetails = Json_Data_Info.CouponDetails_Json(couponDetailsInfo);
		updateView();
		couponData.updateCouponData(couponId);
		getNearestShopBranch(couponId);
	}

	@Override
	protected void getNearestShopBranch(String couponId) {
		super.getNearestShopBranch(couponId);
	}

	@Override
	protected void updateView() {
		// Order matters: updateFirstCouponView sets selectedCoupon, which updateShopCouponsView
		// needs so it can leave that coupon out of the list.
		updateShopView();
		updateFirstCouponView();
		updateShopCouponsView();
		showView();
	}

	/**
	 * 设置下载状态
	 * 
	 */
	private void initDownType() {
		// Inactive ("0") is checked before sold out ("1"); any other values give 10001.
		// selectedCoupon is used without a null check here, so it has to be set before
		// showDownType runs.
		if ("0".equals(selectedCoupon.getActive())) {
			// 未激活
			updateDownload(10006);
		} else {
			if ("1".equals(selectedCoupon.getIsSellOut())) {
				updateDownload(10003);
			} else {
				updateDownload(10001);
			}
		}
	}

	/**
	 * 
	 * 更新商店的Banner和商店图片以及标语简介
	 * 
	 */
	private void updateShopView() {
		updateHeaderImages();
		updateShopDesc();
	}

	/**
	 * 第一次进入时更新该优惠券信息
	 * 
	 */
	private void updateFirstCouponView() {
		// Without an id on the intent coupon nothing is selected, and the whole shop list is
		// shown.
		if (couponInfo != null && couponInfo.getId() != null)
			updateCoupon(couponInfo.getId());
	}

	/**
	 * 更新其它优惠券信息
	 * 
	 */
	@Override
	protected void updateShopCouponsView() {
		// The list is rebuilt from scratch each time, because a new selection changes which coupon
		// is left out.
		llShopCoupons.removeAllViews();
		System.gc();
		if (coupondetails != null && coupondetails.getShopCoupons() != null
				&& coupondetails.getShopCoupons().size() > 0) {
			List<Coupon> arrShopCoupons = coupondetails.getShopCoupons();
			// With two or more coupons, at least one other remains after the selected one is
			// skipped, so the hint shows; with only one, it hides.
			if (arrShopCoupons != null && arrShopCoupons.size() > 1) {
				tvOtherToast.setVisibility(View.VISIBLE);
			} else {
				tvOtherToast.setVisibility(View.GONE);
			}
			boolean isFound = false;
			// Walks the list backwards, so items appear in reverse server order. The selected
			// coupon only sets isFound. Every other item gets view id i + 1 (index 0 becomes id 1)
			// and its coupon id as the tag.
			for (int i = arrShopCoupons.size() - 1; i >= 0; i--) {
				if (arrShopCoupons.get(i).getId() != null
						&& selectedCoupon != null
						&& selectedCoupon.getId() != null
						&& arrShopCoupons.get(i).getId()
								.equals(selectedCoupon.getId())) {
					isFound = true;
					continue;
				}
				ShopCouponsItemView ivItemView = new ShopCouponsItemView(this,
						ShopCouponsItemView.COUPONTYPE_NORMAL);
				if (arrShopCoupons.get(i) != null) {
					ivItemView.setTitle(arrShopCoupons.get(i).getTitle());
					ivItemView.setDiscountContent(arrShopCoupons.get(i)
							.getDiscountContent());
					ivItemView
							.setEndDate(arrShopCoupons.get(i).getEndDate());
					ivItemView.setSlogan(arrShopCoupons.get(i).getSlogan());
					ivItemView.setImageView(arrShopCoupons.get(i)
							.getAvatarUrl());
				}
				ivItemView.setId((i + 1));
				ivItemView.setTag(arrShopCoupons.get(i).getId());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ivItemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The tag holds the coupon id, which clickShopCoupons matches to select
						// that coupon and rebuild this list.
						updateCouponLoading();
						clickShopCoupons(view.getTag());
					}

				});
				llShopCoupons.addView(ivItemView, lp);
			}
			// The short text, usage details and stats refresh only when the selected coupon was in
			// the list; detailsHandler then gets message 0 after 500 ms.
			if (isFound) {
				scrollToTop();
				updateShortDesc();
				updateDetails();
				couponData.updateCouponData(couponId);
				detailsHandler.sendEmptyMessageDelayed(0, 500);
			}
		}
	}

	@Override
	protected void showDownType() {
		initDownType();
	}

	/**
	 * Any exception while filling the texts or stars is swallowed, and whatever was shown before
	 * stays.
	 */
	private void updateShortDesc() {
		try {
			if (selectedCoupon != null) {
				tvShortDesc.setText(selectedCoupon.getShort_desc());
				tvDisCountContent.setText(selectedCoupon.getDiscountContent());
				stars.updateStars(selectedCoupon.getScore());
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void updateDetails() {
		if (selectedCoupon != null && selectedCoupon.getUsage() != null
				&& usageView != null) {
			usageView.setContent(selectedCoupon.getUsage());
		}
		// The validity range is shown as start and end joined by "至"; if either date is null, the
		// time line is left unchanged.
		if (selectedCoupon != null && selectedCoupon.getStartDate() != null
				&& selectedCoupon.getEndDate() != null && usageView != null) {
			usageView.setTime(selectedCoupon.getStartDate() + "至"
					+ selectedCoupon.getEndDate());
		}
	}

	/**
	 * 点击到选择的优惠券
	 * 
	 * @param tag
	 */
	@Override
	protected void clickShopCoupons(Object tag) {
		// The tag is compared as a string with each coupon id. On a match, that coupon becomes
		// selected, couponId follows it and the list is rebuilt. coupondetails is not checked
		// here; list items only exist after details were loaded.
		if (tag != null) {
			String id = String.valueOf(tag);
			for (Coupon tempCoupon : coupondetails.getShopCoupons()) {
				if (id != null && tempCoupon.getId() != null
						&& id.equals(tempCoupon.getId())) {
					this.selectedCoupon = tempCoupon;
					couponId = selectedCoupon.getId();
					updateShopCouponsView();
					break;
				}
			}
		}
	}

	/**
	 * 根据id选中优惠券
	 * 
	 * @param id
	 */
	private void updateCoupon(String id) {
		if (coupondetails != null && coupondetails.getShopCoupons() != null) {
			// There is no break, so if ids repeat, the last matching coupon wins.
			for (Coupon tempCoupon : coupondetails.getShopCoupons()) {
				if (tempCoupon.getId() != null && tempCoupon.getId().equals(id)) {
					this.selectedCoupon = tempCoupon;
					couponId = selectedCoupon.getId();
				}
			}
		}
	}

	@Override
	protected void updateHeaderImages() {
		// The carousel updates only for a non-empty list, while the logo updates whenever details
		// exist; any exception is swallowed.
		try {
			if (coupondetails != null) {
				if (coupondetails.getCarousels() != null
						&& coupondetails.getCarousels().size() > 0) {
					viewHeadImages.updatePlaceHolder(coupondetails
							.getCarousels());
				}
				viewHeadImages
						.updateShopLogo(coupondetails.getShopLogoUrl());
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
		// The button is re-enabled in the callback whatever the outcome. On failure,
		// error_DownloadCoupon handles the reply first, and the generic error shows only when it
		// returns false.
		downBtnUnClickAble(); // 设置不可点击，后面再设置可点击
		NetWorkHttpHelper.getInstance().postHttp_DownloadedCoupon(couponId,
				new HttpHelperCallBack() {
					@Override
					public void onHttpReturnJson(
							ReturnJsonData returnJsonData, int key) {
						if (returnJsonData.getStatus() == 1) {
							checkIsCloseCard();
						} else if (!error_DownloadCoupon(returnJsonData)) {
							viewHelper.request_Error(returnJsonData);
						}
						downBtnClickAble();
					}
				});
	}

	@Override
	protected void requestSuccessDown() {
		DialogDownloadSuccess.getInstance().showDialog(this,
				new QuickQuanCallBack() {

					@Override
					public void onCallback(int Type) {
						// -1 closes the dialog and sets the download view to state 10004; 0 opens
						// the tutorial; 1 goes home; other values are ignored.
						if (Type == -1) {
							DialogDownloadSuccess.getInstance().dismiss();
							if (downview != null) {
								downview.updateDownType(10004);
							}
						} else if (Type == 0) {
							toTutorialActivity();
						} else if (Type == 1) {
							toHomeActivity();
						}
					}
				}, selectedCoupon, 1, getString(R.string.downloadsuccess_howuse),
				getString(R.string.downloadsuccess_tohome));
	}

	@Override
	protected void toNewBindSuccess() {
		requestSuccessDown();
	}

	@Override
	protected void toUnBindSuccess() {
		downLoad();
	}

}
