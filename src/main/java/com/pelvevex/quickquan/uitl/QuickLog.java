/*
 * Wraps android.util.Log so that every call writes only while DeBugSwitch.isQuickLogDebug is true.
 * The one-argument overloads log under the fixed tag "way", and the two-argument ones use the
 * caller's tag. Log_onHttpReturnJson prints a ReturnJsonData under "onHttpReturnJson" and skips
 * null.
 */
package com.pelvevex.quickquan.uitl;

import android.util.Log;

import com.pelvevex.quickquan.help.DeBugSwitch;
import com.pelvevex.quickquan.model.ReturnJsonData;

/** 
 * log统一管理类 
 *  
 */  
public class QuickLog {  
  
	/**
	 * Throwing here also blocks creation through reflection, so the class stays purely static.
	 */
	private QuickLog() {  
		/* cannot be instantiated */ 
		throw new UnsupportedOperationException("cannot be instantiated");  
	}  

	private static final String TAG = "way";  

	public static void i(String msg) {  
		if (DeBugSwitch.isQuickLogDebug)
			Log.i(TAG, msg);  
	}  

	public static void d(String msg) { 
		if (DeBugSwitch.isQuickLogDebug)
			Log.d(TAG, msg);  
	}

	public static void e(String msg) { 
		if (DeBugSwitch.isQuickLogDebug)
			Log.e(TAG, msg);  
	}      

	public static void v(String msg) { 
		if (DeBugSwitch.isQuickLogDebug) 
			Log.v(TAG, msg);  
	}  

	public static void i(String tag, String msg) {  
		if (DeBugSwitch.isQuickLogDebug)
			Log.i(tag, msg);  
	}  

	public static void d(String tag, String msg) { 
		if (DeBugSwitch.isQuickLogDebug)
			Log.d(tag, msg);  
	}  

	public static void e(String tag, String msg) {  
		if (DeBugSwitch.isQuickLogDebug)
			Log.e(tag, msg);  
	}  

	public static void v(String tag, String msg) {  
		if (DeBugSwitch.isQuickLogDebug)
			Log.v(tag, msg);  
	}  

	public static void Log_onHttpReturnJson(ReturnJsonData returnJsonData) {
		if (DeBugSwitch.isQuickLogDebug) {
			if (returnJsonData != null) {
				Log.d("onHttpReturnJson", "main returnJsonData = "
						+ returnJsonData.getString());
			}
		}
	}

}
