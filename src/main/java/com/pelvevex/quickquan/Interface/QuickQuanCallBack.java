/*
 * Callback that passes a single int position.
 */
package com.pelvevex.quickquan.Interface;

public interface QuickQuanCallBack {
	void onCallback(int position);
}
