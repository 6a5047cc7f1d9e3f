/*
 * Page helpers kept as an instance: toasts, error messages by status code, lookup of the stored
 * user, soft keyboard, focus, and the states of progress bars and buttons. The activity and
 * context come from the constructor or from setContext, and can be swapped later. Each instance
 * keeps one Toast, so a newer toast replaces the older one. The handler is bound to the main
 * looper, so messages posted from worker threads show their toast on the UI thread.
 */
package com.pelvevex.quickquan.uitl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.Status_Msg_Helper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;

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
	 * 旧版页面的提示：3 输入超出长度，5 数据还没有加载完，7 商家已下线
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int textId;
			switch (msg.what) {
			case 3:
				textId = R.string.view_helper_over_length;
				break;
			case 5:
				textId = R.string.view_helper_no_data;
				break;
			case 7:
				textId = R.string.view_helper_shop_inactive;
				break;
			default:
				// Any other what value returns here, so no toast is shown.
				return;
			}
			// A helper made with the no-argument constructor has no context, so the application
			// context is used; that context is non-null once UILApplication.onCreate has run.
			Context ctx = context != null ? context : UILApplication.getAppContext();
			showToast(ctx, ctx.getString(textId), Toast.LENGTH_SHORT, 0);
		}
	};

	public void setContext(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * 本地保存的登录用户，没有登录（或已退出，Token 为空）时为 null
	 */
	public User getUserInfo() {
		User user = SharedPreferencesUtil.getInstance().getUserInfo_SharedPreferences();
		// Returns null when no user is stored, when the id is null or when the session token is
		// empty; any other stored user is returned as read.
		if (user == null || user.getId() == null || "".equals(user.getSessionToken())) {
			return null;
		}
		return user;
	}

	/**
	 * 保存登录用户的信息
	 */
	public void setUserInfo(User user) {
		UserCenter.getInstance().updateUser(user);
	}

	/**
	 * 请求失败：按状态码提示对应的信息（Status_Msg_Helper），不需提示的状态不做任何操作
	 */
	public void request_Error(ReturnJsonData returnJsonData) {
		int status = returnJsonData.getStatus();
		// A 0 from Report_ErrorStatus_To_Msg marks a status with no message; any other value shows
		// the text that Status_To_Msg gives for it.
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
			// Any loc other than 1 keeps the system's default position; the handler and
			// request_Error both pass 0.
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
		// Needs the EditText's window token, so the field should be attached to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 显示遮盖的进度条，隐藏内容（内容为 null 时只显示进度条）
	 */
	public void showProgressBar(LinearLayout content, LinearLayout progressbar) {
		if (content != null) {
			content.setVisibility(View.GONE);
		}
		// progressbar has no null check, unlike content.
		progressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏进度条，显示内容
	 */
	public void hideProgressBar(LinearLayout content, LinearLayout progressbar) {
		if (content != null) {
			content.setVisibility(View.VISIBLE);
		}
		progressbar.setVisibility(View.GONE);
	}

	/**
	 * 按钮可以点击，隐藏它的进度条
	 */
	public void Clickable_Button(Button button, LinearLayout progressbar) {
		button.setClickable(true);
		// Sets the same three properties that UnClickable_Button sets, with opposite values, so
		// the two calls undo each other.
		button.setEnabled(true);
		progressbar.setVisibility(View.GONE);
	}

	/**
	 * 请求进行中：按钮不能点击，显示它的进度条
	 */
	public void UnClickable_Button(Button button, LinearLayout progressbar) {
		button.setClickable(false);
		button.setEnabled(false);
		progressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * 输入框获得焦点
	 */
	public void setFocus(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	/**
	 * 列表是否已经滑到底部
	 */
	public boolean isListScrollButtom(ListView listView, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// listView is not read. Example: first 10, visible 5 and total 15 gives 15 >= 15, so true;
		// a total of 0 is never the bottom.
		return totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
