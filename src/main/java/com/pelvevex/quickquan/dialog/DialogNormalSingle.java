/*
 * Single-button variant of BaseDialogNormal. Exactly two strings set the title and content, the
 * right button gets the IKnow label, and the separator between buttons is always hidden.
 */
package com.pelvevex.quickquan.dialog;

import android.content.Context;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;

public class DialogNormalSingle extends BaseDialogNormal {
	/**
	 * 
	 * @param context
	 * @param callBack
	 * @param showdatas 自定义的显示数据 必须是 个长度为2的数组
	 *             当自定义是，定义的数据依次是 标题 内容
	 */
	public void showDialog(Context context, QuickQuanCallBack callBack,  String... showdatas){
		this.callBack = callBack;
		showDialog(context, R.layout.dialog_toast_normal, false, false, false);
		initNormalDialog();
		// With any count other than two, the title and buttons keep whatever the layout holds, but
		// hideBtnBetweenView below still runs.
		if(showdatas != null && showdatas.length == 2){
			initNormalTop(showdatas[0],showdatas[1]);
			initBottomBtn("",context.getString(R.string.IKnow));
		}
		hideBtnBetweenView();
	}


}
