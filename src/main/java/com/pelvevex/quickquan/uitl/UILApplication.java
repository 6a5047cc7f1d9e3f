/*
 * Runs once at process start: it stores the application context for static access, then sets up
 * Universal Image Loader, Fresco and DeviceSizeUtil, in that order.
 */
package com.pelvevex.quickquan.uitl;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 应用入口（AndroidManifest 的 android:name），保存全局 Context，并初始化图片加载和屏幕适配。
 */
public class UILApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the setup calls below, so getAppContext is non-null for them and
		// afterwards; before onCreate it is null.
		context = getApplicationContext();

		// Universal Image Loader，磁盘缓存放在应用缓存目录（清除缓存时一并删除）
		File cacheDir = ClearCachaHelper.getCache(context);
		if (cacheDir == null) {
			cacheDir = getCacheDir();
		}
		ImageLoaderUtil.initImageLoader(context, ImageLoader.getInstance(), cacheDir.getPath());

		// Fresco
		Fresco.initialize(context);

		// 屏幕宽高，供设计稿尺寸换算
		DeviceSizeUtil.getInstance().set_Device_DSize();
	}

	public static Context getAppContext() {
		return context;
	}
}
