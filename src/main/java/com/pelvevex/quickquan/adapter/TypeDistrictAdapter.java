/*
 * Feeds a grid of search-type titles. updateTypeList clears the data and copies in the given
 * types, leaving out null entries, untitled entries and "全部类型". It then appends a "全部" entry and
 * pads with blank entries so the count is a multiple of the column count. getView styles each cell
 * by its title: blank cells get a transparent background, the "全部" cell gets gray styling, and all
 * others get the normal selector. The type value is only stored and returned by getType.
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
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

import java.util.ArrayList;
import java.util.List;

public class TypeDistrictAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SearchType> listData;
	/**
	 * Stays 1 until updateTypeList is called with a non-null list.
	 */
	private int type = 1;

	public TypeDistrictAdapter(Context context, List<SearchType> listData) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listData = new ArrayList<SearchType>();
		if (listData != null) {
			this.listData.addAll(listData);
		}
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Text size and cell size are set only when the row is inflated, because recycled rows
			// keep them.
			convertView = inflater.inflate(R.layout.listitem_typedistrict, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_typedistrict_name);
			DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, new TextView[]{holder.tvName});
			DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSearchGridTW, Scale.HSSearchGridTH, holder.tvName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (listData != null&&listData.get(position)!=null) {
			String name = listData.get(position).getTitle();
			// A null title is treated as a blank padding cell.
			name  = name==null?"":name;
			holder.tvName.setText(name);
			// Blank padding cells get only a transparent background and skip the color styling.
			if ("".equals(name)) {
				holder.tvName.setBackgroundResource(R.color.transparent);
				return convertView;
			}
			// The "全部" cell gets gray text and background and returns before the default styling.
			if ("全部".equals(name)) {
				holder.tvName.setTextColor(context.getResources().getColor(R.color.color_666666));
				holder.tvName.setBackgroundResource(R.drawable.selector_searchtype_btn_backgroundgray33);
				return convertView;
			}
			holder.tvName.setTextColor(context.getResources().getColor(R.color.text_color_melon_to_wihte));
			holder.tvName.setBackgroundResource(R.drawable.selector_searchtype_btn_background33);
		}

		return convertView;
	}

	/**
	 * 更新类型列表
	 * @param listData
	 * @param type
	 * @param display number of columns; the list is padded to a multiple of it
	 */
	public void updateTypeList(List<SearchType> listData,int type,int display) {
		// A null list is ignored, keeping the old data and type.
		if (listData != null) {
			this.type = type;
			this.listData.clear();
			toCurrentList(listData,display);
			notifyDataSetChanged();
		}
	}
	
	private void toCurrentList(List<SearchType> typeList,int display) {
		if (listData != null) {
			addAllType(typeList);
			addType("0", "全部");
			// display must be positive, because zero makes this modulo throw. With 7 kept types
			// plus "全部" and display 3, 8 % 3 = 2, so one blank is added for 9 cells in three full
			// rows.
			int size = listData.size()%display;
			if(size!=0){
				for (int i=0;i<display-size ;i++) {
					addType("0", "");
				}
			}
		}
	}
	
	private void addAllType(List<SearchType> typeList){
		for (SearchType temptype : typeList) {
			// Skips null entries, untitled entries and the "全部类型" entry, since "全部" is appended
			// separately.
			if(temptype!=null&&temptype.getTitle()!=null&&!"全部类型".equals(temptype.getTitle())){
				listData.add(temptype);
			}
		}
	}
	
	private void addType(String id,String title) {
		// This local variable hides the type field, which stays unchanged here.
		SearchType type = new SearchType();
		type.setId(id);
		type.setTitle(title);
		listData.add(type);
	}
	
	
	/**
	 * Returns the live list, including the "全部" entry and the blank padding.
	 */
	public List<SearchType> getList() {
		return listData;
	}
	
	public int getType() {
		return type;
	}

	public class ViewHolder {
		public TextView tvName;
	}
}
