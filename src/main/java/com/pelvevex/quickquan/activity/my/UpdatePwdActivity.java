/*
 * Lets the user change their password using three fields: old, new and confirmation. On submit,
 * checkSubmit copies the three texts into fields and validates them through httpCheck. Only code
 * 10000 proceeds: the old and new passwords are MD5-hashed, packed into JSON by To_Json and sent
 * through UserCenter.updatePassword, with the submit button disabled until the reply arrives.
 * Success shows a toast, sets result code 2003 and closes the screen. A failed local check shows a
 * toast whose callback either hides the keyboard or focuses the field that httpCheckCode points
 * to.
 */
package com.pelvevex.quickquan.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.json.To_Json;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.MD5Util;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.QuickquanButton;
import com.pelvevex.quickquan.view.QuickquanEditText;

/**
 * 修改密码
 */
@SuppressLint("HandlerLeak")
public class UpdatePwdActivity extends BaseActivity{
	/**
	 * Filled by checkSubmit on each submit and read by submitNewPwd right after; the confirmation
	 * is only validated and never goes into the request.
	 */
	private String strOldPwd;
	private String strNewPwd;
	private String strConfirmPwd;
	
	/**
	 * Kept as a field so the toast callback can still pass it to setFocus after checkSubmit has
	 * returned.
	 */
	private int httpCheckCode;

	public QuickquanButton btnSubmit;
	public QuickquanEditText edtTxtOldPwd;
	public QuickquanEditText edtTxtNewPwd;
	public QuickquanEditText edtTxtConfirmPwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepwd);
		
		initTitle(R.string.title_center_text_update_pwd);
		initView();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    // Only delegates, so the back key takes the default handling rather than the goBack path
	    // the title back button uses.
	    return super.onKeyDown(keyCode, event);
	}
	
	//按钮的监听:
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_back_image://返回
				goBack();
				break;
			case R.id.btn_custombutton://提交
				submitNewPwd();
				break;
			default:
				break;
		}
		
	}
	
	//初始化界面:
	private void initView(){
		initEditTextView();
		initButton();
		// Must follow initEditTextView, because initSize sets margins on the three edit fields,
		// which are still null before they are looked up.
		initSize();
	}
	
	private void initSize() {
		LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_view_layout);
		DeviceSizeUtil.getInstance().setPaddings(llLayout, 0, Scale.HSOpenCardPT, 0, 0);
		DeviceSizeUtil.getInstance().setMargins(edtTxtOldPwd, 0, 0, 0, 0, Scale.HSSettingPT);
		DeviceSizeUtil.getInstance().setMargins(edtTxtNewPwd, 0, 0, 0, 0, Scale.HSSettingPT);
		DeviceSizeUtil.getInstance().setMargins(edtTxtConfirmPwd, 0, 0, 0, 0, Scale.HSSettingMB);
	}

	private void initEditTextView(){
		edtTxtOldPwd = (QuickquanEditText) findViewById(R.id.edtTxt_updatepwd_oldpwd);
		edtTxtOldPwd.initEditView(1, getString(R.string.my_updatepwd_oldpwd), 8, 0, 1);
		edtTxtOldPwd.initCheckEditTextInfo(1, 23);
		edtTxtNewPwd = (QuickquanEditText) findViewById(R.id.edtTxt_updatepwd_newpwd);
		edtTxtNewPwd.initEditView(1, getString(R.string.my_updatepwd_newpwd), 8, 0, 1);
		edtTxtNewPwd.initCheckEditTextInfo(1, 23);
		edtTxtConfirmPwd = (QuickquanEditText) findViewById(R.id.edtTxt_updatepwd_confirmpwd);
		edtTxtConfirmPwd.initEditView(1, getString(R.string.my_updatepwd_repeatpwd), 8, 0, 1);
		edtTxtConfirmPwd.initCheckEditTextInfo(1, 23);
	}
	
	private void initButton(){
		btnSubmit = (QuickquanButton) findViewById(R.id.btn_updatepwd_submit);
		btnSubmit.initOneThirdView(getString(R.string.main_my_submit),this);
	}

	
	private void requestSuccess(ReturnJsonData rjd){
		viewHelper.showToast(UpdatePwdActivity.this, "修改密码成功", 0, 0);
		setResultCode(2003);
		goBack();
	}
	
	/**
	 * Maps a validation code to the field to refocus: 10016 or 10017 go to the old password, 10009
	 * or 10010 to the new one, and any other code to the confirmation field; for example, 10010
	 * focuses the new-password field.
	 */
	private void setFocus(int httpCode){
		if(httpCode ==10016 ||httpCode == 10017){
			edtTxtOldPwd.setFocus();
		}else if(httpCode ==10009 ||httpCode == 10010){
			edtTxtNewPwd.setFocus();
		}else{
			edtTxtConfirmPwd.setFocus();
		}
	}
	
	private boolean checkSubmit(){
		strOldPwd = edtTxtOldPwd.getEdittextText();
		strNewPwd = edtTxtNewPwd.getEdittextText();
		strConfirmPwd = edtTxtConfirmPwd.getEdittextText();
		httpCheckCode = httpCheck.httpCheckUpdatePwd(strOldPwd, strNewPwd, strConfirmPwd);
		return (httpCheckCode == 10000)?true:false;
	}
	
	public void submitNewPwd(){
		if(checkSubmit()){
			btnSubmit.unClickableCustomButton();
			// Only the hashed forms of the old and new passwords go into the JSON; the
			// confirmation text is not included.
			String md5oldpwd = MD5Util.stringToMD5(strOldPwd);
			String md5pwd = MD5Util.stringToMD5(strNewPwd);	
			String rulesdata = To_Json.passwordToJson(md5oldpwd, md5pwd);
			// A null JSON result is replaced by an empty string, so updatePassword is never passed
			// null.
			rulesdata = (rulesdata == null)?"":rulesdata;
			UserCenter.getInstance().updatePassword(rulesdata, new HttpHelperCallBack() {
				@Override
				public void onHttpReturnJson(ReturnJsonData rjd, int action) {
					if(rjd.getStatus()==1){
						// The button is re-enabled on both outcomes, before requestSuccess closes
						// the screen or request_Error reports the failure.
						btnSubmit.clickableCustomButton();
						requestSuccess(rjd);
					}else{
						btnSubmit.clickableCustomButton();
						viewHelper.request_Error(rjd);
					}
				}
			});
		}else{
			httpCheck.showToast(UpdatePwdActivity.this, 0, httpCheckCode, new QuickQuanCallBack() {	
				@Override
				public void onCallback(int Type) {
					if(Type==1){
						hideSoftKeyBoard();
					}else{
						setFocus(httpCheckCode);
					}
				}
			});
		}
	}
}
