/*
 * Wipes the app's file and cache directories, and the image cache through FrescoImageHelper, at
 * most once per app version. deleteCacha compares the installed version code with the one saved in
 * preferences, and deletion runs only on a mismatch while DeBugSwitch.isClearCache is set.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;
import android.os.Environment;

import com.pelvevex.quickquan.help.DeBugSwitch;
import com.pelvevex.quickquan.help.FrescoImageHelper;

import java.io.File;

public class ClearCachaHelper {

	/**
	 * 清除缓存
	 */
	public static void deleteCacha() {
		
		int versionCode = DeviceUtil.getVersionCode();
		int version_SharedPreference = SharedPreferencesUtil.getInstance().getClearCacha_SharedPreference();
		if (versionCode != version_SharedPreference) {
			
			// The version is saved even when this flag is off, so turning the flag on later clears
			// nothing until the version changes again.
			if(DeBugSwitch.isClearCache){
				
				clearCache();
				
				FrescoImageHelper.clearCache();
			}
			
			// 保存本地版本号
			SharedPreferencesUtil.getInstance().setClearCacha_SharedPreference(versionCode);
		}
	}

	/**
	 * 清除数据
	 */
	private static void clearCache() {
		
		File file = getCacheFile(UILApplication.getAppContext());
		// Either lookup returns null when there is no context or it throws, so each directory is
		// deleted only if one was found.
		if(file != null){
			
			FileHelper.deleteDirectory(file.getPath());
		}
		
		File file_cache = getCache(UILApplication.getAppContext());
		if(file_cache != null){
			
			FileHelper.deleteDirectory(file_cache.getPath());
		}
		
		System.gc();
	}
	
	
	/**
	 * 获取应用文件目录，外部存储可用时优先使用外部存储
	 */
	public static File getCacheFile(Context context) {
		File cacheDir = null;
		// Any exception is swallowed here and the method reports it as a null return.
		try {
			if (context != null) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					cacheDir = context.getExternalFilesDir(null);
				} else {
					cacheDir = context.getFilesDir();
				}
			}
		} catch (Exception e) {}
		return cacheDir;
	}
	
	/**
	 * 获取应用缓存目录，外部存储可用时优先使用外部存储
	 */
	public static File getCache(Context context) {
		File cacheDir = null;
		try {
			if (context != null) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					cacheDir = context.getExternalCacheDir();
				} else {
					cacheDir = context.getCacheDir();
				}
			}
		} catch (Exception e) {}
		return cacheDir;
	}
	
}
