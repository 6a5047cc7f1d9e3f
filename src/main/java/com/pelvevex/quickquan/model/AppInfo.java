/*
 * Reads this app's label, version name and version code once, in the constructor, through
 * PackageManager.
 */
package com.pelvevex.quickquan.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的名称和版本信息，从 PackageManager 读取
 */
public class AppInfo {
	
	private String appname;
	
	private String versionName;
	
	private int versionCode;

	public AppInfo(Context context) {
		// Any failure is swallowed, which leaves appname and versionName null and versionCode 0.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
			// loadLabel returns a CharSequence, which is stored as a String.
			appname = packageInfo.applicationInfo.loadLabel(pm).toString();
		} catch (Exception e) {
		}
	}

	public String getAppname() {
		return appname;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

}
