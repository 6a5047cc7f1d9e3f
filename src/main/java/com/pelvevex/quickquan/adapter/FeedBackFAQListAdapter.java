/*
 * Shows feedback FAQ entries as title and content pairs from two parallel string arrays, using the
 * listitem_feedbackfaqlist layout and the update helpers and default sizing inherited from
 * BaseFAQListAdapter. Row animation is turned off in the constructor.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;

/**
 * 问题反馈
 */
@TargetApi(11)
public class FeedBackFAQListAdapter extends BaseFAQListAdapter {

	public FeedBackFAQListAdapter(Context mContext, String[] titleArr, String[] contentArr) {
		this.mContext = mContext;
		this.arrTitleList = titleArr;
		this.arrContentList = contentArr;
		this.openItemAnim(false);
	}

	@Override
	public int getCount() {
		// The row count follows the title array alone.
		return arrTitleList==null?0:arrTitleList.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_feedbackfaqlist, null);
			initView(mHolder, convertView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Each array is bounds-checked on its own, so a shorter content array still lets titles
		// show.
		if ( arrTitleList!=null && arrTitleList.length>position ) {
			updateTitle(mHolder,arrTitleList[position]);
		}

		if ( arrContentList!=null && arrContentList.length>position ) {
			updateContent(mHolder,arrContentList[position]);
		}

		// Has no effect because openItemAnim(false) was set in the constructor.
		addItemAnim(mContext, convertView, position);

		return convertView;
	}

}
