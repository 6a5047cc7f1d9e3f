/*
 * A plain Dialog subclass that passes the context and theme resource to Dialog.
 */
package view;

import android.app.Dialog;
import android.content.Context;

/**
 * 应用自定义弹框，由 singleton.BaseDialog 创建和显示
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
