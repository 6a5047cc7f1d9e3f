/*
 * Holds one public static flag, false until something sets it.
 */
package com.pelvevex.quickquan.help;

public class ViewControlHelper {
	public static boolean isShowGuide = false;
}
