/*
 * Forgot-password form with a phone-number field, a captcha field, a send-captcha button and a
 * submit button. Sending a captcha validates the number, locks the field and stores both the
 * number and the captcha the server returns. Submitting checks the typed values against those
 * stored ones and, on success, opens the new-password screen with the stored number. Each check
 * yields a code in which 10000 means success; any other code is shown as a toast, which then
 * either moves focus or hides the keyboard.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Captcha;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.ButtonCaptcha;
import com.pelvevex.quickquan.view.ButtonMelonPro;
import com.pelvevex.quickquan.view.EditTextNromal;

public class BaseFragmentForgetPwd extends BaseEditViewFragment implements View.OnClickListener {


	
	/*EditText*/
	protected EditTextNromal edtTextUserName;
	protected EditTextNromal edtTextCaptcha;
	
	/*Button*/
	protected ButtonMelonPro btnSumbit;
	protected ButtonCaptcha btnSendCap;
	/**
	 * Captcha returned by the server. It stays null until a send succeeds and becomes empty if the
	 * response holds none.
	 */
	private String returnCaptcha = null;
	/**
	 * Number captured when a captcha was requested. The field is locked after capture, so it keeps
	 * matching what was typed.
	 */
	private String username = "";

	public BaseFragmentForgetPwd() {
		super();
	}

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
				
		this.edtTextUserName = (EditTextNromal)fragView.findViewById(R.id.edt_forgetpwd_username);
		edtTextUserName.initEditView(getString(R.string.my_forgetpwd_please_put_phonenum),0);
		edtTextUserName.initCheckEditText(0, 11);
		
		this.edtTextCaptcha = (EditTextNromal)fragView.findViewById(R.id.edt_forgetpwd_captcha);
		edtTextCaptcha.initEditView(getString(R.string.my_forgetpwd_please_put_vercode), -1);
		edtTextCaptcha.initCheckEditText(2, 6);
		edtTextCaptcha.setEdtMargin(0, 0, Scale.HSBaseEditViewMR18, 0);
	}

	
	@Override
	protected void initButton() {
	
		this.btnSumbit = (ButtonMelonPro)fragView.findViewById(R.id.btn_forgetpwd_sumbit);
		btnSumbit.initButtonInfo(getString(R.string.main_my_submit), new QuickQuanCallBack() {
			
			@Override
			public void onCallback(int result) {
				forgetPwdSubmit();
			}
		}, new int[]{Scale.HSQuickquanBtnW});
		
		this.btnSendCap = (ButtonCaptcha)fragView.findViewById(R.id.btn_forgetpwd_sendcaptcha);
		btnSendCap.initButtonInfo(getString(R.string.my_register_getvercode), new QuickQuanCallBack() {
			
			@Override
			public void onCallback(int result) {
				getCaptcha();
			}
		}, new int[]{Scale.HSQuickquanBtnW354});
	}
	
	@Override
	protected void initSize() {
		super.initSize();
		LinearLayout llCaptchaLayout = (LinearLayout)fragView.findViewById(R.id.ll_forgetpwd_captchaview);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBaseEditViewPLR, 
				Scale.HSBaseEditViewMT16, 
				Scale.HSBaseEditViewPLR, 
				Scale.HSBaseEditViewMB84, 
				new View[]{llCaptchaLayout});
		
	}
	
	
	
	public void forgetPwdSubmit(){	
		if(checkSubmit()){
			toSettingPwdActivity();
		}else{
			// On failure, the toast callback decides what happens next: result 1 hides the
			// keyboard, and any other result focuses the field that the code points at.
			httpCheck.showToast(getActivity(), 0, httpCheckCode, new QuickQuanCallBack() {
				@Override
				public void onCallback(int result) {
					if(result == 1){
						hideSoftKeyBoard();
					}else{
						setFocus(httpCheckCode);
					}
				}
			});
		}
		
	}
	
	
	private boolean checkSubmit(){
		String strUsername = edtTextUserName.getEdittextText();
		String strCaptcha = edtTextCaptcha.getEdittextText();
		
		// Passes the typed number together with the captured one, and the typed captcha together
		// with the returned one. The result stays in httpCheckCode, where the failure branch of
		// forgetPwdSubmit uses it to choose focus.
		httpCheckCode = httpCheck.httpCheckForgetPwdSubmit(strUsername,username, strCaptcha,returnCaptcha);
		return (httpCheckCode == 10000)?true:false;
		
	}
	
	
	//跳转到设置新密码界面
	public void toSettingPwdActivity(){
		ActivityHelper.ToSettingPwdActivity(getActivity(),username);
	}
	
	
	
	private void setFocus(int code){
		// Codes 10001 and 10002 point at the phone field; every other failure code focuses the
		// captcha field.
		if(code == 10001 ||
				code == 10002)
		{	edtTextUserName.setFocus();}
		else
		{	edtTextCaptcha.setFocus();}
		
	}
	
	
	/*
	 * Button Get Captcha Function
	 * */
	public void getCaptcha(){
		
		if(checkUsername()){
			// The countdown starts and the number is captured and locked before the request, so
			// the number sent is the one later checked on submit.
			btnSendCap.startSend();
			username = edtTextUserName.getEdittextText();
			edtTextUserName.setEditable(false);
			NetWorkHttpHelper.getInstance().getHttp_CaptchaForgetPwd(username, new HttpHelperCallBack(){
				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
					// Status 1 means success. On any other status the field is unlocked so the
					// user can correct the number and retry, and returnCaptcha keeps its earlier
					// value.
					if(returnJsonData.getStatus()==1){
						viewHelper.showToast(getActivity(), "已发送", 0, 0);
						returnCaptcha = getCaptcha(returnJsonData);
					}else{
						edtTextUserName.setEditable(true);
						viewHelper.request_Error(returnJsonData);
					}
					
				}
				
			});
			
		}else{
			httpCheck.showToast(getActivity(), 0, httpCheckCode,new QuickQuanCallBack() {
				@Override
				public void onCallback(int result) {
					if(result == 1){
						hideSoftKeyBoard();
					}else{
						edtTextUserName.setFocus();
					}
				}
			});
		}
	}
	
	private boolean checkUsername(){
		String strUsername = edtTextUserName.getEdittextText();
	
		httpCheckCode = httpCheck.httpCheckUsername(strUsername);
		return (httpCheckCode == 10000)?true:false;
	}
	
	private String getCaptcha(ReturnJsonData returnJsonData){
		String jsonData = returnJsonData.getData().toString();
		Captcha c = Json_Data_Info.Captcha_Json(jsonData);
		// Returns an empty string when parsing yields no Captcha or no captcha value.
		if(c!=null&&c.getCaptcha()!=null){
			return c.getCaptcha();
		}
		return "";
	}
	protected void goBack(){
		// mListener is inherited and must be set before goBack is called.
		mListener.onGoBack();
	}
}
