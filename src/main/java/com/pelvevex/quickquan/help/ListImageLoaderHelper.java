/*
 * Loads remote images into list ImageViews through the shared Universal Image Loader instance,
 * with one set of display options built at construction. Those options use a placeholder while
 * loading, memory and disk caching, RGB_565 bitmaps and exact stretching, and the fail image
 * passed to the constructor. The overloads can rewrite the URL to a "_thumb" variant and swap in a
 * different fail image per call. Two of them also resize each loaded bitmap, one of which greys it
 * as well. When the view or URL is missing, a fallback drawable is set directly instead.
 */
package com.pelvevex.quickquan.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.ImageTools;

public class ListImageLoaderHelper {

	private DisplayImageOptions options;
	/**
	 * Fail image used by the shared options; the per-row overloads compare against it to decide
	 * whether the options must be cloned.
	 */
	private int defaultImageResourceId = 0;
    // ImageLoader 单例模式
    private ImageLoader mImageLoader;
    
    /**
     * Builds the shared options, takes the ImageLoader singleton and records the default fail
     * image; options is null on a fresh instance, so this block runs on each construction.
     */
    public ListImageLoaderHelper(int resourceId){
    	if (options == null) {
    		init_options(resourceId);
    		mImageLoader = ImageLoader.getInstance();
			defaultImageResourceId = resourceId;
		}
    }
    
    public ImageLoader getImageLoader(){
    	return mImageLoader;
    }
    
    private void init_options(int resourceId){
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placeholder_s)		//加载图片时的图片
		.showImageOnFail(resourceId)			//加载失败后的图片
		.cacheInMemory(true)							//启用内存缓存
		.cacheOnDisk(true)							//启用外存缓存
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)	//设置缩放
		.build();
    }
    
	/**设置ImageView显示网络图片**/
	public void loadListImage(final ImageView mImageView, String imageUrl, boolean isThumb, int resourceId){
		if (mImageView != null && imageUrl != null && !"".equals(imageUrl)){
			String realUrl = null;
			if(isThumb){
				realUrl = getThumbImageUrl(imageUrl);
			}else{
				realUrl = imageUrl;
			}
			// Reuses the shared options when the row asks for the default fail image; otherwise it
			// clones them and replaces only the fail image, leaving caching and scaling unchanged.
			DisplayImageOptions rowOptions = resourceId == defaultImageResourceId ? options
					: new DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(resourceId).build();
    		mImageLoader.displayImage(realUrl, mImageView, rowOptions, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					ImageView imageView = (ImageView)view;
					// Each successful load is passed through ImageTools.zoomBitmap with 280 and
					// 270, and the result is set on the view that the loader reports.
					loadedImage = ImageTools.zoomBitmap(loadedImage, 280, 270);
					imageView.setImageBitmap(loadedImage);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});  
         } else {   
             // The row's resourceId is set only when a default fail image was given at
             // construction; with a default of 0, the view is left untouched.
             if(mImageView != null && defaultImageResourceId != 0){   
            	 mImageView.setImageResource(resourceId);   
             }
         }
    } 
	
	/**设置ImageView显示网络图片,可灰化显示**/
	public void loadListImage(final ImageView mImageView, String imageUrl, 
			boolean isThumb, int resourceId, final boolean isGray){
		// When greying is off, this delegates to the four-argument overload, which has the same
		// URL handling and resize but keeps colour.
		if(!isGray){
			loadListImage(mImageView, imageUrl, isThumb, resourceId);
		}else{
			if (mImageView != null && imageUrl != null && !"".equals(imageUrl)){
				String realUrl = null;
				if(isThumb){
					realUrl = getThumbImageUrl(imageUrl);
				}else{
					realUrl = imageUrl;
				}
				DisplayImageOptions rowOptions = resourceId == defaultImageResourceId ? options
						: new DisplayImageOptions.Builder().cloneFrom(options).showImageOnFail(resourceId).build();
	    		mImageLoader.displayImage(realUrl, mImageView, rowOptions, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Any exception from the resize or the greying is swallowed, so a failure
						// here leaves the view without the greyed replacement and is not reported.
						try{
							ImageView imageView = (ImageView)view;
							loadedImage = ImageTools.zoomBitmap(loadedImage, 280, 270);
							imageView.setImageBitmap(grey(loadedImage));
						}catch (Exception e) {
						}
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				}); 
	         } else {   
	             if(mImageView != null && defaultImageResourceId != 0){   
	            	 mImageView.setImageResource(resourceId);   
	             }
	         }
		}
    }
	
	/**设置ImageView显示网络图片**/
	public void loadListImage(ImageView mImageView, String imageUrl, boolean isThumb){
        if (mImageView != null && imageUrl != null && !"".equals(imageUrl)){
			String realUrl = null;
			if(isThumb){
				realUrl = getThumbImageUrl(imageUrl);
			}else{
				realUrl = imageUrl;
			}
            // This overload and the next use the shared options with no listener, so the loaded
            // bitmap is neither resized nor greyed, and the fail image is always the default.
            mImageLoader.displayImage(realUrl, mImageView, options);   
         } else {   
             if(mImageView != null && defaultImageResourceId != 0){   
            	 mImageView.setImageResource(defaultImageResourceId);   
             }
         }
    } 

	/**设置ImageView显示网络缩略图**/
	public void loadListImage(ImageView mImageView, String imageUrl){
        if (mImageView != null && imageUrl != null && !"".equals(imageUrl)){
			String realUrl = getThumbImageUrl(imageUrl);
            mImageLoader.displayImage(realUrl, mImageView, options);   
         } else {   
             if(mImageView != null && defaultImageResourceId != 0){   
            	 mImageView.setImageResource(defaultImageResourceId);   
             }
         }
    }
	
	/**
	 * Inserts "_thumb" before the extension of the last path segment: "img/a/pic.jpg" becomes
	 * "img/a/pic_thumb.jpg". A dot before the last slash, as in "img/v1.2/pic", is not taken as an
	 * extension, so the suffix goes at the end: "img/v1.2/pic_thumb".
	 */
	private String getThumbImageUrl(String imageUrl){
		if(imageUrl.length() > 0){
			int index = imageUrl.lastIndexOf(".");
			if(index <= imageUrl.lastIndexOf("/")){
				index = imageUrl.length();
			}
			String oldUrl = imageUrl.substring(0, index);
			String endUrl = imageUrl.substring(index);
			String newImageUrl = oldUrl + "_thumb" +endUrl;
			imageUrl = newImageUrl;
		}
		return imageUrl;
	}
    
    /**
     * Draws the bitmap onto itself through a zero-saturation colour filter and returns that same
     * object, so the caller's bitmap is changed in place rather than copied.
     */
    public Bitmap grey(Bitmap bmSrc) {  
        Canvas c = new Canvas(bmSrc);  
        Paint paint = new Paint();  
        ColorMatrix cm = new ColorMatrix();  
        //饱和度  
        cm.setSaturation(0);  
        //ColorMatrixColorFilter，颜色矩阵滤镜，可以用来改变饱和度  
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  
        paint.setColorFilter(f);   
        //在画布上绘制出一灰化后的图像  
        c.drawBitmap(bmSrc, 0, 0, paint);  
        return bmSrc;  
    }   
	
}
