/*
 * Shows FAQ entries from two parallel string arrays, questions and answers. Each row's answer text
 * expands and collapses, with an arrow icon that matches its state. changeImageVisable toggles the
 * tapped row, closes the previously tapped row if it is still open, and records the position and
 * visibility in mLastPosition and mLastVisibility. getView reads those two fields whenever a row
 * is bound, so the open state lives in the adapter's fields and survives view recycling.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.TextviewUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FAQ_Listview_Adapter extends BaseAdapter {

	private Context mContext;
	private String[] faqlist;
	private String[] faqlist_content;

	/** 上一次点击的item */
	private View mLastView;
	/** 上一次点击的位置 */
	private int mLastPosition;
	/** 上一次内容文本的可见状态 */
	private int mLastVisibility = View.GONE;

	public FAQ_Listview_Adapter(Context mContext,String[] faqlist,String[] faqlist_content) {
		this.mContext = mContext;
		this.faqlist = faqlist;
		this.faqlist_content = faqlist_content;
		// -1 means nothing has been tapped yet, so every row binds collapsed at first.
		mLastPosition = -1;
	}

	@Override
	public int getCount() {
		return faqlist == null ? 0 : faqlist.length;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),R.layout.faqlist_item_layout, null);
			viewHolder.faqlist_Item_layout = (LinearLayout)convertView.findViewById(R.id.faqlist_item_layout);
			viewHolder.faqlist_Title_text = (TextView)convertView.findViewById(R.id.faqlist_title_text);
			viewHolder.faqlist_Content_Text = (TextView)convertView.findViewById(R.id.faqlist_content_text);
			viewHolder.faqlist_Right_icon = (ImageView)convertView.findViewById(R.id.faqlist_right_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(faqlist != null){
			String title = faqlist[position];
			if(title == null)
				title = "";
			viewHolder.faqlist_Title_text.setText(TextviewUtil.changeTextInfo(title));

			// The answer array may be shorter than the question array; rows past its end do not
			// set the answer text.
			if(faqlist_content != null && faqlist_content.length > position){
				String content = faqlist_content[position];
				if(content == null)
					content = "";
				viewHolder.faqlist_Content_Text.setText(TextviewUtil.changeTextInfo(content));
			}

			//判断是否要设置可视
			if(mLastPosition == position){
				viewHolder.faqlist_Content_Text.setVisibility(mLastVisibility);
				viewHolder.faqlist_Right_icon.setImageResource(mLastVisibility == View.VISIBLE ? R.drawable.popup_dropup_icon : R.drawable.popup_dropdown_icon);
			}else{
				viewHolder.faqlist_Content_Text.setVisibility(View.GONE);
				viewHolder.faqlist_Right_icon.setImageResource(R.drawable.popup_dropdown_icon);
			}
		}

		return convertView;
	}


	/**
	 * The view must be a row made by getView, because its tag is read as a ViewHolder.
	 */
	public void changeImageVisable(View view,int position){
		// Tap row 2: it opens, and last becomes 2 with VISIBLE. Tap row 5: the stored view for row
		// 2 is closed if still visible, then row 5 opens. Tap row 5 again: this block is skipped
		// and row 5 closes, leaving mLastVisibility at GONE.
		if(mLastView != null && mLastPosition != position){
			//将原来的隐藏
			ViewHolder viewHolder = (ViewHolder)mLastView.getTag();
			switch (viewHolder.faqlist_Content_Text.getVisibility()) {
				case View.VISIBLE:
					viewHolder.faqlist_Content_Text.setVisibility(View.GONE);
					viewHolder.faqlist_Right_icon.setImageResource(R.drawable.popup_dropdown_icon);
					mLastVisibility = View.GONE;
					break;
			}
		}
		mLastPosition = position;
		mLastView = view;
		ViewHolder viewHolder = (ViewHolder)view.getTag();
		// Only GONE and VISIBLE are handled; a view in any other state is left as it is, and
		// mLastVisibility keeps its old value.
		switch (viewHolder.faqlist_Content_Text.getVisibility()) {
			case View.GONE:
				viewHolder.faqlist_Content_Text.setVisibility(View.VISIBLE);
				viewHolder.faqlist_Right_icon.setImageResource(R.drawable.popup_dropup_icon);
				mLastVisibility = View.VISIBLE;
				break;
			case View.VISIBLE:
				viewHolder.faqlist_Content_Text.setVisibility(View.GONE);
				viewHolder.faqlist_Right_icon.setImageResource(R.drawable.popup_dropdown_icon);
				mLastVisibility = View.GONE;
				break;
		}
	}

	static class ViewHolder {
		LinearLayout faqlist_Item_layout;
		TextView faqlist_Title_text;
		TextView faqlist_Content_Text;
		ImageView faqlist_Right_icon;
	}

}
