package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.BankCards_Listview_Adapter;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow.OnListItemPopupWindowClickListener;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.GifView;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;

/**
 * The handler is an anonymous inner class and so keeps a reference to this view while messages are
 * queued. The lint warning for that is silenced here.
 */
@SuppressLint("HandlerLeak")
public class MyBankCardsView extends ViewHelper implements
		OnClickListener, OnItemClickListener, OnScrollListener, OnListItemPopupWindowClickListener, OnItemLongClickListener, OnDismissListener {
	private Activity activity;
	private Context context;
	private List<Card> bankcardslist;
	private TextView title_center;
	
	private LinearLayout bankcards_unbind_layout,bankcards_bind_layout;
	private TextView titlecount_text;
	private Button addcards_Btn;
	private TextView unbindinfo_text, unbindinfotwo_text;
	protected LinearLayout my_mybankcards_progressbar_layout,my_mybankcards_all_layout;

	// listview
	private ListView bankcards_listview;
	private View listview_footer, listview_footer_add_coupon;
	private Button addnewcards_Btn, go_myCoupon_Btn, go_Home_Btn;
	protected ListItemPopupWindow mListItemPopupWindow;
	protected BankCards_Listview_Adapter adapter;

	private TextView coupon_title_text; 
	private TextView add_success_text;
	private LinearLayout bankcards_alertinfo_layout;
	private LinearLayout bankcards_dcoupon_success_layout;
	private ImageView success_icon_image;
	private ImageView dcoupon_success_image;
	private TextView dcoupon_success_title_text;
	private Button go_Couponlist_Btn;
	private Button go_Tutorial_Btn;

	private Coupon couponInfo = null;

	protected int selected_Positaion = 0;
	protected int deleting_Positaion = -1;
	protected String shopId = null;

	public MyBankCardsView(Activity act, Context con, Intent intent) {
		super();
		this.activity = act;
		this.context = con;

	}

	/**
	 * couponInfo is assigned before the list is built, so a list built here on the first call
	 * gets the coupon footer when a coupon is given, and the add-new-cards footer otherwise.
	 */
	public void init_view(Coupon couponinfo, int bankCardNum) {
		title_center = (TextView) activity.findViewById(R.id.title_center_text);
		
		// 进度条
		init_progressinfo();
		
		bankcards_unbind_layout = (LinearLayout) activity.findViewById(R.id.my_mybankcards_unbind_layout);
		bankcards_bind_layout = (LinearLayout) activity.findViewById(R.id.my_mybankcards_bind_layout);
		bankcards_unbind_layout.setVisibility(View.VISIBLE);
		bankcards_bind_layout.setVisibility(View.GONE);
		titlecount_text = (TextView) activity.findViewById(R.id.my_bankcards_titleinfo_text);
		addcards_Btn = (Button) activity.findViewById(R.id.my_bankcards_addcards_btn);
		unbindinfo_text = (TextView) activity.findViewById(R.id.my_bankcards_unbindinfo_text);
		unbindinfotwo_text = (TextView) activity.findViewById(R.id.my_bankcards_unbindinfotwo_text);
		addcards_Btn.setOnClickListener(this);

		bankcards_listview = (ListView) activity.findViewById(R.id.listview_layout);

		// With zero or negative bankCardNum, no list is built, and the unbound layout shown above
		// stays visible.
		this.couponInfo = couponinfo;
		if (bankCardNum > 0) {
			showBankCardsList(bankCardNum);
		}
		
		// listitem的弹出菜单
		initListItemPopupWindow();
		
		// 创建快券成功后提示的信息
		init_alertInfo_layout(couponinfo);
		
		init_DCoupon_Success_layout(couponinfo);

	}

	/**
	 * 初始化新建快券时，保存成功后的提示信息 
	 */
	private void init_alertInfo_layout(Coupon couponinfo){
		// couponInfo is set again by init_DCoupon_Success_layout with the same value, and both
		// methods read it.
		this.couponInfo = couponinfo;
		bankcards_alertinfo_layout = (LinearLayout) activity.findViewById(R.id.my_mybankcards_alertinfo_layout); 
	    add_success_text =(TextView) activity.findViewById(R.id.my_bankcards_addsuccessinfo_text);
	    coupon_title_text = (TextView) activity.findViewById(R.id.my_bankcards_coupon_title_text);
	    success_icon_image = (ImageView) activity.findViewById(R.id.my_bankcards_success_icon_image); 
	    // Both branches end with the alert layout hidden. With a coupon it is still sized and
	    // given its text, so show_layout can reveal it later.
	    change_AlertInfo_LayoutUI(AlertInfo_Success);
	}
	
	/**
	 * 初始化折后优惠券到帐成功后的布局 
	 */
	private void init_DCoupon_Success_layout(Coupon couponinfo){
		this.couponInfo = couponinfo;
		// When a coupon is present, the card-count title stays hidden, even after
		// showBankCardsList sets its text.
		if (couponInfo != null && titlecount_text != null) {
			titlecount_text.setVisibility(View.GONE);
			// shopId is taken only from a non-empty value. Otherwise it keeps its earlier value,
			// which starts as null.
			if (couponInfo.getShopId() != null && !"".equals(couponInfo.getShopId())) {
				shopId = couponinfo.getShopId();
			}
		}
		
		bankcards_dcoupon_success_layout = (LinearLayout) activity.findViewById(R.id.my_mybankcards_dcoupon_success_layout);
	    dcoupon_success_title_text =(TextView) activity.findViewById(R.id.my_bankcards_dcoupon_success_title_text);
	    dcoupon_success_image = (ImageView) activity.findViewById(R.id.my_bankcards_dcoupon_success_icon_image);
	    go_Tutorial_Btn = (Button) activity.findViewById(R.id.my_bankcards_go_tutorial_btn);
	    go_Couponlist_Btn = (Button) activity.findViewById(R.id.my_bankcards_go_couponlist_btn);
	    // The image is resized before change_AlertInfo_LayoutUI runs, and it stays 48dp whichever
	    // branch runs.
	    set_dCoupon_Success_ImageSize();
	    go_Tutorial_Btn.setOnClickListener(this);
	    go_Couponlist_Btn.setOnClickListener(this);
	    // With a non-empty title, change_alertInfoUI(false) makes the alert layout visible again,
	    // with the 48dp icon and 84dp height. This overrides the hiding done by
	    // init_alertInfo_layout just before.
	    change_AlertInfo_LayoutUI(AlertInfo_DCousuccess);
	}
	
	/**
	 * 初始化进度条
	 */
	private void init_progressinfo() {
		// 进度条
		GifView gvCustom = (GifView) activity.findViewById(R.id.gv_progress_custom);  
		my_mybankcards_all_layout = (LinearLayout) activity.findViewById(R.id.my_mybankcards_all_layout); 
		my_mybankcards_progressbar_layout = (LinearLayout) activity.findViewById(R.id.my_mybankcards_progressbar_layout);
		gvCustom.setMovieResource(R.drawable.loading);
		// Both the content and the progress layouts start hidden. Message 5 uses them later.
		my_mybankcards_all_layout.setVisibility(View.GONE);
		my_mybankcards_progressbar_layout.setVisibility(View.GONE);
		
	}

	/**
	 * 修改提示信息布局的UI
	 */
	private final static int AlertInfo_Success = 0;
	private final static int AlertInfo_Binded = 1;
	private final static int AlertInfo_DCousuccess = 2;
	/**
	 * Only the three AlertInfo values act here, and any other value does nothing. All of them need
	 * init_alertInfo_layout to have looked up the views first. AlertInfo_Binded does not check
	 * couponInfo.
	 */
	public void change_AlertInfo_LayoutUI(int action){
		switch (action) {
		case AlertInfo_Success:
			if (couponInfo != null) {
				change_alertInfoUI(true);
				add_success_text.setText(activity.getResources().getString(R.string.my_bankcards_add_coupon_success));
				bankcards_alertinfo_layout.setVisibility(View.GONE);
			}else{
				bankcards_alertinfo_layout.setVisibility(View.GONE);
			}
			break;
		case AlertInfo_Binded:
			change_alertInfoUI(true); 
		    add_success_text.setText(activity.getResources().getString(R.string.my_bankcards_bind_success));
				break;
		case AlertInfo_DCousuccess:
			if (couponInfo != null) {
				if (couponInfo.getTitle()!= null && !"".equals(couponInfo.getTitle())) {
					change_alertInfoUI(false);
					// The title is shown with 快券 appended, and it is hidden when the coupon title
					// is null or empty.
					dcoupon_success_title_text.setText(couponInfo.getTitle()+"快券");
					dcoupon_success_title_text.setVisibility(View.VISIBLE);
				}else{
					dcoupon_success_title_text.setVisibility(View.GONE);
				}
				bankcards_dcoupon_success_layout.setVisibility(View.GONE);
			}else{
				bankcards_dcoupon_success_layout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * true gives the compact form: 32dp icon, 64dp box, no coupon title, text_pt_26 text. false
	 * gives 48dp, 84dp, the title shown, and text_pt_28 text.
	 */
	private void change_alertInfoUI(boolean show){
		if (show) {
			LayoutParams params_image = success_icon_image.getLayoutParams();
			params_image.height = DensityUtil.dip2px(context, 32);
			params_image.width = DensityUtil.dip2px(context, 32);
			LayoutParams params_alertinfo = bankcards_alertinfo_layout.getLayoutParams();
			params_alertinfo.height = DensityUtil.dip2px(context, 64);
			success_icon_image.setLayoutParams(params_image);
			bankcards_alertinfo_layout.setLayoutParams(params_alertinfo);
			bankcards_alertinfo_layout.setVisibility(View.VISIBLE);
			coupon_title_text.setVisibility(View.GONE);
				
			//修改文字的大小
			float text_size = DensityUtil.px2dp(context, activity.getResources().getDimension(R.dimen.text_pt_26));
			add_success_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
		}else{
			LayoutParams params_image = success_icon_image.getLayoutParams();
			params_image.height = DensityUtil.dip2px(context, 48);
			params_image.width = DensityUtil.dip2px(context, 48);
			LayoutParams params_alertinfo = bankcards_alertinfo_layout.getLayoutParams();
			params_alertinfo.height = DensityUtil.dip2px(context, 84);
			success_icon_image.setLayoutParams(params_image);
			bankcards_alertinfo_layout.setLayoutParams(params_alertinfo);
			bankcards_alertinfo_layout.setVisibility(View.VISIBLE);
			coupon_title_text.setVisibility(View.VISIBLE);
				
			//修改文字的大小
			float text_size = DensityUtil.px2dp(context, activity.getResources().getDimension(R.dimen.text_pt_28));
			add_success_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
		}
	}
	
	private void set_dCoupon_Success_ImageSize(){
		LayoutParams params_image = dcoupon_success_image.getLayoutParams();
		params_image.height = DensityUtil.dip2px(context, 48);
		params_image.width = DensityUtil.dip2px(context, 48);
		dcoupon_success_image.setLayoutParams(params_image);
	}

	public void initListItemPopupWindow() {
		mListItemPopupWindow = new ListItemPopupWindow(context);
		mListItemPopupWindow.setOnDismissListener(this);
		mListItemPopupWindow.setOnListImtemPopupWindowClickListener(this);
	}

	/**
	 * The footer is chosen once, when the adapter is first created, from couponInfo at that
	 * moment. Later calls only swap the list and never change the footer.
	 */
	private void init_BankCards_ListView() {
		if (adapter == null) {
			adapter = new BankCards_Listview_Adapter(activity, context, bankcardslist);
			if (couponInfo != null) {
				listview_footer_add_coupon = View.inflate(activity.getApplicationContext(), R.layout.bankcards_listview_footer_add_coupon, null);
				go_myCoupon_Btn = (Button) listview_footer_add_coupon.findViewById(R.id.my_bankcards_listview_footer_mycoupon_btn);
				go_Home_Btn = (Button) listview_footer_add_coupon.findViewById(R.id.my_bankcards_listview_footer_home_btn);
				go_myCoupon_Btn.setOnClickListener(this);
				go_Home_Btn.setOnClickListener(this);
				// The footer is added before setAdapter because older ListView versions accept
				// footers only before an adapter is set. Passing false keeps the footer from being
				// selectable as a list item.
				bankcards_listview.addFooterView(listview_footer_add_coupon, null, false);

			} else {
				listview_footer = View.inflate(activity.getApplicationContext(), R.layout.bankcards_listview_footer, null);
				addnewcards_Btn = (Button) listview_footer.findViewById(R.id.my_bankcards_addnewcards_btn);
				addnewcards_Btn.setOnClickListener(this);
				bankcards_listview.addFooterView(listview_footer, null, false);
			}
			bankcards_listview.setAdapter(adapter);
			// Blocking descendant focus stops widgets inside a row from taking focus, so item
			// clicks and long clicks still reach the list.
			bankcards_listview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			bankcards_listview.setOnItemLongClickListener(this);
			bankcards_listview.setOnItemClickListener(this);
			bankcards_listview.setOnScrollListener(this);
		} else {
			adapter.setBankCards_list(bankcardslist);
			// The existing adapter gets the new list now, but the redraw is posted as message 1 to
			// run 500 ms later, not immediately.
			listviewhandler.sendEmptyMessageDelayed(1, 500);
		}
	}

	/**
	 * The handler is bound to the looper of the thread that builds this view. Every list and
	 * layout change from a request result goes through it: 0 sets the list, 1 redraws, 2 rebuilds
	 * from bankcardslist, 3 deletes, 4 hides the alert and 5 hides the progress layout.
	 */
	protected Handler listviewhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				adapter.setBankCards_list(bankcardslist);
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			case 2:
				update_listview();
				break;
			case 3:
				// This removes the card at the position captured when the removal was sent. If that
				// leaves the adapter empty, the screen switches to the no-cards layout.
				adapter.deleteBankCards_ByPosition(deleting_Positaion);
				if (adapter.getList_Size() == 0) {
					update_noCards();
				}
				break;
				//提示信息
			case 4:
				if (bankcards_alertinfo_layout != null) {
					bankcards_alertinfo_layout.setVisibility(View.GONE);
				}
			   break;
		    //隐藏提示的progressbar
			case 5:
				hideProgressBar(my_mybankcards_all_layout, my_mybankcards_progressbar_layout);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Callback method to be invoked when an item in this AdapterView has been
	 * clicked.
	 * <p>
	 * Implementers can call getItemAtPosition(position) if they need to access
	 * the data associated with the selected item.
	 * 
	 * @param parent
	 *            The AdapterView where the click happened.
	 * @param view
	 *            The view within the AdapterView that was clicked (this will be
	 *            a view provided by the adapter)
	 * @param position
	 *            The position of the view in the adapter.
	 * @param id
	 *            The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Callback method to be invoked while the list view or grid view is being
	 * scrolled. If the view is being scrolled, this method will be called
	 * before the next frame of the scroll is rendered. In particular, it will
	 * be called before any calls to {@link android.widget.Adapter#getView}.
	 * 
	 * @param view
	 *            The view whose scroll state is being reported
	 * @param firstVisibleItem
	 *            the index of the first visible cell (ignore if visibleItemCount == 0)
	 * @param visibleItemCount
	 *            the number of visible cells
	 * @param totalItemCount
	 *            the number of items in the list adaptor
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Callback method to be invoked when the scroll state changes.
	 * 
	 * @param view
	 *            The view whose scroll state is being reported
	 * @param scrollState
	 *            The current scroll state. One of {@link OnScrollListener#SCROLL_STATE_TOUCH_SCROLL} or
	 *            {@link OnScrollListener#SCROLL_STATE_IDLE}.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param v
	 *            The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * The parsed list is stored first, and the rebuild is handed to the handler (message 2), which
	 * reads the field when it runs.
	 */
	public void requestSuccess(ReturnJsonData retun) {
		bankcardslist = getBankCards(retun);

		Message message = new Message();
		message.what = 2;
		listviewhandler.sendMessage(message);
	}

	public void request_Delete_BankCards_Success(ReturnJsonData retun) {
		showToast(context, "银行卡号删除成功", 0, 0);

		Message message = new Message();
		message.what = 3;
		listviewhandler.sendMessage(message);
	}

	private List<Card> getBankCards(ReturnJsonData returnJsonData) {
		List<Card> tempbankcardsList = null;
		// The card list is parsed from the string form of the response data, so both the response
		// and its data must be non-null.
		String bankcardsInfo = returnJsonData.getData().toString();
		tempbankcardsList = Json_Data_Info.BankCards_Json(bankcardsInfo);
		return tempbankcardsList;
	}

	/**
	 * A null or empty list leads to the no-cards layout. Any non-empty list shows the bound
	 * layout.
	 */
	private void update_listview() {
		if (bankcardslist != null && bankcardslist.size() > 0) {
			show_layout(false);
			int count = bankcardslist.size();
			showBankCardsList(count);
		} else {
			show_layout(true);
			update_noCards();
		}
	}

	private void update_noCards() {
		// With a coupon, the no-cards state uses the compact alert box and hides the second hint
		// line.
		if (couponInfo != null) {
			unbindinfo_text.setText(activity.getResources().getString(R.string.my_bankcards_unbind_bankcards_support_coupon));
			//改变提示信息的框
			change_alertInfoUI(true);
			unbindinfotwo_text.setVisibility(View.GONE);
			

		} else {
			unbindinfo_text.setText(activity.getResources().getString(R.string.my_bankcards_unbind_bankcards));
			unbindinfotwo_text.setVisibility(View.VISIBLE);
		}

		bankcards_unbind_layout.setVisibility(View.VISIBLE);
		bankcards_bind_layout.setVisibility(View.GONE);
	}

	private void showBankCardsList(int count) {
		titlecount_text.setText(activity.getResources().getString(R.string.my_bankcards_bind_title_card));
		init_BankCards_ListView();
		bankcards_unbind_layout.setVisibility(View.GONE);
		bankcards_bind_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * This acts only when a coupon is present. true is the no-cards case and shows the add-coupon
	 * title and the alert. false shows the success title and the discount-coupon layout.
	 */
	private void show_layout(boolean showMyCoupon) {
		if (couponInfo != null) {
			if (showMyCoupon) {
				title_center.setText(R.string.title_center_text_add_mycoupon);
				bankcards_alertinfo_layout.setVisibility(View.VISIBLE);
				bankcards_dcoupon_success_layout.setVisibility(View.GONE);
			} else {
				title_center.setText(R.string.title_center_text_dSuccess);
				bankcards_alertinfo_layout.setVisibility(View.GONE);
				bankcards_dcoupon_success_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onListItemPopupWindowItemClick(View v) {

	}

	/**
	 * Callback method to be invoked when an item in this view has been
	 * clicked and held.
	 * <p>
	 * Implementers can call getItemAtPosition(position) if they need to access
	 * the data associated with the selected item.
	 * 
	 * @param parent
	 *            The AbsListView where the click happened
	 * @param view
	 *            The view within the AbsListView that was clicked
	 * @param position
	 *            The position of the view in the list
	 * @param id
	 *            The row id of the item that was clicked
	 * @return true if the callback consumed the long click, false otherwise
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

}
