/*
 * Wraps the Fresco calls used by the app's image views: plain URL loading, loading that reports
 * success or failure through a boolean callback, clearing Fresco's image caches, and building
 * display hierarchies for a grayscale look or for a shared placeholder and failure image. The
 * methods keep no state. Each hierarchy method builds a new hierarchy per call, so each view can
 * get its own.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.pelvevex.quickquan.Interface.FrescoLoadCallBack;
import com.pelvevex.quickquan.R;

/**
 * Fresco图片加载助手
 */
public class FrescoImageHelper {
	/**
	 * 加载图片
	 * @param draweeIvIcon 图片控件
	 * @param url 图片地址
	 */
	public static void LoadImage(SimpleDraweeView draweeIvIcon, String url) {
		// A null view is ignored, so no URI is parsed for it.
		if(draweeIvIcon!=null){
		    Uri uri = Uri.parse(url);
		    draweeIvIcon.setImageURI(uri);
		}
	}
	/**
	 * 加载图片
	 * @param draweeIvIcon 图片控件
	 * @param url 图片地址
	 * @param callback 加载结果回调
	 */
	public static void LoadImage(SimpleDraweeView draweeIvIcon, String url, final FrescoLoadCallBack callback) {
		Uri uri = Uri.parse(url);
		ControllerListener<ImageInfo> controllerListener =
		        new BaseControllerListener<ImageInfo>() {
		            @Override
		            public void onFinalImageSet(
		                    String id,
		                    @Nullable ImageInfo imageInfo,
		                    @Nullable Animatable anim) {
		                // Fresco calls onFinalImageSet once the final image is in place; a null
		                // ImageInfo is reported as a failure, so the callback receives false.
		                if (imageInfo == null) {
		                	//无图片信息，视为加载失败
		                	if(callback!=null){
		                		callback.onCallback(false);
		                	}
		                }else{
		                	//加载成功
		                	if(callback!=null){
		                		callback.onCallback(true);
		                	}
		                }
		            }
		            // Request failures also report false, and a null callback is skipped in every
		            // branch.
		            @Override
		            public void onFailure(String id, Throwable throwable) {
		            	//加载失败
	                	if(callback!=null){
	                		callback.onCallback(false);
	                	}
		            }
		        };
		// 设置图片url
		DraweeController controller = Fresco.newDraweeControllerBuilder().
		        setUri(uri).setControllerListener(controllerListener).
		        setOldController(draweeIvIcon.getController()).build();
		// Passing the view's current controller to setOldController lets Fresco reuse it instead
		// of allocating a new one, and setting the controller on the view starts the load.
		draweeIvIcon.setController(controller);
	}
    /**
     * 清除缓存
     */
    public static void clearCache(){
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Clears both Fresco's memory and disk caches, so later loads fetch their images again.
        imagePipeline.clearCaches();
    }
    
    /**
       * 变成灰白色
     */
    public static GenericDraweeHierarchy getHierarchyFilter(Context context) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0 strips all color, and the filter is applied to the actual image only,
        // so placeholders keep their colors.
        colorMatrix.setSaturation(0);
        ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageColorFilter(colorFilter)// 灰度
                .build();
        return gdh;
    }
    /**
     * 设置占位图和失败图
     */
    public static GenericDraweeHierarchy getHierarchyPlaceHolderImage(Context context) {
    	// The same placeholder_s drawable serves as both the placeholder and the failure image;
    	// CENTER_INSIDE shrinks it to fit when it is larger than the view and never enlarges it.
    	GenericDraweeHierarchy gdh = new GenericDraweeHierarchyBuilder(context.getResources())
    	        .setPlaceholderImage(context.getResources().getDrawable(R.drawable.placeholder_s), ScalingUtils.ScaleType.CENTER_INSIDE)
    	        .setFailureImage(context.getResources().getDrawable(R.drawable.placeholder_s), ScalingUtils.ScaleType.CENTER_INSIDE)
    	        .build();
    	return gdh;
    }
}
