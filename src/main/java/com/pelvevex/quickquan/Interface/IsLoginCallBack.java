/*
 * Callback that passes a single boolean login state.
 */
package com.pelvevex.quickquan.Interface;

public interface IsLoginCallBack {
	void onCallback(boolean islogin);
}
