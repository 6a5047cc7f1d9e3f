/*
 * Starts activities from any Context, adding FLAG_ACTIVITY_NEW_TASK because a context that is not
 * an activity has no task to join.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 从通知等非页面处启动应用
 */
public class StartAppUtil {

	/**
	 * 按包名启动应用的入口页面
	 */
	public static void startAPP(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launch entry yields null, and the call then does nothing, without
		// reporting it.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 按类名启动页面
	 */
	public static void startActivity(Context context, String className, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
