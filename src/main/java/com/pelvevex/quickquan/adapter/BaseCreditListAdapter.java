/*
 * Base for credit record list adapters. It provides a row ViewHolder, initView to find the row
 * views and size them by device scale, and update methods that put a record's title, content,
 * icon, credit and time into a holder, turning null into an empty string first. The adapter
 * methods here return 0 or null, so subclasses supply the data and getView. Subclasses call
 * initView once when inflating a row and the update methods on each bind.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;

public class BaseCreditListAdapter extends CustomBaseAdapter {
	protected Context mContext;
	protected Activity activity;
     
    public BaseCreditListAdapter() {
		
	}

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

	protected ListImageLoaderHelper listImageLoader = null;

	protected void initView(ViewHolder viewHolder, View convertView) {
		viewHolder.flLayout = (FrameLayout) convertView.findViewById(R.id.fl_creditlistitem_layout);
		viewHolder.llTextLayout = (LinearLayout) convertView.findViewById(R.id.ll_creditlistitem_textlayout);
		viewHolder.draweeIvIcon = (SimpleDraweeView) convertView.findViewById(R.id.fresco_iv_creditlistitem_icon);
		viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_creditlistitem_title);
		viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_creditlistitem_content);
		viewHolder.tvCreatedAt = (TextView) convertView.findViewById(R.id.tv_creditlistitem_createdat);
		viewHolder.tvCredit = (TextView) convertView.findViewById(R.id.tv_creditlistitem_credit);
		
		initSize(viewHolder.flLayout, viewHolder.draweeIvIcon, viewHolder.llTextLayout, viewHolder.tvTitle, viewHolder.tvContent, viewHolder.tvCreatedAt, viewHolder.tvCredit);
	}
	
	/**
	 * All sizes come from Scale and TextSize through DeviceSizeUtil. The text block's left padding
	 * equals the icon width plus its own padding, so text starts to the right of the icon that
	 * sits in the same FrameLayout. The icon's height equals the item height, so it fills the row
	 * vertically.
	 */
	protected void initSize(FrameLayout flLayout, SimpleDraweeView ivIcon, LinearLayout llTextLayout, TextView tvTitle, TextView tvContent, TextView tvCreatedAt, TextView tvCredit) {
		DeviceSizeUtil.getInstance().setHeight(flLayout, Scale.HSCreditItemH);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCreditItemIconW, Scale.HSCreditItemH, ivIcon);
		DeviceSizeUtil.getInstance().setPaddings(llTextLayout, Scale.HSCreditItemIconW + Scale.HSCreditItemTextLPL, Scale.HSCreditItemTextLPT, Scale.HSCreditItemTextLPR, Scale.HSCreditItemTextLPB);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSCreditItemTextPB, tvTitle, tvContent);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, tvContent);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize38, tvCreatedAt);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvTitle, tvCredit);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, Scale.HSExchangeRecordsItemCreditPR, 0, tvCredit);
	}
	
	/**
	 * A null title is shown as empty. The text goes through TextviewUtil.changeTextInfo before it
	 * is displayed.
	 */
	protected void updateTitle(ViewHolder viewHolder, String title) {
		String viewTitle = title == null ? "" : title;
		viewHolder.tvTitle.setText(TextviewUtil.changeTextInfo(viewTitle));
	}
	
	protected void updateContent(ViewHolder viewHolder, String content) {
		String viewContent = content == null ? "" : content;
		viewHolder.tvContent.setText(TextviewUtil.changeTextInfo(viewContent));
	}
	
	/**
	 * A null url becomes an empty string before it is handed to the Fresco helper.
	 */
	protected void updateIcon(ViewHolder viewHolder, String url) {
		String viewIconUrl = url == null ? "" : url;
		FrescoImageHelper.LoadImage(viewHolder.draweeIvIcon, viewIconUrl);
	}
	
	/**
	 * A non-empty value is shown with a fixed suffix appended; for example, "100" is shown as
	 * "100" followed by the suffix. Null or empty hides the view with GONE, so it takes no space.
	 * The null check on tvCredit allows layouts that lack this view.
	 */
	protected void updateCredit(ViewHolder viewHolder, String credit) {
		String viewCredit = credit == null ? "" : credit;
		if (viewHolder.tvCredit != null) {
			if (!"".equals(viewCredit)) {
				viewHolder.tvCredit.setText(viewCredit + "积分");
				viewHolder.tvCredit.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvCredit.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Follows the same rules as updateCredit, but shows the value exactly as given, with no
	 * suffix.
	 */
	protected void updateCreditCreditRecords(ViewHolder viewHolder, String credit) {
		String viewCredit = credit == null ? "" : credit;
		if (viewHolder.tvCredit != null) {
			if (!"".equals(viewCredit)) {
				viewHolder.tvCredit.setText(viewCredit);
				viewHolder.tvCredit.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvCredit.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The time string is shown as given, with no formatting.
	 */
	protected void updateCreatedAt(ViewHolder viewHolder, String createdAt) {
		String viewCreatedAt = createdAt == null ? "" : createdAt;
		viewHolder.tvCreatedAt.setText(viewCreatedAt);
	}

	/**
	 * Filled by initView, so each bind reuses these views instead of calling findViewById again.
	 */
	protected static class ViewHolder {
		FrameLayout flLayout;
		LinearLayout llTextLayout;
		SimpleDraweeView draweeIvIcon;
		TextView tvTitle;
		TextView tvContent;
		TextView tvCreatedAt;
		TextView tvCredit;
	}
}
