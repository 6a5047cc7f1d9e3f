/*
 * Callback that reports whether a Fresco load succeeded or failed.
 */
package com.pelvevex.quickquan.Interface;

/**
 * fresco 加载完毕回调接口
 */
public interface FrescoLoadCallBack {
	public void onCallback(boolean isSuccess);
}
