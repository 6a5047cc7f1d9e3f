/*
 * Scales sizes from a 1080-pixel-wide design to the current screen width and applies them to views
 * as layout sizes, paddings, margins, minimum heights and text sizes. Every result depends on
 * deviceWidth. The shared instance reads it when it is built, but an instance made with an
 * Activity starts at 0 until set_Device_DSize is called. Heights are scaled by the width ratio
 * too.
 */
package com.pelvevex.quickquan.uitl;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 屏幕适配：把设计稿尺寸（Scale、TextSize 的数值，设计稿宽 1080 像素）按屏幕宽度换算成像素，
 * 再设置到控件上。
 */
public class DeviceSizeUtil {

	/** 设计稿宽度（像素） */
	public static final int DesignWidth = 1080;

	private static DeviceSizeUtil instance;

	/**
	 * Null for the shared instance, which then reads display metrics from the application context.
	 */
	private Activity activity;

	private int deviceWidth;

	private int deviceHeight;

	private DeviceSizeUtil() {
		set_Device_DSize();
	}

	public DeviceSizeUtil(Activity activity) {
		this.activity = activity;
	}

	public static synchronized DeviceSizeUtil getInstance() {
		if (instance == null) {
			instance = new DeviceSizeUtil();
		}
		return instance;
	}

	/**
	 * 读取屏幕宽高（像素）
	 */
	public void set_Device_DSize() {
		Context context = activity != null ? activity : UILApplication.getAppContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
	}

	public int getDeviceWidth() {
		return deviceWidth;
	}

	public int getDeviceHeight() {
		return deviceHeight;
	}

	/**
	 * 设计稿尺寸换算成当前屏幕的像素
	 */
	public int getWidthByScale(int size) {
		// Multiplies before dividing, in float, and rounds to the nearest pixel. On a 720-pixel
		// screen, 30 becomes round(30 * 720 / 1080) = 20, and 100 becomes round(66.67) = 67.
		return Math.round(size * (float) deviceWidth / DesignWidth);
	}

	/** 宽高：负数是 MATCH_PARENT / WRAP_CONTENT，原样保留 */
	private int getLayoutSize(int size) {
		// MATCH_PARENT is -1 and WRAP_CONTENT is -2, so they pass through unscaled; 0 stays 0.
		return size < 0 ? size : getWidthByScale(size);
	}

	/** 还没有布局参数的视图（多是无父布局填充的列表项）按列表的默认：宽铺满，高随内容 */
	private ViewGroup.LayoutParams getLayoutParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return lp;
	}

	public void setWidth(View view, int width) {
		ViewGroup.LayoutParams lp = getLayoutParams(view);
		lp.width = getLayoutSize(width);
		view.setLayoutParams(lp);
	}

	public void setHeight(View view, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams(view);
		lp.height = getLayoutSize(height);
		view.setLayoutParams(lp);
	}

	public void setHeight(int height, View... views) {
		for (View view : views) {
			setHeight(view, height);
		}
	}

	public void setWidthHeight(int width, int height, View... views) {
		for (View view : views) {
			ViewGroup.LayoutParams lp = getLayoutParams(view);
			lp.width = getLayoutSize(width);
			lp.height = getLayoutSize(height);
			view.setLayoutParams(lp);
		}
	}

	/**
	 * 宽高已是像素，不再换算
	 */
	public void setWidthHeightOfpx_LinearLayout(int width, int height, View... views) {
		// Values are used as given, so negative numbers still mean MATCH_PARENT or WRAP_CONTENT
		// and positive numbers are raw pixels. A view without params gets plain ViewGroup params,
		// not LinearLayout ones.
		for (View view : views) {
			ViewGroup.LayoutParams lp = getLayoutParams(view);
			lp.width = width;
			lp.height = height;
			view.setLayoutParams(lp);
		}
	}

	public void setMinHeight(View view, int minHeight) {
		// Takes a design size, so 150 on a 720-pixel screen gives 100.
		view.setMinimumHeight(getWidthByScale(minHeight));
	}

	public void setPaddings(View view, int left, int top, int right, int bottom) {
		view.setPadding(getWidthByScale(left), getWidthByScale(top),
				getWidthByScale(right), getWidthByScale(bottom));
	}

	public void setPaddings(int left, int top, int right, int bottom, View... views) {
		for (View view : views) {
			setPaddings(view, left, top, right, bottom);
		}
	}

	/**
	 * 设置外边距
	 * @param type 父布局：0 LinearLayout，1 FrameLayout，3 RadioGroup
	 */
	public void setMargins(View view, int type, int left, int top, int right, int bottom) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		ViewGroup.MarginLayoutParams mlp;
		// Existing params that already support margins are reused, so weight, gravity and other
		// subclass fields survive. Only params without margins are replaced.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			mlp = (ViewGroup.MarginLayoutParams) lp;
		} else {
			mlp = newMarginLayoutParams(type, lp);
		}
		// All four margins are overwritten, so a side passed as 0 clears any margin set on it
		// before.
		mlp.setMargins(getWidthByScale(left), getWidthByScale(top),
				getWidthByScale(right), getWidthByScale(bottom));
		view.setLayoutParams(mlp);
	}

	public void setMargins(int type, int left, int top, int right, int bottom, View... views) {
		for (View view : views) {
			setMargins(view, type, left, top, right, bottom);
		}
	}

	private ViewGroup.MarginLayoutParams newMarginLayoutParams(int type, ViewGroup.LayoutParams lp) {
		// Keeps the old width and height when params exist. A view with none gets MATCH_PARENT
		// width and WRAP_CONTENT height, the same default as getLayoutParams.
		int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
		int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		switch (type) {
		case 0:
			return new LinearLayout.LayoutParams(width, height);
		case 1:
			return new FrameLayout.LayoutParams(width, height);
		case 3:
			return new RadioGroup.LayoutParams(width, height);
		default:
			// Type 2 and every other unlisted value get plain MarginLayoutParams with no
			// parent-specific fields.
			return new ViewGroup.MarginLayoutParams(width, height);
		}
	}

	public void setTextSize(TextView textView, int size) {
		// Sets the size in raw pixels without rounding, so the user's font scale is not applied;
		// 48 on a 720-pixel screen gives 32 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * (float) deviceWidth / DesignWidth);
	}

	public void setTextSize(int size, TextView... textViews) {
		for (TextView textView : textViews) {
			setTextSize(textView, size);
		}
	}

	public void setDividerHeight(ListView listView, int height) {
		listView.setDividerHeight(getWidthByScale(height));
	}

	public LinearLayout.LayoutParams initLayout(int width, int height) {
		return new LinearLayout.LayoutParams(getLayoutSize(width), getLayoutSize(height));
	}
}
