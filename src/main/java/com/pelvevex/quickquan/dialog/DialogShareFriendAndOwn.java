/*
 * Shows a single shared dialog for sharing a combo with a friend or presenting it to one. Mode 1
 * picks the present title and both present icons; any other mode keeps the share title and the
 * layout's icons. The method sizes the background, padding, icons and texts, sets the two text
 * lines when exactly two strings are given, and builds the bottom area as a QuickquanDownView that
 * receives the caller's listener. The title bar back arrow dismisses the dialog directly.
 */
package com.pelvevex.quickquan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.control.TitleBarControl;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.view.QuickquanDownView;

import singleton.BaseDialog;

public class DialogShareFriendAndOwn  extends BaseDialog{
	
	/**提示框内 底部区域*/
	protected QuickquanDownView downSuccessview;
	protected LinearLayout downSusccessLayout;
	
	
	private DialogShareFriendAndOwn(){}
	/**
	 * Same holder idiom as the other shared dialogs: the instance is created once, when
	 * SingletonHolder is first loaded.
	 */
	public static DialogShareFriendAndOwn getInstance(){
		return SingletonHolder.instance;
	}
	private static class SingletonHolder{
		private static DialogShareFriendAndOwn instance = new DialogShareFriendAndOwn();
	}
	/**
	 * 分享套餐
	 * 
	 * @param context 上下文
	 * @param mode 模式 1 赠送，其它为分享
	 * @param listener 监听器 底部点击
	 * @param texts 两行显示文字
	 */
	public void showDialogShare(Context context,int mode,View.OnClickListener listener, String... texts){
		// Every lookup below goes through getDialog(), so this call has to come first.
		getInstance().showDialog(context, R.layout.dialog_share_friendandown, 
				true, true, true);
		initTitle(context,mode ==1?R.string.present_tofriend:R.string.share_tofriend);
		
		LinearLayout llBg = (LinearLayout) getInstance().getDialog().findViewById(R.id.ll_mycombishare_bg);
		DeviceSizeUtil.getInstance().setHeight(llBg, Scale.HSDMyCombiShareBgH);
		
		LinearLayout llContent = (LinearLayout) getInstance().getDialog().findViewById(R.id.ll_mycombishare_content);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSDMyCombiShareBgPT, 0,0,llContent);
		
		View svView = getInstance().getDialog().findViewById(R.id.sv_mycombishare_view);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSDMyCombiShareBgPB, svView);
		
		ImageView ivToFriend = (ImageView) getInstance().getDialog().findViewById(R.id.tv_mycombishare_tofriend);
		// Only mode 1 swaps the drawable; other modes keep the icon set in the layout.
		if(mode ==1){
			ivToFriend.setImageResource(R.drawable.icon_mycombi_present_tofriend);
		}
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMyCombiShareTopToFriendWH,
				Scale.HSMyCombiShareTopToFriendWH,ivToFriend);
		
		TextView tvShareText1 = (TextView) getInstance().getDialog().findViewById(R.id.tv_mycombishare_sharetext1);
		TextView tvShareText2 = (TextView) getInstance().getDialog().findViewById(R.id.tv_mycombishare_sharetext2);
		
		// With no texts or any count other than two, both lines keep their layout text, but their
		// padding and size are still applied.
		if(texts != null && texts.length == 2){
			tvShareText1.setText(texts[0]);
			tvShareText2.setText(texts[1]);
		}

		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSMyCombiShareText1PT, 0,Scale.HSMyCombiShareText1PB,tvShareText1);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0,Scale.HSMyCombiShareText2PB,tvShareText2);

		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38,tvShareText1,tvShareText2);
		
		ImageView ivToFriend2 = (ImageView) getInstance().getDialog().findViewById(R.id.tv_mycombishare_tofriend2);
		if(mode ==1){
			ivToFriend2.setImageResource(R.drawable.icon_mycombi_present_tofriend2);
		}
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMyCombiShareTopToFriend2W,
				Scale.HSMyCombiShareTopToFriend2H,ivToFriend2);
		
		// mode is passed on as position. No button texts are given, so btnTexts reaches
		// initDownSuccessView as an empty array.
		initBottomView(context,listener,mode);
	}
	/**
	 * 统一 title
	 * 
	 * @param context 上下文
	 * @param titleTextResourceId  标题文字的 资源id
	 */
	public void initTitle(Context context,int titleTextResourceId){
		TitleBarControl titleBarControl = new TitleBarControl(getInstance().getDialog(),
				context.getResources().getString(titleTextResourceId));
		// Unlike the bottom buttons, the back arrow dismisses the dialog itself instead of going
		// through a listener.
		titleBarControl.getBackImage().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getInstance().getDialog().dismiss();		
			}
		});
	}
	/**
	 * 提示框 底部区域
	 * @param context
	 * @param listener 监听器
	 */
	private void initBottomView(Context context,View.OnClickListener listener,int position,String... btnTexts){
		downSusccessLayout = (LinearLayout) getInstance().getDialog().findViewById(R.id.ll_mycombishare_bottom);
		// The layout is cleared before adding, so repeat showings keep a single bottom view.
		downSusccessLayout.removeAllViews();
		System.gc();
		// An override must set downSuccessview, because it is added right after this call.
		initDownSuccessView(context,listener,position, btnTexts);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		downSusccessLayout.addView(downSuccessview,lp);
	}
	
	/**
	 * 提示框 底部区域的内容
	 * 新建的子类比如 要更改文字和样式，重新覆盖此方法
	 * 
	 * @param context
	 * @param listener 监听器
	 * @param position 模式
	 * @param btnTexts 底部按钮的文字
	 */
	protected void initDownSuccessView(Context context,View.OnClickListener listener,int position,String... btnTexts){
		// The caller's listener and the mode go straight to the down view, which handles the
		// bottom clicks.
		downSuccessview = new QuickquanDownView(context, 4, R.layout.include_mycombishare_bottom, listener,position,btnTexts);
	}
}
