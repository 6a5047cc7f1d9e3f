/*
 * Builds the home screen's list inside a given root view. init_Home_ListView sets up swipe
 * refresh, a hidden footer, the adapter, and a header holding the banner pager, a grid, a title
 * bar and two VIP entries. requestSuccess parses the server response and deletes stale cached
 * thumbnails when the version flag in QuickquanMainActivity is set. It then posts message 0, so
 * listviewhandler loads the adapter and later refreshes the footer. onTouch, registered on the
 * banner pager, coordinates banner touches with the swipe-refresh gesture, and tapping an item
 * opens coupon details.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.QuickquanMainActivity;
import com.pelvevex.quickquan.adapter.Home_Listview_Adapter;
import com.pelvevex.quickquan.gridview.Home_GridView;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.DeBugSwitch;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.FileManager;
import com.pelvevex.quickquan.uitl.GifView;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.io.File;
import java.util.List;

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainHomeView extends ViewHelper implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

	private Activity activity;
	private Context context;
	private Intent get_intent;
	private View home_view;
	private ListView home_listview;
	protected LinearLayout home_progressbar_layout;
	private View listview_header;
	private View listview_footer;
	private TextView gray_text;
	private MainHeaderImageView main_Header_View;
	protected int skip = 0;
	
	protected List<Coupon> hot_coupon_list;
	protected Home_Listview_Adapter adapter;
	protected SwipRefreshHelper swipHelper;
	protected ListViewFooterHelper lfooterHelper;

	
	
	public MainHomeView(Activity activity,Context context,Intent get_intent,View home_view){
		this.activity = activity;
		this.context = context;
		this.get_intent = get_intent;
		this.home_view = home_view;
	}

	public void init_Home_ListView(){
		// Runs first; the swipe layout is looked up in home_view, not in the Activity.
		this.init_SwipeRefresh();
		this.home_listview = (ListView) this.home_view.findViewById(R.id.listview_layout);
		this.adapter = new Home_Listview_Adapter(this.activity, hot_coupon_list);
		this.listview_header = View.inflate(this.activity.getApplicationContext(), R.layout.home_listview_header, null);
		this.listview_footer = View.inflate(this.activity.getApplicationContext(), R.layout.listview_footer, null);
		this.listview_footer.setVisibility(View.GONE);
		this.init_Listview_Header(this.listview_header);
		// The header takes list position 0, which is why onItemClick subtracts one; both header
		// and footer are added as unselectable before setAdapter.
		this.home_listview.addHeaderView(this.listview_header,null,false);
		this.home_listview.addFooterView(this.listview_footer,null,false);
		this.home_listview.setAdapter(this.adapter);
		this.home_listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		this.home_listview.setOnItemClickListener(this);
		this.home_listview.setOnScrollListener(this);
		this.init_FooterLayout();
	}

	private void init_SwipeRefresh(){
		this.swipHelper = new SwipRefreshHelper();
		this.swipHelper.init_SwipeRefreshLayout(this.activity, this.home_view,R.id.swip);
		this.swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);
	}
	
	private void init_FooterLayout(){
		this.lfooterHelper = new ListViewFooterHelper(this.context);
		lfooterHelper.init_ListviewFooterLayout(this.listview_footer, R.id.listview_footer_btn);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Example: the first coupon row is list position 1 and maps to adapter index 0. Header and
		// footer are unselectable, so position 0 and the footer never arrive here.
		ActivityHelper.To_Coupon_DetailsActivity(this.activity, (Coupon)this.adapter.getList().get(position - 1), this.get_intent,false);
	}
	
	private void init_Listview_Header(View listview_header){
		//初始化首页头部的ViewPage及幻灯片
		this.init_home_header(listview_header);
		this.init_home_Gridview(listview_header);
		this.init_home_Gray_TitleBar(listview_header);
		this.init_home_Vip_Click(listview_header);
	}

	private void init_home_header(View listview_header){
		GifView gvProgress = (GifView) listview_header.findViewById(R.id.gv_progress_custom);
		gvProgress.setMovieResource(R.drawable.loading);
		// The loading layout lives in the header, so it scrolls with the list; message 2 hides it.
		this.home_progressbar_layout = (LinearLayout) listview_header.findViewById(R.id.home_progressbar_layout);
		this.home_progressbar_layout.setVisibility(View.VISIBLE);
		this.main_Header_View = new MainHeaderImageView(this.activity, this.context, this.get_intent, listview_header);
		// Any exception from pager setup is swallowed so the rest of the header still initialises;
		// this object becomes the pager's click and touch listener.
		try{
			this.main_Header_View.initViewPager();
			this.main_Header_View.init_OnClickImageListener(this);
			this.main_Header_View.init_AdvPager_TouchListener(this);
		}catch(Exception e){}
	}
	
	private void init_home_Gridview(View listview_header){
		Home_GridView home_gridview = new Home_GridView(listview_header,this.activity);
		home_gridview.init_GirdView();
	}
	
	private void init_home_Gray_TitleBar(View listview_header){
		this.gray_text = (TextView) listview_header.findViewById(R.id.gray_title_text);
		this.setGrayText();
		this.gray_text.setBackgroundResource(R.drawable.shape_corner_top);
		// 10 dp of left padding, converted to pixels for the current screen density.
		this.gray_text.setPadding(DensityUtil.dip2px(this.activity, 10), 0, 0, 0);
	}
	
	private void init_home_Vip_Click(View listview_header){
		LinearLayout llVipTutorial = ((LinearLayout)listview_header.findViewById(R.id.ll_viptutorial));
		LinearLayout llVipCard = ((LinearLayout)listview_header.findViewById(R.id.ll_vipcard));
		llVipTutorial.setOnClickListener(this);
		llVipCard.setOnClickListener(this);
		this.resetPadding(llVipTutorial,llVipCard);
	}
	
	private void resetPadding(LinearLayout llVipTutorial,LinearLayout llVipCard){
		// Padding is set from dimension resources only below API 14; newer versions keep the
		// layout's own padding.
		if(DeviceUtil.getAndroidSDKVersion() < 14){
			int paddingTopBottom = (int)this.activity.getResources().getDimension(R.dimen.layout_length_10);
			int paddingLeftRight = (int)this.activity.getResources().getDimension(R.dimen.layout_length_4);
			llVipTutorial.setPadding(paddingLeftRight,paddingTopBottom,paddingLeftRight,paddingTopBottom);
			llVipCard.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight,paddingTopBottom);
		}
	}
	
	

	private void setGrayText(){
		// In production mode the title is styled from two strings with the RGB values in
		// Color_Text_rgb; any other server mode shows a plain string.
		if(DeBugSwitch.getServerModel().equals("ProductionServer")){
			TextviewUtil changetextcolor = new TextviewUtil();
			SpannableStringBuilder style  = changetextcolor.drawable_Font_Color(this.activity.getString(R.string.home_gray_titlebar_text),
					this.activity.getString(R.string.home_gray_titlebar_text_hot), 
					AppEnvironment.Color_Text_rgb[0],
					AppEnvironment.Color_Text_rgb[1],
					AppEnvironment.Color_Text_rgb[2]);
			this.gray_text.setText(style);
		}else{
			this.gray_text.setText(this.activity.getString(R.string.home_gray_titlebar_hot_quickquan));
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

	public void requestSuccess(ReturnJsonData returnJsonData) {
		this.hot_coupon_list = getCoupons(returnJsonData);
		// Runs before the new list reaches the adapter.
		this.deleteCache();
		// Message 0 is delayed by 100 ms; listviewhandler runs on the Looper of the thread that
		// created this object.
		this.listviewhandler.sendEmptyMessageDelayed(0, 100);
	}
	
	private void deleteCache(){//如果删除,将新服务器返回的数据中采用本地存的的图片url进行删除
		try{
			if(QuickquanMainActivity.bolVersionIsChange){
				// The flag is cleared before deletion starts, so the cleanup runs once per time
				// the flag is set, even if a later step throws.
				QuickquanMainActivity.bolVersionIsChange = false;
				File cacheDir = StorageUtils.getCacheDirectory(this.activity.getApplicationContext());
				FileManager.path = cacheDir.getAbsolutePath();
				Md5FileNameGenerator md5file = new Md5FileNameGenerator();
				
				if(hot_coupon_list!=null && hot_coupon_list.size() >0 ){
					for(Coupon tempCoupon:hot_coupon_list){
						String strImageUrl = tempCoupon.getAvatarUrl();
						if(strImageUrl == null )strImageUrl = "" ;
						// Each cached file is found by hashing the thumbnail URL with the MD5 name
						// generator and adding ".0" inside the uil-images folder of the cache
						// directory. A null URL is treated as empty, which getThumbImageUrl
						// returns unchanged.
						strImageUrl =  this.getThumbImageUrl(strImageUrl);
						String strUrlFileName = md5file.generate(strImageUrl);
						String path2 = FileManager.path + "/uil-images/" + strUrlFileName + ".0";
						File file2 = new File(path2);  
						if(file2!=null && file2.exists()){
							file2.delete();  			
						}						
					}
				}
			}
		}catch(Exception e){
			
		}
		
	}
	
	private String getThumbImageUrl(String imageUrl){
		// Inserts "_thumb" before the extension, so "dir/pic.png" becomes "dir/pic_thumb.png".
		// When there is no dot, or the last dot comes before the last slash as in "dir.v2/pic",
		// the suffix goes at the end: "dir.v2/pic_thumb". An empty string is returned unchanged.
		if(imageUrl.length() >0 ){
			int endIndex = imageUrl.lastIndexOf(".");
			if(endIndex <= imageUrl.lastIndexOf("/")){
				endIndex = imageUrl.length();
			}
			imageUrl = imageUrl.substring(0,endIndex) + "_thumb" + imageUrl.substring(endIndex);
		}
		return imageUrl ;
	}
	
	private List<Coupon> getCoupons(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		List<Coupon> couponList = Json_Data_Info.Coupon_Json(couponInfo);
		return couponList;
	}

	protected Handler listviewhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				// Passes skip with the list so the adapter can place the page; message 3 follows
				// 500 ms later to refresh the footer.
				MainHomeView.this.adapter.setHotCoupon_list(MainHomeView.this.skip, MainHomeView.this.hot_coupon_list);
				MainHomeView.this.listviewhandler.sendEmptyMessageDelayed(3, 500);
				break;
			case 1:
				MainHomeView.this.adapter.notifyDataSetChanged();
				break;
			case 2:
				MainHomeView.this.hideProgressBar(null,MainHomeView.this.home_progressbar_layout);
				break;
			case 3:
				// A null list is reported to the footer as 0 items.
				MainHomeView.this.lfooterHelper.updateUI(skip,MainHomeView.this.hot_coupon_list != null ? MainHomeView.this.hot_coupon_list.size() :0 );
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onRefresh() {
	}

	public boolean isListScrollButtom(int firstVisibleItem, int visibleItemCount, int totalItemCount){
		return isListScrollButtom(this.home_listview, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try{
			// ACTION_DOWN disables swipe refresh and, having no break, also runs the ACTION_MOVE
			// steps. Those steps give the header view setIsContinue(false) and
			// setIsTouchBanner(true), and re-enable refresh once the touch Y passes the bottom of
			// gray_text. ACTION_UP re-enables refresh and calls setIsContinue(true); any other
			// action only calls setIsContinue(true).
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				this.swipHelper.getSwipeRefreshLayout().setEnabled(false);
			case MotionEvent.ACTION_MOVE:
				this.main_Header_View.setIsContinue(false);
				this.main_Header_View.setIsTouchBanner(true);
				if(this.gray_text != null && event.getY() > this.gray_text.getBottom())
					this.swipHelper.getSwipeRefreshLayout().setEnabled(true);
				break;
			case MotionEvent.ACTION_UP:
				this.main_Header_View.setIsContinue(true);
				this.swipHelper.getSwipeRefreshLayout().setEnabled(true);
				break;
			default:
				this.main_Header_View.setIsContinue(true);
				break;
			}
		}catch(Exception e){}
		// Returning false leaves the event unconsumed, so the pager still handles the touch;
		// exceptions raised above are ignored.
		return false;
	}
}
