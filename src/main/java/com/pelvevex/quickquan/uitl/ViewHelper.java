package com.pelvevex.quickquan.uitl;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.Status_Msg_Helper;
import com.pelvevex.quickquan.model.ReturnJsonData;

/**
 * 页面通用操作：提示、错误信息、键盘
 */
public class ViewHelper {

	protected Activity activity;

	protected Context context;

	private Toast mToast;

	public ViewHelper() {
	}

	public ViewHelper(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * 请求失败：按状态码提示对应的信息（Status_Msg_Helper），不需提示的状态不做任何操作
	 */
	public void request_Error(ReturnJsonData returnJsonData) {
		int status = returnJsonData.getStatus();
		if (Status_Msg_Helper.Report_ErrorStatus_To_Msg(status) != 0) {
			showToast(context != null ? context : UILApplication.getAppContext(),
					Status_Msg_Helper.Status_To_Msg(status), Toast.LENGTH_SHORT, 0);
		}
	}

	/**
	 * 提示信息
	 * @param time 显示时长，传给 Toast.makeText
	 * @param loc 1 居中显示，其它为默认位置
	 */
	public void showToast(Context context, String text, int time, int loc) {
		if (context != null) {
			// 取消上一个提示，连续提示时互相替换而不排队
			if (mToast != null) {
				mToast.cancel();
			}
			mToast = Toast.makeText(context, text, time);
			if (loc == 1) {
				mToast.setGravity(Gravity.CENTER, 0, 0);
			}
			mToast.show();
		}
	}

	/**
	 * 当前登录用户的 uid
	 */
	public String getUserUid() {
		return UserCenter.getInstance().getUid();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hide_KeyBoard(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
