/*
 * Shows shop-type rows from the adapter's own copy of the list and keeps exactly one row marked as
 * selected. getView binds each row's title and icon, sets the row's selected state from
 * selectedPosition, and installs a click listener. The listener moves the selection to the clicked
 * row and passes that row's SearchType to CustomListenerHelper. setListShopType and
 * clearListShopType replace the contents and refresh the list, and getList hands out the internal
 * list itself.
 */
package com.pelvevex.quickquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeAdapter extends BaseAdapter {
	/**
	 * The constructor fills a new ArrayList, so changes to the caller's list are not shown until
	 * setListShopType is called.
	 */
	private List<SearchType> listShopType;
	private Context mContext;
	/**
	 * selectedView is the row background last marked selected, so a click can unmark it.
	 * selectedPosition starts at 0, so the first row is selected by default, and setListShopType
	 * does not reset it.
	 */
	private View selectedView = null;
	private int selectedPosition = 0;
	public ShopTypeAdapter(Context context, List<SearchType> shopType) {
		this.mContext = context;
		listShopType = new ArrayList<SearchType>();
		if(shopType!=null){
			listShopType.addAll(shopType);
		}
	}

	@Override
	public int getCount() {
		return (listShopType == null) ? 0 : listShopType.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the index itself, not the SearchType; callers that need the element should
		// use getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(),
					R.layout.listitem_search_shoptype, null);
			viewHolder.lvShopType = (LinearLayout) convertView
					.findViewById(R.id.lv_shoptype);
			viewHolder.rvShopType = (RelativeLayout) convertView
					.findViewById(R.id.rv_shoptype);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_shoptype_name);
			viewHolder.ivTopIcon = (ImageView) convertView
					.findViewById(R.id.iv_shoptype_topicon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 点击时按id取对应的item，复用的view也要更新
		convertView.setId(position);
		if(listShopType!=null){
			String strName = listShopType.get(position).getTitle();
			strName = (strName==null)?"":strName;
			// Any title that contains "全部类型" is shortened to "全部".
			if(strName.indexOf("全部类型") != -1){
				strName = "全部";
			}
			viewHolder.tvName.setText(TextviewUtil
					.changeTextInfo(strName));
			String imgUrl = listShopType.get(position).getImgUrl();
			imgUrl = (imgUrl == null) ? "" : imgUrl;
			SingleImageLoaderHelper.loadSingleImage(viewHolder.ivTopIcon, imgUrl,
					null);
			//默认选择第一个item
			// The selection follows selectedPosition, so a recycled view shows the state of the
			// row it is bound to now, not the row it was bound to before.
			boolean isSelected = (position == selectedPosition);
			viewHolder.rvShopType.setSelected(isSelected);
			if (isSelected) {
				selectedView = viewHolder.rvShopType;
			} else if (selectedView == viewHolder.rvShopType) {
				selectedView = null;
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the ViewHolder attached when the view was inflated.
					ViewHolder viewHolder = (ViewHolder) v.getTag();
					if (selectedView != null) {
						selectedView.setSelected(false);
					}
					// The index comes from the id set during binding; for example, tapping the
					// third row stores 2.
					selectedPosition = v.getId();
					if(viewHolder!=null && viewHolder.rvShopType!=null){
						viewHolder.rvShopType.setSelected(true);
						selectedView = viewHolder.rvShopType;
					}
					// The lookup relies on the view id matching the current list, and getView
					// resets that id on every bind.
					CustomListenerHelper.getInstance()
							.SearchShopTypeClick(listShopType.get(v.getId()));
				}
			});
		}
		return convertView;
	}

	public void setListShopType(List<SearchType> list) {
		if (list != null) {
			listShopType.clear();
			listShopType.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void clearListShopType() {
		if(listShopType!=null){
			listShopType.clear();
			notifyDataSetChanged();
		}
	}

	public int getList_Size() {
		return (listShopType == null) ? 0 : listShopType.size();
	}

	/**
	 * This is the live internal list, so edits made through it skip notifyDataSetChanged.
	 */
	public List<SearchType> getList() {
		if(listShopType==null){
			listShopType = new ArrayList<SearchType>();
		}
		return listShopType;
	}

	static class ViewHolder {
		LinearLayout lvShopType;
		RelativeLayout rvShopType;
		TextView tvName;
		ImageView ivTopIcon;
		
	}
}
