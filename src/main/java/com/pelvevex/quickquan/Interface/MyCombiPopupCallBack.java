/*
 * Callback that passes a View and an int position.
 */
package com.pelvevex.quickquan.Interface;

import android.view.View;

public interface MyCombiPopupCallBack {
	void onCallback(View view, int position);
}
