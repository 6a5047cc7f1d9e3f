/*
 * Builds and fills a shop branch detail screen around an existing ListView. A header image and a
 * location and contact block sit above the adapter's list of other coupons, and a collapsible
 * description block is added as a footer. Callers set the branch data, call init_View to build the
 * headers, footer and adapter, then pass network results to the request_..._Success methods. Those
 * methods parse the JSON and post numbered messages to uihandler, so widgets are updated on the
 * thread that created this object. updateUI fans out to one update method per section, and
 * update_ListView hands the coupon list to the adapter through a second handler, listviewhandler.
 * The favorite state is kept in favorited_status and shown as the icon of description_image.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.ShopDetails_Listview_Adapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListRefreshHelp;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.help.TextHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.FavoritedShop;
import com.pelvevex.quickquan.model.IsFavorited;
import com.pelvevex.quickquan.model.OtherCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.ShopBranchDetails;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;

/**
 * Registers itself as the click listener for the header and footer widgets, and as the item-click
 * and scroll listener for the coupon list.
 */
@SuppressLint("HandlerLeak")
public class ShopBranchDetailsView extends ViewHelper implements View.OnClickListener,
		AdapterView.OnItemClickListener,AbsListView.OnScrollListener{

	private Activity activity;
	private Context context;
	/**
	 * Intent the screen was opened with, passed on unchanged when a coupon row opens the coupon
	 * detail activity.
	 */
	private Intent get_intent;
	
	//ListView
	private ListView shopdetails_listview;
	private View headimage_view,location_view,shopinfo_view;	//头部图片、地址、店铺描述view
	private ImageView headshopImage;			//头部店铺图片
	/**
	 * Starts GONE, and listviewhandler shows it only while there is at least one other coupon.
	 */
	private View header_bottom_view;	//头部页面底部view
	private TextView location_loc_text,location_title_text,
	location_address_text,location_to_allshop_text;	//位置放置信息栏
	protected TextView phone_text;
	private TextView opentime_text;  //营业时间
	private LinearLayout shopinfo_layout; //描述部分，显示与隐藏部分
	private LinearLayout description_showall_layout; //描述部分，查看更多部分 
	protected ImageButton description_image;	//描述部分，图片
	private TextView description_text; //描述部分
	/**
	 * Set by update_ShopInfo_View to the branch description, or to an empty string when that is
	 * null. hideAll_Description calls length() on it, so it must be set before the description is
	 * shown or hidden.
	 */
	protected String description_info; //描述部分数据
	private Button description_showall_btn;	//描述部分,查看更多
	protected ShopDetails_Listview_Adapter adapter;
	
	/**
	 * Stays null until update_ListView copies the branch's coupons, so the adapter is first built
	 * with a null list.
	 */
	protected List<OtherCoupon> otherCouponsList = null; //其他分店优惠数据
	protected ShopBranchDetails shopBranchDetailsInfo = null; //店铺数据
	
	/**
	 * Filled only by check_shopId.
	 */
	protected String shopId = null;
	
	/**
	 * 1 means the branch is favorited and 0 means it is not; it is written by
	 * change_Status_Favorited and by the favorite-query callback.
	 */
	protected int favorited_status = 0; 
	
	/**
	 * True while the full description is expanded; change_ShowAllBtn flips it and setShowAllBtn
	 * resets it to false.
	 */
	protected boolean isShow = true;
	
	
	/**
	 * 构造函数
	 * @param activity
	 * @param context
	 * @param intent
	 */
	public ShopBranchDetailsView(Activity activity,Context context, Intent intent) {
		// Only stores references; no views are looked up until init_View runs.
		this.activity = activity;
		this.context = context;
		this.get_intent = intent;
	}
	
	/**
	 * 设置店铺数据
	 */
	public void setShopBranchDetailsInfo(ShopBranchDetails shopBranchDetailsInfo){
		// Should be called before init_View, because init_ShopDetails_ListView calls updateUI,
		// which does nothing while this is null.
		this.shopBranchDetailsInfo = shopBranchDetailsInfo;
	}
	
	/**
	 * 初始化其他View
	 */
	public void init_View(){
		init_ShopDetails_ListView();
	}

	/**
	 * 店铺详细页面的ListView
	 */
	public void init_ShopDetails_ListView(){
		// Headers and the footer are added before setAdapter, the order older ListView versions
		// require.
		shopdetails_listview = (ListView)activity.findViewById(R.id.listview_layout);
		adapter = new ShopDetails_Listview_Adapter(activity, otherCouponsList);
		listview_addHeaderView();
		listview_addFooterView();
		shopdetails_listview.setAdapter(adapter);
		// Blocking descendant focus lets row taps reach onItemClick even if a row layout contains
		// focusable children.
		shopdetails_listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		shopdetails_listview.setOnItemClickListener(this); 
		shopdetails_listview.setOnScrollListener(this);
		// Fills the headers at once if the branch data was already set, then setSelection(0)
		// scrolls back to the first header.
		updateUI(); 
		shopdetails_listview.setSelection(0);
	}
	
	
	
	private void listview_addHeaderView(){
		init_HeadImage_View();
		init_Location_View();
	}
	
	private void init_HeadImage_View() {
		headimage_view = View.inflate(context, R.layout.coupon_details_item_image_header, null);
		headshopImage = (ImageView)headimage_view.findViewById(R.id.coupon_details_header_image);
		ImageViewUtil.reSet_Imageview_Aspect_Ratio(activity, headshopImage, 1, 1);
		// Passing false for isSelectable keeps the header from being treated as a clickable row.
		shopdetails_listview.addHeaderView(headimage_view, null, false);
	}

	private void init_Location_View() {
		location_view = View.inflate(context, R.layout.shop_details_item_location, null);
		location_title_text = (TextView)location_view.findViewById(R.id.shop_details_location_title_text);
		location_loc_text = (TextView)location_view.findViewById(R.id.shop_details_location_loc_text);
		location_address_text =  (TextView)location_view.findViewById(R.id.shop_details_location_address_text);
		phone_text =  (TextView)location_view.findViewById(R.id.shop_details_phone_text);
		opentime_text = (TextView)location_view.findViewById(R.id.shop_details_opentime_text);
		location_to_allshop_text =  (TextView)location_view.findViewById(R.id.shop_details_location_to_allshop_text);
		
		// The same arrow drawable is reused on the address, phone and view-all texts.
		Drawable drawableRight = ImageViewUtil.reSet_ImageView_Size(activity, R.drawable.icon_go, 15, 27);
		Drawable drawableLeft = ImageViewUtil.reSet_ImageView_Size(activity, R.drawable.address_loc_gray_icon, 15, 18);
		Drawable drawablephoneLeft = ImageViewUtil.reSet_ImageView_Size(activity, R.drawable.phone_icon, 15, 18);
		Drawable drawableopentimeLeft = ImageViewUtil.reSet_ImageView_Size(activity, R.drawable.opentime_icon, 15, 18);

		location_address_text.setCompoundDrawables(drawableLeft, null, drawableRight, null); //设置位置文本左右两边图片
		phone_text.setCompoundDrawables(drawablephoneLeft, null, drawableRight, null); //设置电话文本左右两边图片
		opentime_text.setCompoundDrawables(drawableopentimeLeft, null, null, null);
		location_to_allshop_text.setCompoundDrawables(null, null, drawableRight, null); //设置查看全部文本右边图片
		
		header_bottom_view = location_view.findViewById(R.id.shop_details_header_bottom_view);
		header_bottom_view.setVisibility(View.GONE);
		location_to_allshop_text.setOnClickListener(this);
		location_address_text.setOnClickListener(this);
		phone_text.setOnClickListener(this);
		shopdetails_listview.addHeaderView(location_view, null, false);
	}

	private void listview_addFooterView() {
		init_Shopinfo_View();
	}

	private void init_Shopinfo_View() {
		shopinfo_view = View.inflate(context, R.layout.shop_details_item_shopinfo, null);
		shopinfo_layout = (LinearLayout)shopinfo_view.findViewById(R.id.shop_details_shopinfo_hide_layout);
		description_showall_layout = (LinearLayout)shopinfo_view.findViewById(R.id.shop_details_description_showall_layout);
		description_text = (TextView)shopinfo_view.findViewById(R.id.shop_details_description_text);
		description_showall_btn = (Button)shopinfo_view.findViewById(R.id.shop_details_description_showall_btn);
		description_image = (ImageButton)shopinfo_view.findViewById(R.id.shop_details_description_image);
		description_image.setOnClickListener(this);
		description_showall_layout.setOnClickListener(this);
		// The description block stays hidden until update_ShopInfo_View finds non-empty text.
		shopinfo_layout.setVisibility(View.GONE);
		shopdetails_listview.addFooterView(shopinfo_view, null, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(shopdetails_listview!=null){
			// The list position counts the two header views, so the header count is subtracted to
			// get the adapter index. For example, position 2 with 2 headers is coupon 0. The
			// footer was added as not selectable, so it never reaches this method.
			int headCount = shopdetails_listview.getHeaderViewsCount();
			//设置list参数
			ActivityHelper.To_Coupon_DetailsActivity(activity, 
					ModelChangeHelper.OtherCoupon_TO_Coupon((OtherCoupon)adapter.getList().get(position-headCount)), get_intent, false);
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * ListView更新
	 */
	private Handler listviewhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 0 pushes the current coupon list into the adapter and shows or hides the
			// separator under the headers. Message 1 only asks the adapter to redraw.
			switch (msg.what) {
			case 0:
				adapter.setotherCoupon_list(otherCouponsList);
				if(shopinfo_view!=null){
					if(otherCouponsList!=null && otherCouponsList.size()>0){
						header_bottom_view.setVisibility(View.VISIBLE);
					}else{
						header_bottom_view.setVisibility(View.GONE);
					}
				}
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	protected void showHandler(int what){
		handler.sendEmptyMessage(what);
	}
	
	
	/**
	 * 判断分店ID是否存在
	 */
	protected boolean check_shopId(){
		boolean isTrue = false;
		if(shopBranchDetailsInfo!=null && shopBranchDetailsInfo.getId()!=null){
			shopId = shopBranchDetailsInfo.getId();
			return true;
		}
		return isTrue;
	}
	
	
	/**
	 * 请求店铺详情成功
	 */
	public void request_ShopbranchDetails_Success(ReturnJsonData returnJsonData){
		// Parses the response into a temporary object and merges it into the current branch data
		// through ModelChangeHelper. Message 0 then runs updateUI on the handler's thread rather
		// than on the thread that delivered the response.
		String shopDetailsInfo = returnJsonData.getData().toString();
		ShopBranchDetails tempShopBranchDetailsInfo = Json_Data_Info.ShopBranchDetails_Json(shopDetailsInfo);
		shopBranchDetailsInfo = ModelChangeHelper.TempShopBranchDetails_TO_ShopBranchDetails(shopBranchDetailsInfo, tempShopBranchDetailsInfo);
		uihandler.sendEmptyMessage(0);
	}
	
	/**
	 * 添加收藏成功
	 */
	public void request_Favorited_ShopBranch_Success(ReturnJsonData returnJsonData){
		// Message 1 switches the icon to favorited and reports the change to ListRefreshHelp.
		showToast(context, "收藏成功", 0, 0);
		uihandler.sendEmptyMessage(1);
	}
	
	/**
	 * 取消收藏成功
	 */
	public void request_Delete_Favorited_ShopBranch_Success(ReturnJsonData returnJsonData){
		showToast(context, "已取消收藏", 0, 0);
		uihandler.sendEmptyMessage(2);
	}
	
	/**
	 * 查询是否已收藏成功
	 */
	public void request_Is_Favorited_ShopBranch_Success(ReturnJsonData returnJsonData){
		// A result of "1" sets the status to favorited and "0" clears it. Any other value, or a
		// failed parse, keeps the previous status. Message 4 then redraws the icon and makes it
		// clickable again.
		String is_Favorited_ShopBranch = returnJsonData.getData().toString();
		IsFavorited is_Favorited= Json_Data_Info.IsFavorited_Json(is_Favorited_ShopBranch);
		if(is_Favorited!=null && is_Favorited.getResult()!=null){
			String result = is_Favorited.getResult();
			if (result.equals("1")) {
				favorited_status = 1;
			}
			else if(result.equals("0")){
				favorited_status = 0;
			}
		}
		uihandler.sendEmptyMessage(4);
	}
	
	
	
	
	
	/**
	 * UI更新
	 */
	protected Handler uihandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 0 refreshes every section, and messages 1 and 2 apply an added or removed
			// favorite. Message 4 applies the queried status and then falls into case 5. Message 5
			// on its own only makes description_image clickable again.
			switch (msg.what) {
			case 0:
				updateUI();
				break;
			case 1:
				change_Status_Favorited(1);
				favoritedShopChange(true);
				break;
			case 2:
				change_Status_Favorited(0);
				favoritedShopChange(false);
				break;
			case 4:
				change_Status_Favorited(favorited_status);
				//继续执行，恢复收藏按钮可点击
			case 5:
				description_image.setClickable(true);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 更改收藏状态
	 */
	private void change_Status_Favorited(int status){
		// Any status other than 1 is treated as not favorited.
		if(status==1){
			favorited_status = 1;
			description_image.setImageResource(R.drawable.coupon_favorited);
		} else{
			favorited_status = 0;
			description_image.setImageResource(R.drawable.coupon_unfavorited);
		}
	}
	
	/**
	 * 收藏店铺改变
	 */
	private void favoritedShopChange(boolean isFavorited) {
		// Converts the current branch into a FavoritedShop and passes it, with the new state, to
		// the shared ListRefreshHelp instance.
		FavoritedShop favoritedShop = ModelChangeHelper.ShopBranchDetails_TO_FavoritedShop(shopBranchDetailsInfo);
		ListRefreshHelp.getInstance().FavoritedShopChange(favoritedShop, isFavorited);
	}
	
	/**
	 * 更新页面UI
	 */
	private void updateUI(){ 
		// Each of the four update steps dereferences the branch data, so with null data nothing is
		// changed.
		if(shopBranchDetailsInfo!=null){
			update_HeadImage_View(); //更新头部图片
			update_Location_View(); //更新地址信息
			update_ShopInfo_View(); //更新店铺描述部分
			update_ListView();

		}
	}
	
	
	/**
	 * 更新头部图片
	 */
	private void update_HeadImage_View(){
		// A null or empty logo URL is passed to the loader as an empty string.
		String logoUrl = ((shopBranchDetailsInfo.getLogoUrl()!=null && !"".equals(shopBranchDetailsInfo.getLogoUrl().toString())) ? shopBranchDetailsInfo.getLogoUrl().toString() : "");
		//下载图片
		SingleImageLoaderHelper.loadSingleImage(headshopImage, logoUrl);
	}
	
	/**
	 * 更新位置信息
	 */
	private void update_Location_View(){
		String nearestShop_title = shopBranchDetailsInfo.getTitle();
		nearestShop_title = (nearestShop_title!=null) ? nearestShop_title : "";
		String nearestShop_address = shopBranchDetailsInfo.getAddress();
		nearestShop_address = (nearestShop_address!=null) ? nearestShop_address : "";
		// The distance text is computed from the branch and the location held in
		// LocationHelper.tlocation; a null result is shown as empty text.
		String location_Distance = TLocationHelper.update_Location_ShopBranchDetails(shopBranchDetailsInfo, LocationHelper.tlocation);
		location_Distance = (location_Distance!=null) ? location_Distance : "";
		
		String nearestShop_phone = shopBranchDetailsInfo.getPhone();
		nearestShop_phone = (nearestShop_phone!=null) ? nearestShop_phone : "";
		String nearestShop_opentime = shopBranchDetailsInfo.getOpenTime();
		nearestShop_opentime = (nearestShop_opentime!=null) ? nearestShop_opentime : "";
		
		location_loc_text.setText(location_Distance);
		location_title_text.setText(nearestShop_title);
		location_address_text.setText(nearestShop_address);
		// The phone number and opening time are each appended to a prefix from string resources.
		phone_text.setText(activity.getResources().getString(R.string.callphoneinfo)+nearestShop_phone);
		opentime_text.setText(activity.getResources().getString(R.string.opentimeinfo)+nearestShop_opentime);
		
		// A null shop count is shown as "0"; a count of 5 puts 5 into the view-all label.
		String shopCount = (shopBranchDetailsInfo.getShopCount()!=null) ? shopBranchDetailsInfo.getShopCount().toString() : "0";
		location_to_allshop_text.setText("查看全部"+shopCount+"家商户");
	}
	
	
	/**
	 * 更新描述部分
	 */
	private void update_ShopInfo_View() {
		// description_info must be set before setShowAllBtn, because the hide step reads its
		// length.
		description_info = (shopBranchDetailsInfo.getDescription()!=null) ? shopBranchDetailsInfo.getDescription().toString() : "";
		// Every refresh collapses the description and leaves isShow false, so the next toggle
		// expands it.
		setShowAllBtn();
		if(!description_info.equals("")){
			shopinfo_layout.setVisibility(View.VISIBLE);
		}else{
			shopinfo_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新ListView
	 */
	private void update_ListView() {
		// Only a non-null coupon list replaces the previous one. The zero delay queues the adapter
		// update behind the work already in the handler's queue.
		if(shopBranchDetailsInfo.getShopCoupons()!=null ){
			otherCouponsList = shopBranchDetailsInfo.getShopCoupons();
			listviewhandler.sendEmptyMessageDelayed(0, 0);
		}		
	}
	
	/**
	 * 设置点开按钮
	 */
	protected void setShowAllBtn() {
		if(description_info!=null && description_info.length()>60){
			hideAll_Description();
			isShow = false;
		}else{
			hideAll_Description();
			isShow = false;
		}
	}
	
	/**
	 * 切换查看更多
	 */
	protected void change_ShowAllBtn(){
		// Expanding also scrolls the list down to the description footer.
		if(isShow){
			isShow = false;
			hideAll_Description();
		}else{
			isShow = true;
			showAll_Description();
			select_shopinfo();
		}
	}
	
	/**
	 * 显示全部描述
	 */
	private void showAll_Description(){
		TextHelper.setTextToDBC(description_text, description_info);
		// The arrow size comes from dimension resources, converted to whole pixels by the int
		// casts.
		Drawable drawableRight = ImageViewUtil.set_ImageView(activity, R.drawable.popup_dropup_icon, 
				(int) activity.getResources().getDimension((R.dimen.more_details_icon_width)), 
				(int) activity.getResources().getDimension((R.dimen.more_details_icon_height)));
		description_showall_btn.setCompoundDrawables(null, null, drawableRight, null); //设置右边图片 
		description_showall_btn.setText("");
	}
	
	/**
	 * 选择到描述全部部分
	 */
	private void select_shopinfo(){
		try{
			if(adapter!=null){
				int headCount = shopdetails_listview.getHeaderViewsCount(); 
				// The footer's position is the number of adapter rows plus the header count; for
				// example, 3 coupons and 2 headers give position 5.
				shopdetails_listview.setSelection(adapter.getList_Size() + headCount);
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 隐藏全部描述
	 */
	private void hideAll_Description(){
		// Text longer than 60 characters is cut to its first 58 plus "...". A 100-character
		// description shows 61 characters, while one of exactly 60 is shown whole.
		if(description_info.length()>60){
			TextHelper.setTextToDBC(description_text, description_info.substring(0, 58)+"...");
		}else{
			TextHelper.setTextToDBC(description_text, description_info);
		}
		Drawable drawableRight = ImageViewUtil.set_ImageView(activity, R.drawable.popup_dropdown_icon, 
				(int) activity.getResources().getDimension((R.dimen.more_details_icon_width)), 
				(int) activity.getResources().getDimension((R.dimen.more_details_icon_height)));
		description_showall_btn.setCompoundDrawables(null, null, drawableRight, null); //设置右边图片
		description_showall_btn.setText("");
	}

}
