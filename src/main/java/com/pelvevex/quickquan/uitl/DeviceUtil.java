/*
 * Builds strings from the device's Build fields and from the app's name and version, for logs and
 * feedback text. getAppName_Version is the shared step behind getDeviceInfo, getFBDeviceInfo and
 * getDeviceAppVersion. It reads name and version through an AppInfo built from the given context,
 * and falls back to a string resource when either is null. It, getAppName and getVersionCode first
 * call getDeviceProduct, which only writes Build fields to the log.
 */
package com.pelvevex.quickquan.uitl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.model.AppInfo;

public class DeviceUtil {

	/**
	 * 获取设备信息
	 */
	public static void getDeviceProduct() {
		// Logs model, device and product joined by colons, then the longer list below; nothing is
		// returned, so these two log lines are the method's only effect.
		Log.i("info", Build.MODEL + ":" + Build.DEVICE + ":" + Build.PRODUCT);

		String aboutdevice = "Product: " + android.os.Build.PRODUCT;
		aboutdevice = aboutdevice + ", CPU_ABI: " + android.os.Build.CPU_ABI;
		aboutdevice = aboutdevice + ", TAGS: " + android.os.Build.TAGS;
		// The base version code is written as the literal 1 rather than read from Build.
		aboutdevice = aboutdevice + ", VERSION_CODES.BASE: 1";
		aboutdevice = aboutdevice + ", MODEL: " + android.os.Build.MODEL;
		aboutdevice = aboutdevice + ", SDK: " + android.os.Build.VERSION.SDK;
		aboutdevice = aboutdevice + ", VERSION.RELEASE: "
				+ android.os.Build.VERSION.RELEASE;
		aboutdevice = aboutdevice + ", DEVICE: " + android.os.Build.DEVICE;
		aboutdevice = aboutdevice + ", DISPLAY: " + android.os.Build.DISPLAY;
		aboutdevice = aboutdevice + ", BRAND: " + android.os.Build.BRAND;
		aboutdevice = aboutdevice + ", BOARD: " + android.os.Build.BOARD;
		aboutdevice = aboutdevice + ", FINGERPRINT: "
				+ android.os.Build.FINGERPRINT;
		aboutdevice = aboutdevice + ", ID: " + android.os.Build.ID;
		aboutdevice = aboutdevice + ", MANUFACTURER: "
				+ android.os.Build.MANUFACTURER;
		aboutdevice = aboutdevice + ", USER: " + android.os.Build.USER;
		Log.i("info", aboutdevice);

	}

	/**
	 * 获取设备信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getDeviceInfo(Activity activity) {
		// Starts with three CRLF pairs, so the block begins after a gap from any text it is
		// appended to; each field line ends in CRLF.
		String device = "\r\n\r\n\r\n";
		device += "手机型号：" + android.os.Build.MODEL + "\r\n";
		device += "Android系统版本：" + android.os.Build.VERSION.RELEASE + "\r\n";
		device += "快券应用版本号：" + getAppName_Version(activity) + "\r\n";
		return device;
	}

	/**
	 * 获取设备信息 Fb反馈用
	 * 
	 * @param activity
	 * @return
	 */
	public static String getFBDeviceInfo(Activity activity) {
		// Fields are slash-delimited with a slash at both ends, e.g. model M and release 9 give
		// "/M/9/" followed by the app name and version and a closing slash.
		String device = "/";
		device += android.os.Build.MODEL + "/";
		device += android.os.Build.VERSION.RELEASE + "/";
		device += getAppName_Version(activity) + "/";
		return device;
	}

	/**
	 * 获取设备名称
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		// Concatenating with an empty string turns a null MODEL into the text "null" instead of
		// returning null.
		String device = "" + android.os.Build.MODEL;
		return device;
	}

	/**
	 * 系统版本
	 * 
	 * @return
	 */
	public static String getDeviceVersion_release() {
		String device = android.os.Build.VERSION.RELEASE;
		return device;
	}

	/**
	 * 获取APP版本信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getDeviceAppVersion(Context activity) {
		String device = getAppName_Version(activity);
		return device;
	}

	/**
	 * 获取APP版本号
	 * 
	 * @return
	 */
	public static String getAppVersion() {

		// Uses the context from UILApplication.getAppContext rather than one passed in; a null
		// version name becomes "1.0".
		AppInfo _appInfo = new AppInfo(UILApplication.getAppContext());
		String _version = _appInfo.getVersionName();
		if (_version == null) {
			_version = "1.0";
		}
		return _version;
	}

	/**
	 * 获得软件的名字和版本信息
	 * 
	 * @return
	 */
	public static String getAppName_Version(Context activity) {
		// Called only for its logging side effect; the returned string does not depend on it.
		getDeviceProduct();
		AppInfo _appInfo = new AppInfo(activity);
		String _appname = _appInfo.getAppname();
		String _version = _appInfo.getVersionName();
		// Both parts must be non-null, e.g. name Q and version 2.1 give "QV.2.1"; if either is
		// missing, the fixed resource string is returned instead.
		if (_appname != null && _version != null) {
			return _appname + "V." + _version;
		}
		return activity.getResources().getString(
				R.string.my_about_app_name_version);
	}

	/**
	 * 软件的名字
	 * 
	 * @return
	 */
	public static String getAppName(Context context) {
		getDeviceProduct();
		AppInfo _appInfo = new AppInfo(context);
		String _appname = _appInfo.getAppname();
		return _appname;
	}

	public static String getPackageName(Context context) {
		String packageName = context.getPackageName();
		return packageName;
	}

	/**
	 * 软件版本号
	 * 
	 * @return
	 */
	public static int getVersionCode() {
		getDeviceProduct();
		AppInfo _appInfo = new AppInfo(UILApplication.getAppContext());
		int versionCode = _appInfo.getVersionCode();
		return versionCode;
	}

	

	/**
	 * 获取sdk版本
	 * 
	 * @return
	 */
	public static int getAndroidSDKVersion() {
		// 8 remains the result only if the assignment inside the try block throws.
		int version = 8;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {

		}
		return version;
	}

	
}
