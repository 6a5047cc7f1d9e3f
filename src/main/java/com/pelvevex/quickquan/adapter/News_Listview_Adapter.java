/*
 * Feeds a ListView with news rows, each showing a title, body text and creation time. The adapter
 * keeps its own ArrayList, copied from the list passed in, so later changes to the caller's list
 * are not seen until setNews_list copies them in. getView fills recycled rows through a ViewHolder
 * stored in each row's tag. setNews_list replaces the contents when skip is 0 and appends them
 * otherwise, then refreshes the list.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.model.News;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class News_Listview_Adapter extends BaseAdapter {

	private Context mContext;

	private List<News> newslist;

	public News_Listview_Adapter(Context mContext, List<News> newslist) {
		this.mContext = mContext;
		// The adapter owns a fresh list here, and a null argument leaves it empty rather than
		// null.
		this.newslist = new ArrayList<News>();
		if (newslist != null) {
			this.newslist.addAll(newslist);
		}
	}

	@Override
	public int getCount() {
		return newslist == null ? 0 : newslist.size();
	}

	@Override
	public Object getItem(int position) {
		// The item returned is the position index itself, not the News at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the three TextViews of one inflated row so a recycled row needs no findViewById
	 * calls.
	 */
	static class ViewHolder {
		TextView title_text;
		TextView content_text;
		TextView createAt_text;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A null convertView means no row can be reused, so one is inflated and its holder is
		// attached with setTag. Otherwise the holder comes back from getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.news_listview_linearlayout_item, null);
			viewHolder.title_text = (TextView) convertView
					.findViewById(R.id.news_listview_item_text_title);
			viewHolder.content_text = (TextView) convertView
					.findViewById(R.id.news_listview_item_text_content);
			viewHolder.createAt_text = (TextView) convertView
					.findViewById(R.id.news_listview_item_text_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (newslist != null) {
			String title = newslist.get(position).getTitle();
			// A missing title falls back to a fixed default label. A missing body or time becomes
			// an empty string, so a recycled row never keeps the text of an earlier item.
			if (title == null) {
				title = "站内信";
			}
			viewHolder.title_text.setText(TextviewUtil.changeTextInfo(title));

			String content = newslist.get(position).getText();
			if (content == null) {
				content = "";
			}
			viewHolder.content_text.setText(content);
			String time = newslist.get(position).getCreatedAt();
			if (time == null) {
				time = "";
			}
			viewHolder.createAt_text.setText(time);
		}
		return convertView;
	}

	/**
	 * For example, skip 0 with 10 items leaves exactly those 10, and a later skip 10 with 10 more
	 * leaves 20. A null list changes nothing and triggers no refresh.
	 */
	public void setNews_list(int skip, List<News> newslist) {
		if (newslist != null) {
			if (skip == 0) {
				this.newslist.clear();
				this.newslist.addAll(newslist);
			} else {
				this.newslist.addAll(newslist);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes the item only when the position is below the current size, then redraws.
	 */
	public void deleteNews_ById(int position) {
		if (newslist != null) {
			if (newslist.size() > position) {
				newslist.remove(position);
				notifyDataSetChanged();
			}
		}
	}

	public void setNew_NewsCount(String new_NewsCount) {
	}

	public int getList_Size() {
		return newslist == null ? 0 : newslist.size();
	}

	/**
	 * Hands out the adapter's own list, so edits made through it appear on screen only after
	 * notifyDataSetChanged.
	 */
	public List<News> getList() {
		if (newslist == null) {
			newslist = new ArrayList<News>();
		}
		return newslist;
	}
}
