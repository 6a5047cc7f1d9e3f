/*
 * Drives a sign-up screen that collects a username, password and texted captcha, registers the
 * account, then logs in with the same values. The base class supplies the username and password
 * fields, the validator httpCheck and the shared httpCheckCode. This class adds the captcha field,
 * the send-captcha button and the agreement view. Sending a captcha first validates the username,
 * locks that field and keeps the server's captcha in returnCaptcha, which checkRegister later
 * hands to the validator next to the typed one. A successful register call chains straight into a
 * login, and only a successful login opens the card-opening screen.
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
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Captcha;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.AgreementView;
import com.pelvevex.quickquan.view.ButtonCaptchaTrans;
import com.pelvevex.quickquan.view.ButtonMelonPro;
import com.pelvevex.quickquan.view.ButtonWhite;
import com.pelvevex.quickquan.view.EditTextTrans;

/**
 * click on the 'sign up' or 'sign in button to go to the corresponding interface
 */
public class FragmentRegister extends BaseFragmentLoginRe implements View.OnClickListener {

    /**
     * Disabled while a register/login round trip is pending and re-enabled by whichever callback
     * ends it, so repeated taps cannot start overlapping requests.
     */
    protected ButtonMelonPro btnRegister;// register button
    protected ButtonWhite btnLogin;// login button
    private AgreementView agreementView;
    /**
     * Filled from the fields by checkUsername and checkRegister, and reused by toLogin so the
     * login sends exactly the values that were registered.
     */
    private String strUsername;
    private String strPassword;

    private EditTextTrans edtTextCaptcha;
    private ButtonCaptchaTrans btnSendCap;
    /**
     * Captcha the server returned after a successful send; null until the first send succeeds and
     * replaced on each later one.
     */
    private String returnCaptcha;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The reSoucrceId argument is ignored; this fragment always passes its own registration layout
     * to the base class.
     */
    @Override
    protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
        super.initFragment(inflater, R.layout.fragment_register);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initEditView() {
        super.initEditView();

        edtTextCaptcha = (EditTextTrans) fragView.findViewById(R.id.edt_forgetpwd_captcha);
        edtTextCaptcha.initEditView(getString(R.string.my_forgetpwd_please_put_vercode), -1);
        edtTextCaptcha.initCheckEditText(2, 6);
        edtTextCaptcha.setEdtMargin(0, 0, Scale.HSBaseEditViewMR18, 0);
    }

    @Override
    protected void initButton() {
        // get to the button
        btnRegister = (ButtonMelonPro) fragView.findViewById(R.id.btn_loginre_register);
        // Buttons take a callback instead of an OnClickListener; this one runs the whole validate,
        // register, login chain.
        btnRegister.initButtonInfo(getString(R.string.my_login_register), Scale.HSBaseEditViewPLR84, new QuickQuanCallBack() {

            public void onCallback(int Type) {
                register();
            }
        });
        // to view the 'login' button
        btnLogin = (ButtonWhite) fragView.findViewById(R.id.btn_loginre_login);
        btnLogin.initButtonInfo(getString(R.string.my_login_login), Scale.HSBaseEditViewPLR84, new QuickQuanCallBack() {

            public void onCallback(int Type) {
                toLoginActivity();
            }
        });

        btnSendCap = (ButtonCaptchaTrans) fragView.findViewById(R.id.btn_forgetpwd_sendcaptcha);
        btnSendCap.initButtonInfo(getString(R.string.my_register_getvercode), new QuickQuanCallBack() {

            public void onCallback(int Type) {
                getCaptcha();
            }
        }, new int[] { Scale.HSQuickquanBtnW354 });

        initAgreementView();
    }

    private void initAgreementView() {
        agreementView = (AgreementView) fragView.findViewById(R.id.lv_register_agreement);
        agreementView.initAgreeView(new QuickQuanCallBack() {

            public void onCallback(int Type) {
                toAgreementActivity();
            }
        }, getString(R.string.my_register_bind_agreement));
    }

    @Override
    protected void initSize() {
        super.initSize();

        LinearLayout llCaptchaLayout = (LinearLayout) fragView.findViewById(R.id.ll_forgetpwd_captchaview);
        // Pads the captcha row horizontally and at the bottom with the device-size helper's scale
        // values rather than fixed pixels.
        DeviceSizeUtil.getInstance().setPaddings(Scale.HSBaseEditViewPLR84, 0, Scale.HSBaseEditViewPLR84, Scale.HSBaseEditViewMT16, new View[] { llCaptchaLayout });
    }

    /**
     * Only the username is needed to request a captcha. On a valid name the countdown starts and
     * the username field is locked before the request, so the captcha stays tied to the name it
     * went to; a failed response unlocks the field. On an invalid name the validator's code is
     * shown as a toast, whose callback hides the keyboard for Type 1 and otherwise refocuses the
     * username.
     */
    public void getCaptcha() {
        if (checkUsername()) {
            // 发送即开始倒计时
            btnSendCap.startSend();
            edtUserName.setEditable(false);
            NetWorkHttpHelper.getInstance().getHttp_CaptchaRegister(strUsername, new HttpHelperCallBack() {

                public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
                    if (returnJsonData.getStatus() == 1) {
                        viewHelper.showToast(getActivity(), "已发送", 0, 0);
                        // Resolves to the private overload below, which parses the captcha out of
                        // the response payload.
                        returnCaptcha = getCaptcha(returnJsonData);
                    } else {
                        edtUserName.setEditable(true);
                        viewHelper.request_Error(returnJsonData);
                    }
                }
            });
        } else {
            httpCheck.showToast(getActivity(), 0, httpCheckCode, new QuickQuanCallBack() {

                public void onCallback(int Type) {
                    if (Type == 1) {
                        hideSoftKeyBoard();
                    } else {
                        edtUserName.setFocus();
                    }
                }
            });

        }
    }

    /**
     * Stores the username in strUsername and the validator's code in httpCheckCode as side
     * effects, so getCaptcha's toast can show that code; returns true only for 10000.
     */
    private boolean checkUsername() {
        strUsername = edtUserName.getEdittextText();
        httpCheckCode = httpCheck.httpCheckUsername(strUsername);
        return (httpCheckCode != 10000 ? false : true);
    }

    private String getCaptcha(ReturnJsonData returnJsonData) {
        String captchaInfo = returnJsonData.getData().toString();
        Captcha captcha = Json_Data_Info.Captcha_Json(captchaInfo);
        // Returns "" instead of null when parsing fails or the captcha is missing, so
        // returnCaptcha is non-null after any successful send.
        return captcha == null || captcha.getCaptcha() == null ? "" : captcha.getCaptcha();
    }

    /**
     * Validates every input first; on failure the toast callback hides the keyboard or moves focus
     * to the field chosen by setFocus. On success the button is disabled and is re-enabled here
     * only if registration fails; otherwise toLogin re-enables it once the follow-up login
     * finishes.
     */
    public void register() {
        if (checkRegister()) {
            btnRegister.btnUnClickAble();
            UserCenter.getInstance().register(strUsername, strPassword, new HttpHelperCallBack() {

                public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
                    if (returnJsonData.getStatus() == 1) {
                        toLogin();
                    } else {
                        btnRegister.btnClickAble();
                        viewHelper.request_Error(returnJsonData);
                    }
                }
            });
        } else {
            httpCheck.showToast(getActivity(), 0, httpCheckCode, new QuickQuanCallBack() {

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
     * Logs in with the credentials just registered. The button is re-enabled on both outcomes
     * because this is the last request in the chain.
     */
    private void toLogin() {
        UserCenter.getInstance().login(strUsername, strPassword, new HttpHelperCallBack() {

            public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
                if (returnJsonData.getStatus() == 1) {
                    toOpenCardRegisterActivity();
                } else {
                    viewHelper.request_Error(returnJsonData);
                }
                btnRegister.btnClickAble();
            }
        });
    }

    /**
     * Collects username, password and typed captcha, and lets the validator compare the typed
     * captcha with returnCaptcha and check the agreement state. The returned code is kept in
     * httpCheckCode for the toast and for setFocus; the method returns true only for 10000.
     */
    private boolean checkRegister() {
        strUsername = edtUserName.getEdittextText();
        strPassword = edtPassWrod.getEdittextText();

        String strCaptcha = edtTextCaptcha.getEdittextText();

        httpCheckCode = httpCheck.httpCheckRegister(strUsername, strPassword, strCaptcha, returnCaptcha, agreementView.isRead());
        return (httpCheckCode != 10000 ? false : true);
    }

    /**
     * Codes 10001 and 10002 move focus to the username field; every other code moves it to the
     * captcha field.
     */
    private void setFocus(int httpCheckCode) {
        if (httpCheckCode == 10001 || httpCheckCode == 10002) {
            edtUserName.setFocus();
        } else {
            edtTextCaptcha.setFocus();
        }
    }

    /**
     * to the login interface
     */
    private void toLoginActivity() {
        ActivityHelper.UnLogin_To_LoginActivity(getActivity());
    }

    /**
     * into the quickquan user agreement
     */
    public void toAgreementActivity() {
        // Opens the bundled agreement page by file name and passes along the hosting activity's
        // intent.
        ActivityHelper.To_AgreementActivity(getActivity(), "quickquan_agreement.html", getActivity().getIntent());
    }

    public void toOpenCardRegisterActivity() {
        ActivityHelper.ToOpenCardRegisterActivity(getActivity());
    }
}
