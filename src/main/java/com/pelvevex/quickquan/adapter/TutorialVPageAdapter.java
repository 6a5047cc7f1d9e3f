/*
 * Pages through a fixed list of prepared views, and when the last page is created it hides the
 * guide button and shows a start button. The start button's background and action depend on the
 * flags given at construction. isMyToTutorial is checked first and just finishes the activity.
 * isDownloadSuccess is checked next: it opens the shop branch list when shopId is non-empty, then
 * finishes. Otherwise the button goes home and finishes.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;

import java.util.List;

public class TutorialVPageAdapter extends PagerAdapter {
	private List<View> views;
	private Activity activity;
	private boolean isDownloadSuccess = false;
	private String shopId;
	private boolean isMyToTutorial = false;

	public TutorialVPageAdapter(List<View> views, Activity activity,
			boolean isDownloadSuccess, String shopId,boolean isMyToTutorial) {
		this.views = views;
		this.activity = activity;
		this.isDownloadSuccess = isDownloadSuccess;
		this.shopId = shopId;
		this.isMyToTutorial = isMyToTutorial;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(views.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(views.get(arg1), 0);

		// Both button lookups search the pager, not the page view, so they find the first matching
		// id among the pages attached at that moment.
		if (arg1 == views.size() - 1) {
			hide_Guide_Btn(arg0);
			init_Tutorial_Start_Btn(arg0);
		}
		return views.get(arg1);
	}

	private void hide_Guide_Btn(View view) {
		ImageView mGuideButton = (ImageView) view
				.findViewById(R.id.guide_finish_btn);
		if (mGuideButton != null) {
			mGuideButton.setVisibility(View.GONE);
		}

	}

	private void init_Tutorial_Start_Btn(View view) {
		ImageView mTutorialButton = (ImageView) view
				.findViewById(R.id.tutorial_start_btn);
		if (mTutorialButton != null) {
			mTutorialButton.setVisibility(View.VISIBLE);
			// The background follows the same precedence as the click action: isMyToTutorial
			// first, then isDownloadSuccess, then the default.
			if(isMyToTutorial){
				mTutorialButton.setBackgroundResource(R.drawable.selector_tutorial_know_btn_background);
			}else if(isDownloadSuccess){
				mTutorialButton.setBackgroundResource(R.drawable.selector_tutorial_to_shop_btn_background);
			}else {
				mTutorialButton.setBackgroundResource(R.drawable.selector_tutorial_to_coupon_btn_background);
			}
			mTutorialButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if(isMyToTutorial){
						activity.finish();
					}else if(isDownloadSuccess){
						// A null or empty shopId skips the branch list, but the activity still
						// finishes.
						if(shopId!=null && !"".equals(shopId)){
							ActivityHelper.To_ShopBranchListActivity(activity, shopId);
						}
						activity.finish();
					}else {
						ActivityHelper.goHome(activity, 0);
						activity.finish();
					}
				}
			});
		}

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

}
