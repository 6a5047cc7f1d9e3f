/* Stand-in for the Umeng push SDK (no push server: no device is registered), which no registry serves: only the members this app calls. */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
