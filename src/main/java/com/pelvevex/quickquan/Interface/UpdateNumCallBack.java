/*
 * Callback with no arguments, used only as a signal.
 */
package com.pelvevex.quickquan.Interface;

public interface UpdateNumCallBack {
	void onUpdateNum();
}
