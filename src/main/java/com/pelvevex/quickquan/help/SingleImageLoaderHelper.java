/*
 * Wraps the shared Universal Image Loader instance so a caller can show a remote or local image in
 * an ImageView with one call. Each method checks its inputs, builds a fresh DisplayImageOptions
 * and passes the URL, view and options, plus an optional listener, to
 * ImageLoader.getInstance().displayImage, which loads the image asynchronously. No state is kept
 * between calls. The overloads differ only in placeholder, failure image, caching and corner
 * rounding. ImageLoader must have been initialised with a configuration before any method here
 * runs.
 */
package com.pelvevex.quickquan.help;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvevex.quickquan.R;

/**
 * 图片加载工具类
 */
public class SingleImageLoaderHelper {

	/**
	 * 加载单张图片
	 * @param mImageView  图片控件
	 * @param imageUrl    图片路径
	 */
	public static void loadSingleImage(ImageView mImageView, String imageUrl) {
		
		// A null view or a null or empty URL ends the call silently, and the view keeps whatever
		// it already shows; no placeholder is set in that case.
		if (mImageView == null || imageUrl == null || "".equals(imageUrl)) {
			return;
		}
		
		// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888, and
		// EXACTLY_STRETCHED scales the decoded bitmap to the view's exact size. Memory caching is
		// off and disk caching is on, so showing the same URL again decodes from disk rather than
		// downloading again.
		DisplayImageOptions singleOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placeholder_m).showImageOnFail(R.drawable.placeholder_m).cacheInMemory(false)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, singleOptions);
	}

	
	/**
	 * 加载本地单张图片
	 * @param mImageView  图片控件
	 * @param imageUrl    图片路径
	 */
	public static void loadLocalSingleImage(ImageView mImageView, String imageUrl) {
		
		// Only the view is checked here; the path goes to displayImage unchecked, so a null or
		// empty path is left for the library to handle.
		if (mImageView == null) {
			return;
		}
		
		// Both caches are off, and resetViewBeforeLoading clears the previous image before the
		// small placeholder appears, so a reused view never briefly shows an old picture.
		DisplayImageOptions singleOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placeholder_s).showImageOnFail(R.drawable.placeholder_s).cacheInMemory(false)
		.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).resetViewBeforeLoading(true).build();
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, singleOptions);
	}

	/**
	 * 加载单张图片
	 * @param mImageView    图片控件
	 * @param imageUrl      图片路径
	 * @param nullDrawable  加载失败显示
	 */
	public static void loadSingleImage(ImageView mImageView, String imageUrl,int nullDrawable) {
		
		// Unlike the first overload, a missing URL shows nullDrawable at once when the view exists
		// and the id is non-zero; a zero id leaves the view untouched.
		if (mImageView == null || imageUrl == null || "".equals(imageUrl)) {
			if (mImageView != null && nullDrawable != 0) {
				mImageView.setImageResource(nullDrawable);
			}
			return;
		}
		
		// Only a failure image is set, with no loading placeholder, and the same fallback id
		// doubles as the failure image.
		DisplayImageOptions singleOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(nullDrawable).cacheInMemory(false)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, singleOptions);
	}
	
	/**
	 * 加载圆角图片
	 * @param mImageView    图片控件
	 * @param imageUrl      图片路径
	 * @param nullDrawable  加载失败默认图片
	 * @param cornerRadiusPixels  圆角
	 */
	public static void loadCircleView(ImageView mImageView, String imageUrl,int nullDrawable, int cornerRadiusPixels) {
		// Uses the same early fallback to nullDrawable as the three-argument loadSingleImage.
		if (mImageView == null || imageUrl == null || "".equals(imageUrl)) {
			if (mImageView != null && nullDrawable != 0) {
				mImageView.setImageResource(nullDrawable);
			}
			return;
		}
		
		// RoundedBitmapDisplayer draws the bitmap with corners of cornerRadiusPixels, a radius in
		// raw pixels rather than dp.
		DisplayImageOptions singleOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(nullDrawable).cacheInMemory(false)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).
		displayer(new RoundedBitmapDisplayer(cornerRadiusPixels)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, singleOptions);
	}

	/**
	 * 加载单张图片
	 * @param mImageView  图片控件
	 * @param imageUrl    图片路径
	 * @param loadListener  回调事件
	 */
	public static void loadSingleImage(ImageView mImageView, String imageUrl, ImageLoadingListener loadListener) {
		// The listener is not called when this early return is taken, so a caller waiting on it
		// for a missing URL gets no callback.
		if (mImageView == null || imageUrl == null || "".equals(imageUrl)) {
			return;
		}
		// No placeholder or failure image is set, so the listener's callbacks are the only signal
		// of progress or failure.
		DisplayImageOptions singleOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		// 下载图片
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, singleOptions, loadListener);
	}

	/**
	 * 加载单张图片
	 * @param mImageView  图片控件
	 * @param imageUrl   图片路径
	 * @param onFailImage   加载失败图片
	 * @param loadListener  回调事件
	 */
	public static void loadSingleImage(ImageView mImageView, String imageUrl,int onFailImage, ImageLoadingListener loadListener) {
		// Same silent early return, and again the listener is not notified.
		if (mImageView == null || imageUrl == null || "".equals(imageUrl)) {
			return;
		}
		
		// This overload and the rounded one below are the only ones that also keep decoded bitmaps
		// in the memory cache.
		DisplayImageOptions singleOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(onFailImage)
		.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, singleOptions, loadListener);
	}
	
	/**
	 * 加载圆角单张图片
	 * @param mImageView      图片控件
	 * @param imageUrl        图片路径
	 * @param onFailImage     加载失败默认图片资源Id
	 * @param RoundSize       圆角
	 * @param Fade_Time       渐变时间（未使用）
	 */
	public static void loadSingleImage(ImageView mImageView, String imageUrl,int onFailImage, int RoundSize, int Fade_Time) {
		// Fade_Time is never read; only RoundSize reaches the displayer.
		if (mImageView == null || imageUrl == null || "".equals(imageUrl)) {
			return;
		}
		
		DisplayImageOptions singleOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(onFailImage)
		.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new RoundedBitmapDisplayer(RoundSize)).build();
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, singleOptions);
	}
	
}
