/*
 * Implements the login screen using the root view, the user name and password fields, and the
 * validation and view helpers inherited from BaseFragmentLoginRe. initFragment always uses
 * fragment_login as the layout, and initButton wires the login, register and forgot-password
 * controls. Pressing login first validates locally through httpCheck and stores the result in
 * httpCheckCode. Only code 10000 sends the request through UserCenter. Any other code shows a
 * toast whose callback either hides the keyboard or moves focus to the field that failed. A
 * successful response leaves the screen and then marks the user as logged in.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.Status_Msg_Helper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.view.ButtonMelonPro;
import com.pelvevex.quickquan.view.ButtonWhite;

/**
 * @ClassName: FragmentLogin 
 * @Description: 登陆Fragment 
 */
public class FragmentLogin extends BaseFragmentLoginRe implements View.OnClickListener {

    protected ButtonMelonPro btnLogin;
    protected ButtonWhite btnRegister;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
		// The incoming resource id is ignored and this layout is always passed, so callers cannot
		// swap it.
		super.initFragment(inflater, R.layout.fragment_login);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the forgot-password button is added
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_loginre_forgetpwd:
			toForgetActivity();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void initButton() {
		btnLogin = (ButtonMelonPro) fragView.findViewById(R.id.btn_loginre_login);
    	// The callback's type argument is ignored; any callback from this button starts login.
    	btnLogin.initButtonInfo(getString(R.string.my_login_login), Scale.HSBaseEditViewPLR84, new QuickQuanCallBack() {
			
			@Override
			public void onCallback(int Type) {
				login();
			}
		});
    	
		btnRegister = (ButtonWhite) fragView.findViewById(R.id.btn_loginre_register);
		btnRegister.initButtonInfo(getString(R.string.my_login_register), Scale.HSBaseEditViewPLR84, new QuickQuanCallBack() {

			@Override
			public void onCallback(int Type) {
				toRegister();
			}
		});
		
		initForgetPwdView();
	}
	
	private void initForgetPwdView() {
		LinearLayout llForget = (LinearLayout) fragView.findViewById(R.id.ll_loginre_forgetlayout);
		// The forgot-password row reuses the same side padding value given to both buttons above.
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBaseEditViewPLR84, 0, Scale.HSBaseEditViewPLR84, 0, new View[]{llForget});
		Button btnForget = (Button) fragView.findViewById(R.id.btn_loginre_forgetpwd);
		DeviceSizeUtil.getInstance().setHeight(Scale.HSLoginReForgetPwdH, new View[]{btnForget});
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBaseEditViewPLR84, 0, 0, 0, new View[]{btnForget});
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, new Button[]{btnForget});
		if (btnForget != null) {
			btnForget.setOnClickListener(this);
		}
	}

	public void login() {
		if (checkLogin()) {
			// The button is disabled before the request and re-enabled inside the HTTP
			// callback, on both success and failure, or when the request cannot be started.
			btnLogin.btnUnClickAble();
			String username = edtUserName.getEdittextText();
			String password = edtPassWrod.getEdittextText();
			try {
				UserCenter.getInstance().login(username, password, new HttpHelperCallBack() {

					@Override
					public void onHttpReturnJson(ReturnJsonData returnJsonData,
							int key) {
						// Status 1 counts as success; the screen is closed before the login flag
						// is updated.
						if (returnJsonData.getStatus() == 1) {
							goBack();
							UserCenter.getInstance().updateIsLogin(true);
						} else {
							viewHelper.request_Error(returnJsonData);
						}
						btnLogin.btnClickAble();
					}
				});
			} catch (Exception e) {
				btnLogin.btnClickAble();
				viewHelper.showToast(getActivity(), Status_Msg_Helper.Default_Msg, 0, 0);
			}
		} else {
			// The toast callback's type chooses the follow-up: 1 hides the soft keyboard, and any
			// other value moves focus according to the stored check code.
			httpCheck.showToast(getActivity(), 0, httpCheckCode, new QuickQuanCallBack() {
				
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
	 * @Title : setFocus() 如果 用户名有问题 焦点就在用户名上， 密码有问题焦点就在密码上
	 */
	private void setFocus(int httpCheckCode) {
		// Codes 10001 and 10002 put focus on the user name field; every other failing code puts it
		// on the password.
		if (httpCheckCode == 10001
				|| httpCheckCode == 10002) {
			edtUserName.setFocus();
		} else {
			edtPassWrod.setFocus();
		}
	}

	private boolean checkLogin() {
		String username = edtUserName.getEdittextText();
		String password = edtPassWrod.getEdittextText();
		// Stored in the shared field so the toast and setFocus in login can still read it after
		// this method returns.
		httpCheckCode = httpCheck.httpCheckLogin(username, password);
		if (httpCheckCode == 10000) {
			return true;
		}
		return false;
	}
	
	private void toRegister() {
		ActivityHelper.ToRegisterActivity(getActivity());
	}
	
    private void toForgetActivity() {
        ActivityHelper.ToForgetPwdActivity(getActivity());
    }

	@Override
    protected void  initSize() {
        super.initSize();
    }
}
