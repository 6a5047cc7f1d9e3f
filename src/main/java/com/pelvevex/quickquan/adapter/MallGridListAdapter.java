/*
 * Shows mall Goods in the listitem_mall layout, binding each item's image, title, credit, content
 * and optype through update helpers inherited from BaseMallGridAdapter. The adapter keeps its own
 * list: updateList replaces or appends a page, while clearList and the delete method shrink it,
 * each followed by notifyDataSetChanged. getView inflates only when no recycled view is offered,
 * and keeps the holder in the view tag.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class MallGridListAdapter extends BaseMallGridAdapter {

    private List<Goods> listRecords;

    public MallGridListAdapter(Activity actvity, Context mContext, List<Goods> mlist) {
        this.mContext = mContext;
        // The incoming goods are copied, so the caller's list can change without affecting the
        // adapter; null gives an empty list.
        listRecords = new ArrayList<Goods>();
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
        // Returns the boxed position, not the Goods; callers read the item through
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

        // Only a freshly inflated row runs initView; a recycled row brings its holder back from
        // the tag.
        if(convertView == null){
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_mall, null);
            this.initView(mHolder, convertView);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }

        if( listRecords!=null ){
            updateData(mHolder, position);
        }

        this.addItemAnim(mContext, convertView, position);

        return convertView;
    }

    /**
     * Every field is rewritten on each bind, so a recycled row shows nothing left over from its
     * previous item.
     */
    private void updateData(ViewHolder mHolder, int position){
        updateIcon(mHolder,listRecords.get(position).getImgUrl());
        updateTitle(mHolder, listRecords.get(position).getTitle());
        updateCreditCreditRecords(mHolder,listRecords.get(position).getCredit());
        updateContent(mHolder, listRecords.get(position).getContent());
        updateOptype(mHolder, listRecords.get(position).getOptype());
    }

    /**
     * skip 0 starts over with this page; any other value appends. Example: skip 0 with 20 goods
     * leaves 20, then skip 20 with 20 more leaves 40. A null mlist is ignored, with no refresh.
     */
    public void updateList(int skip, List<Goods> mlist) {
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
     * Returns the backing list itself, created empty if it is missing.
     */
    public List<Goods> getList(){
        if(listRecords==null ){
            listRecords = new ArrayList<Goods>();
        }
        return listRecords;
    }

    public void clearList() {
        if ( listRecords!=null ) {
            listRecords.clear();
            notifyDataSetChanged();
        }
    }

    /** 删除指定位置的一项 @ param 列表位置*/
    public void deleteFavoritedCoupon_ByPosition(int postion) {
        // A position at or past the size is ignored, so a stale index after a reload causes no
        // refresh.
        if (listRecords != null && listRecords.size() > postion) {
            listRecords.remove(postion);
            notifyDataSetChanged();
        }
    }

}
