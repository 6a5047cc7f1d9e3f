/*
 * Base list adapter for message rows: initView finds the frame, icon, title, content, creation
 * time and text block into a ViewHolder and sizes them through the private initSize, which uses
 * DeviceSizeUtil with Scale and TextSize constants. The update methods fill one row: title and
 * content pass through TextviewUtil.changeTextInfo, the time through SystemTimeHelper.getSubTime,
 * and updateIcon picks a drawable by matching the message command text. appendIds builds an
 * underscore-joined id string. The list methods return empty values, so subclasses supply data and
 * views.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SystemTimeHelper;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

public class BaseMessageListAdapter extends CustomBaseAdapter {
	/**
	 * None of the four fields is read by this class's own methods; they are left for subclasses.
	 */
	protected ListImageLoaderHelper listImageLoader = null;
	protected Activity activity;
	protected ViewHelper viewHelper;
	protected Context mContext;
	
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	protected void adapterNotifyDataSetChanged() {
		
	}
	
	protected void initView(ViewHolder vh, View convertView) {
		vh.flLayout = (FrameLayout) convertView.findViewById(R.id.fl_message_layout);
		vh.ivIcon = (ImageView) convertView.findViewById(R.id.iv_message_itemicon);
		vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_itemtitle);
		vh.tvContent = (TextView) convertView.findViewById(R.id.tv_message_itemcontent);
		vh.tvCreatetime = (TextView) convertView.findViewById(R.id.tv_message_itemcreateat);
		vh.llTextLayout = (LinearLayout) convertView.findViewById(R.id.ll_message_textlayout);
		
		initSize(vh.flLayout, 
				vh.ivIcon, 
				vh.llTextLayout,
				vh.tvTitle, 
				vh.tvContent, 
				vh.tvCreatetime);
	}
	
	/**
	 * Private, so subclasses cannot change this sizing; tvContent is used without a null check at
	 * the end, so the row layout must contain the content view.
	 */
	private void initSize(FrameLayout flLayout, 
			ImageView ivIcon, 
			LinearLayout llTextLayout, 
			TextView tvTitle, 
			TextView tvContent, 
			TextView tvCreatetime){
		DeviceSizeUtil.getInstance().setHeight(
				flLayout, 
				Scale.HSMessageH);
		DeviceSizeUtil.getInstance().setWidthHeight(
				Scale.HSMessageIconW,
				Scale.HSMessageIconH,
				ivIcon);
		// Equal left and right padding around the icon, both HSMessageIconPLR.
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSMessageIconPLR, 
				0,
				Scale.HSMessageIconPLR, 
				0, ivIcon);
		// The text block's left padding equals the icon width, so in the FrameLayout the text
		// starts where the icon area ends instead of overlapping it.
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSMessageIconW,
				0,
				Scale.HSMessageIconPLR,
				0, llTextLayout);
		
		DeviceSizeUtil.getInstance().setTextSize(
				TextSize.TSSize40, 
				tvContent, 
				tvCreatetime);
		// The title gets larger text (TSSize44) than the content and time (TSSize40).
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, tvTitle);
		
		int lineSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSMessageLineSpaceE);
		// Title and time get the top padding HSMessageTitlePT and a bottom padding four below
		// HSMessageLineSpaceE, while lineSpaceE, derived through getWidthByScale, becomes extra
		// pixels between content lines.
		DeviceSizeUtil.getInstance().setPaddings(
				0,
				Scale.HSMessageTitlePT,
				0,
				Scale.HSMessageLineSpaceE - 4, tvTitle, tvCreatetime);
		tvContent.setLineSpacing(lineSpaceE, 1.0f);
	}

	static class ViewHolder {
		FrameLayout flLayout;
		ImageView ivIcon;
		TextView tvTitle;
		TextView tvContent;
		TextView tvCreatetime;
		//负载文本布局
		LinearLayout llTextLayout;
	}
	protected void updateTitle(ViewHolder vh, String title) {
		if (title == null)
			title = "";
		vh.tvTitle.setText(TextviewUtil.changeTextInfo(title));
	}

	protected void updateContent(ViewHolder vh, String content) {
		if (content == null)
			content = "";
		vh.tvContent.setText(TextviewUtil.changeTextInfo(content));
	}

	protected void updateCreateTime(ViewHolder vh, String createtime) {
		if(createtime == null)
			createtime = "";
		// Null becomes an empty string before it goes to SystemTimeHelper.getSubTime, whose result
		// is shown.
		vh.tvCreatetime.setText(SystemTimeHelper.getSubTime(createtime));
	}
	/**
	 * Compares the command exactly against fixed texts, one per message kind plus tutorial, and
	 * sets the matching drawable; null, empty or any unmatched text, even one with extra spaces,
	 * gets icon_message_default.
	 */
	protected void updateIcon(ViewHolder vh, String cmd) {
		if (cmd == null){
			cmd = "";
		}
		if("承兑快券成功".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.icon_message_used);
		}else if("快券到期提醒".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.icon_message_expire);
		}else if("领取快券成功".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.icon_message_downsuccess);
		}else if("开通服务成功".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.icon_message_opencard);
		}else if("注册成功".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.icon_message_register);
		}else if("tutorial".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.icon_boardcast_tutorial);
		}else if("转赠快券".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.present);
		}else if("好友领取成功".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.present_get);
		}else if("领取快券".equals(cmd)){
			vh.ivIcon.setImageResource(R.drawable.present_ok);
		}else{
			vh.ivIcon.setImageResource(R.drawable.icon_message_default);
		}
		
	}

	
	/**
	 * Adds coupon_id to the running list: an empty couponIds takes the id as is, otherwise an
	 * underscore separates them, e.g. empty then 12 gives 12, and 12 then 34 gives 12_34. The
	 * caller must keep the returned string, since the += only changes the local reference.
	 */
	protected String appendIds(String couponIds, String coupon_id) {
		if("".equals(couponIds)){
			couponIds += coupon_id;
		}else{
			couponIds += "_" + coupon_id;
		}
		return couponIds;
	}
	
	
}
