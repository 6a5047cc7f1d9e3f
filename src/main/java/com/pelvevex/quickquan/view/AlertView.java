/*
 * Compound layout that inflates an alert panel into itself and offers show, hide and text setters.
 * The second info line and the single button start hidden and appear only once text is given to
 * them, and the caller supplies the button's click listener.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;

public class AlertView extends RelativeLayout {
	private View avAlertView;
	private TextView tvFirstInfo;
	private TextView tvSecondInfo;
	private Button btnSingle;

	public AlertView(Context context) {
		super(context);
	}

	/**
	 * Used when the view is declared in XML; inflating with attachToRoot true adds the layout's
	 * views as children, so the lookups in initView can find them.
	 */
	public AlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.alert_view, this, true);
		initView();
	}

	private void initView() {
		avAlertView = (View) findViewById(R.id.av_alertview);
		tvFirstInfo = (TextView) findViewById(R.id.tv_alertview_firstinfo);
		tvSecondInfo = (TextView) findViewById(R.id.tv_alertview_secondinfo);
		// Hidden by default so an alert with one message shows no empty second line.
		tvSecondInfo.setVisibility(View.GONE);
		btnSingle = (Button) findViewById(R.id.btn_alertview_single);
		btnSingle.setVisibility(View.GONE);
	}

	public void showAlertView() {
		avAlertView.setVisibility(View.VISIBLE);
	}

	public void hideAlertView() {
		avAlertView.setVisibility(View.GONE);
	}

	/**
	 * Checks for GONE only, so a panel set INVISIBLE elsewhere would count as not hidden.
	 */
	public boolean isHidden() {
		return (avAlertView.getVisibility() == View.GONE);
	}

	public void setFirstInfoText(String strFirstInfo) {
		if (tvFirstInfo != null && strFirstInfo != null) {
			tvFirstInfo.setText(strFirstInfo);
		}
	}

	public void setSecondInfoText(String strSecondInfo) {
		// A null string leaves the line as it was, whether hidden or shown.
		if (tvSecondInfo != null && strSecondInfo != null) {
			tvSecondInfo.setVisibility(View.VISIBLE);
			tvSecondInfo.setText(strSecondInfo);
		}
	}

	public void setSingleBtnText(String strSingleText) {
		if (btnSingle != null && strSingleText != null) {
			btnSingle.setVisibility(View.VISIBLE);
			btnSingle.setText(strSingleText);
		}
	}

	public void setSingleButtonOnClickListener(OnClickListener onListener) {
		if (btnSingle != null) {
			btnSingle.setOnClickListener(onListener);
		}
	}
}
