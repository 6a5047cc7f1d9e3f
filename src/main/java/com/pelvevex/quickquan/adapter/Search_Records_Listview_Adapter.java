/*
 * Feeds a ListView of search-record strings, one TextView per row. The constructor copies the
 * given strings into the adapter's own list. updateSearchRecords_list replaces that list wholesale
 * and triggers a redraw. getView reuses rows through a ViewHolder kept in the row tag.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class Search_Records_Listview_Adapter extends BaseAdapter {

	private Context mContext;

	private List<String> search_recordslist;
	LayoutInflater mInflater;

	public Search_Records_Listview_Adapter(Context mContext,
			List<String> search_recordslist) {
		this.mContext = mContext;
		// The adapter owns a copy; a null argument leaves it empty.
		this.search_recordslist = new ArrayList<String>();
		if (search_recordslist != null) {
			this.search_recordslist.addAll(search_recordslist);
		}

		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return search_recordslist == null ? 0 : search_recordslist.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position index, not the string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView record_text;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A fresh row is inflated and tagged with its holder. A recycled one returns its holder
		// through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.search_records_listview_item, null);
			viewHolder.record_text = (TextView) convertView
					.findViewById(R.id.search_records_listview_item_record_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (search_recordslist != null) {
			String record = search_recordslist.get(position);
			// A null record is shown as empty text so a reused row does not keep its old record.
			if (record == null) {
				record = "";
			}
			viewHolder.record_text.setText(TextviewUtil.changeTextInfo(record));
		}
		return convertView;
	}

	/**
	 * A null argument keeps the current records, while an empty list clears them before the
	 * refresh.
	 */
	public void updateSearchRecords_list(List<String> search_recordslist) {
		if (search_recordslist != null) {
			this.search_recordslist.clear();
			this.search_recordslist.addAll(search_recordslist);
			notifyDataSetChanged();
		}
	}

}
