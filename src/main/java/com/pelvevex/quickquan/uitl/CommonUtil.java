/*
 * Checks whether external storage is mounted and picks the root path from that answer. Without it,
 * the root falls back to the data directory path plus "/data/".
 */
package com.pelvevex.quickquan.uitl;

import android.os.Environment;

/**
 * 存储卡相关
 */
public class CommonUtil {

	/**
	 * 是否有可写的存储卡
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 根目录，以 / 结尾：有存储卡时是存储卡，否则是数据目录
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		return Environment.getDataDirectory().getAbsolutePath() + "/data/";
	}
}
