/*
 * The header shown when no user is logged in, inflated from its own layout. Construction sizes the
 * placeholder avatar, the login button text and the header height through DeviceSizeUtil. Only the
 * button is kept as a field, so callers can attach a click handler to it.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class QuickquanMainMyUnLogin extends LinearLayout {

	private Button btnLogin;//登录按钮
	
	public QuickquanMainMyUnLogin(Context context) {
		super(context);
	}
	
	public QuickquanMainMyUnLogin(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.include_mainmy_headerunlogin, this, true);
        initView();
    }
    
    private void initView(){
    	// The avatar is held only in a local variable, so after construction it can no longer be
    	// resized or changed from this class.
    	SimpleDraweeView draweeIvAvatar = (SimpleDraweeView) findViewById(R.id.fresco_iv_mainmy_unloginavatar);
    	
    	//图片参数
    	DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMYHeadAvatarW-Scale.HSMYHeadAvatarP*2, Scale.HSMYHeadAvatarUnLoginH-Scale.HSMYHeadAvatarP, draweeIvAvatar);
    	DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSMYHeadAvatarUnLoginPB, draweeIvAvatar);
    	
    	btnLogin = (Button) findViewById(R.id.btn_mainmy_login);
    	//字体大小
    	DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize42, btnLogin);
    	LinearLayout llUnlogin = (LinearLayout) findViewById(R.id.ll_mainmy_unloginlayout);
    	DeviceSizeUtil.getInstance().setHeight(llUnlogin,Scale.HSMYHeadH);
    }
    
    /**
     * 设置登录按钮的点击回调
     * @param onListener
     */
    public void setLoginButtonOnClickListener(View.OnClickListener onListener)
    {
    	// With the one-argument constructor, btnLogin stays null and the listener is dropped
    	// without an error.
    	if(btnLogin != null){
    		btnLogin.setOnClickListener(onListener);
    	}
    }
}
