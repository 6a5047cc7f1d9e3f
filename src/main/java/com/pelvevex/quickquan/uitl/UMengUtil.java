/*
 * Only logs the request and result codes through QuickLog; the returned data is not used.
 */
package com.pelvevex.quickquan.uitl;

import android.content.Intent;

/**
 * 友盟分享：接收分享界面的返回结果（页面的 onActivityResult 转来）
 */
public class UMengUtil {

	public void resultUmeng(int requestCode, int resultCode, Intent data) {
		QuickLog.d("UMengUtil", "requestCode = " + requestCode + ", resultCode = " + resultCode);
	}
}
