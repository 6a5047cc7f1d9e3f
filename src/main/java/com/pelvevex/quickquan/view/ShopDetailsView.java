/*
 * Shows a shop's detail screen: the shop logo, its nearest branch, a description, a branch count
 * and a list of the shop's other coupons, plus a favorite icon. Network success callbacks store
 * results or pick a message code and post it to uihandler, so widget updates run on the thread
 * that created this object. The widgets are bound in init_View or in init_ShopDetails_ListView,
 * and one of these must run before any callback, since updateUI writes to those fields.
 * listviewhandler and StartLockWindowTimer form a loop: code 0 loads otherCouponsList into the
 * adapter and schedules one delayed redraw (code 1) through a single shared Timer.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.ShopDetails_Listview_Adapter;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.OtherCoupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.model.ShopDetails;
import com.pelvevex.quickquan.model.TMapInfo;
import com.pelvevex.quickquan.tmap.TMapMainActivity;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class ShopDetailsView extends ViewHelper implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private Activity activity = null;
	private Context context = null;

	/**
	 * Held for use by the screen; nothing shown here reads it.
	 */
	protected Coupon couponInfo = null;
	/**
	 * Shared between update_OtherCouponUI, which replaces it with the parsed shop coupons, and
	 * listviewhandler code 0, which hands the same list to the adapter.
	 */
	protected List<OtherCoupon> otherCouponsList = null;
	protected ShopBranch shopBranchInfo = null;

	/**
	 * Filled only by check_shopId from shopBranchInfo's id.
	 */
	protected String shopId = null;

	/**
	 * 1 when the shop is favorited, 0 otherwise; set only through change_Status_Favorited so it
	 * stays in step with the icon.
	 */
	protected int favorited_status = 0;

	private ListView shopdetails_listview;
	private ShopDetails_Listview_Adapter adapter;
	private View listview_header;
	private View listview_footer;

	private ShopDetails shopdetails;

	private ImageView shopImage;
	private TextView location_title_text;
	private TextView location_address_text;
	private TextView location_to_allshop_text;

	private TextView description_text;
	private ImageButton description_image;

	private LinearLayout otherCouponLayout;
	/**
	 * Latest pending redraw task; with timer it is guarded by this object's monitor, shared by
	 * StartLockWindowTimer and MyTimerTask.run.
	 */
	private TimerTask reFresh_Listview_Task;
	private Timer timer = null;

	// what 0: load the coupon list and schedule a second redraw; what 1: redraw only
	private Handler listviewhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.setotherCoupon_list(otherCouponsList);
				adapter.notifyDataSetChanged();
				StartLockWindowTimer(1, 500);
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Codes posted by the request callbacks: 0 redraws from shopdetails, 1 marks favorited, 2
	 * marks not favorited.
	 */
	private Handler uihandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateUI();
				break;
			case 1:
				change_Status_Favorited(1);
				break;
			case 2:
				change_Status_Favorited(0);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("ShowToast")
	public ShopDetailsView(Activity activity, Context context, Intent intent) {

		this.activity = activity;
		this.context = context;
	}

	public void setShopBranchInfo(ShopBranch shopBranchInfo) {

		this.shopBranchInfo = shopBranchInfo;
	}

	public void init_View() {
		init_ShopDetails_View();
	}

	private void init_ShopDetails_View() {

		this.shopImage = (ImageView) activity
				.findViewById(R.id.coupon_details_header_image);
		this.location_title_text = (TextView) activity
				.findViewById(R.id.shop_details_location_title_text);
		this.location_address_text = (TextView) activity
				.findViewById(R.id.shop_details_location_address_text);
		this.location_to_allshop_text = (TextView) activity
				.findViewById(R.id.shop_details_location_to_allshop_text);
		location_to_allshop_text.setOnClickListener(this);

		Drawable drawableRight = ImageViewUtil.reSet_ImageView_Size(activity,
				R.drawable.icon_go, 15, 27);

		location_address_text.setCompoundDrawables(null, null, drawableRight,
				null);
		location_to_allshop_text.setCompoundDrawables(null, null,
				drawableRight, null);

		ImageViewUtil.reSet_Imageview_Aspect_Ratio(activity, shopImage, 1, 1);

		this.description_text = (TextView) activity
				.findViewById(R.id.shop_details_description_text);
		this.description_image = (ImageButton) activity
				.findViewById(R.id.shop_details_description_image);

		this.description_image.setOnClickListener(this);
	}

	/**
	 * Binds the widget fields to the inflated header and footer, replacing any binding made by
	 * init_View. The header and footer are added before setAdapter, and passing false makes them
	 * unselectable rows.
	 */
	public void init_ShopDetails_ListView() {

		this.shopdetails_listview = (ListView) activity
				.findViewById(R.id.listview_layout);

		this.adapter = new ShopDetails_Listview_Adapter(activity,
				otherCouponsList);

		this.listview_header = View.inflate(activity.getApplicationContext(),
				R.layout.shop_details_listview_header, null);
		this.listview_footer = View.inflate(activity.getApplicationContext(),
				R.layout.shop_details_listview_footer, null);

		init_Listview_Header();
		init_Listview_Footer();

		shopdetails_listview.addHeaderView(listview_header, null, false);
		shopdetails_listview.addFooterView(listview_footer, null, false);

		shopdetails_listview.setAdapter(adapter);
		shopdetails_listview
				.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		shopdetails_listview.setOnItemClickListener(this);
		shopdetails_listview.setOnScrollListener(this);
	}

	/**
	 * Positions count the header view, so the first adapter row arrives as position 1.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		QuickLog.d("onItemClick", "position = " + position);
	}

	public void onClick(View v) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Keeps at most one pending task: a new request cancels the earlier one, so two calls 200 ms
	 * apart with a 500 ms delay produce one redraw, 500 ms after the second call. The Timer is
	 * created lazily because MyTimerTask.run cancels and drops it once the latest task has fired.
	 */
	public synchronized void StartLockWindowTimer(int what, int time) {

		if (timer == null) {
			timer = new Timer();
		}
		if (timer != null) {
			if (reFresh_Listview_Task != null) {
				reFresh_Listview_Task.cancel();
			}
			reFresh_Listview_Task = new MyTimerTask(what);
			timer.schedule(reFresh_Listview_Task, time);
		}
	}

	class MyTimerTask extends TimerTask {

		private int what;

		public MyTimerTask(int what) {

			this.what = what;
		}

		/**
		 * Runs on the Timer's background thread, so it only posts a message and leaves adapter
		 * work to listviewhandler.
		 */
		@Override
		public void run() {

			Message message = new Message();
			message.what = what;
			listviewhandler.sendMessage(message);
			// Shuts the Timer down only if no newer task replaced this one meanwhile; otherwise
			// the newer task still needs the running Timer.
			synchronized (ShopDetailsView.this) {
				if (reFresh_Listview_Task == this && timer != null) {
					timer.cancel();
					timer = null;
					reFresh_Listview_Task = null;
				}
			}
		}
	}

	/**
	 * Posts through the handler field that this class inherits, not through uihandler or
	 * listviewhandler.
	 */
	protected void showHandler(int what) {

		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	/**
	 * Returns true and caches the id as a string only when a branch with a non-null id was set
	 * through setShopBranchInfo; otherwise it returns false and leaves shopId as it was.
	 */
	protected boolean check_shopId() {
		boolean isTrue = false;
		if (shopBranchInfo != null && shopBranchInfo.getId() != null) {

			shopId = shopBranchInfo.getId().toString();

			isTrue = true;
		}
		return isTrue;
	}

	/**
	 * Parses the response payload's string form into shopdetails, then shows a success toast. The
	 * widgets are filled later on the handler's thread through uihandler code 0.
	 */
	public void request_Shop_Details_Success(ReturnJsonData returnJsonData) {

		String shopDetailsInfo = returnJsonData.getData().toString();

		shopdetails = Json_Data_Info.ShopDetails_Json(shopDetailsInfo);

		showToast(context, "获取成功", 0, 0);

		Message message = new Message();
		message.what = 0;
		uihandler.sendMessage(message);
	}

	public void request_Favorited_Shop_Success(ReturnJsonData returnJsonData) {

		showToast(context, "收藏成功", 0, 0);

		Message message = new Message();
		message.what = 1;
		uihandler.sendMessage(message);
	}

	public void request_Delete_Favorited_Shop_Success(
			ReturnJsonData returnJsonData) {

		showToast(context, "已取消收藏", 0, 0);

		Message message = new Message();
		message.what = 2;
		uihandler.sendMessage(message);
	}

	/**
	 * Any status other than 1 is treated as 0, for both the field and the icon.
	 */
	private void change_Status_Favorited(int status) {

		if (status == 1) {
			favorited_status = 1;

			description_image.setImageResource(R.drawable.coupon_favorited);
		} else {
			favorited_status = 0;

			description_image.setImageResource(R.drawable.coupon_unfavorited);
		}
	}

	/**
	 * Does nothing until shopdetails has been parsed. A missing logo passes an empty URL to the
	 * loader, a missing nearest shop leaves the location texts as they were, and a missing count
	 * shows 0; for a count of 12 the label reads 查看全部12家商户.
	 */
	private void updateUI() {

		if (shopdetails != null) {

			String logourl = "";

			if (shopdetails.getLogoUrl() != null
					&& !"".equals(shopdetails.getLogoUrl().toString())) {

				logourl = shopdetails.getLogoUrl().toString();
			}

			SingleImageLoaderHelper.loadSingleImage(shopImage, logourl);

			if (shopdetails.getNearestShop() != null) {
				String nearestShop_title = shopdetails.getNearestShop()
						.getTitle();

				if (nearestShop_title == null) {

					nearestShop_title = "";
				}

				String nearestShop_address = shopdetails.getNearestShop()
						.getAddress();

				if (nearestShop_address == null) {

					nearestShop_address = "";
				}
				location_title_text.setText(nearestShop_title);
				location_address_text.setText(nearestShop_address);
			}

			String description = "";

			if (shopdetails.getDescription() != null) {

				description = shopdetails.getDescription().toString();
			}

			description_text.setText(description);

			String shopCountText = "0";

			if (shopdetails.getShopCount() != null) {

				shopCountText = shopdetails.getShopCount().toString();
			}

			location_to_allshop_text.setText("查看全部" + shopCountText + "家商户");

			if (shopdetails.getShopCoupons() != null) {

				update_OtherCouponUI();
			}

		}
	}

	/**
	 * The first call finds the container in the activity layout. Later calls reuse it and clear
	 * the old rows, so repeated updates do not stack duplicate rows.
	 */
	private void update_OtherCouponUI() {

		if (otherCouponLayout == null) {
			otherCouponLayout = (LinearLayout) activity
					.findViewById(R.id.shop_details_othercoupons_layout);
		} else {
			otherCouponLayout.removeAllViews();
			System.gc();
		}

		// If the container is not in the current layout, no rows are built and otherCouponsList
		// keeps its previous value.
		if (otherCouponLayout != null
				&& shopdetails.getShopCoupons() != null) {

			int shopCouponsSize = shopdetails.getShopCoupons().size();

			otherCouponsList = shopdetails.getShopCoupons();

			for (int i = 0; i < shopCouponsSize; i++) {

				View otherCouponView = View.inflate(
						activity.getApplicationContext(),
						R.layout.coupon_details_othercoupon_list_item, null);

				TextView otherCoupon_titleText = (TextView) otherCouponView
						.findViewById(R.id.othercoupon_title_text);
				TextView otherCoupon_discountcontentText = (TextView) otherCouponView
						.findViewById(R.id.othercoupon_discountcontent_text);

				// A separately sized arrow drawable is made for each row rather than shared across
				// rows.
				Drawable drawableRight = ImageViewUtil.reSet_ImageView_Size(
						activity, R.drawable.icon_go, 15, 27);

				otherCoupon_titleText.setCompoundDrawables(null, null,
						drawableRight, null);

				String otherCoupon_title = otherCouponsList.get(i).getTitle();

				if (otherCoupon_title == null) {

					otherCoupon_title = "";
				}

				String otherCoupon_discountcontent = otherCouponsList.get(i)
						.getDiscountContent();

				if (otherCoupon_discountcontent == null) {

					otherCoupon_discountcontent = "";
				}

				otherCoupon_titleText.setText(otherCoupon_title);
				otherCoupon_discountcontentText
						.setText(otherCoupon_discountcontent);

				// The view id equals the row's index in otherCouponsList, so a click handler can
				// map a row back to its coupon; each row uses this object as its click listener.
				otherCouponView.setId(i);
				otherCouponView.setOnClickListener(this);
				otherCouponLayout.addView(otherCouponView);
			}
		}
	}

	/**
	 * Rebinds the same fields that init_ShopDetails_View sets, but looks them up inside the
	 * inflated header instead of the activity. The arrow sizing and 1:1 image ratio match that
	 * method.
	 */
	private void init_Listview_Header() {

		this.shopImage = (ImageView) listview_header
				.findViewById(R.id.coupon_details_header_image);
		this.location_title_text = (TextView) listview_header
				.findViewById(R.id.shop_details_location_title_text);
		this.location_address_text = (TextView) listview_header
				.findViewById(R.id.shop_details_location_address_text);
		this.location_to_allshop_text = (TextView) listview_header
				.findViewById(R.id.shop_details_location_to_allshop_text);

		location_to_allshop_text.setOnClickListener(this);

		Drawable drawableRight = ImageViewUtil.reSet_ImageView_Size(activity,
				R.drawable.icon_go, 15, 27);

		location_address_text.setCompoundDrawables(null, null, drawableRight,
				null);
		location_to_allshop_text.setCompoundDrawables(null, null,
				drawableRight, null);

		ImageViewUtil.reSet_Imageview_Aspect_Ratio(activity, shopImage, 1, 1);

	}

	/**
	 * Only binds the description widgets from the footer; no click listener is attached here.
	 */
	private void init_Listview_Footer() {

		this.description_text = (TextView) listview_footer
				.findViewById(R.id.shop_details_description_text);
		this.description_image = (ImageButton) listview_footer
				.findViewById(R.id.shop_details_description_image);

	}

	/**
	 * Opens the map screen with a newly constructed TMapInfo whose fields are not set here, passed
	 * as a Parcelable under AppEnvironment.Key_TMap_Info.
	 */
	protected void To_TmapActivity() {

		TMapInfo tmapinfo = new TMapInfo();
		Intent map_intent = new Intent();
		map_intent.setClass(activity, TMapMainActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(AppEnvironment.Key_TMap_Info, tmapinfo);
		map_intent.putExtras(mBundle);

		activity.startActivity(map_intent);
	}

	protected void To_Coupon_DetailsActivity(Coupon coupon) {

	}

}
