/*
 * Builds and fills a coupon details screen. A ListView carries seven non-selectable header
 * sections (image, download bar, shop info, nearest shop, notice, details, precautions), then rows
 * of related coupons, and a floating copy of the download bar appears once the list scrolls.
 * Request-success callbacks parse server data and post message codes to uihandler, which changes
 * state and refreshes views on the handler's thread; updateUI re-fills every section from
 * coupondetails. setCouponInfo and setTLocationInfo must be called before init_View, because
 * init_View seeds coupondetails from couponInfo and runs the first updateUI. Download and favorite
 * buttons stay unclickable, and download buttons stay hidden, until the details load (message 0).
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.CouponDetails_Listview_Adapter;
import com.pelvevex.quickquan.control.TitleBarControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListRefreshHelp;
import com.pelvevex.quickquan.help.ModelChangeHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.help.TextHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.CouponDetails;
import com.pelvevex.quickquan.model.FavoritedCoupon;
import com.pelvevex.quickquan.model.IsFavorited;
import com.pelvevex.quickquan.model.MyCoupon;
import com.pelvevex.quickquan.model.OtherCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SharedInfo;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.tmap.TLocationHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.uitl.UMengUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * HandlerLeak is suppressed because listviewhandler and uihandler are anonymous Handler subclasses
 * that hold a reference to this view.
 */
@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"}) 
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CouponDetailsView extends ViewHelper implements View.OnClickListener , AdapterView.OnItemClickListener , AbsListView.OnScrollListener{
	// Set true only by uihandler message 0. It gates showing the download buttons in
	// update_Download_View and sharing in showShared.
	private boolean isLoadFinish = false;
	// 1 means favorited and 0 means not. request_Is_Favorited_Coupon_Success writes it, and
	// message 4 then applies it to the icon.
	protected int favorited_status = 0;
	// User location passed to TLocationHelper.update_Location to build the nearest-shop distance
	// text; it may still be null when that runs.
	protected TLocation tLocation = null;
	
	// Summary coupon supplied before init_View. It seeds coupondetails and later overrides the
	// downloaded count and receives the shop id.
	protected Coupon couponInfo = null;
	// Filled only by check_coupinId, as the string form of couponInfo's id.
	protected String couponId = null;
	
	private Activity activity;
	private Context context;
	
	// Starts as a copy of couponInfo fields and is replaced as a whole by the parsed result in
	// request_Coupon_Details_Success.
	protected CouponDetails coupondetails = null;
	
	// Holds shop coupons first, then other coupons. It stays null until update_Listview sees shop
	// coupons, so the adapter is first built with null.
	protected List<OtherCoupon> otherCouponsList = null;
	protected CouponDetails_Listview_Adapter adapter = null;
	protected ImageButton favoritedImageBtn;
	
	// Download controls exist twice, in the list header and in the floating bar; every status
	// change is applied to both copies.
	protected Button listDownloadCoupon_Btn;
	protected LinearLayout listDownload_Progressbar_Layout;
	private TextView listdownload_discountcontentText;
	private TextView shopinfo_downloadCountText;
	protected Button floatDownloadCoupon_Btn;
	protected LinearLayout floatDownload_Progressbar_Layout;
	private TextView floatdownload_discountcontentText;
	
	private TextView shopinfo_titleText;
	private TextView shopinfo_short_descText;
	
	private TextView locText;
	private TextView toAllShopText;
	private TextView nearest_shop_titleText;
	private TextView nearest_shop_addressText;
	
	private TextView notice_messageText;
	
	private TextView detailsText;
	private TextView precautions_timeText;
	private TextView precautions_usageText;
	
	private ImageView headCouponImage;
	private ListView coupondetails_listview;
	
	// Passed along unchanged when another coupon's details screen is opened from a list row.
	private Intent get_intent;
	
	private LinearLayout nearest_layout;
	private LinearLayout notice_layout;
	private LinearLayout details_layout;
	private LinearLayout precautions_layout;
	
	private View headimage_view;
	private View download_view;
	private View shopinfo_view;
	private View nearest_view;
	private View notice_view;
	private View details_view;
	private View precautions_view;
	
	// Hidden until change_Clickable runs after the details load.
	private View listview_footer;
	private View floatDownloadView;

	public ErrorAlertView errorAlertView;
	
	private UMengUtil umengUtil;
	
	
	// Only stores references and touches no views, so init_View must be called later, once the
	// activity layout holding these ids is set.
	public CouponDetailsView(Activity activity , Context context , Intent get_intent){
		this.activity = activity;
		this.context = context;
		this.get_intent = get_intent;
	}
	
	public void setCouponInfo(Coupon couponInfo){
		this.couponInfo = couponInfo;
	}
	
	public void setTLocationInfo(TLocation tLocationInfo){
		this.tLocation = tLocationInfo;
	}

	public void setTitleBarControl(TitleBarControl titleBarControl) {
	}
	
	// The floating bar must be set up first, because init_CouponDetails_Listview calls updateUI,
	// which writes to the floating text and button. init_CouponDetails must come before the list
	// so that updateUI finds a non-null coupondetails.
	public void init_View(){
		init_FloatDownloadView();
		
		init_CouponDetails();
		init_CouponDetails_Listview();
		
		init_ClickListener_Layout();
		
		init_Error_Alert_View();
	}
	
	private void init_FloatDownloadView() {
		// Looked up in the activity layout, not in the list. onScroll shows or hides it.
		floatDownloadView = activity.findViewById(R.id.coupon_details_item_floatdownload_layout);
		
		// The helper overwrites its Button argument, so only the returned reference is kept.
		floatDownloadCoupon_Btn = init_Download_Coupon_Btn(floatDownloadView ,  floatDownloadCoupon_Btn);
		
		floatDownload_Progressbar_Layout = init_Download_Progressbar_Layout(floatDownloadView , floatDownload_Progressbar_Layout);
		
		floatdownload_discountcontentText = init_Download_DiscountcontentText(floatDownloadView, floatdownload_discountcontentText);
		
		floatDownloadView.setVisibility(View.GONE);
	
	}

	// Copies each non-null field of couponInfo so the header can show something before the network
	// result arrives. The downloaded count is always copied as text, for example 12 becomes "12".
	// With a null couponInfo, coupondetails is still a non-null, empty object.
	private void init_CouponDetails() {
		coupondetails = new CouponDetails();
		if(couponInfo != null){
			if(couponInfo.getAvatarUrl() != null){
				coupondetails.setAvatarUrl(couponInfo.getAvatarUrl());
			}
			if(couponInfo.getDiscountContent() != null){
				coupondetails.setDiscountContent(couponInfo.getDiscountContent());
			}
			coupondetails.setDownloadedCount(String.valueOf(couponInfo.getDownloadedCount()));
			if(couponInfo.getTitle() != null){
				coupondetails.setTitle(couponInfo.getTitle());
			}
			if(couponInfo.getId() != null){
				coupondetails.setId(couponInfo.getId());
			}
			if(couponInfo.getIsSellOut() != null){
				coupondetails.setIsSellOut(couponInfo.getIsSellOut());
			}
			if(couponInfo.getIsEvent() != null){
				coupondetails.setIsEvent(couponInfo.getIsEvent());
			}
			if(couponInfo.getActive() != null){
				coupondetails.setActive(couponInfo.getActive());
			}
		}
	}
	
	private void init_CouponDetails_Listview() {
		coupondetails_listview = (ListView)activity.findViewById(
				R.id.listview_layout);
		
		// otherCouponsList is normally still null here. update_Listview later hands the filled
		// list to the adapter through listviewhandler.
		adapter = new CouponDetails_Listview_Adapter(activity , otherCouponsList);
		
		// Headers and footer are added before setAdapter, which older ListView versions require.
		listview_addHeaderView();
		
		listview_addFooterView();
		
		coupondetails_listview.setAdapter(adapter);
		// Keeps row children from taking focus so that row taps reach onItemClick.
		coupondetails_listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		coupondetails_listview.setOnItemClickListener(this);	
		coupondetails_listview.setOnScrollListener(this);
		coupondetails_listview.setScrollingCacheEnabled(false);
	
		// This first pass shows the couponInfo-seeded data; the isLoadFinish checks keep download
		// buttons hidden for now.
		updateUI();
	}
	
	// The call order fixes the header order in the list. onItemClick relies on the header count to
	// map positions to list rows.
	private void listview_addHeaderView(){
		init_HeadImage_View();
		
		init_Download_View();
		
		init_ShopInfo_View();
		
		init_Nearest_View();
		
		init_Notice_View();
		
		init_Details_View();
		
		init_Precautions_View();
	}
	
	private void init_HeadImage_View() {
		headimage_view = View.inflate(context,R.layout.coupon_details_item_image_header,null);		
		headCouponImage = (ImageView) headimage_view.findViewById(R.id.coupon_details_header_image);
		// Forces the header image to a 1:1 aspect ratio.
		ImageViewUtil.reSet_Imageview_Aspect_Ratio(activity ,headCouponImage , 1 , 1);		
		// Added with isSelectable false, so taps on headers are not dispatched as item clicks.
		coupondetails_listview.addHeaderView(headimage_view,null,false);
	}
	
	private void init_Download_View() {
		download_view = View.inflate(context,R.layout.coupon_details_item_download,null);	
		
		listDownloadCoupon_Btn = init_Download_Coupon_Btn(download_view ,  listDownloadCoupon_Btn);
		
		listDownload_Progressbar_Layout = init_Download_Progressbar_Layout(download_view , listDownload_Progressbar_Layout);
		
		listdownload_discountcontentText = init_Download_DiscountcontentText(download_view, listdownload_discountcontentText);
	
		coupondetails_listview.addHeaderView(download_view,null,false);
	}
	
	// The button starts hidden and unclickable. update_Download_View shows it once isLoadFinish is
	// true, and change_Clickable or message 5 enables it.
	private Button init_Download_Coupon_Btn(View tempDownload_view , Button tempDownloadCoupon_Btn){
		tempDownloadCoupon_Btn = (Button)tempDownload_view.findViewById(R.id.coupon_details_item_download_btn);
		tempDownloadCoupon_Btn.setOnClickListener(this);
		tempDownloadCoupon_Btn.setClickable(false);
		tempDownloadCoupon_Btn.setVisibility(View.GONE);
		return tempDownloadCoupon_Btn;
	}
	
	// The same view ids exist in both the header and the floating layout, so one lookup helper
	// serves both containers.
	private LinearLayout init_Download_Progressbar_Layout(View tempDownload_view , LinearLayout tempDownload_Progressbar_Layout){
		tempDownload_Progressbar_Layout = (LinearLayout)tempDownload_view.findViewById(R.id.download_progressbar_layout);
		tempDownload_Progressbar_Layout.setVisibility(View.GONE);
		return tempDownload_Progressbar_Layout;
	}
	
	private TextView init_Download_DiscountcontentText(View tempDownload_view , TextView tempDownload_DiscountcontentText){
		tempDownload_DiscountcontentText = (TextView)tempDownload_view
				.findViewById(R.id.coupon_details_item_download_discountcontent_text);
		return tempDownload_DiscountcontentText;
	}
	
	private void init_ShopInfo_View() {
		shopinfo_view = View.inflate(context,R.layout.coupon_details_item_shopinfo,null);
		
		shopinfo_downloadCountText = (TextView)shopinfo_view
				.findViewById(R.id.coupon_details_shopinfo_downloadcount);
		
		shopinfo_titleText = (TextView)shopinfo_view
				.findViewById(R.id.coupon_details_shopinfo_title_text);
		
		shopinfo_short_descText = (TextView)shopinfo_view
				.findViewById(R.id.coupon_details_shopinfo_short_desc_text);

		// Shows a zero count until real data fills this section.
		setDownloadCountText("0");
		
		favoritedImageBtn = (ImageButton)shopinfo_view.findViewById(R.id.coupon_details_shopinfo_favorited_image);
		favoritedImageBtn.setOnClickListener(this);
		// Becomes clickable on load (change_Clickable) or on message 6.
		favoritedImageBtn.setClickable(false);
		coupondetails_listview.addHeaderView(shopinfo_view,null,false);
	}
	
	private void init_Nearest_View() {
		nearest_view = View.inflate(context,R.layout.coupon_details_item_nearestshop,null);
		
		nearest_layout = (LinearLayout)nearest_view.findViewById(R.id.coupon_details_nearestshop_hide_layout);
		
		init_item_title(nearest_view , R.string.coupon_details_title_nearest);
		// Stays hidden until update_Nearest_View finds a nearest shop.
		nearest_layout.setVisibility(View.GONE);
		
		locText = (TextView)nearest_view.findViewById(R.id.coupon_details_nearest_loc_text); 
		// Icon bounds come from dimension resources, because setCompoundDrawables draws nothing
		// unless the drawable has bounds.
		Drawable drawableTop = ImageViewUtil.set_ImageView( activity , R.drawable.coupon_nearlocation , (int)activity.getResources().getDimension(R.dimen.coupon_details_nearest_loc_icon_width) , (int)activity.getResources().getDimension(R.dimen.coupon_details_nearest_loc_icon_height));
		locText.setCompoundDrawables(null,drawableTop, null, null);
		
		toAllShopText = (TextView)nearest_view.findViewById(R.id.coupon_details_nearest_to_allshop); 
		toAllShopText.setOnClickListener(this);
		
		// The arrow drawable is given a fixed size of 15 by 27 before it is attached to the right
		// side.
		Drawable drawableRight = ImageViewUtil.reSet_ImageView_Size(activity, R.drawable.icon_go, 15, 27);
		toAllShopText.setCompoundDrawables(null, null, drawableRight, null);
		
		nearest_shop_titleText = (TextView)nearest_view.findViewById(R.id.coupon_details_nearest_shop_title_text); 
		nearest_shop_addressText = (TextView)nearest_view.findViewById(R.id.coupon_details_nearest_shop_address_text); 
		
		coupondetails_listview.addHeaderView(nearest_view,null,false);
	}
	
	private void init_Notice_View() {
		notice_view = View.inflate(context,R.layout.coupon_details_item_notice,null);
		
		notice_layout = (LinearLayout)notice_view.findViewById(R.id.coupon_details_notice_hide_layout);
		
		init_item_title(notice_view , R.string.coupon_details_title_notice);
		
		notice_messageText = (TextView)notice_view.findViewById(R.id.coupon_details_notice_message_text); 
		
		notice_layout.setVisibility(View.GONE);
		
		coupondetails_listview.addHeaderView(notice_view,null,false);
	}
	
	private void init_Details_View() {
		details_view = View.inflate(context,R.layout.coupon_details_item_details,null);
		
		details_layout = (LinearLayout)details_view.findViewById(R.id.coupon_details_details_hide_layout);
		
		init_item_title(details_view,R.string.coupon_details_title_details);
		
		detailsText = (TextView)details_view.findViewById(R.id.coupon_details_details_text);
		
		details_layout.setVisibility(View.GONE);
		
		coupondetails_listview.addHeaderView(details_view,null,false);
	}
	
	private void init_Precautions_View() {
		precautions_view = View.inflate(context,R.layout.coupon_details_item_precautions,null);
		
		precautions_layout = (LinearLayout)precautions_view.findViewById(R.id.coupon_details_precautions_hide_layout);
		
		init_item_title(precautions_view,R.string.coupon_details_title_precautions);
		
		precautions_timeText = (TextView)precautions_view.findViewById(R.id.coupon_details_precautions_time_text); 
		precautions_usageText = (TextView)precautions_view.findViewById(R.id.coupon_details_precautions_usage_text); 
		
		precautions_layout.setVisibility(View.GONE);
		
		coupondetails_listview.addHeaderView(precautions_view, null, false);
	}
	
	/**
	 * 给listview添加页脚
	 */
	private void listview_addFooterView() {
		listview_footer = View.inflate(activity.getApplicationContext(), R.layout.listview_footer_only_margin, null);
		
		init_Listview_Footer();
		
		coupondetails_listview.addFooterView(listview_footer,null,false);
	}
	
	private void init_Listview_Footer(){
		listview_footer.setVisibility(View.GONE);
	}
	
	// Each section layout contains a gray_title_text view; this helper sets that view's heading
	// from a string resource.
	private void init_item_title(View view , int resourceId){
		TextView titleinfo = (TextView) view
				.findViewById(R.id.gray_title_text);
		titleinfo.setText(activity.getResources().getString(
				resourceId));	
	}
	
	private void init_ClickListener_Layout(){
		// Searched in the activity window rather than in nearest_view; taps on it go to onClick.
		LinearLayout nearest_content_layout = (LinearLayout)activity.findViewById(R.id.coupon_details_nearest_content_layout);
		nearest_content_layout.setOnClickListener(this);
	}
	
	/**
	 * 下载人数指定字体颜色
	 * @param downloadedCount
	 */
	private void setDownloadCountText(String downloadedCount){
		// A null or empty count becomes "0". The text is the count followed by a unit character
		// and the downloaded label, and it is styled by TextviewUtil using the label and the RGB
		// values in AppEnvironment.Color_Text_rgb.
		if(downloadedCount == null || "".equals(downloadedCount)){
			downloadedCount = "0";
		}
		TextviewUtil changetextcolor = new TextviewUtil();
		SpannableStringBuilder style=changetextcolor.drawable_Font_Color(downloadedCount+"人"+activity.getResources().getString(R.string.downloaded) , activity.getResources().getString(R.string.downloaded) , AppEnvironment.Color_Text_rgb[0] , AppEnvironment.Color_Text_rgb[1] , AppEnvironment.Color_Text_rgb[2]);
		shopinfo_downloadCountText.setText(style);		
	}
	
	/**
	 * 初始化ErrorAlertView
	 */
	private void init_Error_Alert_View(){
		// Created hidden; uihandler messages 8 and 9 show it with a limit message. It is
		// configured with a code and the back and my-coupon button labels.
		errorAlertView = new ErrorAlertView(activity);
		errorAlertView.hide_ErrorAlertView();
		errorAlertView.update_Btn_Info(500002 , 
    			activity.getResources().getString(R.string.error_alert_view_back) ,
    			activity.getResources().getString(R.string.error_alert_view_my_coupon));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(coupondetails_listview != null){
			// position counts the header views, so the header count is subtracted to index the
			// adapter list. With seven headers, position 9 maps to list index 2.
			int headCount = coupondetails_listview.getHeaderViewsCount();
			ActivityHelper.To_Coupon_DetailsActivity(activity , 
					ModelChangeHelper.OtherCoupon_TO_Coupon((OtherCoupon)adapter.getList().get(position - headCount))
						, get_intent, false);
		}
	}
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index 0 is the image header. Once it has scrolled off and index 1 or higher is at the
		// top, the floating download bar replaces the in-list one.
		if(firstVisibleItem >= 1){
			floatDownloadView.setVisibility(View.VISIBLE);
		}else{
			floatDownloadView.setVisibility(View.GONE);
		}
	}
	
	// Code 0 hands otherCouponsList to the adapter and code 1 refreshes the rows. It runs on the
	// looper of the thread that built this object.
	private Handler listviewhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0 : adapter.setotherCoupon_list(otherCouponsList);
				break;
			case 1 : adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	// Request callbacks post codes here so that view changes run on the handler's thread: 0 means
	// details loaded, 1 favorited, 2 unfavorited, 3 downloaded, 4 favorite status known, 5 and 6
	// re-enable buttons, 7 opens the card screen, and 8 and 9 show limit errors.
	protected Handler uihandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0 : 
				// The flag is set and buttons are enabled before updateUI, so update_Download_View
				// can show the buttons and update_Download_Coupon_Btn can still disable them for
				// inactive or sold-out coupons.
				isLoadFinish = true;
				change_Clickable();
				updateUI();
				break;
			case 1 : 
				change_Status_Favorited(1);
				// Other lists are told about the change through ListRefreshHelp after the icon
				// flips.
				favoritedCouponChange(true);
				break;
			case 2 : 
				change_Status_Favorited(0);
				favoritedCouponChange(false);
				break;
			case 3 :  
				downloadedCouponChange();
				MobclickAgent.onEvent(context, AppEnvironment.Event_ID_s_dCoupon);
				// The shop id from the loaded details is copied onto couponInfo before the bank
				// card list opens; without a shop id, neither step happens.
				if(coupondetails != null && coupondetails.getShopId() != null){
					couponInfo.setShopId(coupondetails.getShopId());
					ActivityHelper.ToBankCardListActivity(activity);
				}
				break;
			case 4 : 
				// Applies the status that request_Is_Favorited_Coupon_Success stored.
				change_Status_Favorited(favorited_status);
				break;
			case 5 : 
				Clickable_Button(listDownloadCoupon_Btn , listDownload_Progressbar_Layout);
				Clickable_Button(floatDownloadCoupon_Btn , floatDownload_Progressbar_Layout);
				break;
			case 6 : 
				favoritedImageBtn.setClickable(true);
				break;
			case 7 : intent_to_addBankCards_Activity();
				break;
			case 8 : 
				if(errorAlertView != null){
    	        	errorAlertView.show_ErrorAlertView(activity.getResources().getString(R.string.errordownloadeventcouponlimit));
    	        }
				break;
			case 9 :
				if(errorAlertView != null){
    	        	errorAlertView.show_ErrorAlertView(activity.getResources().getString(R.string.errordownloadcouponlimit));
    	        }
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	private void intent_to_addBankCards_Activity(){
		MyCoupon downloadedCoupon = ModelChangeHelper.CouponDetails_TO_MyCoupon(coupondetails);
		ActivityHelper.ToOpenCardActivity(activity);
	}

	/**
	 * 检查优惠券Id
	 */
	protected boolean check_coupinId(){
		// Returns true only when couponInfo and its id are non-null, and then caches the id string
		// in couponId.
		boolean isTrue = false;
		if(couponInfo != null && couponInfo.getId() != null){
			couponId = couponInfo.getId().toString();
			isTrue = true;
		}
		return isTrue;
	}

	/**
	 * 获取优惠券详情返回数据
	 */
	public void request_Coupon_Details_Success(ReturnJsonData returnJsonData) {
		String couponDetailsInfo = returnJsonData.getData().toString();
		// If parsing yields null, updateUI leaves every section as it was, though message 0 still
		// marks the load finished.
		coupondetails = Json_Data_Info.CouponDetails_Json(couponDetailsInfo);
		uihandler.sendEmptyMessage(0);
	}

	/**
	 * 下载优惠券返回数据
	 */
	public void request_Download_Coupon_Success(ReturnJsonData returnJsonData) {
		uihandler.sendEmptyMessage(3);
	}

	/**
	 * 收藏优惠券返回数据
	 */
	public void request_Favorited_Coupon_Success(ReturnJsonData returnJsonData) {
		// The toast is shown from the callback itself, and the icon change is posted to uihandler.
		showToast(context , "收藏成功", Toast.LENGTH_SHORT, 0);
		uihandler.sendEmptyMessage(1);
	}
	
	/**
	 * 取消收藏优惠券返回数据
	 */
	public void request_Delete_Favorited_Coupon_Success(ReturnJsonData returnJsonData) {
		showToast(context , "已取消收藏", Toast.LENGTH_SHORT, 0);
		uihandler.sendEmptyMessage(2);
	}
	
	/**
	 * 查询该优惠券收藏状态返回数据
	 */
	public void request_Is_Favorited_Coupon_Success(ReturnJsonData returnJsonData) {
		// A result of "1" sets 1 and "0" sets 0. Any other value, or a null result, keeps the
		// previous status, which message 4 re-applies.
		String is_Favorited_Coupon = returnJsonData.getData().toString();
		IsFavorited is_Favorited = Json_Data_Info.IsFavorited_Json(is_Favorited_Coupon);
		if(is_Favorited != null && is_Favorited.getResult() != null){
			String result = is_Favorited.getResult();
			if(result.equals("1")){
				favorited_status = 1;
			}else if(result.equals("0")){
				favorited_status = 0;
			}

		}
		uihandler.sendEmptyMessage(4);
	}
	
	/**
	 * 更改下载优惠券和收藏优惠券按钮可点击
	 */
	private void change_Clickable(){
		// Enables all three buttons and shows the footer. update_Download_Coupon_Btn runs
		// afterwards in updateUI and may disable the download buttons again.
		listDownloadCoupon_Btn.setClickable(true);
		floatDownloadCoupon_Btn.setClickable(true);
		favoritedImageBtn.setClickable(true);
		listview_footer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 更新UI
	 */
	private void updateUI(){
		// With null details, no section is touched.
		if(coupondetails != null){			
			update_HeadImage_View();		
			update_Download_View();		
			update_ShopInfo_View();		
			update_Nearest_View();		
			update_Notice_View();		
			update_Details_View();		
			update_Precautions_View();		
			
			update_Listview();
		}
	}

	private void update_HeadImage_View() {
		String imageUrl = "";
		// An absent or empty URL is passed on as an empty string.
		if(coupondetails.getAvatarUrl() != null && !"".equals(coupondetails.getAvatarUrl().toString())){
			imageUrl = coupondetails.getAvatarUrl().toString();
		}
		SingleImageLoaderHelper.loadSingleImage(headCouponImage, imageUrl);
	}

	private void update_Download_View() {
		// The discount text defaults to "0" when the details have none.
		String discountContent = "0";
		if(coupondetails.getDiscountContent() != null){
			discountContent = coupondetails.getDiscountContent().toString();
		}
		listdownload_discountcontentText.setText(discountContent);
		floatdownload_discountcontentText.setText(discountContent);
		
		update_Download_Coupon_Status();
		if(isLoadFinish){
			listDownloadCoupon_Btn.setVisibility(View.VISIBLE);
			floatDownloadCoupon_Btn.setVisibility(View.VISIBLE);
		}
	}
	
	private void update_Download_Coupon_Status(){
		// Missing flags default to not sold out ("0") and active ("1"), so an unknown coupon shows
		// as downloadable.
		String isSellOut = coupondetails.getIsSellOut();
		if(isSellOut == null){
			isSellOut = "0";
		}
		String isEvent = coupondetails.getIsEvent();
		String isActive = coupondetails.getActive();
		if(isActive == null){
			isActive = "1";
		}
		update_Download_Coupon_Btn(isActive , isSellOut , listDownloadCoupon_Btn);
		update_Download_Coupon_Btn(isActive , isSellOut , floatDownloadCoupon_Btn);
	}
	
	private void update_Download_Coupon_Btn(String isActive , String isSellOut , Button tempDownloadCoupon_Btn){
		// Inactive takes priority over sold out: isActive "0" with isSellOut "1" shows the
		// inactive label. The downloadable branch leaves clickability as it was.
		if("0".equals(isActive)){
			tempDownloadCoupon_Btn.setClickable(false);
			tempDownloadCoupon_Btn.setText(R.string.details_unactive_coupon);
			tempDownloadCoupon_Btn.setBackgroundResource(R.drawable.selector_gray_btn_background);
		}else{
			if("1".equals(isSellOut)){
				tempDownloadCoupon_Btn.setClickable(false);
				tempDownloadCoupon_Btn.setText(R.string.details_sellout_coupon);
				tempDownloadCoupon_Btn.setBackgroundResource(R.drawable.selector_gray_btn_background);
			}else{
				tempDownloadCoupon_Btn.setText(R.string.details_download_coupon);
				tempDownloadCoupon_Btn.setBackgroundResource(R.drawable.selector_orange_btn_background);
			}
		}
	}

	private void update_ShopInfo_View() {
		String title = "";
		if(coupondetails.getTitle() != null){
			title = coupondetails.getTitle().toString();
		}
		
		String short_desc = "";
		if(coupondetails.getShort_desc() != null){
			short_desc = coupondetails.getShort_desc().toString();
		}
		
		shopinfo_titleText.setText(title);
		String downloadedCount = "";
		try{
        	// A positive count from couponInfo overrides the details value; for example, 30
        	// replaces "28", while 0 keeps "28".
        	if(couponInfo != null && couponInfo.getDownloadedCount() > 0){
        		coupondetails.setDownloadedCount(String.valueOf(couponInfo.getDownloadedCount()));
        	}
        }catch(Exception e){}
		if(coupondetails.getDownloadedCount() != null){
			downloadedCount = coupondetails.getDownloadedCount().toString();
		}
		
		shopinfo_titleText.setText(title);
		shopinfo_short_descText.setText(short_desc);
		setDownloadCountText(downloadedCount);
	}

	/**
	 * 改变该优惠券收藏状态
	 * @param status
	 */
	private void change_Status_Favorited(int status){
		// Any status other than 1 is treated as not favorited.
		if(status == 1){
			favorited_status = 1;
			favoritedImageBtn.setImageResource(R.drawable.coupon_favorited);
		}else{
			favorited_status = 0;
			favoritedImageBtn.setImageResource(R.drawable.coupon_unfavorited);
		}
	}
	
	/**
	 *  收藏变化
	 */
	private void favoritedCouponChange(boolean isFavorited){
		// Converts the details to a FavoritedCoupon and reports it to the shared ListRefreshHelp
		// instance so that other lists can add or remove it.
		FavoritedCoupon favoritedCoupon = ModelChangeHelper.CouponDetails_TO_FavoritedCoupon(coupondetails);
		ListRefreshHelp.getInstance().FavoritedCouponChange(favoritedCoupon, isFavorited);
	}
	
	/**
	 * 优惠券下载列表变化
	 */
	private void downloadedCouponChange(){
		// Reports the downloaded coupon as a MyCoupon to ListRefreshHelp.
		MyCoupon downloadedCoupon = ModelChangeHelper.CouponDetails_TO_MyCoupon(coupondetails);
		ListRefreshHelp.getInstance().DownloadedCouponChange(downloadedCoupon);
	}
	
	private void update_Nearest_View() {
		// The section is shown only when a nearest shop exists; a null title or address shows as
		// empty text.
		if(coupondetails.getNearestShop() != null){
			String title = coupondetails.getNearestShop().getTitle();
			if(title == null){
				title = "";
			}
			String address = coupondetails.getNearestShop().getAddress();
			if(address == null){
				address = "";
			}
			nearest_shop_titleText.setText(title);
			nearest_shop_addressText.setText(address);
			
			String strdistance = TLocationHelper.update_Location(coupondetails.getNearestShop() , tLocation);
			locText.setText(strdistance);
			nearest_layout.setVisibility(View.VISIBLE);
		}else{
			nearest_layout.setVisibility(View.GONE);	
		}
		
		// The all-shops text is always set, with a shop count of "0" when none is given.
		String shopCount = "0";
		if(coupondetails.getShopCount() != null){
			shopCount = coupondetails.getShopCount().toString();
		}
		toAllShopText.setText("查看全部" + shopCount + "家商户");
	}
	
	private void update_Notice_View() {
		String message = "";
		if(coupondetails.getMessage() != null){
			message = coupondetails.getMessage().toString();
		}
		notice_messageText.setText(message);
		// The notice section is visible only for a non-empty message.
		if(!message.equals("")){
			notice_layout.setVisibility(View.VISIBLE);
		}else{
			notice_layout.setVisibility(View.GONE);	
		}
	}
	
	private void update_Details_View() {
		String description = "";
		if(coupondetails.getDescription() != null){
			description = coupondetails.getDescription().toString();
		}
		// The description passes through two TextHelper calls before it is displayed; visibility
		// still depends on the unprocessed text.
		TextHelper.setTextToDBC(detailsText , TextHelper.delete_Last_Back_N(description));
		if(!description.equals("")){
			details_layout.setVisibility(View.VISIBLE);
		}else{
			details_layout.setVisibility(View.GONE);	
		}
	}
	
	private void update_Precautions_View() {
		String startDate = "";
		if(coupondetails.getStartDate() != null){
			startDate = coupondetails.getStartDate().toString();
		}
		String endDate = "";
		if(coupondetails.getEndDate() != null){
			endDate = coupondetails.getEndDate().toString();
		}
		
		// The date range text is always set, even when either date is empty.
		precautions_timeText.setText(startDate + " 至  " + endDate);
		
		String usage = "";
		if(coupondetails.getUsage() != null){
			usage = coupondetails.getUsage().toString();
		}
		// The section shows only when start date, end date and usage are all non-empty.
		if(!startDate.equals("") && !endDate.equals("") && !usage.equals("")){
			precautions_layout.setVisibility(View.VISIBLE);
		}else{
			precautions_layout.setVisibility(View.GONE);	
		}
		TextHelper.setTextToDBC(precautions_usageText , TextHelper.delete_Last_Back_N(usage));
	}
	
	/**
	 * 更新页面列表数据
	 */
	private void update_Listview(){
		// The list is rebuilt in place, shop coupons first. Other coupons are added only when shop
		// coupons are present, and the adapter is given the shop coupon count.
		if(coupondetails.getShopCoupons() != null){
			if(otherCouponsList == null){
				otherCouponsList = new ArrayList<OtherCoupon>();
			}else{
				otherCouponsList.clear();
			}
			otherCouponsList.addAll(coupondetails.getShopCoupons());
			adapter.setShopCouponsSize(coupondetails.getShopCoupons().size());
			if(coupondetails.getOtherCoupons() != null){
				otherCouponsList.addAll(coupondetails.getOtherCoupons());
			}
			// Delivery through listviewhandler hands the list to the adapter on the handler's
			// thread after this pass completes.
			listviewhandler.sendEmptyMessageDelayed(0, 0);
		}
	}
	
	public void showShared(){
		SharedInfo sharedInfo = new SharedInfo();
		// Does nothing until the details have loaded.
		if(isLoadFinish && coupondetails != null){
			sharedInfo.setDiscountContent(coupondetails.getDiscountContent());
			sharedInfo.setDiscountDetails(coupondetails.getShort_desc());
			sharedInfo.setDistrict(getDistrict());
			sharedInfo.setImagePath("");
			sharedInfo.setImageUrl(coupondetails.getAvatarUrl());
			sharedInfo.setLinkUrl("http://www.couponapp.example/app/share.php");
			sharedInfo.setQuickquanggy("试试快券吧，再也不用带着团购验证码逛街了！");
			sharedInfo.setTitle(coupondetails.getTitle());
			umengUtil = new UMengUtil(activity , context , sharedInfo);
			umengUtil.showShared();
		}
	}
	
	// Extracts a bracketed district from the slogan, accepting full-width or ASCII brackets
	// independently. For example, "[Downtown] deal" gives start 0 and end 9, producing
	// "【Downtown】"; a missing bracket or an end before the start gives "".
	private String getDistrict(){
		String district = "";
		String slogan = coupondetails.getSlogan();
		if(slogan != null){
			int start = slogan.indexOf("【");
			if(start == -1){
				start = slogan.indexOf("[");
			}
			int end = slogan.indexOf("】");
			if(end == -1){
				end = slogan.indexOf("]");
			}
			if(start != -1 && end != -1 && start < end){
				district = "【" + slogan.substring(start + 1, end) + "】";
			}	
		}
		return district;
	}
	
	// Forwards activity results to the share helper; before showShared has run, umengUtil is null
	// and nothing happens.
	public void resultUmeng(int requestCode, int resultCode, Intent data){
		if(umengUtil != null){
			umengUtil.resultUmeng(requestCode, resultCode, data);
		}
	}
	
}
