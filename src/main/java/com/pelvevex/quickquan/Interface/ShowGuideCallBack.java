/*
 * Callback that hands a View to the code that shows a guide.
 */
package com.pelvevex.quickquan.Interface;

import android.view.View;

public interface ShowGuideCallBack {
	void showGuid(View view);
}
