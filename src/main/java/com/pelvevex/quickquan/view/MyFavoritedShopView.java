/*
 * Shows the user's favorited shops in a paged list. The activity calls init_view to find the list
 * and wire up its adapter, footer, swipe refresh and popup. A network response then goes to
 * requestSuccess or request_MyFavoritedShopBranch_Success, which parse the JSON payload into
 * favoritedShoplist and post message 0 to listviewhandler. The handler merges that page into the
 * adapter at offset skip, switches between the list and the no-info layout, and updates the footer
 * 500 ms later. The constructor subscribes to the ListRefreshHelp singleton, so favorite changes
 * made elsewhere are applied to the adapter and redrawn through message 5. setNoInfoControl must
 * be called before any response arrives, because the handler calls noInfoControl without a null
 * check.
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
import com.pelvevex.quickquan.adapter.FavoritedShop_Listview_Adapter;
import com.pelvevex.quickquan.control.NoInfoControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListRefreshHelp;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;

@SuppressLint("HandlerLeak") public class MyFavoritedShopView extends ViewHelper 
			implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener,
			ListItemPopupWindow.OnListItemPopupWindowClickListener,AdapterView.OnItemLongClickListener,
			PopupWindow.OnDismissListener,ListRefreshHelp.OnFavoritedShopChangeListener
{
	/**
	 * Offset of the current page. It is passed to the adapter merge and to the footer update, and
	 * nothing in this class moves it from 0.
	 */
	protected int skip=0;
	protected int selected_Positaion =0;
	
	private Activity activity;
	private Context context;
	/**
	 * Kept so that a row click can forward it to the shop-branch screen.
	 */
	private Intent get_intent;
	
	protected ListView favoritedShop_listview;
	private View listview_footer;
	protected SwipRefreshHelper swipHelper;
	protected ListViewFooterHelper lfooterHelper;
	
	protected FavoritedShop_Listview_Adapter adapter;
	/**
	 * Latest parsed page. It is null until a response arrives, and each response replaces it.
	 */
	private List<FavoritedShop> favoritedShoplist;
	protected NoInfoControl noInfoControl;
	protected ListItemPopupWindow mListItemPopupWindow;
	
	public MyFavoritedShopView(Activity activity,Context context,Intent intent)
	{ 
		this.activity = activity;
		this.context =context;
		get_intent = intent;
		// Registers for favorite add/remove events so that this list can follow changes made on
		// other screens (see onFavoritedShopChange).
		ListRefreshHelp.getInstance().setOnFavoritedShopChangeListener(this);
	}
	
	public void setNoInfoControl(NoInfoControl noInfoControl)
	{
		this.noInfoControl = noInfoControl;
	}
	
	public void init_view()
	{
		favoritedShop_listview  = (ListView)activity.findViewById(R.id.listview_layout);
		// The list starts hidden, and update_listview shows it only once the adapter holds at
		// least one row.
		favoritedShop_listview.setVisibility(View.GONE);
		
		init_favoritedShop_ListView();					
		initListItemPopupWindow();
	}
	
	public void initListItemPopupWindow()
	{
		mListItemPopupWindow = new ListItemPopupWindow(context);
		mListItemPopupWindow.setOnDismissListener(this);
		mListItemPopupWindow.setOnListImtemPopupWindowClickListener(this);		
	}
	
	private void init_favoritedShop_ListView()
	{
		// favoritedShoplist is normally still null here, so rows reach the adapter later through
		// setFavoritedShop_list.
		adapter = new FavoritedShop_Listview_Adapter(activity,favoritedShoplist);
		listview_footer = View.inflate(activity.getApplicationContext(), R.layout.listview_footer, null);
		// The footer is added before setAdapter because older Android releases reject
		// addFooterView after an adapter is set. Passing false makes the footer unselectable, so
		// it never reaches onItemClick.
		favoritedShop_listview.addFooterView(listview_footer,null, false);		
		favoritedShop_listview.setAdapter(adapter);
		// Blocking descendant focus stops clickable children inside a row from taking focus, so
		// taps on a row still reach onItemClick.
		favoritedShop_listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		
		favoritedShop_listview.setOnItemLongClickListener(this);
		favoritedShop_listview.setOnItemClickListener(this);
		favoritedShop_listview.setOnScrollListener(this);	
		// This needs listview_footer, so it must run after the footer has been inflated.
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
		// position is used directly as an index into the adapter's list. That works only because
		// no header views are added. The shop is converted to ShopBranchDetails (with "0") and
		// then to ShopBranch before the branch screen is opened.
		if(shopIsActive(adapter.getList().get(position)))
			ActivityHelper.To_ShopBranchInfoActivity(activity,
				ModelChangeHelper.ShopBranchDetails_TO_ShopBranch(ModelChangeHelper.FavoritedShop_TO_ShopBranchDetails(adapter.getList().get(position),"0")),
				get_intent);
		else
			// shop is no longer active: let the base handler report it
			handler.sendEmptyMessageDelayed(7, 100L);
	}
	
	/**
	 * Only a literal "0" marks a shop inactive. A null shop, a null flag, "1" or any other string
	 * counts as active, so an inactive shop still needs its flag set to "0".
	 */
	private boolean shopIsActive(FavoritedShop favoritedShop)
	{
		boolean isActive = true;
		if(favoritedShop != null)
		{
			String strIsActive = favoritedShop.getActive();
			if(strIsActive==null)
				strIsActive ="1";
			if(strIsActive.equals("0"))
				isActive =false;
		}
		return isActive;
	}
	
	@Override public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
	{
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
	} 
	
    /** 方法接收 **/
    public void requestSuccess(ReturnJsonData returnJsonData)
    {
    	// Parsing runs on the caller's thread. The adapter and view changes are handed to
    	// listviewhandler, which runs on the looper of the thread that constructed this object.
    	favoritedShoplist = getFavoritedShop(returnJsonData);
    	Message message = new Message();
    	message.what = 0;
    	listviewhandler.sendMessage(message);
    }
    
    public  void request_MyFavoritedShopBranch_Success(ReturnJsonData returnJsonData)
    {
    	// Same flow as requestSuccess except for the branch parser. Both methods overwrite
    	// favoritedShoplist and post the same message 0.
    	favoritedShoplist = getFavoritedShopBranch(returnJsonData);
    	Message message = new Message();
    	message.what = 0;
    	listviewhandler.sendMessage(message);
    }
    
    private  List<FavoritedShop> getFavoritedShop(ReturnJsonData returnJsonData)
    {
    	List<FavoritedShop> tempfavoritedShopList = null;
    	// The payload's data node is converted to JSON text before parsing. A null data node would
    	// throw here.
    	String favoritedShopInfo = returnJsonData.getData().toString();
    	tempfavoritedShopList = Json_Data_Info.FavoritedShop_Json(favoritedShopInfo);
    	return tempfavoritedShopList;
    }
    
    private  List<FavoritedShop> getFavoritedShopBranch(ReturnJsonData returnJsonData)
    {
    	List<FavoritedShop> tempfavoritedShopList = null;
    	String favoritedShopInfo = returnJsonData.getData().toString();
    	tempfavoritedShopList = Json_Data_Info.FavoritedShopBranch_Json(favoritedShopInfo);
    	return tempfavoritedShopList;
    }
    
    /**
     * Message codes: 0 merges the new page and refreshes, 1 redraws, 3 shows the error layout, 4
     * updates the footer, and 5 refreshes visibility after an in-place change. Any other code is
     * ignored.
     */
    protected  Handler listviewhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case 0:
					adapter.setFavoritedShop_list(skip,favoritedShoplist);
					update_listview();
					listviewhandler.sendEmptyMessageDelayed(4, 500);
					break;
				case 1:
					adapter.notifyDataSetChanged();
					break;
				case 3:
					noInfoControl.showNoInfoErrorLayout();
					break;
				case 4:
					// The footer receives the offset and the size of the last page. A null page
					// counts as 0 rows, so skip 0 with 0 rows means an empty first page.
					lfooterHelper.updateUI(skip,(favoritedShoplist!=null?favoritedShoplist.size():0));
					break;
				case 5:
					update_listview();
					listviewhandler.sendEmptyMessageDelayed(4, 500);
					break;			
				default:
					break;
			}		
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Needs both the adapter and noInfoControl to be set. An empty or null adapter list hides the
	 * list and shows the no-info layout.
	 */
	private void update_listview()
	{
		if(adapter.getList()!=null&&adapter.getList().size()>0)
		{
			noInfoControl.hideNoInfoLayout();
			favoritedShop_listview.setVisibility(View.VISIBLE);
		}
		else
		{
			noInfoControl.showNoInfoLayout();
			favoritedShop_listview.setVisibility(View.GONE);
		}
	}

	@Override public void onDismiss() 
	{
		
	}

	@Override public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		return false;
	}

	@Override public void onListItemPopupWindowItemClick(View v) 
	{
		
	}
	public boolean isListScrollButtom(int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Delegates to the base helper's check, applied to this list view.
		return isListScrollButtom(favoritedShop_listview, firstVisibleItem, visibleItemCount, totalItemCount);
	}
	
	@Override public void onFavoritedShopChange(
			FavoritedShop favoriteShopInfo, boolean isFavorited) 
	{
		// A null change is ignored. Message 5 only re-checks visibility and the footer, because
		// the adapter has already applied the change itself and favoritedShoplist is not merged
		// again.
		if(favoriteShopInfo!=null)
		{
			adapter.setFavoritedShop_listChange(favoriteShopInfo,isFavorited);
			listviewhandler.sendEmptyMessageDelayed(5,100);
		}		
	}
}
