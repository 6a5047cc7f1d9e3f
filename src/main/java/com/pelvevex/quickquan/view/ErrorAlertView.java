/*
 * Wraps an error overlay that already exists in an Activity's layout; the constructor looks up its
 * views and hides it. show_ErrorAlertView sets the message and displays the overlay.
 * update_Btn_Info sets the button labels and the form code that decides where the right button
 * leads. The left button only hides the overlay, while the right one starts an Activity for the
 * current form and hides the overlay 200 ms later through uihandler.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;

@SuppressLint("HandlerLeak")
public class ErrorAlertView implements View.OnClickListener {
	
	public static final int ErrorForm_MyCoupon_No_Card = 500001;
	public static final int ErrorForm_CouponDetails = 500002;
	private Activity activity;
	private View alert_view;
	private TextView error_alert_info;
	private Button back_btn;
	private Button mycoupon_btn;
	/**
	 * -1 matches neither form code, so the right button does nothing until update_Btn_Info is
	 * called.
	 */
	private int form = -1;
	
	public ErrorAlertView(Activity activity){
		this.activity = activity;
		// Runs at once, so the Activity's content view must be set before construction.
		init_errorAlertView();
	}
	
	private void init_errorAlertView () {
		alert_view = (View)activity.findViewById(R.id.error_alert_view_layout);
		error_alert_info = (TextView) activity.findViewById(R.id.error_alert_view_text);
		back_btn = (Button) activity.findViewById(R.id.error_alert_view_back_btn);
		mycoupon_btn = (Button)activity.findViewById(R.id.error_alert_view_mycoupon_btn);
		hide_ErrorAlertView();
		// Listeners are set only when both buttons exist. The overlay itself also gets this
		// listener, which makes taps on its background land in onClick, where no case matches
		// them.
		if (back_btn != null && mycoupon_btn != null) {
			//给当前View以及两个按钮设置事件监听
			alert_view.setOnClickListener(this);
			back_btn.setOnClickListener(this);
			mycoupon_btn.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.error_alert_view_back_btn:
			hide_ErrorAlertView();
			break;
		case R.id.error_alert_view_mycoupon_btn:
			click_Error_RightBtn();
			break;
		}
	}
	
	/**
	 * 点击了ErrorAlertView的右边按钮
	 */
	private void click_Error_RightBtn () {
		switch (form) {
		case ErrorForm_MyCoupon_No_Card:
			ActivityHelper.ToOpenCardActivity(activity);
			uihandler.sendEmptyMessageDelayed(0, 200);
			break;
		case ErrorForm_CouponDetails :
			ActivityHelper.ToDownloadedCouponActivity(activity);
			// This case has no break and falls into default, which does nothing.
			uihandler.sendEmptyMessageDelayed(0, 200);
		default:
			break;
		}
	}
	
	
	/**
	 * @return 隐藏之前是否可见（visible）
	 * 出错的时候点击了出错窗口的“取消”按钮进行隐藏的
	 */
	public boolean hide_ErrorAlertView () {
		boolean isShow = false ;
		if (alert_view != null) {
			// isShown is true only if the overlay and all its ancestors are visible, so a visible
			// overlay inside a hidden parent reports false.
			if (alert_view.isShown()) {
				isShow = true;
			}
			alert_view.setVisibility(View.GONE);
		}
		return isShow;
	}
	
	public void show_ErrorAlertView (String erroralertinfo) {
		change_Alert_Info(erroralertinfo);
		if (alert_view != null) {
			alert_view.setVisibility(View.VISIBLE);
		}
	}
	
	private void change_Alert_Info (String erroralertinfo) {
		if (error_alert_info != null && erroralertinfo != null) {
			error_alert_info.setText(erroralertinfo);
		}
	}
	
	public void update_Btn_Info (int form,String l,String r) {
		this.form = form;
		if (l != null && back_btn != null) {
			back_btn.setText(l);
		}
		if (r != null && mycoupon_btn != null) {
			mycoupon_btn.setText(r);
		}
	}
	
	protected Handler uihandler = new Handler () {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				hide_ErrorAlertView();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
