/*
 * Listener that receives a CustomScrollView's new and previous scroll offsets.
 */
package com.pelvevex.quickquan.Interface;

import com.pelvevex.quickquan.view.CustomScrollView;

public interface ScrollViewListener {
	
	void onScrollChanged(CustomScrollView scrollView,
			int x, int y, int oldx, int oldy);
	
}
