/*
 * Shows one shop branch. The branch arrives as a Parcelable in the Intent extras, and a
 * NearestShopView is made visible, sized and given the branch for its map, then filled with name,
 * distance from the current location, address, phone and opening hours. getShopBranchInfo runs
 * before initView so shopBranch is set when the view is filled. With no branch, the map still
 * receives null and the text fields keep what the layout gives them.
 */
package com.pelvevex.quickquan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.NearestShopView;

/**
 * 门店详情界面
 * 
 * 
 */
public class ShopBranchInfoActivity extends BaseMapActivity {
	private ShopBranch shopBranch;
	private NearestShopView shopView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopbranchinfo);
		getShopBranchInfo();
		initTitle(R.string.main_my_branchinfo);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so only goBack runs; other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_back_image:
			goBack();
			break;
		}
	}

	/**
	 * 获取通过Intent传递过来的ShopBranch对象
	 * 
	 */
	private void getShopBranchInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// shopBranch stays null when the extras or the branch entry are missing.
			if (bundle.getParcelable(AppEnvironment.Key_ShopBranchInfo) != null) {
				shopBranch = bundle
						.getParcelable(AppEnvironment.Key_ShopBranchInfo);
			}
		}
	}

	private void initView() {
		initShopView();
		updateNearestShopView();
	}

	private void initShopView() {
		LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_shopbranchinfo_view);
		// Only the top padding is set, from the scale constant; the other three sides are 0.
		DeviceSizeUtil.getInstance().setPaddings(0,
				Scale.HSCDetailsSBranchDetailsPT, 0, 0, new View[] { llLayout });
		shopView = (NearestShopView) findViewById(R.id.ll_coupondetails_nearestshop);
		shopView.setVisibility(View.VISIBLE);
		// The view is sized before the map is drawn for the branch.
		shopView.updateSize();
		shopView.updateMap(shopBranch);
	}

	private void updateNearestShopView() {
		if (shopView != null) {
			if (shopBranch != null) {
				shopView.setShopName(shopBranch.getTitle());
				// Distance is measured from the location stored in LocationHelper.tlocation;
				// setAllShop is given null here.
				shopView.setDistance(LocationHelper.tlocation, shopBranch);
				shopView.setAddress(shopBranch.getAddress());
				shopView.setPhone(shopBranch.getPhone());
				shopView.setOpenTime(shopBranch.getOpenTime());
				shopView.setAllShop(null);
			}
		}
	}
}
