/*
 * Converts between dp and pixels using the display's density factor; when the context is null,
 * each method returns its input truncated to a whole number.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;

/**
 * px与dp转换
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {

		if(context == null){
			return (int) dpValue;
		}
		
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest value for positive inputs: 3 dp at
		// density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dp(Context context, float pxValue) {
		
		if(context == null){
			return (int) pxValue;
		}
		
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static float floatpx2dp(Context context, float pxValue) {
		
		if(context == null){
			return (int) pxValue;
		}
		
		final float scale = context.getResources().getDisplayMetrics().density;
		// No rounding is done here: 15 px at density 2 gives 7.5.
		return (float) (pxValue / scale);
	}
}
