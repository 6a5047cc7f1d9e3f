/*
 * The header shown for a logged-in user, inflated from its own layout. Construction sizes the
 * avatar, the header height and the nickname text through DeviceSizeUtil using Scale and TextSize
 * constants. Afterwards, updateAvatar loads an image URL through FrescoImageHelper and
 * updateNickName sets the name.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class QuickquanMainMyLogin extends LinearLayout {

	private SimpleDraweeView draweeIvAvatar;//头像
	private TextView tvNickName;//用户名
	
	public QuickquanMainMyLogin(Context context) {
		super(context);
	}
	
	public QuickquanMainMyLogin(Context context, AttributeSet attrs) { 
        super(context, attrs); 
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.include_mainmy_headerlogin, this, true);
        initView();
    }
    
    private void initView(){
    	draweeIvAvatar = (SimpleDraweeView) findViewById(R.id.fresco_iv_mainmy_loginavatar);
    	tvNickName = (TextView) findViewById(R.id.tv_mainmy_nickname);
    	
    	//图片大小
    	DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMYHeadAvatarW - Scale.HSMYHeadAvatarP*2, Scale.HSMYHeadAvatarH - Scale.HSMYHeadAvatarP - 12, draweeIvAvatar);
    	DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSMYHeadAvatarPB-12, draweeIvAvatar);
    	LinearLayout lllogin = (LinearLayout) findViewById(R.id.ll_mainmy_loginlayout);
    	DeviceSizeUtil.getInstance().setHeight(lllogin,Scale.HSMYHeadH);
    	
    	//字体大小
    	DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvNickName);
    	// All nickname padding is reset to 0, which replaces any padding set in the layout file.
    	DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, 0, tvNickName);
    }
    
    /**
     * 更新头像
     * @param strUrl
     */
    public void updateAvatar(String strUrl)
    {
    	// This guard covers the one-argument constructor, which never inflates the layout, so the
    	// views stay null.
    	if(draweeIvAvatar != null){
    		FrescoImageHelper.LoadImage(draweeIvAvatar, strUrl);
    	}
    }
    
    /**
     * 更新用户昵称
     * @param strNickname
     */
    public void updateNickName(String strNickname)
    {
    	if(tvNickName != null){
    		tvNickName.setText(strNickname);
    	}
    }
}
