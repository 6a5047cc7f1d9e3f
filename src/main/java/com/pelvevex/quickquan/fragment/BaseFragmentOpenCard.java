/*
 * Lets a logged-in user submit a card number: the button callback runs openCard, which validates
 * the field through the inherited httpCheck, posts the number with NetWorkHttpHelper and, on
 * success, raises the card count in UserCenter and navigates back. checkCard stores the entered
 * text in strCardNum and the validation result in the inherited httpCheckCode, and the later steps
 * of the same call read both. The button is disabled while a request is in flight and re-enabled
 * in the response callback.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.view.ButtonMelonPro;
import com.pelvevex.quickquan.view.EditTextNromal;

public class BaseFragmentOpenCard extends BaseEditViewFragment implements
		View.OnClickListener {

	protected EditTextNromal edtTextCradNum;
	protected ButtonMelonPro btnOpen;

	protected String strCardNum = "";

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
		edtTextCradNum = (EditTextNromal) fragView
				.findViewById(R.id.edtTxt_updatename_nickname);
		edtTextCradNum.initEditView(getString(R.string.pleaseinputcardnum),
				2);
		edtTextCradNum.initCheckEditText(3, 19);
	}

	@Override
	protected void initButton() {
		btnOpen = (ButtonMelonPro) fragView.findViewById(R.id.btn_opencard_open);
		btnOpen.initButtonInfo(getString(R.string.openCard),
				new QuickQuanCallBack() {

					@Override
					public void onCallback(int Type) {
						openCard();
					}
				}, Scale.HSQuickquanBtnW440);
	}

	@Override
	protected void initSize() {
		super.initSize();
		TextView tvToast = (TextView) fragView.findViewById(R.id.tv_opencard_taost62);
		TextView tvAnquan = (TextView)fragView.findViewById(R.id.tv_opencard_anquan);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40,tvToast,tvAnquan);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCustomEditViewPLR, Scale.HSOpenCardToastT, Scale.HSCustomEditViewPLR
				, Scale.HSOpenCardToastB, tvToast,tvAnquan);
	}

	/**
	 * On a failed check the toast callback decides the follow-up: type 1 hides the soft keyboard,
	 * and any other type puts focus back on the card field. When the check passes but no user is
	 * logged in, nothing is sent and no message is shown.
	 */
	protected void openCard() {
		if (!checkCard()) {
			httpCheck.showToast(getActivity(), 0,
					httpCheckCode, new QuickQuanCallBack() {

						@Override
						public void onCallback(int Type) {
							if (Type == 1) {
								hideSoftKeyBoard();
							} else {
								edtTextCradNum.setFocus();
							}
						}
					});
		} else {
			if (UserCenter.getInstance().isLogin()) {
				// Disabled before posting and re-enabled first thing in the callback, whatever the
				// status, so a second tap cannot send a duplicate request in the meantime.
				btnOpen.btnUnClickAble();
				NetWorkHttpHelper.getInstance().postHttp_AddBankCards(
						strCardNum, new HttpHelperCallBack() {

							@Override
							public void onHttpReturnJson(
									ReturnJsonData returnJsonData, int key) {   
								btnOpen.btnClickAble();
								requestReslut(returnJsonData);
							}
						});
			}
		}
	}

	/**
	 * Any code other than 10000 counts as a failure, and the code is kept in httpCheckCode for the
	 * toast in openCard.
	 */
	private boolean checkCard() {
		strCardNum = edtTextCradNum.getEdittextText();
		httpCheckCode = httpCheck.httpCheckOpenCard(strCardNum);
		return httpCheckCode == 10000;
	}

	private void requestReslut(ReturnJsonData returnJsonData) {
		int status = returnJsonData.getStatus();
		// Status 1 raises the stored card count by one, for example from 2 to 3, before the toast
		// and goBack; any other status goes to request_Error and the fragment stays open.
		if (status == 1) {
			UserCenter.getInstance().setCardNum(UserCenter.getInstance().getCardNum() + 1);
			viewHelper.showToast(getActivity(), "成功开通服务", 0, 0);
			goBack();
		}else {
			viewHelper.request_Error(returnJsonData);
		}
	}

	protected void goBack() {
		mListener.onGoBack();
	}

}
