/*
 * Sets up a two-field input form: a username field prompted with the pleaseinput_phonenum string
 * and a password field, each an EditTextTrans found in fragView. initSize dereferences both
 * fields, so initEditView has to run before it. Click handling and button setup are left empty,
 * and goBack hands navigation to the inherited mListener.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.view.EditTextTrans;

public class BaseFragmentLoginRe extends BaseEditViewFragment implements
		View.OnClickListener {

	protected EditTextTrans edtUserName;
	protected EditTextTrans edtPassWrod;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initEditView() {
		// The mode and check arguments go straight to EditTextTrans; the password field uses 1 and
		// (1, 23), the same values the password fields in BaseFragmentSettingpwd use.
		edtUserName = (EditTextTrans) fragView
				.findViewById(R.id.edtTxt_login_username);
		edtUserName.initEditView(getString(R.string.pleaseinput_phonenum),
				0);
		edtUserName.initCheckEditText(0, 11);

		edtPassWrod = (EditTextTrans) fragView
				.findViewById(R.id.edtTxt_login_password);
		edtPassWrod.initEditView(getString(R.string.pleaseinput_password),
				1);
		edtPassWrod.initCheckEditText(1, 23);
	}

	@Override
	protected void initButton() {

	}

	@Override
	protected void initSize() {
		// Does not call super.initSize, so the padding and margins set here are the only ones this
		// method applies: the layout padding is zeroed and the side margins come from Scale.
		LinearLayout llLayout = (LinearLayout) fragView
				.findViewById(R.id.ll_view_layout);
		DeviceSizeUtil.getInstance().setPaddings(llLayout, 0, 0, 0, 0);
		edtUserName.setEdtMargin(Scale.HSBaseEditViewPLR84, 0,
				Scale.HSBaseEditViewPLR84, Scale.HSBaseEditViewMT16);
		edtPassWrod.setEdtMargin(Scale.HSBaseEditViewPLR84, 0,
				Scale.HSBaseEditViewPLR84, 0);

		TextView tvToast = (TextView) fragView
				.findViewById(R.id.tv_loginre_toast);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, tvToast);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0,
				Scale.HSBaseEditViewPLR84, tvToast);
	}

	protected void goBack() {
		mListener.onGoBack();
	}

}
