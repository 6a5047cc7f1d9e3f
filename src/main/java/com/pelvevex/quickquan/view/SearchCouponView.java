/*
 * Runs a coupon search screen on top of an activity: it finds the three filter buttons, the search
 * box, the result list with its footer and the swipe-refresh layout, and wires this object in as
 * their listener. A response arrives through requestSuccess, which parses it into a coupon list
 * and posts message 0 to listviewhandler. The handler pushes the list into the adapter at offset
 * skip, hides the keyboard when results exist, and half a second later updates the footer through
 * message 3. init_view must run before the popup, colour and width helpers, because they use the
 * buttons it looks up.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.Search_Coupon_Listview_Adapter;
import com.pelvevex.quickquan.control.ClearEditText;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.popupwindow.MtitlePopupWindow;
import com.pelvevex.quickquan.uitl.GifView;
import com.pelvevex.quickquan.uitl.ImageViewUtil;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint warning is silenced because listviewhandler is an anonymous Handler that holds a
 * reference to this object.
 */
@SuppressLint("HandlerLeak")
public class SearchCouponView extends ViewHelper implements AdapterView.OnItemClickListener,
		View.OnClickListener, AbsListView.OnScrollListener, TextView.OnEditorActionListener,
		MtitlePopupWindow.OnPopupWindowClickListener, SwipeRefreshLayout.OnRefreshListener,
		PopupWindow.OnDismissListener {

	/**
	 * Stays null until initPopupWindow runs, so setWidth_Height fails if it is called earlier.
	 */
	protected MtitlePopupWindow mtitlePopupWindow;// 自定义的popwindow图标+文件

	String[] items = { "first", "second", "thired" };

	private ListView search_Coupon_listview;
	protected ClearEditText mClearEditText;
	/**
	 * Copied into the search box only once, inside init_Search_ListView, so setEditText has to be
	 * called before init_view.
	 */
	private String strEditText = "";

	// 底部显示更多的按钮
	private View search_Coupon_Listview_Footer;

	/**
	 * Null until the first requestSuccess, so the adapter may be built with null, and handler case
	 * 3 guards against null.
	 */
	private List<Coupon> search_coupon_list;
	protected Search_Coupon_Listview_Adapter search_Coupon_Adapter;
	protected LinearLayout search_coupon_progressbar_layout;

	private Activity activity;
	private Context context;

	protected List<SearchType> search_ShopType;
	protected List<SearchType> search_District;
	protected List<SearchType> search_Order;

	protected Button btn_type;
	protected Button btn_area;
	protected Button btn_sort;

	protected View popupGrayBackView;

	private Intent get_intent;

	/**
	 * Paging offset handed to the adapter and the footer helper; it stays 0 here.
	 */
	protected int skip = 0;

	/**
	 * Filter defaults; initShopTypeDefault replaces shopTypeId with the first shop type when one
	 * exists.
	 */
	protected String shopTypeId = "0";
	protected String districtId = "0";
	protected String order = "ai";

	// 搜索记录解析
	private ArrayList<String> search_Records_list;

	protected SwipRefreshHelper swipHelper;
	protected ListViewFooterHelper lfooterHelper;

	/**
	 * Only stores the references; no view is looked up until init_view.
	 */
	public SearchCouponView(Activity activity, Context context, Intent intent) {
		this.activity = activity;
		this.context = context;
		get_intent = intent;
	}

	public void setEditText(String strEditText) {
		this.strEditText = strEditText;
	}

	/**
	 * The buttons are found first because initShopTypeDefault, the icon setup and the colour
	 * helpers all dereference them.
	 */
	public void init_view() {
		btn_type = (Button) activity.findViewById(R.id.popup_type);
		btn_area = (Button) activity.findViewById(R.id.popup_area);
		btn_sort = (Button) activity.findViewById(R.id.popup_sort);
		btn_type.setOnClickListener(this);
		btn_area.setOnClickListener(this);
		btn_sort.setOnClickListener(this);
		init_ProgressBar();
		init_Search_ListView();
		inittype_btn_right(btn_area);
		inittype_btn_right(btn_type);
		inittype_btn_right(btn_sort);
		initShopTypeDefault();
	}

	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so the icon returned by
	 * ImageViewUtil must already have them set.
	 */
	private void inittype_btn_right(Button type_btn) {
		Drawable drawableRight = ImageViewUtil.set_ImageView(activity,
				R.drawable.popup_more_dropdown_icon,
				(int) activity.getResources()
						.getDimension(R.dimen.more_icon_width),
				(int) activity.getResources()
						.getDimension(R.dimen.more_icon_height));
		type_btn.setCompoundDrawables(null, null, drawableRight, null);
		type_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextviewUtil
				.reSetTextSize(activity));
	}

	/**
	 * The loading layout stays visible until handler message 2 hides it.
	 */
	public void init_ProgressBar() {
		GifView gf1 = (GifView) activity.findViewById(R.id.gv_progress_custom);
		gf1.setMovieResource(R.drawable.loading);
		search_coupon_progressbar_layout = (LinearLayout) activity
				.findViewById(R.id.search_coupon_progressbar_layout);
		search_coupon_progressbar_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * The shop-type list is replaced with an empty one when it is null, so changeData always
	 * receives a list; 0 is the initially selected position.
	 */
	public void initPopupWindow() {
		if (search_ShopType == null)
			search_ShopType = new ArrayList<SearchType>();

		mtitlePopupWindow = new MtitlePopupWindow(activity, context);
		mtitlePopupWindow.changeData(search_ShopType, 0);
		mtitlePopupWindow.setOnPopupWindowClickListener(this);
		mtitlePopupWindow.setOnDismissListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Saved search records are loaded before the result list is built.
	 */
	public void init_Search_ListView() {
		Button btnSearchCoupon = (Button) activity
				.findViewById(R.id.btn_searchcoupon);
		btnSearchCoupon.setOnClickListener(this);
		mClearEditText = (ClearEditText) activity
				.findViewById(R.id.search_edittext);
		mClearEditText.setText(strEditText);
		mClearEditText.setOnEditorActionListener(this);
		setFocus(mClearEditText);

		init_Search_Records_list();
		init_Search_Coupon_ListView();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * The footer is added before setAdapter. Passing false as its selectable flag keeps footer
	 * taps away from onItemClick.
	 */
	public void init_Search_Coupon_ListView() {
		search_Coupon_listview = (ListView) activity
				.findViewById(R.id.search_coupons_listview);
		search_Coupon_Adapter = new Search_Coupon_Listview_Adapter(activity,
				search_coupon_list);

		search_Coupon_Listview_Footer = View.inflate(
				activity.getApplicationContext(), R.layout.listview_footer,
				null);

		search_Coupon_listview.addFooterView(search_Coupon_Listview_Footer,
				null, false);

		search_Coupon_listview.setAdapter(search_Coupon_Adapter);
		// Blocking descendant focus stops focusable widgets inside a row from taking the click, so
		// whole-row taps still reach onItemClick.
		search_Coupon_listview
				.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		search_Coupon_listview.setOnItemClickListener(this);
		search_Coupon_listview.setOnScrollListener(this);

		init_SwipeRefresh_And_FooterLayout();
	}

	/**
	 * Depends on search_Coupon_Listview_Footer having been inflated just before.
	 */
	private void init_SwipeRefresh_And_FooterLayout() {
		swipHelper = new SwipRefreshHelper();
		swipHelper.init_SwipeRefreshLayout(activity, R.id.swip);
		swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);
		lfooterHelper = new ListViewFooterHelper(context);
		lfooterHelper.init_ListviewFooterLayout(search_Coupon_Listview_Footer,
				R.id.listview_footer_btn);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter's list directly; this holds because the only footer comes
		// after the rows and cannot be selected.
		ActivityHelper.To_Coupon_DetailsActivity(activity,
				(Coupon) search_Coupon_Adapter.getList().get(position),
				get_intent, false);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * The list is stored in a field and the adapter update is left to listviewhandler, so the view
	 * changes run on the handler's thread.
	 */
	public void requestSuccess(ReturnJsonData returnJsonData) {
		search_coupon_list = getCoupons(returnJsonData);
		Message message = new Message();
		message.what = 0;
		listviewhandler.sendMessage(message);
	}

	private List<Coupon> getCoupons(ReturnJsonData returnJsonData) {
		// The data payload is turned into text before it is parsed into coupons.
		String couponInfo = returnJsonData.getData().toString();
		List<Coupon> couponList = Json_Data_Info.Coupon_Json(couponInfo);
		return couponList;
	}

	/**
	 * Message codes: 0 applies a new page, 1 only redraws, 2 hides the progress layout, 3
	 * refreshes the footer. A Handler built without a Looper uses the Looper of the thread that
	 * creates this object.
	 */
	protected Handler listviewhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				search_Coupon_Adapter.setSearchCoupon_list(skip,
						search_coupon_list);
				if (search_Coupon_Adapter.getList_Size() > 0) {
					hide_KeyBoard(activity, mClearEditText);
				}

				// The footer update waits 500 ms after the adapter has been given the new page.
				this.sendEmptyMessageDelayed(3, 500);
				break;
			case 1:
				search_Coupon_Adapter.notifyDataSetChanged();

				break;
			case 2:
				hideProgressBar(null, search_coupon_progressbar_layout);
				break;
			case 3:
				// The footer helper gets the size of the last page. For example, skip 0 and 10
				// coupons gives updateUI(0, 10); a null list counts as 0.
				int size = (search_coupon_list != null) ? search_coupon_list
						.size() : 0;
				lfooterHelper.updateUI(skip, size);

				break;
			}

			super.handleMessage(msg);
		};
	};

	protected void To_Coupon_DetailsActivity(int position) {
	}

	@Override
	public void onPopupWindowItemClick(int key, int position) {
	}

	public void setWidth_Height() {
		// The width is 0 if the area button has not been laid out yet. The popup width matches the
		// button, and 5000 is passed as its height.
		int btn_width = btn_area.getWidth();
		mtitlePopupWindow.setWidth_Height(btn_width, 5000);
	}

	private void init_Search_Records_list() {
		search_Records_list = SharedPreferencesUtil.getInstance()
				.getSearchRecords_SharedPreference();
	}

	/**
	 * Moves a repeated term to the front instead of storing it twice. For example, [a, b, c] plus
	 * "b" gives [b, a, c]. The loop breaks right after remove, which avoids a
	 * ConcurrentModificationException. The whole list is then saved.
	 */
	protected void addSearchRecords(String newRecord) {
		if (newRecord != null && !(newRecord == null || newRecord.length() == 0)) {
			if (search_Records_list == null)
				search_Records_list = new ArrayList<String>();
			for (String item : search_Records_list) {
				if (item.equals(newRecord)) {
					search_Records_list.remove(item);
					break;
				}
			}
			search_Records_list.add(0, newRecord);
			SharedPreferencesUtil.getInstance()
					.setSearchRecords_SharedPreference(
							search_Records_list);
		}
	}

	public void ToMainActivity() {
		Intent intent = new Intent();
		// The typed text goes back to the caller under the key "SearchEditText", with result code
		// 2005.
		intent.putExtra("SearchEditText", mClearEditText.getText().toString());
		activity.setResult(2005, intent);
		activity.finish();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onDismiss() {
		// 隐藏灰色背景
		hidepopupGrayBackView();
	}

	/**
	 * The grey background is looked up lazily and skipped when the layout has no such view; the
	 * button text then returns to light black.
	 */
	private void hidepopupGrayBackView() {
		if (popupGrayBackView == null)
			popupGrayBackView = activity
					.findViewById(R.id.popupwindow_background_view);
		if (popupGrayBackView != null) {
			popupGrayBackView.setVisibility(View.GONE);
		}
		setHideBtnBlackTextColor();
	}

	/**
	 * Mirror of hidepopupGrayBackView: shows the grey background and greys out the three button
	 * labels.
	 */
	protected void showpopupGrayBackView() {
		if (popupGrayBackView == null) {
			popupGrayBackView = activity
					.findViewById(R.id.popupwindow_background_view);
		}
		if (popupGrayBackView != null) {
			popupGrayBackView.setVisibility(View.VISIBLE);
		}
		setShowBtnGrayTextColor();
	}

	private void setHideBtnBlackTextColor() {
		btn_type.setTextColor(activity.getResources().getColor(
				R.color.light_black));
		btn_area.setTextColor(activity.getResources().getColor(
				R.color.light_black));
		btn_sort.setTextColor(activity.getResources().getColor(
				R.color.light_black));
	}

	private void setShowBtnGrayTextColor() {
		btn_type.setTextColor(activity.getResources().getColor(
				R.color.text_gray_color));
		btn_area.setTextColor(activity.getResources().getColor(
				R.color.text_gray_color));
		btn_sort.setTextColor(activity.getResources().getColor(
				R.color.text_gray_color));
	}

	/**
	 * Passes the result list view into the ViewHelper overload that does the bottom check.
	 */
	public boolean isListScrollButtom(int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		return isListScrollButtom(search_Coupon_listview, firstVisibleItem,
				visibleItemCount, totalItemCount);
	}

	public void setTypeName(Button button, String text) {
		button.setText(text);
	}

	/**
	 * With no shop types loaded, shopTypeId stays "0" and the button label is left unchanged.
	 */
	public void initShopTypeDefault() {
		if (search_ShopType != null && search_ShopType.size() > 0) {
			shopTypeId = search_ShopType.get(0).getId();
			setTypeName(btn_type, search_ShopType.get(0).getTitle());
		}
	}
}
