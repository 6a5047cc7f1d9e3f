/*
 * Shows ExchangeRecords in the listitem_exchangerecords layout in one of two modes chosen by
 * setType. Mode 1 (the default) shows credit history: the formatted date, credit through
 * updateCreditCreditRecords, the raw content, and a credit text colour applied when each row is
 * inflated. Mode 2 shows exchanges: the raw creation time, credit through updateCredit, and
 * content built from the record's lottery result and exchange code. The list is managed like the
 * other record adapters: updateList replaces or appends, and each change calls
 * notifyDataSetChanged.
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

public class ExchangeRecordsListAdapter extends BaseCreditListAdapter {
    /**
     * These are final ints set from literals, so they count as constants and can serve as switch
     * labels even though they are not static.
     */
    public final int TYPE_CREDIT_RECORDS = 1;
    public final int TYPE_EXCHANGE_RECORDS = 2;
    /**
     * Mode is read both in initView, when a row is inflated, and in updateData, on every bind;
     * calling setType before any row exists keeps the colour and the content rules consistent.
     */
    private int mode = TYPE_CREDIT_RECORDS;
    private List<ExchangeRecords> listRecords;

	public ExchangeRecordsListAdapter(Activity actvity, Context mContext, List<ExchangeRecords> mlist) {
		this.mContext = mContext;
		listRecords = new ArrayList<ExchangeRecords>();
		if( mlist!=null ){
			listRecords.addAll(mlist);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
		this.openItemAnim(false);
	}

	@Override
	public int getCount() {
		return listRecords==null ? 0 : listRecords.size();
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
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_exchangerecords, null);
			this.initView(mHolder, convertView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		if( listRecords!=null ){
            updateData(mHolder, position);
		}
		
		addItemAnim(mContext, convertView, position);
			
		return convertView;
	}

    /**
     * Icon and title are bound in every mode; with a mode value other than 1 or 2, nothing else in
     * the row is updated.
     */
    private void updateData(ViewHolder mHolder, int position){
        updateIcon(mHolder,listRecords.get(position).getImgUrl());
        updateTitle(mHolder,listRecords.get(position).getTitle());
        switch (mode){
            case TYPE_CREDIT_RECORDS:
                updateCreatedAt(mHolder, listRecords.get(position).getFormatDate());
                updateCreditCreditRecords(mHolder,listRecords.get(position).getCredit());
                updateContent(mHolder, listRecords.get(position).getContent());
                break;
            case TYPE_EXCHANGE_RECORDS:
                updateCreatedAt(mHolder, listRecords.get(position).getCreatedAt());
                updateCredit(mHolder, listRecords.get(position).getCredit());
                updateContent(mHolder, getExchangeContent(position));
                break;
            default:
                break;
        }
    }

    /**
     * Example: data_type "lottery" with isLottery "1" and code "A1" gives "兑换码：A1"; "lottery" with
     * any other isLottery, or null, gives the not-won message; any other data_type, or null, gives
     * the code text.
     */
    private String getExchangeContent(int position){
        String content = "";
        String data_type = listRecords.get(position).getData_type();
        String isLottery = listRecords.get(position).getIsLottery();
        if ( data_type!=null && "lottery".equals(data_type) ){
            if ( isLottery!=null && "1".equals(isLottery) ){
                content = getExchangeCode(position);
            }else{
                content = "未抽中，感谢您的参与";
            }
        }else{
            content = getExchangeCode(position);
        }
        return content;
    }

    private String getExchangeCode(int position){
        // A null code gives an empty string rather than the prefix followed by "null".
        String code = listRecords.get(position).getExchangeCode();
        String content = "";
        if (code != null){
            content = "兑换码：" + code;
        }
        return content;
    }

    @Override
    protected void initView(ViewHolder holder, View view) {
        super.initView(holder, view);
        // Runs once per inflated row, so recycled rows keep the colour they were created with.
        if ( mode == TYPE_CREDIT_RECORDS ){
            holder.tvCredit.setTextColor(mContext.getResources().getColor(R.color.bg_titlebar_meloncolor));
        }
    }


    /**
     * skip 0 replaces the list with this page; any other value appends it. A null mlist changes
     * nothing.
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
	 * Hands out the live list; changes made through it need notifyDataSetChanged before they
	 * appear.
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
	
	/** 设置列表展示兑换记录列表还是积分记录列表 1积分记录2兑换记录*/
	public void setType(int type){
		mode = type;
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
