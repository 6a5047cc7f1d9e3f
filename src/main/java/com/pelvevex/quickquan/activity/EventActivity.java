/*
 * Shows the event image and a receive button, using the image URLs held in ServerUpdate. Tapping
 * the image goes to the home screen and tapping the button opens the event coupon details. Either
 * way this screen finishes, so Back does not return to it.
 */
package com.pelvevex.quickquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.ServerUpdate;

/**
 * 活动页：启动页在活动有效且图片已加载时进入
 * 点击领取按钮进入活动优惠券详情，点击其他位置进入首页
 */
public class EventActivity extends BaseActivity {

	private ImageView eventsImageView;
	private ImageView eventsReceiveBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events);
		init_view();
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
	protected void onDestroy() {
		super.onDestroy();
		// Swaps in an empty layout so the image views are no longer part of the window before the
		// collection request.
		setContentView(R.layout.view_null);
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.events_image:
			// Finishing after each navigation keeps the event screen off the back stack.
			ActivityHelper.goHome(this, 0);
			finish();
			break;
		case R.id.events_receive_btn:
			ActivityHelper.ToEventCouponDetailsActivity(this);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化视图
	 */
	private void init_view() {
		eventsImageView = (ImageView) findViewById(R.id.events_image);
		eventsReceiveBtn = (ImageView) findViewById(R.id.events_receive_btn);

		initEvent_Image();

		eventsImageView.setOnClickListener(this);
		eventsReceiveBtn.setOnClickListener(this);
	}

	/**
	 * 初始化活动图片（ServerUpdate 中缓存的活动图和按钮图）
	 */
	private void initEvent_Image() {
		// Sizes the image view from the bundled drawable's dimensions, so the view's size follows
		// that drawable whatever image is loaded later.
		int[] mSize = ImageViewUtil.get_Image_reSize(this, R.drawable.splash_activity_image);
		ImageViewUtil.change_Image_Size(eventsImageView, mSize);

		// Each view loads a URL from ServerUpdate, paired with a bundled drawable for the same
		// slot.
		SingleImageLoaderHelper.loadSingleImage(eventsImageView, ServerUpdate.getInstance().getImgUrl(), R.drawable.splash_activity_image);
		SingleImageLoaderHelper.loadSingleImage(eventsReceiveBtn, ServerUpdate.getInstance().getButtonUrl(), R.drawable.splash_receive);
	}

}
