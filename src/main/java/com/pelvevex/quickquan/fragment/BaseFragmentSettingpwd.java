/*
 * Handles setting a new password: the submit button runs settingPwdSubmit, which validates both
 * fields through httpCheck, posts strUsername and the new password with NetWorkHttpHelper and, on
 * success, logs in again through UserCenter with the same credentials before going back.
 * strUsername starts empty, and this class only turns null into empty. The button stays disabled
 * from the post until the reset fails or the login response arrives.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.ButtonMelonPro;
import com.pelvevex.quickquan.view.EditTextNromal;

public class BaseFragmentSettingpwd extends BaseEditViewFragment implements
		View.OnClickListener {

	protected ButtonMelonPro btnSumbit;
	protected EditTextNromal edtTextPwd1;
	protected EditTextNromal edtTextPwd2;

	protected String strUsername = "";
	protected String strNewPwd = "";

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
		edtTextPwd1 = (EditTextNromal) fragView
				.findViewById(R.id.edt_forgetpwd_pwd1);
		edtTextPwd1.initEditView(getString(R.string.my_settingpwd_newpwd),
				1);
		edtTextPwd1.initCheckEditText(1, 23);
		edtTextPwd2 = (EditTextNromal) fragView
				.findViewById(R.id.edt_forgetpwd_pwd2);
		edtTextPwd2.initEditView(getString(R.string.my_settingpwd_confirmpwd),
				1);
		edtTextPwd2.initCheckEditText(1, 23);
		// Only the confirm field gets explicit margins in this method.
		edtTextPwd2.setEdtMargin(Scale.HSBaseEditViewPLR,
				Scale.HSBaseEditViewMT16, Scale.HSBaseEditViewPLR,
				Scale.HSBaseEditViewMB84);
	}

	@Override
	protected void initButton() {
		btnSumbit = (ButtonMelonPro) fragView
				.findViewById(R.id.btn_forgetpwd_sumbit);
		btnSumbit.initButtonInfo(getString(R.string.main_my_submit),
				new QuickQuanCallBack() {

					@Override
					public void onCallback(int Type) {
						settingPwdSubmit();
					}
				}, Scale.HSQuickquanBtnW);
	}

	@Override
	protected void initSize() {
		super.initSize();

	}

	public void settingPwdSubmit() {  
		if (checkSubmit()) {   
			btnSumbit.btnUnClickAble();
			NetWorkHttpHelper.getInstance().postHttp_ReSetPwd(strUsername,
					strNewPwd, new HttpHelperCallBack() {
  
						@Override  
						public void onHttpReturnJson(
								ReturnJsonData returnJsonData, int key) {
							// On success the button is not re-enabled here; requestLogin does that
							// once the login response comes back. On failure it is re-enabled at
							// once.
							if (returnJsonData.getStatus() == 1) {
								viewHelper.showToast(getActivity(), "设置成功",
										0, 0);
								requestLogin();
							} else {
								btnSumbit.btnClickAble();
								viewHelper.request_Error(returnJsonData);
							}
						}
					});
		} else { 
			httpCheck.showToast(getActivity(), 0,
					httpCheckCode, new QuickQuanCallBack() {

						@Override
						public void onCallback(int Type) {
							if (Type == 1) {
								hideSoftKeyBoard();
							} else {
								setFocus(httpCheckCode);
							}
						}
					});
		}
	}

	/**
	 * Reads both fields into strNewPwd and a local confirm value and stores the validation code in
	 * httpCheckCode, which the toast and setFocus read; only 10000 passes.
	 */
	private boolean checkSubmit() {
		strNewPwd = edtTextPwd1.getEdittextText();
		String strConfirmPwd = edtTextPwd2.getEdittextText();
		strUsername = strUsername == null ? "" : strUsername;
		httpCheckCode = httpCheck.httpCheckSettingPwdSubmit(strUsername,
				strNewPwd, strConfirmPwd);
		return httpCheckCode == 10000;
	}

	/**
	 * The parameter shadows the field of the same name but receives the same value. Codes 10009
	 * and 10010 focus the new-password field, and every other failing code focuses the confirm
	 * field.
	 */
	private void setFocus(int httpCheckCode) {
		if (httpCheckCode == 10009
				|| httpCheckCode == 10010) {
			edtTextPwd1.setFocus();
		} else {
			edtTextPwd2.setFocus();
		}
	}

	private void requestLogin() {
		// No login is attempted with an empty password; on this early return there is no toast, no
		// navigation and no button change.
		if (strNewPwd == null || "".equals(strNewPwd)) {
			return;
		}
		UserCenter.getInstance().login(strUsername, strNewPwd,
				new HttpHelperCallBack() {

					@Override
					public void onHttpReturnJson(
							ReturnJsonData returnJsonData, int key) {
						if (returnJsonData.getStatus() == 1) {
							viewHelper.showToast(getActivity(), "登录成功",
									0, 0);
							goBack();
						} else {
							viewHelper.request_Error(returnJsonData);
						}
						// Runs after either branch, so the button is usable again whether the
						// login succeeded or failed.
						btnSumbit.btnClickAble();
					}
				});
	}

	protected void goBack() {
		mListener.onGoBack();
	}

}
