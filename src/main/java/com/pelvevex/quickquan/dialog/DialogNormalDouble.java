/*
 * Two-button variant of BaseDialogNormal. It shows the shared normal layout, can add a close
 * button, and fills the title, content and both button labels from exactly four strings; otherwise
 * it uses the update-avatar string resources.
 */
package com.pelvevex.quickquan.dialog;

import android.content.Context;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;

public class DialogNormalDouble extends BaseDialogNormal {
	
	/**
	 * 
	 * @param context
	 * @param callBack
	 * @param isIknow 是否仅有 “我知道了” 按钮 
	 * @param isShowClose 是否显示关闭按钮
	 * @param showdatas 自定义的显示数据 长度不为4时使用默认数据
	 * 当自定义时，定义的数据依次是 标题 内容 第一个按钮的文字 第二个按钮的文字
	 */
	public void showDialog(Context context, QuickQuanCallBack callBack, boolean isIknow,boolean isShowClose,  String... showdatas){
		this.callBack = callBack;
		// isIknow only chooses which flag set the base showDialog receives. The layout is the same
		// in both cases.
		if(isIknow){
			showDialog(context, R.layout.dialog_toast_normal, false, false, false);
		}else{
			showDialog(context, R.layout.dialog_toast_normal, true, true, false);
		}
	
		initNormalDialog();
		initBtnBetweenView();
		if(isShowClose){
			initClose();
		}
		// Passing no strings or any count other than 4 switches to the default resources.
		if(showdatas != null && showdatas.length == 4){
			initNormalTop(showdatas[0],showdatas[1]);
			initBottomBtn(showdatas[2],showdatas[3]);
		}else{
			initNormalTop(context.getString(R.string.DialogTitleUpdateAvatar),context.getString(R.string.DialogContentUpdateAvatar));
			initBottomBtn(context.getString(R.string.DialogBtnOneUpdateAvatar),context.getString(R.string.DialogBtnTwoUpdateAvatar));
		}
	
	}
	public DialogNormalDouble(){}
	
}
