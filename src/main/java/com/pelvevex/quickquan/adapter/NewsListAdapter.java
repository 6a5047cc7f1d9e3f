/*
 * Shows News items as rows of title, text and creation time, keeping its own copy of the items and
 * refreshing when pages arrive through setNewsList. Rows are recycled with the nested holder, so
 * each view is looked up only once. Missing fields get fallbacks, so a recycled row never keeps
 * the previous item's text.
 */
package com.pelvevex.quickquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.model.News;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的通告类表的adapter
 */
public class NewsListAdapter extends CustomBaseAdapter {

    private List<News> arrNewsList;
    private Context mContext;

    public NewsListAdapter(Context context, List<News> list) {
        this.mContext = context;
        // Copies the given items so the adapter's list is independent of the caller's; null starts
        // an empty list.
        this.arrNewsList = new ArrayList<News>();
        if (list != null) {
            arrNewsList.addAll(list);
        }
        openItemAnim(false);
    }

    @Override
    public int getCount() {
        return arrNewsList == null ? 0 : arrNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the News item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_news, null);
            viewHolder.tvTitle = (TextView) rowView.findViewById(R.id.tv_news_title);
            viewHolder.tvContent = (TextView) rowView.findViewById(R.id.tv_news_content);
            viewHolder.tvCreatetime = (TextView) rowView.findViewById(R.id.tv_news_createtime);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        if (arrNewsList != null){
            String title = arrNewsList.get(position).getTitle();
            if (title == null){
                // A null title falls back to this fixed label, and whatever title results goes
                // through TextviewUtil.changeTextInfo before display.
                title = "站内信";
            }
            viewHolder.tvTitle.setText(TextviewUtil.changeTextInfo(title));
            String content = arrNewsList.get(position).getText();
            if (content == null){
                // Null text and time become empty strings, so a recycled row shows nothing rather
                // than the previous item's values.
                content = "";
            }
            viewHolder.tvContent.setText(content);
            String createtime = arrNewsList.get(position).getCreatedAt();
            if (createtime == null){
                createtime = "";
            }
            viewHolder.tvCreatetime.setText(createtime);
        }
        addItemAnim(mContext, rowView, position);
        return rowView;
    }

    public void setNewsList(int skip, List<News> newslist){
        if (newslist != null){
            // skip 0 replaces the list as a first page; any other value appends, so 10 items plus
            // a page of 10 give 20. A null page is ignored and no refresh happens.
            if (skip == 0){
                arrNewsList.clear();
                arrNewsList.addAll(newslist);
            } else {
                arrNewsList.addAll(newslist);
            }
            notifyDataSetChanged();
        }
    }

    public int getListSize() {
        return arrNewsList == null ? 0 : arrNewsList.size();
    }

    public List<News> getList() {
        if (arrNewsList == null) {
            arrNewsList = new ArrayList<News>();
        }
        return arrNewsList;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvCreatetime;
    }


}
