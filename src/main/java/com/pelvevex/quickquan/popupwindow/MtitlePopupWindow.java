/*
 * Shows a focusable drop-down list of SearchType entries that callers refill through changeData
 * and that reports taps through OnPopupWindowClickListener. The backing list is created once and
 * handed to the adapter, so changeData edits it in place and then notifies the adapter. For every
 * key except 0, a reused placeholder entry with id "0" and a key-specific title is put at the
 * front, so click positions for those keys count that entry as position 0. A tap dismisses the
 * popup first and then passes the current key and position to the listener, if one is set.
 */
package com.pelvevex.quickquan.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.Search_Type_Listview_Adapter;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.uitl.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class MtitlePopupWindow extends PopupWindow{
	private Context mContext;
	private Activity mActivity;
	private List<SearchType> list = new ArrayList<SearchType>();
	private View popupView;
	private Search_Type_Listview_Adapter adapter;
	/**
	 * Initial width in pixels, applied in initView; setWidth_Height can replace it later.
	 */
	private int width = 200;
	private OnPopupWindowClickListener listener;
	/**
	 * One instance reused by every changeData call, so its title keeps the last value set; keys
	 * outside 0 to 3 leave it unchanged.
	 */
	private SearchType searchTypeD = new SearchType();
	private int key = 0;
	public MtitlePopupWindow(Activity activity,Context context) {
		super(context);
		mContext = context;
		mActivity= activity;
		initView();
	}
	private void initView() {
		LayoutInflater mInflater = (LayoutInflater) mContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = mInflater.inflate(R.layout.popupwindow_list, null);
		this.setContentView(popupView);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		/*设置popupwindow显示隐藏效果*/
		setFocusable(true);
		// A non-null background together with setOutsideTouchable lets touches outside the popup
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		/**填充listview**/
		ListView mlistview = (ListView) popupView.findViewById(R.id.popupwindow_listview);
		adapter=new Search_Type_Listview_Adapter(mActivity,mContext,R.layout.popupwindow_item,list,key);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dismiss();
				if(listener!=null){
					listener.onPopupWindowItemClick(key,position);	
				}
			}
		});
	}
	public  void setOnPopupWindowClickListener(OnPopupWindowClickListener listener){
		this.listener= listener;
	}
	public void changeData(List<SearchType> mList,int key) {
		// A null mList leaves the list, the key and the adapter untouched.
		if(mList!=null){
			list.clear();
			this.key= key;
			searchTypeD.setId("0");
			switch (key) {
			case 0:
				searchTypeD.setTitle(mContext.getResources().getString(R.string.popup_type));
				break;
			case 1:
				searchTypeD.setTitle(mContext.getResources().getString(R.string.popup_area));
				break;
			case 2:
				searchTypeD.setTitle(mContext.getResources().getString(R.string.popup_sort));
				break;
			case 3:
				searchTypeD.setTitle(mContext.getResources().getString(R.string.popup_sort_distance));
				break;
			default:
				break;
			}
			
			list.addAll(mList);
			if(!(key==0)){
				list.add(0,searchTypeD);
			}
			adapter.setKey(key);
			adapter.notifyDataSetChanged();
		 }
		
		
	}
	
	public void setWidth_Height(int width, int height) {
		this.setWidth(width);
		if(list!=null){
			// Rows are taken as 48dp tall: with 10 items at density 2, contentheight is 960 px, so
			// a height of 600 caps the popup at 600; otherwise the height stays as it was set
			// before.
			int contentheight=list.size()*DensityUtil.dip2px(mContext, 48);
			if(contentheight>height){
				this.setHeight(height);
			}
		}
	}
	public interface OnPopupWindowClickListener{
		public void onPopupWindowItemClick(int key,int position);
	}
	
	

}
