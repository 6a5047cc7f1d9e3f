/*
 * Listener that is asked for a visibility value and notified at top or on scrolling up.
 */
package com.pelvevex.quickquan.Interface;

public interface ScrollUpListener {
	public int getViewVisible();
	public void onScrollAtTop();
	public void onScrollUp();
}
