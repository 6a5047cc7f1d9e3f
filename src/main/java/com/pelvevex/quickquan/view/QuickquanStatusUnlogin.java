/*
 * A not-logged-in prompt inflates a header image, a text line and a ButtonMelon, and sizes them. A
 * press on the login button is forwarded as callBack(1) to the QuickQuanCallBack registered
 * through initCallBack. Presses made before a listener is registered are dropped.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 未登录提示
 */
public class QuickquanStatusUnlogin extends LinearLayout {


    private ImageView ivTopBg;
    private TextView tvText;
    private ButtonMelon btnLogin;




    /**
     * This constructor does not inflate the layout or call initView.
     */
    public QuickquanStatusUnlogin(Context context) {
        super(context);
    }

    public QuickquanStatusUnlogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_status_unlogin, this, true);
        initView();
    }

    private void initView() {
        ivTopBg = (ImageView) findViewById(R.id.iv_statusunlogin_topbg);
        tvText = (TextView) findViewById(R.id.tv_statusunlogin_text);
        btnLogin = (ButtonMelon) findViewById(R.id.btn_statusunlogin_login);
        initSize();
        initBtn();
    }

    private void initSize() {

        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSStatusUnloginTopW, Scale.HSStatusUnloginTopH,
                ivTopBg);

        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvText);
        DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSStatusUnloginTextPT, 0, Scale.HSStatusUnloginTextPB,
                tvText);
    }

    private void initBtn() {
        // The button gets its label, click callback and scaled size. A press is always reported as
        // type 1, whatever Type value the button passes in.
        btnLogin.initButtonInfo(
                getResources().getString(R.string.status_login),
                new QuickQuanCallBack() {
                    @Override
                    public void onCallback(int Type) {
                        callBack(1);
                    }
                }, Scale.HSStatusUnloginBtnW, Scale.HSStatusUnloginBtnH
        );
    }

    private QuickQuanCallBack callback;

    public void initCallBack(QuickQuanCallBack callback) {
        this.callback = callback;
    }

    /**
     * Public, so other code can raise events with other type values. The null check discards them
     * until initCallBack has been called.
     */
    public void callBack(int type) {
        if (callback != null)
            callback.onCallback(type);

    }

}
