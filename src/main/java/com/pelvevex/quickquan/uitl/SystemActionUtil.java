/*
 * Opens the dialer or an email composer through implicit intents, and reports through a boolean
 * whether the intent could be started.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统功能
 */
public class SystemActionUtil {

	/**
	 * 打开拨号界面
	 * @return 号码为空或无法拨号时返回 false
	 */
	public static boolean callPhone(Context context, String phoneNum) {
		// Input made only of whitespace counts as empty; the trimmed number is what goes into the
		// tel: URI.
		if (phoneNum == null || "".equals(phoneNum.trim())) {
			return false;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum.trim()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 打开发邮件的界面
	 * @return 没有可以发邮件的应用时返回 false
	 */
	public static boolean sendEmail(Context context, String email, String title, String content) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT, content);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
