/*
 * Sets up the global Universal Image Loader singleton with one low-priority worker thread and LIFO
 * task order. It uses an MD5-named, unbounded disc cache in the given directory and a memory cache
 * sized from the device's memory class. initImageLoader destroys any earlier setup before calling
 * init, so this configuration takes effect.
 */
package com.pelvevex.quickquan.uitl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ImageLoaderUtil {

	public static ImageLoader initImageLoader( Context context,
			ImageLoader imageLoader, String directory ) {

		// The imageLoader argument is overwritten with the singleton, so the value passed in is
		// not used.
		imageLoader = ImageLoader.getInstance();
		if ( imageLoader.isInited() ) {
			// Destroying an initialised loader first lets init below install this configuration.
			imageLoader.destroy();
		}
		imageLoader.init( initImageLoaderConfig( context, directory) );

		return imageLoader;
	}

	private static ImageLoaderConfiguration initImageLoaderConfig( Context context, String directory){

		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).threadPriority( Thread.NORM_PRIORITY - 2 )
				.threadPoolSize( 1 )
				.memoryCacheSize( getMemoryCacheSize( context ) )
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator( new Md5FileNameGenerator() )
				.discCache( new UnlimitedDiscCache( new File( directory ) ) )
				.tasksProcessingOrder( QueueProcessingType.LIFO )
				.build();

		return configuration;
	}

	private static int getMemoryCacheSize( Context context ) {
		int memoryCacheSize;
		if ( android.os.Build.VERSION.SDK_INT >= 5 ) {
			int memClass = ( (ActivityManager) context
					.getSystemService( Context.ACTIVITY_SERVICE ) ).getMemoryClass();
			// An eighth of the memory class in megabytes, in bytes; e.g. a class of 64 gives 8 ×
			// 1024 × 1024 = 8388608. Integer division drops the remainder, so a class of 12 gives
			// 1 MB.
			memoryCacheSize = ( memClass / 8 ) * 1024 * 1024;
		} else {
			// Below API level 5 a fixed 2 MB is used.
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}

}
