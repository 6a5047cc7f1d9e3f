/*
 * Base list adapter that binds coupon rows of two kinds: combined rows, which stack two
 * sub-coupons, and normal rows, which show one coupon. The sizing helpers scale every child view
 * from constants, and the load methods choose what each row shows from `mode` and the sub-coupons'
 * used statuses. Tapping the switch icon stores the row's holder in `selectedViewHolderCombi` and
 * runs the expand, translate and rotate animations. The rotation's listener posts messages to
 * `UIhandler`, which calls the `updateSwitchIcon` and `adapterNotifyDataSetChanged` hooks. Those
 * hooks are empty here, as are the count, item and view methods, so a subclass must override them
 * before any row appears.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.Interface.ShowGuideCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.Share;
import com.pelvevex.quickquan.anim.ExpandAnimation;
import com.pelvevex.quickquan.dialog.DialogShareFriendAndOwn;
import com.pelvevex.quickquan.fragment.BaseDownCouponFragment;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.BaseSCouponView;
import com.pelvevex.quickquan.view.ListItemPadding;
import com.pelvevex.quickquan.view.SCouponView;

import java.util.ArrayList;
import java.util.List;

public class BaseSCouponListAdapter extends CustomBaseAdapter {
	protected Context mContext;
	protected ListImageLoaderHelper listImageLoader = null;
	/**
	 * Chooses the rendering path in `loadSCouponViewCombi`: 5 and 3 force one display type for
	 * both halves, and any other value falls through to the used-status cases. A normal row passes
	 * it unchanged as its display type.
	 */
	protected int mode = 1;
	protected boolean isHideFirstPad = false;
	/**
	 * Holder of the combined row whose switch was last tapped. `changeCouponStatus` and handler
	 * message 1 both read it, so it must be set before either runs.
	 */
	protected ViewHolderCombi selectedViewHolderCombi;
	private BaseDownCouponFragment baseDownCouponFragment;
	protected Activity activity;
	private ShowGuideCallBack showGuidCallBack;

	/**
	 * These stubs report an empty list; subclasses must override all four.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return null;
	}

	/**
	 * Get combinatorial coupon ViewHolder
	 * 
	 * @param viewHolderCombi
	 * @param ViewData
	 */
	protected void initViewCombi(ViewHolderCombi viewHolderCombi, View ViewData) {
		// Looks up the combined row's children and then sizes them. The switch click listener
		// attached in `initSCouponSizeCombi` depends on `loadSCouponViewCombi` later tagging
		// `ivSwitch` with this holder.
		viewHolderCombi.flLayout = (FrameLayout) ViewData
				.findViewById(R.id.fl_scoupon_layout);
		viewHolderCombi.ivSwitch = (ImageView) ViewData
				.findViewById(R.id.iv_scoupon_switch_icon);
		viewHolderCombi.ivPresent = (ImageView) ViewData
				.findViewById(R.id.iv_scoupon_present_icon);
		viewHolderCombi.sCouponA = (SCouponView) ViewData
				.findViewById(R.id.view_scoupon_a);
		viewHolderCombi.sCouponB = (SCouponView) ViewData
				.findViewById(R.id.view_scoupon_b);
		viewHolderCombi.rlBLayout = (RelativeLayout) ViewData
				.findViewById(R.id.rl_scoupon_layout);
		viewHolderCombi.viewBTop = ViewData.findViewById(R.id.view_scoupon_btop);
		viewHolderCombi.vPadding = (ListItemPadding)ViewData
				.findViewById(R.id.view_listitem_padding);
		viewHolderCombi.ivCouponBYY = (ImageView)ViewData
				.findViewById(R.id.iv_scoupon_b_yy);
		initSCouponSizeCombi(viewHolderCombi.flLayout, viewHolderCombi.ivSwitch,
				viewHolderCombi.ivPresent, viewHolderCombi.sCouponA,
				viewHolderCombi.sCouponB, viewHolderCombi.rlBLayout,
				viewHolderCombi.viewBTop,viewHolderCombi.ivCouponBYY);
		viewHolderCombi.convertView = ViewData;
	}

	/**
	 * Get normal coupon ViewHolder
	 * 
	 * @param viewHolderNormal
	 * @param ViewData
	 */
	protected void initViewNormal(ViewHolderNormal viewHolderNormal,
			View ViewData) {
		viewHolderNormal.flLayout = (FrameLayout) ViewData
				.findViewById(R.id.fl_scoupon_layout);
		viewHolderNormal.sCouponA = (SCouponView) ViewData
				.findViewById(R.id.view_scoupon_a);
		viewHolderNormal.vPadding = (ListItemPadding)ViewData
				.findViewById(R.id.view_listitem_padding);
		initSCouponSizeNormal(viewHolderNormal.flLayout,
				viewHolderNormal.sCouponA);
	}

	/**
	 * Setting parameters combinatorial coupon
	 * 
	 * @param FrameLayout
	 * @param switchIcon
	 * @param presentIcon
	 * @param scouponA
	 * @param scouponB
	 * @param rlBLayout
	 */
	protected void initSCouponSizeCombi(final FrameLayout FrameLayout,
			ImageView switchIcon, ImageView presentIcon,
			BaseSCouponView scouponA, final BaseSCouponView scouponB,
			final RelativeLayout rlBLayout, final View viewBTop,ImageView ivCouponBYY) {
		FrameLayout flLayout = FrameLayout;
		// The frame is two coupon heights tall, so both halves fit. The second coupon is one
		// height, and its top strip is half a height plus the overlap offset.
		DeviceSizeUtil.getInstance().setHeight(flLayout,
				Scale.HSSmallCouponH * 2);
		DeviceSizeUtil.getInstance().setHeight(scouponB,
				Scale.HSSmallCouponH);
		DeviceSizeUtil.getInstance().setHeight(viewBTop,
				Scale.HSSmallCouponH / 2 + Scale.HSSmallCouponMoVEP);
		DeviceSizeUtil.getInstance().setWidthHeight(
				Scale.HSSmallCouponSwitchIcon,
				Scale.HSSmallCouponSwitchIcon, switchIcon);
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSSmallCouponSwitchIconP,
				Scale.HSSmallCouponSwitchIconP,
				Scale.HSSmallCouponSwitchIconP,
				Scale.HSSmallCouponSwitchIconP, switchIcon);
		DeviceSizeUtil.getInstance().setMargins(1, 0, Scale.HSSmallCouponH-Scale.HSSmallCouponSwitchIcon / 2, 0,
				0, switchIcon);// 设置间距
		DeviceSizeUtil.getInstance().setWidthHeight(
				Scale.HSSmallCouponPresentIcon,
				Scale.HSSmallCouponPresentIcon, presentIcon);
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSSmallCouponPresentIconP,
				Scale.HSSmallCouponPresentIconP,
				Scale.HSSmallCouponPresentIconP,
				Scale.HSSmallCouponPresentIconP, presentIcon);
		// The shadow image is one coupon height plus its own height, and it is top-padded by one
		// coupon height, so its visible part starts under the first coupon.
		DeviceSizeUtil.getInstance().setHeight(Scale.HSSmallCouponH+Scale.HSSmallCouponBYYH, ivCouponBYY);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSSmallCouponH, 0, 0, ivCouponBYY);
		
		presentIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is set only in the status (1, 0) case of `loadSCouponViewCombi`, the
				// only case in which this icon is visible.
				Coupon coupon = (Coupon) v.getTag();
				onClickPresent(coupon);
			}
		});
		switchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the row's holder, set during load. Passing 0 makes the second
				// coupon's layout slide downward.
				selectedViewHolderCombi = (ViewHolderCombi) v
						.getTag();
				changeCouponStatus(0);
			}
		});
		
	}
	
	
	/**
	 * Setting parameters normal coupon
	 * 
	 * @param FrameLayout
	 * @param scoupon
	 */
	protected void initSCouponSizeNormal(FrameLayout FrameLayout,
			BaseSCouponView scoupon) {

		DeviceSizeUtil.getInstance().setHeight(FrameLayout,
				Scale.HSSmallCouponH);
	}

	/**
	 * Group Coupon Coupon loading data
	 * 
	 * @param viewHolderCombi
	 * @param coupon
	 */
	protected void loadSCouponViewCombi(ViewHolderCombi viewHolderCombi,
			Coupon coupon, int position) {
		// Hidden first because recycled rows keep their old visibility; only the status (1, 0)
		// branch shows it again.
		viewHolderCombi.ivPresent.setVisibility(View.GONE);
		// A row needs at least two sub-coupons. Otherwise the method returns early and the holder
		// keeps whatever data it showed before.
		if (coupon == null || coupon.getSubCoupons() == null
				|| coupon.getSubCoupons().size() < 2) {
			return;
		}
		if (coupon.getCouponId() != null) {
			coupon.setId(coupon.getCouponId());
		}
		defaultUseStatus(coupon);
		if (coupon.getUsedStatus().size() < 2) {
			return;
		}
		int a_status = coupon.getUsedStatus().get(0);
		int b_status = coupon.getUsedStatus().get(1);
		// The second sub-coupon takes the parent's distance. Every branch except status (1, 0)
		// also copies the parent's number onto it.
		coupon.getSubCoupons().get(1).setDistance(coupon.getDistance());
		// Mode 5 uses display type 7 for both halves, and mode 3 uses 3 for both and flags the row
		// expired. Otherwise, with statuses (0, 0) the halves use 6 and 8. With (1, 0) the second
		// sub-coupon moves on top, its present icon appears and both halves use 6. Any other pair
		// keeps the original order with 6 for both.
		if (mode == 5) {
			viewHolderCombi.sCouponA.UpdateData(
					coupon.getSubCoupons().get(0), listImageLoader,
					7);
			Coupon mcoupon = coupon.getSubCoupons().get(1);
			mcoupon.setNumber(coupon.getNumber());
			viewHolderCombi.sCouponB.UpdateData(mcoupon, listImageLoader,
					7);
		} else if (mode == 3) {
			viewHolderCombi.sCouponA.UpdateData(
					coupon.getSubCoupons().get(0), listImageLoader,
					3);
			Coupon mcoupon = coupon.getSubCoupons().get(1);
			mcoupon.setNumber(coupon.getNumber());
			viewHolderCombi.sCouponB.UpdateData(mcoupon, listImageLoader,
					3);
			viewHolderCombi.isExpired = true;
		} else {
			if (a_status == 0 && b_status == 0) {
				viewHolderCombi.sCouponA.UpdateData(
						coupon.getSubCoupons().get(0), listImageLoader,
						6);
				Coupon mcoupon = coupon.getSubCoupons().get(1);
				mcoupon.setNumber(coupon.getNumber());
				viewHolderCombi.sCouponB.UpdateData(mcoupon, listImageLoader,
						8);
			} else if (a_status == 1 && b_status == 0) {
				// 第二张在上方显示，并可转赠
				viewHolderCombi.ivPresent.setTag(coupon.getSubCoupons().get(1));
				viewHolderCombi.ivPresent.setVisibility(View.VISIBLE);
				viewHolderCombi.sCouponA.UpdateData(
						coupon.getSubCoupons().get(1), listImageLoader,
						6);
				viewHolderCombi.sCouponB.UpdateData(
						coupon.getSubCoupons().get(0), listImageLoader,
						6);
				// The guide popup is requested only while the stored preference flag is false.
				if (!SharedPreferencesUtil.getInstance().getShared_MyticketFloat()) {
					showPopupWindow(viewHolderCombi.ivPresent, position);
				}
			} else {
				viewHolderCombi.sCouponA.UpdateData(
						coupon.getSubCoupons().get(0), listImageLoader,
						6);
				Coupon mcoupon = coupon.getSubCoupons().get(1);
				mcoupon.setNumber(coupon.getNumber());
				viewHolderCombi.sCouponB.UpdateData(mcoupon, listImageLoader,
						6);
			}
		}
		// Recording the position and tagging the switch is what lets a later switch tap find this
		// holder and its position.
		viewHolderCombi.selectedPos = position;
		viewHolderCombi.ivSwitch.setTag(viewHolderCombi);
		updateSwitchIcon(viewHolderCombi, position);
		// Padding visibility is set here only in mode 5; in other modes the padding keeps its
		// previous state.
		if (mode == 5) {
			if(isHideFirstPad && position == 0){
				viewHolderCombi.vPadding.setVisibility(View.GONE);
			}else{
				viewHolderCombi.vPadding.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Replaces the status list with all 1s whenever it is null or shorter than the sub-coupon
	 * list. Any existing values are discarded. For example, two sub-coupons with statuses [0]
	 * become [1, 1], so the row takes the default branch with type 6 for both halves.
	 */
	private void defaultUseStatus(Coupon coupon) {
		int size = coupon.getSubCoupons().size();
		if (coupon.getUsedStatus() == null
				|| (coupon.getUsedStatus() != null && coupon.getUsedStatus()
						.size() < size)) {
			List<Integer> usedStatus = new ArrayList<>();
			for (int i = 0; i < coupon.getSubCoupons().size(); i++) {
				usedStatus.add(1);
			}
			coupon.setUsedStatus(usedStatus);
		}
	}

	/**
	 * normal coupon loading data
	 * 
	 * @param viewHolderNormal
	 * @param coupon
	 */
	protected void loadSCouponViewNormal(ViewHolderNormal viewHolderNormal,
			Coupon coupon, int position) {
		// The adapter's `mode` is passed straight through as the coupon view's display type.
		viewHolderNormal.sCouponA.UpdateData(coupon, listImageLoader,
				mode);
		if(isHideFirstPad && position == 0){
			viewHolderNormal.vPadding.setVisibility(View.GONE);
		}else{
			viewHolderNormal.vPadding.setVisibility(View.VISIBLE);
		}
	}

	protected static class ViewHolderCombi extends BaseHolder {
		FrameLayout flLayout;
		ImageView ivSwitch;
		ImageView ivPresent;
		SCouponView sCouponA;
		SCouponView sCouponB;
		RelativeLayout rlBLayout;
		View viewBTop;
		ListItemPadding vPadding;
		ImageView ivCouponBYY;
		/**
		 * Stays -1 until a combined row has loaded data. `isExpired` below is set true only in
		 * mode 3 and is never reset here.
		 */
		int selectedPos = -1;
		boolean isExpired = false;
		View convertView;
	}

	protected static class ViewHolderNormal extends BaseHolder {
		FrameLayout flLayout;
		SCouponView sCouponA;
		ListItemPadding vPadding;
	}

	/**
	 * Status 1 removes the frame's bottom margin and gives the top strip a full coupon height. Any
	 * other status, including a null coupon, applies a negative bottom margin of scaled (H/2 −
	 * MoVEP), which pulls the next view up to overlap. The frame's layout params must be
	 * `LinearLayout.LayoutParams` or the cast throws.
	 */
	protected void initCombiCoupon(ViewHolderCombi viewHolderCombi, Coupon coupon) {

		if (coupon != null&&coupon.getCouponStatus() == 1) {
			((LinearLayout.LayoutParams) viewHolderCombi.flLayout
					.getLayoutParams()).bottomMargin = 0;
			DeviceSizeUtil
					.getInstance()
					.setHeight(viewHolderCombi.viewBTop, Scale.HSSmallCouponH);
		} else {
			int moveHight = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSSmallCouponH / 2
					- Scale.HSSmallCouponMoVEP);
			((LinearLayout.LayoutParams) viewHolderCombi.flLayout
					.getLayoutParams()).bottomMargin = -moveHight;
			DeviceSizeUtil
					.getInstance()
					.setHeight(viewHolderCombi.viewBTop, Scale.HSSmallCouponH / 2 + Scale.HSSmallCouponMoVEP);
		}
	}

	/**
	 * Message 1 refreshes the switch icon when the rotation starts, and message 0 notifies the
	 * list when it ends. Both arrive through this handler, which posts them to the queue instead
	 * of running them inside the animation callback.
	 */
	@SuppressLint("HandlerLeak")
	private Handler UIhandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapterNotifyDataSetChanged();
				break;
			case 1:
				updateSwitchIcon(selectedViewHolderCombi,
						selectedViewHolderCombi.selectedPos);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	protected void updateSwitchIcon(ViewHolderCombi viewHolderCombi, int pos) {

	}

	protected void adapterNotifyDataSetChanged() {

	}

	/**
	 * Runs three 300 ms linear animations on the selected row. The switch icon rotates 180° about
	 * its centre, and the second coupon's layout moves by the scaled (H/2 − MoVEP): down for
	 * status 0, up otherwise. The frame expands by the same distance. Nothing happens when no row
	 * is selected.
	 */
	protected void changeCouponStatus(final int status) {
		if (selectedViewHolderCombi != null) {
			int moveHight = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSSmallCouponH / 2
					- Scale.HSSmallCouponMoVEP);
			ExpandAnimation expandAni = new ExpandAnimation(
					selectedViewHolderCombi.flLayout, 300, moveHight);
			expandAni.setInterpolator(mContext,
					android.R.anim.linear_interpolator);
			Animation translateAnimation;
			if (status == 0)
				translateAnimation = new TranslateAnimation(0, 0, 0,
						moveHight);
			else
				translateAnimation = new TranslateAnimation(0, 0, 0,
						-moveHight);
			translateAnimation.setDuration(300);
			translateAnimation.setInterpolator(mContext,
					android.R.anim.linear_interpolator);
			Animation rotateAnimation = new RotateAnimation(0, 180,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(300);
			rotateAnimation.setInterpolator(mContext,
					android.R.anim.linear_interpolator);
			selectedViewHolderCombi.ivSwitch.startAnimation(rotateAnimation);
			selectedViewHolderCombi.rlBLayout.startAnimation(translateAnimation);
			selectedViewHolderCombi.flLayout.startAnimation(expandAni);
			// Only the rotation's listener drives the refresh messages; the other two animations
			// have no listener.
			rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					UIhandler.sendEmptyMessageDelayed(1, 0);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					UIhandler.sendEmptyMessageDelayed(0, 0);
				}
			});
		}
	}

	/**
	 * Opens the share dialog. The two buttons map to share modes 100004 and 100003, and a tap is
	 * acted on only when the clicked view carries a non-null tag.
	 */
	protected void onClickPresent(final Coupon coupon) {
		DialogShareFriendAndOwn dialog=DialogShareFriendAndOwn.getInstance();
		dialog.showDialogShare(activity, 1,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							switch (v.getId()) {
							case R.id.btn_downloadsucess_first:
								Share(coupon,100004);
								break;
							case R.id.btn_downloadsucess_two:
								Share(coupon,100003);
								break;
							}
						}
					}
				}, "", "");
	}
	
	/**
	 * 分享逻辑处理
	 * @param coupon
	 * @param mode
	 */
	private void Share(final Coupon coupon,int mode){
		// The shared dialog is dismissed before sharing. If the share callback reports type 1000,
		// the attached fragment is refreshed, provided one was set.
		DialogShareFriendAndOwn dialog=DialogShareFriendAndOwn.getInstance();
		dialog.dismiss();
		Share.getInstance().share(activity, coupon, mode,
			new QuickQuanCallBack() {
				@Override
				public void onCallback(int Type) {
					if (Type == 1000
							&&baseDownCouponFragment!=null) {
						baseDownCouponFragment.refresh();
					}
				}
			},"1",coupon.getTransSeq());
    }

	/**
	 * Does nothing unless a guide callback has been set.
	 */
	protected void showPopupWindow(View view, int position) {
		if(showGuidCallBack!=null){
			showGuidCallBack.showGuid(view);
		}
	}
	
	public void setBaseDownCouponFragment(
			BaseDownCouponFragment baseDownCouponFragment) {
		this.baseDownCouponFragment = baseDownCouponFragment;
	}

	public void setShowGuidCallBack(ShowGuideCallBack showGuidCallBack) {
		this.showGuidCallBack = showGuidCallBack;
	}
}
