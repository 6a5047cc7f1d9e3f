/*
 * Base grid adapter for credit-mall items: initView looks up the row's frame, product icon (a
 * Fresco SimpleDraweeView), left badge icon, text block and four TextViews into a ViewHolder, and
 * initSize sets heights, paddings and text sizes through DeviceSizeUtil with the Scale and
 * TextSize constants. The update methods then fill one row: title and content go through
 * TextviewUtil.changeTextInfo, the icon URL through FrescoImageHelper, and the operation type and
 * credit methods both set text and toggle visibility, so each call decides whether that view
 * shows. The list methods return empty values, leaving data and view creation to subclasses.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;

public class BaseMallGridAdapter extends CustomBaseAdapter {
	/**
	 * Starts null and is not read by this class's own methods, nor are activity and mContext.
	 */
	protected ListImageLoaderHelper listImageLoader = null;
	protected Activity activity;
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
		vh.flLayout = (FrameLayout) convertView.findViewById(R.id.fl_creditlistitem_layout);
		vh.llTextLayout = (LinearLayout) convertView.findViewById(R.id.ll_creditlistitem_textlayout);
		vh.draweeIvIcon = (SimpleDraweeView) convertView.findViewById(R.id.fresco_iv_creditlistitem_icon);
		vh.ivCreditLeftIcon = (ImageView) convertView.findViewById(R.id.iv_creditlistitem_creditlefticon);
		vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_creditlistitem_title);
		vh.tvContent = (TextView) convertView.findViewById(R.id.tv_creditlistitem_content);
		vh.tvCredit = (TextView) convertView.findViewById(R.id.tv_creditlistitem_credit);
		vh.tvOpType = (TextView) convertView.findViewById(R.id.tv_creditlistitem_optype);
		
		initSize(vh.flLayout, 
				vh.draweeIvIcon,
				vh.ivCreditLeftIcon,
				vh.llTextLayout,
				vh.tvTitle, 
				vh.tvContent, 
				vh.tvCredit, 
				vh.tvOpType);
	}
	
	protected void initSize(FrameLayout flLayout, 
			ImageView ivIcon, 
			ImageView ivCreditLeftIcon, 
			LinearLayout llTextLayout, 
			TextView tvTitle, 
			TextView tvContent, 
			TextView tvCredit, 
			TextView tvOpType){
		DeviceSizeUtil.getInstance().setHeight(flLayout, Scale.HSCreditMallItemH);
		DeviceSizeUtil.getInstance().setWidthHeight(
				Scale.HSCreditMallItemIconW, 
				Scale.HSCreditMallItemIconH, 
				ivIcon);
		DeviceSizeUtil.getInstance().setWidthHeight(
				Scale.HSCreditMallItemLeftIconW, 
				Scale.HSCreditMallItemLeftIconH, 
				ivCreditLeftIcon);
		// Only the third padding value, named PR, is non-zero on the badge icon.
		DeviceSizeUtil.getInstance().setPaddings(
				0,
				0,
				Scale.HSCreditMallItemLeftIconPR,
				0, ivCreditLeftIcon);
		
		// The top padding adds the icon height to the text padding, so in the FrameLayout the text
		// block starts below the icon's area instead of overlapping it.
		DeviceSizeUtil.getInstance().setPaddings(
				llTextLayout,
				Scale.HSCreditMallItemTextLPL,
				Scale.HSCreditMallItemIconH + Scale.HSCreditMallItemTextLPT,
				Scale.HSCreditMallItemTextLPR,
				Scale.HSCreditMallItemTextLPB);
		// Title and content share the same bottom padding, which spaces them apart; the credit
		// line gets none.
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSCreditMallItemTextPB, tvTitle, tvContent);
		DeviceSizeUtil.getInstance().setTextSize(
				TextSize.TSSize40,
				tvTitle, 
				tvContent,
				tvCredit);
		
		// The operation tag uses smaller text than the other three views, a fixed height and equal
		// left and right padding, giving a compact label for the rounded backgrounds set in
		// updateOptype.
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize36, tvOpType);
		
		DeviceSizeUtil.getInstance().setHeight(tvOpType, Scale.HSCreditMallItemOpTypeH);
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSCreditMallItemOpTypePLR,
				0, 
				Scale.HSCreditMallItemOpTypePLR,
				0, tvOpType);
	}

	/**
	 * Protected so subclasses can create it and pass it around; initView fills all eight fields.
	 */
	protected static class ViewHolder {
		FrameLayout flLayout;
		//产品图标
		SimpleDraweeView draweeIvIcon;
		//快券图标
		ImageView ivCreditLeftIcon;
		//负载文本布局
		LinearLayout llTextLayout;
		//标题
		TextView tvTitle;
		//内容
		TextView tvContent;
		//积分
		TextView tvCredit;
		
		/**
		 * Operation tag, filled by updateOptype.
		 */
		TextView tvOpType;
		
	}
	protected void updateTitle(ViewHolder vh, String t) {
		if (t == null)
			t = "";
		vh.tvTitle.setText(TextviewUtil.changeTextInfo(t));
	}

	protected void updateContent(ViewHolder vh, String c) {
		if (c == null)
			c = "";
		vh.tvContent.setText(TextviewUtil.changeTextInfo(c));

	}
	
	protected void updateOptype(ViewHolder vh, String optype) {
		// Only the values exchange and lottery show the tag, each with its own label text and a
		// green or red rounded background; null or any other value hides it with GONE, so it takes
		// no space in the row.
		if(optype != null && "exchange".equals(optype)){
			vh.tvOpType.setText("兑换");
			vh.tvOpType.setBackgroundResource(R.drawable.shape_radius_all_green);
			vh.tvOpType.setVisibility(View.VISIBLE);
		}else if(optype != null && "lottery".equals(optype)){
			vh.tvOpType.setText("抽奖");
			vh.tvOpType.setBackgroundResource(R.drawable.shape_radius_all_red);
			vh.tvOpType.setVisibility(View.VISIBLE);
		}else{
			vh.tvOpType.setVisibility(View.GONE);
		}
	}
	
	
	//******************************FrescoImageLoader*****************************
	
	protected void updateIcon(ViewHolder vh, String iconurl) {
		// An empty string replaces null before the URL goes to FrescoImageHelper.LoadImage.
		if(iconurl == null)
			iconurl = "";
		FrescoImageHelper.LoadImage(vh.draweeIvIcon, iconurl);
	}
	
	protected void updateCredit(ViewHolder vh, String credit) {
		// Null counts as empty. If the layout has no credit view nothing happens; otherwise a
		// value such as 100 shows as 100积分 and an empty value hides the view.
		if (credit != null) {
		} else {
			credit = "";
		}
		if (vh.tvCredit != null) {
			if (!("".equals(credit))) {
				vh.tvCredit.setText(credit + "积分");
				vh.tvCredit.setVisibility(View.VISIBLE);
			}else{
				vh.tvCredit.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Same visibility rules as updateCredit, but the string is shown as given, with no suffix.
	 */
	protected void updateCreditCreditRecords(ViewHolder vh, String str) {
		if (str != null) {
		} else {
			str = "";
		}
		if (vh.tvCredit != null) {
			if (!("".equals(str))) {
				vh.tvCredit.setText(str);
				vh.tvCredit.setVisibility(View.VISIBLE);
			}else{
				vh.tvCredit.setVisibility(View.GONE);
			}
		}
		
	}
	
}
