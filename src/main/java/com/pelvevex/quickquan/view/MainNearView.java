/*
 * Runs the "near" screen: three filter buttons (type, area, sort) and a list of nearby shop
 * branches inside a supplied root view, with pull-to-refresh and a list footer. Callers build it
 * with the activity, context, intent and root view, then call init_view before anything touches
 * the buttons, list or helpers. Results arrive through requestAroundShopBranchesSuccess, which
 * parses the reply into the shared branch list and posts message 0 to listviewhandler. That
 * message pushes the list into the adapter at the current skip offset and queues a footer update
 * half a second later. The popup and its gray backdrop switch the buttons' text between gray while
 * open and black on dismiss.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.Near_Listview_Adapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.AroundShopBranch;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.popupwindow.MtitlePopupWindow;
import com.pelvevex.quickquan.uitl.GifView;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning raised by the anonymous Handler subclass assigned to listviewhandler.
 */
@SuppressLint("HandlerLeak")
public class MainNearView extends ViewHelper implements AdapterView.OnItemClickListener,
		View.OnClickListener, AbsListView.OnScrollListener,MtitlePopupWindow.OnPopupWindowClickListener,SwipeRefreshLayout.OnRefreshListener,
		PopupWindow.OnDismissListener {

	String[] items = new String[] { "first", "second", "thired" };
	/**
	 * Filter choices; only search_ShopType is read here, and its first entry becomes the default
	 * shop type.
	 */
	protected List<SearchType> search_Order;
	protected List<SearchType> search_ShopType;
	protected List<SearchType> search_District;

	/**
	 * Paging offset handed to both the adapter and the footer helper together with the list.
	 */
	protected int skip = 0;
	/**
	 * Default filter values; shopTypeId is overwritten by initShopTypeDefault when shop types are
	 * already loaded.
	 */
	protected String shopTypeId = "0";
	protected String districtId = "0";
	protected String order = "distance";

	protected Button btn_type;
	protected Button btn_area;
	protected Button btn_sort;
	
	private ListView near_listview;
	protected Near_Listview_Adapter adapter;
	/**
	 * Null until the first successful request, so the adapter is first built around a null list.
	 */
	private List<AroundShopBranch> aroundShopBranch_list;
	private View listview_footer;
	

	private Activity activity;
	private Context context;
	private Intent get_intent;
	private View near_view;
	public LinearLayout naer_progressbar_layout;
	protected MtitlePopupWindow mtitlePopupWindow;
	protected ListViewFooterHelper lfooterHelper;
	protected SwipRefreshHelper swipHelper;
	protected View popupGrayBackView;

	public MainNearView(Activity activity, Context context, Intent get_intent,
			View near_view) {
		this.activity = activity;
		this.context = context;
		this.get_intent = get_intent;
		this.near_view = near_view;
	}

	/**
	 * Buttons and list must be bound before the text, icons and default type are applied;
	 * initShopTypeDefault only changes anything if search_ShopType was filled before this call.
	 */
	public void init_view() {
		btn_type = (Button) near_view.findViewById(R.id.popup_type);
		btn_area = (Button) near_view.findViewById(R.id.popup_area);
		btn_sort = (Button) near_view.findViewById(R.id.popup_sort);

		btn_type.setOnClickListener(this);
		btn_area.setOnClickListener(this);
		btn_sort.setOnClickListener(this);

		init_ProgressBar();
		init_Near_ListView();
		
		btn_sort.setText(activity.getResources().getString(R.string.popup_sort_distance));
		
		inittype_btn_right(btn_area);
		inittype_btn_right(btn_type);
		inittype_btn_right(btn_sort);
		initShopTypeDefault();
	}
	
	/**
	 * 添加区域商圈名称的右边图标
	 */
	private void inittype_btn_right(Button type_btn){
		 // setCompoundDrawables draws a drawable at the bounds already set on it, so set_ImageView
		 // must return one with bounds or the icon will not show.
		 Drawable drawableRight = ImageViewUtil.set_ImageView(activity, R.drawable.popup_more_dropdown_icon,(int)activity.getResources().getDimension(R.dimen.more_icon_width),(int)activity.getResources().getDimension(R.dimen.more_icon_height));
		 type_btn.setCompoundDrawables(null, null, drawableRight, null);
		 type_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextviewUtil.reSetTextSize(activity));//设置字体大小
	}
	
	/**
	 * 初始化PopupWindow对象
	 */
	public void initPopupWindow(){
    	// Guarantees the popup receives a list even when no shop types have been loaded.
    	if(search_ShopType ==null){
    		search_ShopType = new ArrayList<SearchType>();
    	}
    	QuickLog.d("initPopupWindow", "search_ShopType"+search_ShopType);
		// Each call builds a new popup and replaces the previous one, along with its listeners.
		mtitlePopupWindow = new MtitlePopupWindow(activity, context);
		mtitlePopupWindow.changeData(search_ShopType,0);
		mtitlePopupWindow.setOnPopupWindowClickListener(this);
		mtitlePopupWindow.setOnDismissListener(this);
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position indexes the adapter's list directly; the footer is added as non-selectable, so
		// footer taps do not reach this method.
		AroundShopBranch aroundShopBranch = (AroundShopBranch) adapter
				.getList().get(position);
		// The branch is converted to details and then to a ShopBranch before the info screen
		// opens, passing the original intent along.
		ActivityHelper.To_ShopBranchInfoActivity(activity,
				ModelChangeHelper.ShopBranchDetails_TO_ShopBranch(ModelChangeHelper.AroundShopBranch_TO_ShopBranchDetails(aroundShopBranch)),
				get_intent);
	}

	public void init_ProgressBar() {
		GifView gifView = (GifView) near_view.findViewById(R.id.gv_progress_custom);
		gifView.setMovieResource(R.drawable.loading);
		naer_progressbar_layout = (LinearLayout) near_view.findViewById(R.id.naer_progressbar_layout);
		// The loading animation is visible from the start and is hidden by message 2 on
		// listviewhandler.
		naer_progressbar_layout.setVisibility(View.VISIBLE);
	}
	
	public void init_Near_ListView(){
		near_listview = (ListView)near_view.findViewById(R.id.listview_layout);
		adapter = new Near_Listview_Adapter((Activity)activity,aroundShopBranch_list);
		listview_footer = View.inflate(activity.getApplicationContext(),R.layout.listview_footer, null);
		// Passing false makes the footer non-selectable, keeping item positions within the data
		// rows.
		near_listview.addFooterView(listview_footer, null, false);
		near_listview.setAdapter(adapter);
		// Blocks focusable children inside rows from taking focus, so taps on a row still reach
		// onItemClick.
		near_listview.setDescendantFocusability(android.widget.ListView.FOCUS_BLOCK_DESCENDANTS);
		near_listview.setOnItemClickListener(this);
		near_listview.setOnScrollListener(this);
		
		init_SwipeRefresh_And_FooterLayout();
	}
	/**
	 * 初始化下拉刷新和底部刷新界面
	 */
	private void init_SwipeRefresh_And_FooterLayout() {
		// 加入下拉刷新布局
		swipHelper = new SwipRefreshHelper();
		// The root view must contain the R.id.swip layout for this to bind.
		swipHelper.init_SwipeRefreshLayout(activity, near_view, R.id.swip);
		swipHelper.getSwipeRefreshLayout().setOnRefreshListener(MainNearView.this);
		// 加入到Footer布局界面
		lfooterHelper = new ListViewFooterHelper(context);
		lfooterHelper.init_ListviewFooterLayout(listview_footer, R.id.listview_footer_btn);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Bound to the looper of the thread that constructs this object; message 0 loads the list, 1
	 * refreshes rows, 2 hides the progress layout, 3 updates the footer.
	 */
	protected Handler listviewhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.setAroundShopBranch_list(skip, aroundShopBranch_list);
				// Footer update runs 500 ms after the adapter receives the new list.
				listviewhandler.sendEmptyMessageDelayed(3, 500);
			break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				hideProgressBar(null, naer_progressbar_layout);
				break;
			case 3:
				// A null list is reported to the footer as zero items.
				lfooterHelper.updateUI(skip,aroundShopBranch_list!=null?aroundShopBranch_list.size():0);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
	public void requestAroundShopBranchesSuccess(
			ReturnJsonData returnJsonData) {
		// Replaces the shared list, then lets the handler apply it to the adapter on the handler's
		// thread.
		aroundShopBranch_list = getAroundShopBranchs(returnJsonData);
		Message msg = new Message();
		msg.what = 0;
		listviewhandler.sendMessage(msg);
	}

	private List<AroundShopBranch> getAroundShopBranchs(
			ReturnJsonData returnJsonData) {
		// The data's string form is what the JSON parser receives.
		String couponInfo = returnJsonData.getData().toString();
		List<AroundShopBranch> aroundShopBranchList = Json_Data_Info.AroundShopBranch_Json(couponInfo);
		return aroundShopBranchList;
	}
	
	public void setWidth_Height(){
		// Needs initPopupWindow first and a completed layout, since sizes read as 0 before layout;
		// with a 1200 px root and a 100 px button the popup is 1100 px tall and as wide as the
		// area button.
		int btn_height = btn_area.getHeight();
		int btn_width = btn_area.getWidth();
		int nearview_height = near_view.getHeight();
		mtitlePopupWindow.setWidth_Height(btn_width,nearview_height-btn_height);
	}
	@Override
	public void onPopupWindowItemClick(int key,int position) {
		
	}

	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onDismiss() {
		/**
         * 当PopupWindow退出时更换文字颜色
         */
		hidepopupGrayBackView();
	}
	private void hidepopupGrayBackView(){
		// The backdrop is looked up once and cached; the second null check covers a layout without
		// that view.
		if(popupGrayBackView == null){
			popupGrayBackView = (View)near_view.findViewById(R.id.popupwindow_background_view);
		}
		if(popupGrayBackView !=null){
			popupGrayBackView.setVisibility(View.GONE);
		}
		setHideBtnBlackTextColor();
	}
	
	protected void showpopupGrayBackView(){
		if(popupGrayBackView == null){
			popupGrayBackView = (View)near_view.findViewById(R.id.popupwindow_background_view);
		}
		if(popupGrayBackView !=null){
			popupGrayBackView.setVisibility(View.VISIBLE);
		}
		setShowBtnGrayTextColor();
	}
	
	private void setHideBtnBlackTextColor(){
		btn_type.setTextColor(activity.getResources().getColor(R.color.light_black));
		btn_area.setTextColor(activity.getResources().getColor(R.color.light_black));
		btn_sort.setTextColor(activity.getResources().getColor(R.color.light_black));
	}
	
	private void setShowBtnGrayTextColor(){
		btn_type.setTextColor(activity.getResources().getColor(R.color.text_gray_color));
		btn_area.setTextColor(activity.getResources().getColor(R.color.text_gray_color));
		btn_sort.setTextColor(activity.getResources().getColor(R.color.text_gray_color));
	}
	
	public boolean isListScrollButtom(int firstVisibleItem,int visibleItemCount,int totalItemCount){
		// Delegates to the inherited overload, supplying this screen's list.
		return isListScrollButtom(near_listview,firstVisibleItem,visibleItemCount,totalItemCount);
	}
	
	/**
	 * 将 按钮 上的文字改变
	 */
	public void setTypeName(Button button,String typeName){
		button.setText(typeName);
	}
	
	/**
	 * 初始化商店类型
	 */
	public void initShopTypeDefault(){
    	// Requires a non-null, non-empty list and uses only its first entry for both the id and
    	// the button text.
    	if(search_ShopType!=null){
        	if(search_ShopType.size()>0){
        		shopTypeId = search_ShopType.get(0).getId();
        		setTypeName(btn_type,search_ShopType.get(0).getTitle());
        	}
        }
	}
}
