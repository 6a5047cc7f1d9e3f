/*
 * Fills the home screen grid with the entries built by Home_GridViewItemList and logs which one is
 * tapped. The constructor only stores the root view and context. init_GirdView must run before the
 * grid can be used: it looks the grid up, sets its visibility from SettingUI, then binds a
 * SimpleAdapter and registers this object as the click listener.
 */
package com.pelvevex.quickquan.gridview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SettingUI;

import java.util.List;
import java.util.Map;

/**
 * 首页GridView
 */
public class Home_GridView implements AdapterView.OnItemClickListener 
{
	private Context context;
	private View home_Gridview_view;
	private GridView home_gridview;
	
	
	public Home_GridView(View home_Gridview_view, Context context)
	{
		this.home_Gridview_view = home_Gridview_view;
		this.context = context;
	}
	
	public void init_GirdView() 
	{
		home_gridview = (GridView) home_Gridview_view.findViewById(R.id.home_gridview);
		// A status of 0 hides the grid and any other value shows it. The adapter is bound in both
		// cases.
		if (SettingUI.Home_GridView_Status == 0)
		{
			home_gridview.setVisibility(View.GONE);
		}
		else
		{
			home_gridview.setVisibility(View.VISIBLE);
		}
		
		init_Home_GridView();
	}
	
	/**
	 * 初始化dashboard里Girdview对应的内容。
	 */
	private void init_Home_GridView() 
	{
		Home_GridViewItemList menulist = new Home_GridViewItemList(context);
		List<Map<String, Object>> items = menulist.getItemsList();
		// The key array and the view-id array pair up by index, so imageItem feeds the image view
		// and textItem feeds the text view.
		SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.home_gridview_item,
				new String[]
						{ "imageItem", "textItem" },
				new int[]
						{ R.id.home_gridview_item_image, R.id.home_gridview_item_text });
		home_gridview.setAdapter(adapter);
		home_gridview.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
		// Positions follow the order in which Home_GridViewItemList adds its maps, from 0 for
		// coupon to 3 for more. A tap is only logged.
		switch (position) {
		case 0:
			QuickLog.d("onItemClick", "coupon");
			break;
		case 1:
			QuickLog.d("onItemClick", "shop");
			break;
		case 2:
			QuickLog.d("onItemClick", "doings");
			break;
		case 3:
			QuickLog.d("onItemClick", "more");
			break;

		default:
			break;
		}
	}
	

}
