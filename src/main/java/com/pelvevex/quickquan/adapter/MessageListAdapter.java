/*
 * Shows BroadCastContent items as message rows, keeping its own copy of the items and filling each
 * recycled row through view helpers inherited from BaseMessageListAdapter. The type flag picks the
 * body text: broadcast rows show the description, while message rows show the full text and first
 * get their item type rewritten from the title, before the icon is chosen. Pages arrive through
 * updateList, and clearList empties the list; both refresh the list view.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.BroadCastContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的Adapter
 */
public class MessageListAdapter extends BaseMessageListAdapter {

    public static int TYPE_BROADCAST = 1;
    public static int TYPE_MESSAGE = 2;
    /**
     * Read on every getView call, so change it before the list is shown or refresh afterwards. Any
     * value other than TYPE_BROADCAST shows the text as the body, and only TYPE_MESSAGE runs
     * changeType.
     */
    private int type = TYPE_BROADCAST;
    private List<BroadCastContent> listMessage;


    public MessageListAdapter(Activity actvity, Context context, List<BroadCastContent> list) {
        this.mContext = context;
        // Copies the caller's items, so later changes to the caller's list are not seen here; a
        // null list starts empty.
        this.listMessage = new ArrayList<BroadCastContent>();
        if (list != null) {
            listMessage.addAll(list);
        }
        listImageLoader = new ListImageLoaderHelper(R.drawable.placeholder_s);
        openItemAnim(false);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return listMessage == null ? 0 : listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the item; use getList() to reach the BroadCastContent.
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
            rowView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_message, null);
            initView(viewHolder, rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        if (listMessage != null) {
            updateTitle(viewHolder, listMessage.get(position).getTitle());
            if (type == TYPE_BROADCAST){
                updateContent(viewHolder, listMessage.get(position).getDesc());
            } else {
                updateContent(viewHolder, listMessage.get(position).getText());
            }
            updateCreateTime(viewHolder, listMessage.get(position).getCreatedAt());
            if (type == TYPE_MESSAGE){
                // Runs before updateIcon, so the icon is picked from the type this call may just
                // have written onto the item.
                changeType(position, listMessage.get(position).getTitle());
            }
            updateIcon(viewHolder, listMessage.get(position).getType());
        }
        addItemAnim(mContext, rowView, position);
        return rowView;
    }

    /**
     * When the title equals one of eight listed strings, the item's type is set to that same
     * string. Any other title, or null (treated as empty), leaves the type unchanged and is
     * printed to standard output.
     */
    private void changeType(int defaul, String type){
        if (type == null){
            type = "";
        }
        if ("承兑快券成功".equals(type)){
            listMessage.get(defaul).setType("承兑快券成功");
        } else if ("快券到期提醒".equals(type)){
            listMessage.get(defaul).setType("快券到期提醒");
        } else if ("领取快券成功".equals(type)){
            listMessage.get(defaul).setType("领取快券成功");
        } else if ("开通服务成功".equals(type)){
            listMessage.get(defaul).setType("开通服务成功");
        } else if ("注册成功".equals(type)){
            listMessage.get(defaul).setType("注册成功");
        } else if ("转赠快券".equals(type)){
            listMessage.get(defaul).setType("转赠快券");
        } else if ("好友领取成功".equals(type)) {
            listMessage.get(defaul).setType("好友领取成功");
        } else if ("领取快券".equals(type)){
            listMessage.get(defaul).setType("领取快券");
        } else {
            System.out.println(type);
        }
    }

    public void updateList(int skipCount, List<BroadCastContent> list) {
        if (list != null) {
            // A skip count of zero replaces the list as a first page; otherwise the page is
            // appended, so 20 items plus 10 new ones give 30. A null list changes nothing and does
            // not refresh.
            if (skipCount == 0) {
                listMessage.clear();
                listMessage.addAll(list);
            } else {
                listMessage.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    public int getListSize() {
        return listMessage == null ? 0 : listMessage.size();
    }

    /**
     * Returns the live backing list, so changes made through it appear only after the next
     * refresh.
     */
    public List<BroadCastContent> getList() {
        if (listMessage == null) {
            listMessage = new ArrayList<BroadCastContent>();
        }
        return listMessage;
    }

    public void clearList(){
        if (listMessage != null) {
            listMessage.clear();
            notifyDataSetChanged();
        }
    }


}
