/*
 * Sizes ImageViews, a ViewPager and drawables from the screen size reported by DeviceSizeUtil, and
 * loads bitmaps from R.raw. The ratio-based methods use the shorter screen side as the width and
 * derive the height from a fixed or given ratio. They then install new layout params of the
 * parent's type. get_Image_reSize reads a raw image's proportions and returns a size that covers
 * the screen, and setImageViewSize applies that size through change_Image_Size. All methods are
 * static and keep no state.
 */
package com.pelvevex.quickquan.uitl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvevex.quickquan.R;

import java.io.InputStream;

public class ImageViewUtil {

	/**
	 * 重新设置imageview的大小,比例适合手机的宽高，
	 * 
	 * @param activity
	 *            Activity
	 * @param LayoutType
	 *            0 : FrameLayout, 1 : LinearLayout ,2 : RelativeLayout
	 * @param From
	 *            0:引导页 1：globalRuleInstructionIcon 2：发现 3:登录页 4:列表 5：分享提示
	 */
	public static ImageView reSet_Imageview_Aspect_Ratio(Activity activity,
			ImageView image, int LayoutType, int From) {

		int OperatorHeight = DeviceSizeUtil.getInstance().getDeviceHeight();
		int OperatorWidth = DeviceSizeUtil.getInstance().getDeviceWidth();
		int Width;
		int Height;

		// The shorter side keeps the width equal to the portrait screen width even in landscape,
		// so 1920x1080 gives 1080.
		if (OperatorWidth < OperatorHeight) {
			Width = OperatorWidth;
		} else {
			Width = OperatorHeight;
		}

		// From 0 gives half the width, and every other value starts at 0.5625. From 2 to 5 replace
		// that value below, so From 1 and any unlisted value keep 0.5625. On a 1080 wide screen,
		// From 1 gives (int) 607.5 = 607 and From 3 gives (int) 497.8125 = 497.
		if (From == 0) {
			Height = (int) (Width * 0.5f);
		} else {
			Height = (int) (Width * 0.5625f);
		}

		if (From == 2) {
			Height = (int) (Width * 0.76666665f);
		} else if (From == 3) {
			Height = (int) (Width * 0.4609375f);
		} else if (From == 4) {
			Height = (int) (Width * 0.45f);
		} else if (From == 5) {
			Height = (int) (Width * 0.7222222f);
		}

		// The params class must match the parent ViewGroup's class, because the parent casts them
		// during layout. A LayoutType outside 0 to 2 leaves the view's params untouched, but the
		// image is still returned.
		switch (LayoutType) {
		case 0:
			image.setLayoutParams(new FrameLayout.LayoutParams(Width, Height));
			break;
		case 1:
			image.setLayoutParams(new LinearLayout.LayoutParams(Width, Height));
			break;
		case 2:
			image.setLayoutParams(new RelativeLayout.LayoutParams(Width, Height));
			break;
		default:
			break;
		}

		return image;
	}

	/**
	 * 重新设置ViewPager的大小,
	 * 
	 * @param activity
	 *            Activity
	 * @param LayoutType
	 *            0 : FrameLayout, 1 : LinearLayout ,2 : RelativeLayout
	 * @param type
	 *            0 : 0.5 1 ：0.5625 5 : 0.7222222
	 */
	public static void reSet_ViewPager_Aspect_Ratio(Activity activity,
			ViewPager viewpager, int LayoutType, int type) {

		int OperatorHeight = DeviceSizeUtil.getInstance().getDeviceHeight();
		int OperatorWidth = DeviceSizeUtil.getInstance().getDeviceWidth();
		int Width;
		int Height;

		if (OperatorWidth < OperatorHeight) {
			Width = OperatorWidth;
		} else {
			Width = OperatorHeight;
		}
		// Every type other than 1 and 5 keeps half the width, so 720 gives 360.
		Height = (int) (Width * 0.5f);

		if (type == 1) {
			Height = (int) (Width * 0.5625f);
		} else if (type == 5) {
			Height = (int) (Width * 0.7222222f);
		}

		switch (LayoutType) {
		case 0:
			viewpager.setLayoutParams(new FrameLayout.LayoutParams(Width,
					Height));
			break;
		case 1:
			viewpager.setLayoutParams(new LinearLayout.LayoutParams(Width,
					Height));
			break;
		case 2:
			viewpager.setLayoutParams(new RelativeLayout.LayoutParams(Width,
					Height));
			break;
		default:
			break;
		}

	}

	/**
	 * 重新设置一张图片的宽高
	 * 
	 * @param activity
	 *            Activity
	 * @param LayoutType
	 *            0 : FrameLayout, 1 : LinearLayout ,2 : RelativeLayout
	 */
	public static void reSet_Image_Aspect_Ratio(Activity activity,
			ImageView image, int LayoutType, float aspect_Ratio) {

		int OperatorHeight = DeviceSizeUtil.getInstance().getDeviceHeight();
		int OperatorWidth = DeviceSizeUtil.getInstance().getDeviceWidth();
		int Width;
		int Height;

		if (OperatorWidth < OperatorHeight) {
			Width = OperatorWidth;
		} else {
			Width = OperatorHeight;
		}

		// The float product is truncated, so a width of 1080 with a ratio of 0.3333 gives 359.
		Height = (int) (Width * aspect_Ratio);

		switch (LayoutType) {
		case 0:
			image.setLayoutParams(new FrameLayout.LayoutParams(Width, Height));
			break;
		case 1:
			image.setLayoutParams(new LinearLayout.LayoutParams(Width, Height));
			break;
		case 2:
			image.setLayoutParams(new RelativeLayout.LayoutParams(Width, Height));
			break;
		default:
			break;
		}
	}

	/**
	 * 得到imageview的 宽和高
	 * 
	 * @param activity
	 * @param From
	 *            0 globalRuleInstructionIcon 1: tofriendtoast icon
	 * @return int[] int[0]:宽 int[1]:高
	 */
	public static int[] reSetImageviewWidthHeight(Context activity, int From) {

		int OperatorHeight = DeviceSizeUtil.getInstance().getDeviceHeight();
		int OperatorWidth = DeviceSizeUtil.getInstance().getDeviceWidth();

		int padding = (int) activity.getResources().getDimension(R.dimen.layout_length_2);
		int Width;
		int Height = 0;

		if (OperatorWidth < OperatorHeight) {
			Width = OperatorWidth;
		} else {
			Width = OperatorHeight;
		}
		// From 0 fits two icons per row with three layout_length_2 gaps. With a width of 1080 and
		// a 20px gap that is (1080 - 60) / 2 = 510 wide and (int) 374.87 = 374 high.
		if (From == 0) {
			Width = (Width - (padding * 3)) / 2;
			Height = (int) (Width * 0.73504275f);
		} else if (From == 1) {
			// From 1 uses the full device height rather than the shorter side. With 1920 and a
			// 100px dimension the height is 960 - 100 = 860 and the width is 860 * 9 / 13 = 595 in
			// integer division.
			int paddingHeight = (int) activity.getResources().getDimension(
					R.dimen.tofriendtoast_icon_height);
			Height = (OperatorHeight / 2) - paddingHeight;
			Width = Height * 9 / 13;

		}
		// Any other From returns the shorter side as the width and 0 as the height.
		int width_height[] = { Width, Height };
		return width_height;
	}

	/**
	 * 重新设置drawable图片的宽高 和标签 Detection_Result_Word dp
	 * 
	 * @param activity
	 * @param drawable_id
	 * @param width
	 * @param height
	 * @return
	 */
	public static Drawable reSet_ImageView_Size(Activity activity,
			int drawable_id, int width, int height) {
		Drawable drawable = activity.getResources().getDrawable(drawable_id);
		// Width and height are in dp and are converted to pixels. The bounds fix the size at which
		// callers such as setCompoundDrawables paint the drawable.
		drawable.setBounds(0, 0, DensityUtil.dip2px(activity, width),
				DensityUtil.dip2px(activity, height));
		return drawable;
	}

	/**
	 * 重新设置drawable图片的宽高 pixel
	 * 
	 * @param activity
	 * @param drawable_id
	 * @param width
	 * @param height
	 * @return
	 */
	public static Drawable set_ImageView(Activity activity, int drawable_id,
			int width, int height) {
		Drawable drawable = activity.getResources().getDrawable(drawable_id);
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}

	/**
	 * 重新设置从R.raw.中需要的图片大小
	 * 
	 * @param activity
	 *            Activity
	 * @param resourceId
	 *            R.raw 中的图片
	 * @return int[] 0:宽 1:高
	 */
	public static int[] get_Image_reSize(Activity activity, int resourceId) {
		int scaleWidth = DeviceSizeUtil.getInstance().getDeviceWidth();
		int scaleHeight = DeviceSizeUtil.getInstance().getDeviceHeight(); 
		// These are the proportions used when the resource cannot be opened or decoded. A null
		// bitmap makes getWidth throw, the empty catch absorbs it, and these values remain.
		int bmpWidth = 640;
		int bmpHeight = 1136;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel with no alpha, which is enough for a bitmap that
			// is only measured here.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = activity.getResources().openRawResource(
					resourceId);
			Bitmap bmp = BitmapFactory.decodeStream(is, null, opt);
			bmpWidth = bmp.getWidth();
			bmpHeight = bmp.getHeight();
			is.close();
		} catch (Exception e) {
		}

		float imagebl = (float) bmpWidth / bmpHeight;
		float screenbl = (float) scaleWidth / scaleHeight;

		int newwidth;
		int newheight;
		// This is cover scaling. When the screen is relatively wider than the image, the width
		// matches and the height overflows; otherwise the height matches and the width overflows.
		// A 640x1136 image (0.5634) on a 1080x1920 screen (0.5625) takes the else branch and gives
		// 1081x1920.
		if (screenbl > imagebl) {
			newwidth = scaleWidth;
			newheight = (int) (scaleWidth / imagebl);
		} else {
			int scaledWidth = (int) (scaleHeight * imagebl);
			newheight = scaleHeight;
			newwidth = scaledWidth;
		}
		int mSize[] = {newwidth,newheight};
		return mSize;
	}

	/**
	 * 从R.raw.中加载资源文件
	 * 
	 * @param resourceId
	 * @return Bitmap
	 */
	public static Bitmap get_ImageResource(int resourceId) {

		// Stays null when opening or decoding fails, so callers get null instead of an exception.
		// It uses the application context, so no Activity is needed.
		Bitmap bmp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = UILApplication.getAppContext().getResources()
					.openRawResource(resourceId);
			bmp = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (Exception e) {
		}
		return bmp;
	}

	/**
	 * 重新设置imageview的宽高
	 * 
	 * @param imageview
	 *            imageview
	 * @param mSize
	 *            int[] 0:宽 1:高
	 * 
	 * */
	public static ImageView change_Image_Size(ImageView imageview, int[] mSize) {

		ViewGroup.LayoutParams para;
		// The view must already have layout params, as it does once it is inflated or added to a
		// parent. The object keeps its parent-specific type, and setting it back makes the view
		// request a new layout.
		para = imageview.getLayoutParams();

		para.width = mSize[0];
		para.height = mSize[1];
		imageview.setLayoutParams(para);
		return imageview;
	}

	/**
	 * Sizes the view so that the raw image id covers the screen.
	 */
	public static void setImageViewSize(Activity activity, ImageView iv, int id) {
		int[] mSize = ImageViewUtil.get_Image_reSize(activity, id);
		ImageViewUtil.change_Image_Size(iv, mSize);
	}

}
