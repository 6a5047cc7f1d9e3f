/* Stand-in for the Umeng push SDK's logger, which no registry serves: only the members this app calls. */
package com.umeng.common.message;

public class Log {
	public static void e(String tag, String msg) {
		if (msg != null) {
			android.util.Log.e(tag, msg);
		}
	}
}
