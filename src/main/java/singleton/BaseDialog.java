/*
 * Holds at most one CustomDialog. showDialog dismisses any previous dialog, builds a new one with
 * the DialogTheme style and the given layout, shows it, and can stretch its window to fill the
 * screen. Subclasses work on customDialog after showDialog, for example through setAlpha.
 */
package singleton;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelvevex.quickquan.R;

import view.CustomDialog;

/**
 * 弹框基类：按布局创建并显示 CustomDialog，同一实例再次显示时替换之前的弹框
 */
public class BaseDialog {

	/** 背景变暗的程度，与半透明黑色 librarytransphelf（#80000000）一致 */
	private static final float DimAmount = 0.5f;

	/**
	 * Null until the first showDialog; it keeps pointing at the last dialog after dismiss.
	 */
	protected CustomDialog customDialog;

	/**
	 * 创建并立即显示弹框
	 * @param context 页面
	 * @param layoutId 弹框布局
	 * @param cancelable 返回键是否可关闭
	 * @param canceledOnTouchOutside 点击弹框外是否关闭
	 * @param isFullScreen 是否铺满屏幕
	 */
	public void showDialog(Context context, int layoutId, boolean cancelable,
			boolean canceledOnTouchOutside, boolean isFullScreen) {
		dismiss();
		customDialog = new CustomDialog(context, R.style.DialogTheme);
		customDialog.setContentView(layoutId);
		customDialog.setCancelable(cancelable);
		customDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		customDialog.show();
		if (isFullScreen) {
			// Applied after show(), to the window that is already showing.
			customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	public CustomDialog getDialog() {
		return customDialog;
	}

	/**
	 * 弹框后面的页面半透明变暗
	 */
	protected void setAlpha() {
		// Does nothing before showDialog; a dim amount of 0.5 darkens the page behind halfway.
		if (customDialog != null) {
			Window window = customDialog.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setDimAmount(DimAmount);
		}
	}

	public void dismiss() {
		// Calling this before any dialog exists, or after it has closed, does nothing.
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}
}
