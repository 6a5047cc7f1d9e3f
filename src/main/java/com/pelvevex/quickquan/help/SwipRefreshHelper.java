/*
 * Keeps a reference to one SwipeRefreshLayout found in an Activity or an inflated View, sets its
 * colour scheme and starts or stops its spinner. The isOnSwipRefresh flag records whether a
 * refresh is running; callers set it themselves, and a delayed message through swipHandler clears
 * it and, for what 0, also hides the spinner. init_SwipeRefreshLayout must run first, because the
 * other methods do nothing while the stored layout is null.
 */
package com.pelvevex.quickquan.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.pelvevex.quickquan.R;

/**
 * SwipeRefreshLayout下拉刷新控件辅助类,保存下拉刷新状态
 */
@SuppressLint("HandlerLeak")
public class SwipRefreshHelper {
	
	/**
	 * Written only by setIsOnSwipRefresh and by swipHandler; startSwipfresh does not set it.
	 */
	private boolean isOnSwipRefresh = false;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * 初始化SwipeRefreshLayout
	 */
	public void init_SwipeRefreshLayout(Activity activity,int resourceId) {
		// activity must be non-null, since findViewById is called on it; an id that finds nothing
		// leaves the layout null, so later calls do nothing.
		swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(resourceId);
		if (swipeRefreshLayout != null) {
			init_SwipfreshColor(activity,swipeRefreshLayout);
		}
	}
	
	/**
	 * 初始化SwipeRefreshLayout
	 */
	public void init_SwipeRefreshLayout(Activity activity,View view,int resourceId) {
		// This overload searches the given view, so activity may be null, and the holo red
		// fallback colours are then used.
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(resourceId);
		if (swipeRefreshLayout != null) {
			init_SwipfreshColor(activity,swipeRefreshLayout);
		}
	}
	
	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}
	
	/*
	 * 初始化下拉刷新
	 */
	@SuppressLint("InlinedApi")
	private void init_SwipfreshColor(Activity activity ,SwipeRefreshLayout swipeRefreshLayout) {
		// Colours from the app's resources are resolved through the activity. Without one,
		// framework colour ids are passed as resources and resolved by the layout itself.
		if (activity != null) {
			swipeRefreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.swip_color_second), 
					activity.getResources().getColor(R.color.swip_color_three),
					activity.getResources().getColor(R.color.swip_color_four),
					activity.getResources().getColor(R.color.swip_color_four));   
		}else {
			swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, 
					android.R.color.holo_red_light, 
					android.R.color.holo_red_dark,  
					android.R.color.holo_red_dark); 
		}
		// The spinner is left hidden after setup, whatever state it was in before.
		swipeRefreshLayout.setRefreshing(false); 
	}
	
	/*
	 * 结束下拉刷新
	 */
	public void close_Swipfresh(SwipeRefreshLayout swipeRefreshLayout) {
		// Repeated calls are harmless: setRefreshing(false) is sent only while the spinner shows,
		// and a null layout is ignored.
		if (swipeRefreshLayout != null) {
			if (swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false); 
			}
		}
	}
	
	/*
	 * 开始下拉刷新
	 */
	public void startSwipfresh(Activity activity) {
		if (swipeRefreshLayout != null) {
			if (!swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(true); 
			}
		}
	}
	
	/*
	 * 判断是否下拉刷新
	 */
	public boolean isOnSwipRefresh() {
		return isOnSwipRefresh;
	}
	
	public void setIsOnSwipRefresh(boolean _isOnSwipRefresh) {
		isOnSwipRefresh = _isOnSwipRefresh;
	}
	
	/**
	 * Built as a field with the no-argument constructor, so it is bound to the Looper of the
	 * thread that constructs this helper. Construct the helper on the main thread so handleMessage
	 * may touch the view.
	 */
	Handler swipHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The flag is cleared for every message, whatever its what value; only what 0 also
			// closes the spinner.
			isOnSwipRefresh = false;
			switch (msg.what) {
			case 0:
				close_Swipfresh(swipeRefreshLayout);
				break;
			}
		}
	};
	
	/**
	 * 发送swipHandler
	 */
	public void send_swipHandler(int what,int time) {
		// time is a delay in milliseconds, so send_swipHandler(0, 1000) hides the spinner about
		// one second later. sendSwipHandler does exactly the same.
		swipHandler.sendEmptyMessageDelayed(what, time);
	}
	
	/**
	 * 发送swipHandler
	 */
	public void sendSwipHandler(int what,int time) {
		swipHandler.sendEmptyMessageDelayed(what, time);
	}
	
}
