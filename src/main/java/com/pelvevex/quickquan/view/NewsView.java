/*
 * Shows a paged news list. init_view finds the list, attaches the adapter, footer, swipe refresh
 * and popup, then reads the last stored news id. requestSuccess parses the JSON payload into
 * newslist and a new-news count. On the first page (skip 0), it also stores the newest id and
 * resets the unread letter count. It then updates the footer and posts message 0, which merges the
 * page into the adapter, switches between the list and the no-info layout, and redraws 500 ms
 * later. request_Delete_Favorited_Coupon_Success shows a toast and posts message 2, which removes
 * the row at selected_Positaion. setNoInfoControl must be called first, since the handler calls it
 * unchecked.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.News_Listview_Adapter;
import com.pelvevex.quickquan.control.NoInfoControl;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.News;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;

@SuppressLint("HandlerLeak") 
public class NewsView extends ViewHelper implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener,
							ListItemPopupWindow.OnListItemPopupWindowClickListener,AdapterView.OnItemLongClickListener,PopupWindow.OnDismissListener 
{
	/**
	 * Page offset. 0 marks the first page, which is the only case that records the newest news id.
	 */
	protected int skip=0;
	/**
	 * Row that message 2 removes. Nothing in this class changes it from 0.
	 */
	protected int selected_Positaion =0;	
	/**
	 * Holds "0" until init_view loads the id stored in SharedPreferences.
	 */
	protected String lastNews_Id ="0";
	/**
	 * New-news count parsed from each payload and passed on to the adapter.
	 */
	private String new_NewsCount ="0";
	
	private Activity activity;
	private Context context;
	
	private ListView news_listview;
	protected News_Listview_Adapter adapter;
	private List<News> newslist;

	private View listview_footer;	
	protected SwipRefreshHelper swipHelper;
	protected NoInfoControl noInfoControl;
	protected ListItemPopupWindow mListItemPopupWindow;
	protected ListViewFooterHelper lfooterHelper;
	
	public NewsView(Activity activity,Context context,Intent intent)
	{ 
		this.activity = activity;
		this.context =context;
	}
	
	public void setNoInfoControl(NoInfoControl noInfoControl)
	{
		this.noInfoControl = noInfoControl;
	}
	
	public void init_view()
	{
		news_listview  = (ListView)activity.findViewById(R.id.listview_layout);
		news_listview.setVisibility(View.GONE);
		init_News_ListView();					
		initListItemPopupWindow();
		// Runs last, and reads the id that setSharedPlastNewsId stored on an earlier first-page
		// load.
		init_lastNews_Id();		
	}
	
	private void init_lastNews_Id()
	{
		lastNews_Id = SharedPreferencesUtil.getInstance().getNews_SharedPreference();
	}
	
	public void initListItemPopupWindow()
	{
		mListItemPopupWindow = new ListItemPopupWindow(context);
		mListItemPopupWindow.setOnDismissListener(this);
		mListItemPopupWindow.setOnListImtemPopupWindowClickListener(this);		
	}
	
	private void init_News_ListView()
	{
		adapter = new News_Listview_Adapter(activity,newslist);
		listview_footer = View.inflate(activity.getApplicationContext(), R.layout.listview_footer, null);
		// The footer goes in before setAdapter, because older Android releases reject it
		// afterwards. It is unselectable, so it cannot be clicked as a row.
		news_listview.addFooterView(listview_footer,null, false);		
		news_listview.setAdapter(adapter);
		// Keeps child views from taking focus, so row taps go to the list's item listeners.
		news_listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		
		news_listview.setOnItemLongClickListener(this);
		news_listview.setOnItemClickListener(this);
		news_listview.setOnScrollListener(this);	
		init_SwipeRefresh_And_FooterLayout();
	}
	
	private void init_SwipeRefresh_And_FooterLayout()
	{
		swipHelper = new SwipRefreshHelper();
		swipHelper.init_SwipeRefreshLayout(activity,R.id.swip);
		swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);

		lfooterHelper = new ListViewFooterHelper(context);
		lfooterHelper.init_ListviewFooterLayout(listview_footer,R.id.listview_footer_btn);
	}

	@Override public void onRefresh() 
	{
	}

	@Override public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
	{
	}
	
	@Override public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
	{}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) 
	{} 
	
    /** 方法接收 **/
    public void requestSuccess(ReturnJsonData returnJsonData)
    {
    	// getNews also pushes the new count into the adapter as a side effect, before the page
    	// itself is merged.
    	newslist = getNews(returnJsonData);
    	if(skip==0)
    		setSharedPlastNewsId();
    	// The footer is updated right away on the caller's thread, before the handler merges the
    	// page. A null page counts as 0 rows.
    	lfooterHelper.updateUI(skip,(newslist!=null?newslist.size():0));
    	
    	Message message = new Message();
    	message.what = 0;
    	listviewhandler.sendMessage(message);
    }
    
    private void setSharedPlastNewsId()
    {
    	// A null or empty page leaves the stored id and count untouched. Otherwise the first
    	// element is taken as the newest: its id is stored, the NewLettersCount key is reset to 0,
    	// and MainMyNewChange is fired.
    	if(newslist!=null&&newslist.size()>0)
    	{
    		SharedPreferencesUtil.getInstance().setNews_SharedPreference(newslist.get(0).getId());
    		SharedPreferencesUtil.getInstance().setNewCount_SharedPreference(
    				AppEnvironment.SharedP_Key_NewLettersCount,0);
    		CustomListenerHelper.getInstance().MainMyNewChange();
    	}
    }
    
    /**
     * Message codes: 0 merges the page and schedules a redraw, 1 redraws, 2 deletes the row at
     * selected_Positaion, and 3 shows the error layout. Other codes are ignored.
     */
    protected  Handler listviewhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case 0:
					adapter.setNews_list(skip,newslist);
					update_listview();
					// After the merge, the adapter is redrawn again 500 ms later through message
					// 1.
					listviewhandler.sendEmptyMessageDelayed(1, 500);
					break;
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case 2:
					adapter.deleteNews_ById(selected_Positaion);
					break;
				case 3:
					noInfoControl.showNoInfoErrorLayout();
					break;
				default:
					break;
			}		
			super.handleMessage(msg);
		}
	};
	
    public  void request_Delete_Favorited_Coupon_Success(ReturnJsonData returnJsonData)
    {
    	// The toast is shown on the caller's thread, while the row removal goes through the
    	// handler.
    	showToast(context,"取消收藏成功",0,0);
    	Message message = new Message();
    	message.what = 2;
    	listviewhandler.sendMessage(message);
    }
    
    private  List<News> getNews(ReturnJsonData returnJsonData)
    {
    	List<News> tempnewsList = null;
    	String newsInfo = returnJsonData.getData().toString();
    	tempnewsList = Json_Data_Info.News_Json(newsInfo);
    	// The count is parsed from the same JSON text as the list.
    	new_NewsCount = Json_Data_Info.NewsCount_Json(newsInfo);
    	adapter.setNew_NewsCount(new_NewsCount);
    	return tempnewsList;
    }
	
	/**
	 * An empty or null adapter list hides the list and shows the no-info layout, and any rows show
	 * the list. Both branches need noInfoControl.
	 */
	private void update_listview()
	{
		if(adapter.getList()!=null&&adapter.getList().size()>0)
		{
			noInfoControl.hideNoInfoLayout();
			news_listview.setVisibility(View.VISIBLE);
		}
		else
		{
			noInfoControl.showNoInfoLayout();
			news_listview.setVisibility(View.GONE);
		}
	}
	
	@Override public void onListItemPopupWindowItemClick(View v) 
	{
	}

	@Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Returning true consumes the long press, so the platform does not also deliver an item
		// click for it.
		return true;
	}

	@Override public void onDismiss() 
	{
		
	}

	public boolean isListScrollButtom(int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Applies the base helper's bottom check to this list view.
		return isListScrollButtom(news_listview, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
