/*
 * Base list adapter for question-and-answer rows: initView looks up a row's title and content
 * TextViews and its LinearLayout into a ViewHolder, then initFaqlistSize sets padding, line
 * spacing and text size through DeviceSizeUtil. updateTitle and updateContent then fill the row's
 * text. The count, item, id and view methods return empty values here, and the protected arrays
 * and context are not read by this class's own methods, so a subclass supplies the data and
 * creates the rows.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.TextviewUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseFAQListAdapter extends CustomBaseAdapter {
	protected String[] arrTitleList;
	protected String[] arrContentList;
	protected Context mContext;
	
	
	@Override
	public int getCount() {
		// Zero rows here, so a subclass must override the count, item, id and view methods for the
		// list to show anything.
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
	/**
	 * Empty hook; nothing in this class calls it.
	 */
	protected void adapterNotifyDataSetChanged() {
		
	}

	protected void initView(ViewHolder vh, View convertView) {
		vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_faqlist_title);
		vh.tvContent = (TextView) convertView.findViewById(R.id.tv_faplist_content);
		vh.llLayout = (LinearLayout) convertView.findViewById(R.id.ll_faqlist_layout);
		
		initFaqlistSize(vh.llLayout, vh.tvTitle, vh.tvContent);
	}
	
	protected void initFaqlistSize(LinearLayout llTextLayout, TextView tvTitle, TextView tvContent) {
		// Computed once and added as extra pixels between lines in both text views; the 1.0f
		// multiplier keeps the normal line height.
		int lineSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSFAQItemLineSpaceE);
		DeviceSizeUtil.getInstance().setPaddings(
				llTextLayout,
				Scale.HSFAQItemPTLR,
				Scale.HSFAQItemPTLR,
				Scale.HSFAQItemPTLR,
				Scale.HSFAQItemPB);
		
		// Title and content are each optional: a null view is skipped, while the layout padding
		// above is applied in every case.
		if(tvTitle != null){
			tvTitle.setLineSpacing(lineSpaceE, 1.0f);
			DeviceSizeUtil.getInstance().setTextSize(tvTitle, TextSize.TSSize44);
		}
		if(tvContent != null){
			tvContent.setLineSpacing(lineSpaceE, 1.0f);
			DeviceSizeUtil.getInstance().setTextSize(tvContent, TextSize.TSSize44);
		}
	}

	static class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		LinearLayout llLayout;
	}
	protected void updateTitle(ViewHolder vh, String title) {
		// Null is replaced by an empty string before TextviewUtil.changeTextInfo converts the text
		// for display.
		if (title == null)
			title = "";
		vh.tvTitle.setText(TextviewUtil.changeTextInfo(title));
	}

	protected void updateContent(ViewHolder vh, String content) {
		if (content == null)
			content = "";
		vh.tvContent.setText(TextviewUtil.changeTextInfo(content));

	}

	
}
