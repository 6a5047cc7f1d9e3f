/*
 * A reusable settings-style row that inflates its layout and exposes a left icon, a title text, a
 * right-hand text, a right icon and a toggle switch. Most setters check that the target view
 * exists, so on a row built with the one-argument constructor, which inflates nothing, they do
 * nothing. Toggle clicks store the new state under setting index 1 through SharedPreferencesUtil
 * and then call UmengPushHelper.Init_Push. setToggleSwitch reads a stored setting back into the
 * same toggle, and setData fills the title, the icon and the whole-row click listener in one call.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.help.UmengUpdateHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.UILApplication;

public class QuickquanItem extends LinearLayout implements View.OnClickListener{

	protected LinearLayout llLayout;
	protected ImageView ivLefticon;
	protected TextView tvNickname;
	protected ImageView ivRighticon;
	protected ToggleButton tbSwitch;
	protected BaseFlagTextView tvFlagContent;
	
	
	public QuickquanItem(Context context) {
		super(context);
	}
	
	public QuickquanItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.quickquan_item, this, true);
        initView();
    }
    
    /**
     * Only clicks on the toggle reach this listener, because initView registers it on tbSwitch
     * alone. A listener set on the row itself through setData is a separate listener.
     */
    @Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_item_toggle: //开关
            {
            	// ToggleButton flips its state before the click listener runs, so isChecked
            	// already returns the new value. Index 1 is fixed here, so the toggle in every row
            	// writes the same setting.
            	updateSwitchStatus(1,tbSwitch.isChecked());
            } break;
        }
    }
    
    /**
     * 初始化控件
     */
    private void initView(){
    	tvFlagContent = (BaseFlagTextView) findViewById(R.id.tv_item_flagcontent);
    	llLayout = (LinearLayout) findViewById(R.id.ll_item_layout);
    	ivLefticon = (ImageView) findViewById(R.id.iv_item_lefticon);
    	
    	tvNickname = (TextView) findViewById(R.id.tv_item_nickname);
    	ivRighticon = (ImageView) findViewById(R.id.iv_item_righticon);
    	tbSwitch = (ToggleButton) findViewById(R.id.tb_item_toggle);
    	tbSwitch.setOnClickListener(this);
    }
    
    
    /**
     * 设置列表某一项背景样式
     * @param iResourceId  背景样式
     */
    public void setLayoutBackground(int iResourceId)
    {
    	// Zero is never a valid Android resource id, so passing 0 leaves the current background
    	// unchanged.
    	if(llLayout != null && iResourceId != 0){
    		llLayout.setBackgroundResource(iResourceId);
    	}
    }
    
    /**
     * 开关改变对应设置项做出相关处理
     * @param iIndex 设置项分类
     * @param ischeck  开关状态
     */
    private void updateSwitchStatus(int iIndex,boolean ischeck)
    {
    	// The preference is written before Init_Push runs, so anything that reads this setting
    	// during that call sees the new state.
    	SharedPreferencesUtil.getInstance().setSetting_SharedPreference(iIndex,ischeck);
    	UmengPushHelper.Init_Push();
    }
    
    /**
     * 设置控件的标题前置图标
     * @param iResourceId  前置图标id
     */
    public void setLeftIconImageResource(int iResourceId)
    {
    	// A zero id is skipped, so setData with an icon id of 0 leaves the icon as the layout
    	// defined it.
    	if(ivLefticon != null && iResourceId != 0){
    		ivLefticon.setImageResource(iResourceId);
    	}
    }

    /**
     * 更新Toggle控件
     * @param flag 控件状态
     */
    public void updateToggleButton(boolean flag){
    	if(tbSwitch != null){
    		tbSwitch.setChecked(flag);
    	}
    }
    
    /**
     * 控制toggle的显示情况
     * @param Visibility  可见性
     */
    public void setToggleButtonSwitchVisibility(int Visibility)
    {
    	if(tbSwitch != null){
    		// The toggle is resized from the Scale constants each time its visibility is set, not
    		// only when it is inflated.
    		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSettingItemSwitchW,Scale.HSSettingItemSwitchH,tbSwitch);
    		tbSwitch.setVisibility(Visibility);
    	}
    }
    
	/**
	 * 设置标题前置图片显示情况
	 * @param intVisibility 可见性
	 */
	public void setLeftIconVisibility(int intVisibility){
		if(ivLefticon != null){
			ivLefticon.setVisibility(intVisibility);
		}
	}
	
	/**
	 * 设置内容
	 * @param strContent 内容
	 */
    public void setFlagContent(String strContent){
    	// Null leaves the existing text in place, while an empty string clears it.
    	if(tvFlagContent != null && strContent != null){
    		tvFlagContent.setText(strContent);
    	}
    }
    
    /**
     * 设置内容字体颜色
     * @param iColor 字体颜色
     */
    public void setFlagContentTextColor(int iColor)
    {
    	// A colour of 0 is ignored, so fully transparent black (0x00000000) cannot be set through
    	// this method.
    	if(tvFlagContent != null && iColor != 0){
    		tvFlagContent.setTextColor(iColor);
    	}
    }
    
    /**
     * 设置右侧昵称
     * @param strNickname 昵称内容
     */
    public void setNickname(String strNickname){
    	if(tvNickname != null && strNickname != null){
    		tvNickname.setText(strNickname);
    	}
    }
	
	/**
	 * 设置昵称显示情况
	 * @param intVisibility 可见性
	 */
	public void setNicknameVisibility(int intVisibility){
		if(tvNickname != null){
			tvNickname.setVisibility(intVisibility);
		}
	}
	
	/**
	 * 设置标题后置图片显示情况
	 * @param intVisibility 可见性
	 */
	public void setRightIconVisibility(int intVisibility){
		if(ivRighticon != null){
			ivRighticon.setVisibility(intVisibility);
		}
	}
	

    public void setFlagContentPadding(Context context)
    {
    	if(tvFlagContent != null){
    		// Converts 10 dp to pixels and calls View.setPadding directly, which also resets the
    		// top, right and bottom padding to 0.
    		int iMargin = DensityUtil.dip2px(context,10);
    		tvFlagContent.setPadding(iMargin, 0, 0, 0);
    	}
    }
    
  //设置tvFlagContent padding_left
    public void setFlagContentPadding()
    {
    	if(tvFlagContent != null){
    		// This overload takes the application context from UILApplication and routes the
    		// padding through DeviceSizeUtil instead of calling setPadding on the view.
    		int iMargin = DensityUtil.dip2px(UILApplication.getAppContext(),10);
    		DeviceSizeUtil.getInstance().setPaddings(tvFlagContent, iMargin, 0, 0, 0);
    	}
    }
    
    /**
     * 设置tvFlagContent的左右边距
     * @param iLMargin
     * @param iRMargin
     */ 
    public void setFlagContentPadding(int iLMargin, int iRMargin)
    {
    	if(tvFlagContent != null){
    		// Top and bottom padding are forced to 0, which replaces any vertical padding the
    		// layout file gave.
    		DeviceSizeUtil.getInstance().setPaddings(tvFlagContent, iLMargin, 0, iRMargin, 0);
    	}
    }
    
    /**
     * 设置LLLayout的左右边距
     * @param iLMargin
     * @param iRMargin
     */ 
    public void setLLLayoutPadding(int iLMargin, int iRMargin)
    {
    	if(llLayout != null){
    		DeviceSizeUtil.getInstance().setPaddings(llLayout, iLMargin, 0, iRMargin, 0);
    	}
    }
    
    /**
     * 获取列表项昵称信息
     * @return 昵称
     */
    public String getNicknameText()
    {
    	// Returns an empty string rather than null when the nickname view is absent.
    	String strRet = "";
    	if(tvNickname != null){
    		strRet = tvNickname.getText().toString();
    		if(strRet == null){
    			strRet = "";
    		}
    	}
    	return strRet;
    }

    /**
     * 获取更新开关设置
     * @param num 更新标志
     */
    public void setToggleSwitch(Context context,int num)
    {
    	// The stored value is read first, and it is only applied if the toggle exists.
    	boolean takeRet = SharedPreferencesUtil.getInstance().getSetting_SharedPreference(num);
    	if(tbSwitch != null){
    		tbSwitch.setChecked(takeRet);
    	}
    }
    
    /**
     * 初始化计数文本信息
     * @param defaultCount 计数文本
     */
    public void initCountText(String defaultCount)
    {
    	if(tvNickname != null){
    		// setCountText has no null check, so a null defaultCount reaches TextView.setText and
    		// shows empty text. setNickname would keep the old text instead.
    		tvNickname.setTextColor(getResources().getColor(R.color.bg_titlebar_meloncolor));
    		tvNickname.setVisibility(View.VISIBLE);
    		setCountText(defaultCount);
    	}
    }
    
    /**
     * 初始化版本信息
     * @param context 上下文
     */
    public void setVersionUpdateInfo(Context context)
    {
    	tvNickname.setVisibility(View.VISIBLE);
    	// The label first shows the cached update flag, 0 when an update is needed and 1
    	// otherwise. Check_App_Update then receives the same view.
    	if(AppEnvironment.isNeed_Update){  //需要更新
    		UmengUpdateHelper.change_text_image(0, tvNickname, null);
    	}else{
    		UmengUpdateHelper.change_text_image(1, tvNickname, null);
    	}
    	UmengUpdateHelper.Check_App_Update(context,tvNickname, null);
    }
    
    /**
     * 设置计数文本信息
     * @param strCount 文本内容
     */
    public void setCountText(String strCount)
    {
    	if(tvNickname != null){
    		tvNickname.setText(strCount);
    	}
    }
    
    /**
     * 显示右边内容
     * @param strContent 需要显示内容
     */
    public void showRightContent(String strContent)
    {
    	// A null strContent keeps the previous text, but the view is still made visible.
    	setNickname(strContent);
    	setNicknameVisibility(View.VISIBLE);
    }

    /**
     *  公共item模版数据设置
     * @param strTitle  标题
     * @param lRid		图片资源
     * @param rwlistener 回调监听
     * @param callbackFlag 回调标志
     */
    public void setData(String strTitle,int lRid,View.OnClickListener rwlistener,int... callbackFlag){
    	setFlagContent(strTitle);
    	setLeftIconImageResource(lRid);
    	setOnClickListener(rwlistener);
    	
    	// The callback flag is used only when exactly one value is passed. Zero values, or two or
    	// more, leave the title's callback untouched.
    	if(callbackFlag != null && callbackFlag.length == 1){
    		tvFlagContent.initFlagCallBack(callbackFlag[0]);
    	}
    }
}
