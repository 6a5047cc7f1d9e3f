/*
 * Turns the system's close-system-dialogs broadcast into home-key callbacks. The constructor
 * builds a filter for ACTION_CLOSE_SYSTEM_DIALOGS and one inner receiver. startWatch registers
 * that receiver on the given context and stopWatch unregisters it, so the two calls must be
 * paired. The receiver reads the broadcast's reason extra and calls onHomePressed for homekey or
 * onHomeLongPressed for recentapps.
 */
package com.pelvevex.quickquan.Manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听：按下Home键（或长按Home键/最近任务键）时系统会发出 ACTION_CLOSE_SYSTEM_DIALOGS 广播，
 * 根据其中的 reason 区分短按和长按
 */
public class HomeWatcher {
	
	private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	/** 短按Home键 */
	private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	/** 长按Home键 / 最近任务键 */
	private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
	
	/**
	 * Used both to register and to unregister, so the same receiver is removed from the context it
	 * was added to.
	 */
	private Context mContext;
	private IntentFilter mFilter;
	/**
	 * May stay null; broadcasts are then received but ignored.
	 */
	private OnHomePressedListener mListener;
	private InnerReceiver mReceiver;
	
	public interface OnHomePressedListener {
		public void onHomePressed();
		
		public void onHomeLongPressed();
	}
	
	public HomeWatcher(Context context) {
		mContext = context;
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mReceiver = new InnerReceiver();
	}
	
	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}
	
	/** 开始监听，注册广播 */
	public void startWatch() {
		mContext.registerReceiver(mReceiver, mFilter);
	}
	
	/** 停止监听，注销广播 */
	public void stopWatch() {
		// Must follow startWatch on the same object, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		mContext.unregisterReceiver(mReceiver);
	}
	
	private class InnerReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				// A missing reason, or any reason other than the two constants, triggers no
				// callback.
				if (reason != null && mListener != null) {
					if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
						mListener.onHomePressed();
					} else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
						mListener.onHomeLongPressed();
					}
				}
			}
		}
	}
}
