/*
 * Shows a list of ExchangeRecords in the listitem_exchangerecords layout, binding each record's
 * image, title, content, creation time and credit through update helpers inherited from
 * BaseCreditListAdapter. The adapter keeps its own list: updateList replaces or appends a page,
 * and clearList and the delete method shrink it, each followed by notifyDataSetChanged. getView
 * inflates a row only when no recycled view is offered and keeps its holder in the view tag.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.ExchangeRecords;

import java.util.ArrayList;
import java.util.List;

public class CreditRecordsListAdapter extends BaseCreditListAdapter {

	private List<ExchangeRecords> listRecords;

	public CreditRecordsListAdapter(Activity actvity, Context mContext, List<ExchangeRecords> mlist) {
		this.mContext = mContext;
		// The records are copied into a new list, so later changes to mlist don't reach the
		// adapter; a null mlist leaves it empty.
		listRecords = new ArrayList<ExchangeRecords>();
		if( mlist!=null ){
			listRecords.addAll(mlist);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
		// With animation off, the addItemAnim call in getView never animates.
		this.openItemAnim(false);
	}

	@Override
	public int getCount() {
		return listRecords==null ? 0 : listRecords.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the record; callers get the record through
		// getList().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		
		// A recycled row already carries its ViewHolder in the tag; only a fresh inflate needs
		// initView.
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_exchangerecords, null);
			this.initView(mHolder, convertView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		if( listRecords!=null ){
			updateIcon(mHolder,listRecords.get(position).getImgUrl());
			updateTitle(mHolder,listRecords.get(position).getTitle());
			updateContent(mHolder, listRecords.get(position).getContent());
			updateCreatedAt(mHolder, listRecords.get(position).getCreatedAt());
			updateCredit(mHolder,listRecords.get(position).getCredit());
		}
		
		addItemAnim(mContext, convertView, position);
			
		return convertView;
	}

	/**
	 * skip 0 means a first page and replaces everything; any other value appends. Example: skip 0
	 * with 10 records leaves 10, then skip 10 with 10 more leaves 20. A null mlist changes nothing
	 * and triggers no refresh.
	 */
	public void updateList(int skip, List<ExchangeRecords> mlist) {
		if( mlist!=null ){
			if (skip == 0) {
				listRecords.clear();
				listRecords.addAll(mlist);
			} else {
				listRecords.addAll(mlist);
			}
			notifyDataSetChanged();
		}
	}

	public int getListSize(){
		return listRecords==null ? 0:listRecords.size();
	}
	
	/**
	 * Returns the live backing list; edits made through it show only after notifyDataSetChanged.
	 */
	public List<ExchangeRecords> getList(){
		if(listRecords==null ){
			listRecords = new ArrayList<ExchangeRecords>();
		}
		return listRecords;
	}

	public void clearList() {
		if ( listRecords!=null ) {
			listRecords.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 删除指定位置的一项 @ param 列表位置
	 * */
	public void deleteFavoritedCoupon_ByPosition(int postion) {
		// A position at or past the list size is ignored and triggers no refresh.
		if (listRecords != null && listRecords.size() > postion) {
			listRecords.remove(postion);
			notifyDataSetChanged();
		}
	}

}
