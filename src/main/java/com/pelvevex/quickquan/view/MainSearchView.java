/*
 * Drives the search screen inside search_view: a coupon result list with a load-more footer and
 * swipe refresh, a list of past search queries, and a row of shop-type buttons plus a shop-type
 * list. Typed text filters the saved query list live. Submitting a query stores it at the front of
 * that list, persists it through SharedPreferencesUtil and opens SearchCouponActivity. Search
 * results arrive through requestSuccess and reach the coupon adapter through listviewhandler.
 * init_view must run before the other methods, since it looks up and stores the widgets they
 * dereference.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.search.SearchCouponActivity;
import com.pelvevex.quickquan.adapter.Search_Coupon_Listview_Adapter;
import com.pelvevex.quickquan.adapter.Search_Records_Listview_Adapter;
import com.pelvevex.quickquan.adapter.ShopTypeAdapter;
import com.pelvevex.quickquan.control.ClearEditText;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.ListViewFooterHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.popupwindow.MtitlePopupWindow;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.CharacterParser;
import com.pelvevex.quickquan.uitl.GifView;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.TextviewUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MainSearchView extends ViewHelper implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener, CustomListenerHelper.QuickShopTypeClickListener {

    protected SwipRefreshHelper swipHelper;
    protected Search_Coupon_Listview_Adapter search_Coupon_Adapter;
    protected List<SearchType> search_ShopType;
    protected MtitlePopupWindow mtitlePopupWindow;
    /**
     * Offset passed, together with the result list, to the coupon adapter and to the footer
     * helper.
     */
    protected int skip = 0;
    protected String type = "0";

    private Context context;
    private Activity activity;

    protected Button btn_clearRecords;
    protected ClearEditText mClearEditText;
    private ImageView backImage;


    private View shoptype_layout;
    private RadioButton radiobbtn_shoptype_eating, radiobbtn_shoptype_recreation, radiobbtn_shoptype_beauty;
    private List<Coupon> search_coupon_list;
    private ListView search_Coupon_listview, lvShopType;
    /**
     * Saved queries, newest first; loaded from preferences in showSearchRecords and updateUI, and
     * written back after every add or clear.
     */
    private ArrayList<String> search_Records_list;
    // The record list that the records adapter currently shows.
    private List<String> search_Records_shown;
    private ListView search_Records_listview;
    private Search_Records_Listview_Adapter search_Records_Adapter;
    private ShopTypeAdapter adpShopType;

    private View search_Coupon_Listview_Footer, search_Records_Listview_Footer;

    protected ListViewFooterHelper lfooterHelper;
    /**
     * Root view that every findViewById in this class searches; supplied by the constructor.
     */
    private View search_view;
    private Intent get_intent;
    /**
     * Made visible by init_ProgressBar and hidden only by handler message 2.
     */
    public LinearLayout search_progressbar_layout;
    private CharacterParser characterParser;


    /**
     * 门店抢劵搜索ListView 的更新UI Handler
     */
    protected Handler listviewhandler = new Handler() {
        // The Handler is built with no Looper argument, so messages run on the Looper of the
        // thread that created this view. Message 0 pushes search_coupon_list into the adapter at
        // offset skip and schedules message 3 half a second later. Message 3 refreshes the footer
        // with skip and the list size, or 0 when the list is null. Message 1 redraws the adapter,
        // 2 hides the progress layout and 4 reloads the shop-type list; other values do nothing
        // here.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    search_Coupon_Adapter.setSearchCoupon_list(skip, search_coupon_list);
                    listviewhandler.sendEmptyMessageDelayed(3, 500);
                    break;
                case 1:
                    search_Coupon_Adapter.notifyDataSetChanged();
                    break;
                case 2:
                    hideProgressBar(null, search_progressbar_layout);
                    break;
                case 3:
                    lfooterHelper.updateUI(skip, search_coupon_list != null ? search_coupon_list.size() : 0);
                    break;
                case 4:
                    updateListShopType();
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * Stores references only; no views are looked up until init_view.
     */
    public MainSearchView(Activity activity, Context context, Intent get_intent, View search_view) {
        this.activity = activity;
        this.context = context;
        this.get_intent = get_intent;
        this.search_view = search_view;
    }

    public void init_view() {
        // Set before the text watcher is attached, because filterData uses it on every text
        // change.
        characterParser = CharacterParser.getInstance();
        init_ProgressBar();
        init_Search_ListView();
    }

    public void init_ProgressBar() {
        GifView gifView = (GifView) search_view.findViewById(R.id.gv_progress_custom);
        gifView.setMovieResource(R.drawable.loading);
        search_progressbar_layout = (LinearLayout) search_view.findViewById(R.id.search_progressbar_layout);
        search_progressbar_layout.setVisibility(View.VISIBLE);
    }

    public void setBackImage(ImageView backImage) {
        this.backImage = backImage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    /**
     * Reacts only to the keyboard search action and only when there is text. Returning true then
     * consumes the event; returning false otherwise leaves the default IME handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isTrue = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mClearEditText != null && mClearEditText.getText().length() > 0) {
                clickSearch();
                isTrue = true;
            }
        }
        return isTrue;
    }

    public void clickSearch() {
        // The query is recorded before leaving, so it is first in the records list when that list
        // is shown again.
        String strEditText = mClearEditText.getText().toString();
        addSearchRecords(strEditText);
        To_SearchCouponActivity(strEditText);
    }

    // 门店抢劵搜索ListView
    public void init_Search_ListView() {
        // Wiring order: the editor and text listeners go on mClearEditText first. Then come the
        // coupon list (which also builds swipe refresh and the footer helper), the records list,
        // the shop-type buttons and the shop-type list. The records list is hidden last, so the
        // coupon view shows first.
        Button btnSearchCoupon = (Button) search_view.findViewById(R.id.btn_searchcoupon);
        btnSearchCoupon.setOnClickListener(this);
        mClearEditText = (ClearEditText) search_view.findViewById(R.id.search_edittext);
        mClearEditText.setOnClickListener(this);
        // 设置点击搜索按钮触发的事件
        mClearEditText.setOnEditorActionListener(this);
        // 根据输入的内容变化进行搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for every keystroke and for every programmatic setText, so both re-filter
                // the records list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setFocus(mClearEditText);

        shoptype_layout = search_view.findViewById(R.id.search_coupons_shoptype_layut);
        init_Search_Coupon_ListView();
        init_Search_Records_ListView();
        init_Search_Coupon_Shoptype();
        initShopTypeListView();

        search_Records_listview.setVisibility(View.GONE);
    }

    // 门店抢劵搜索ListView
    public void init_Search_Coupon_ListView() {
        search_Coupon_listview = (ListView) search_view.findViewById(R.id.search_coupons_listview);
        // Built with the current search_coupon_list; later results reach it through
        // setSearchCoupon_list in handler message 0.
        search_Coupon_Adapter = new Search_Coupon_Listview_Adapter(activity, search_coupon_list);
        search_Coupon_Adapter.isShowDistance(true);
        // 给listview设置脚布局
        search_Coupon_Listview_Footer = View.inflate(activity.getApplicationContext(), R.layout.listview_footer, null);
        // Passing false makes the footer non-selectable, so taps on it do not reach onItemClick.
        // Adding it before setAdapter matches what older ListView versions require.
        search_Coupon_listview.addFooterView(search_Coupon_Listview_Footer, null, false);

        search_Coupon_listview.setAdapter(search_Coupon_Adapter);

        // Keeps focusable children inside rows from taking focus, so row taps still reach
        // onItemClick.
        search_Coupon_listview.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        search_Coupon_listview.setOnItemClickListener(this);
        search_Coupon_listview.setOnScrollListener(this);

        // Must run after the footer is inflated above, because the footer helper binds to
        // search_Coupon_Listview_Footer.
        init_SwipeRefresh_And_FooterLayout();
    }

    private void init_SwipeRefresh_And_FooterLayout() {
        swipHelper = new SwipRefreshHelper();
        swipHelper.init_SwipeRefreshLayout(activity, search_view, R.id.swip);
        swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);
        // 初始化listview脚布局事件逻辑
        lfooterHelper = new ListViewFooterHelper(context);
        // Binds the helper to the listview_footer_btn button inside the coupon footer; handler
        // message 3 later updates it.
        lfooterHelper.init_ListviewFooterLayout(search_Coupon_Listview_Footer, R.id.listview_footer_btn);
        lfooterHelper.setHideBottomMargin();
    }

    // 搜索记录ListView
    public void init_Search_Records_ListView() {
        search_Records_listview = (ListView) search_view.findViewById(R.id.search_records_listview);
        search_Records_Adapter = new Search_Records_Listview_Adapter(activity, search_Records_list);

        // 给listview设置脚布局
        search_Records_Listview_Footer = View.inflate(activity.getApplicationContext(), R.layout.search_records_listview_footer, null);
        // The footer is set up (clear button hidden) before it is added to the list.
        init_Search_Records_ListView_Footer();
        search_Records_listview.addFooterView(search_Records_Listview_Footer, null, false);

        search_Records_listview.setAdapter(search_Records_Adapter);
        search_Records_listview.setOnItemClickListener(this);
    }

    /**
     * 初始化搜索记录ListView的脚布局
     */
    private void init_Search_Records_ListView_Footer() {
        // 清空记录按钮
        btn_clearRecords = (Button) search_Records_Listview_Footer.findViewById(R.id.search_records_listview_footer_clearrecord_btn);
        // Starts hidden; setButtonClearRecords changes only this button's text and gravity, never
        // its visibility.
        btn_clearRecords.setVisibility(View.GONE);
    }

    /**
     * 初始化[美食][娱乐][丽人]
     */
    public void initShopTypeListView() {
        // The same listener (this) serves this list, the records list and the coupon list, and
        // onItemClick tells them apart by view id. The view is also registered as the quick
        // shop-type click listener on the CustomListenerHelper instance.
        lvShopType = (ListView) search_view.findViewById(R.id.lv_mainsearch_shoptype);
        adpShopType = new ShopTypeAdapter(activity, search_ShopType);
        lvShopType.setAdapter(adpShopType);
        lvShopType.setOnItemClickListener(this);
        CustomListenerHelper.getInstance().setQuickShopTypeClickListener(this);
    }

    private void init_Search_Coupon_Shoptype() {
        radiobbtn_shoptype_eating = (RadioButton) search_view.findViewById(R.id.radiobbtn_shoptype_eating);
        radiobbtn_shoptype_recreation = (RadioButton) search_view.findViewById(R.id.radiobbtn_shoptype_recreation);
        radiobbtn_shoptype_beauty = (RadioButton) search_view.findViewById(R.id.radiobbtn_shoptype_beauty);
        // The middle button always gets this fixed label; titles from search_ShopType go only to
        // the other two buttons.
        radiobbtn_shoptype_recreation.setText("全部");
        resetTextsize(radiobbtn_shoptype_recreation);
        if (search_ShopType != null) {
            // Runs only when search_ShopType is non-null. With three entries, index 2 matches no
            // case in radioButtonSetText, so only the first two titles are used.
            for (int i = 0; i < search_ShopType.size(); i++) {
                radioButtonSetText(i);
            }
        }

        radiobbtn_shoptype_eating.setOnClickListener(this);
        radiobbtn_shoptype_recreation.setOnClickListener(this);
        radiobbtn_shoptype_beauty.setOnClickListener(this);
    }

    private void radioButtonSetText(int key) {
        String title = search_ShopType.get(key).getTitle();
        // Index 0 labels the eating button and index 1 the beauty button; any other index changes
        // nothing.
        switch (key) {
            case 0:
                radiobbtn_shoptype_eating.setText(title);
                resetTextsize(radiobbtn_shoptype_eating);
                break;
            case 1:
                radiobbtn_shoptype_beauty.setText(title);
                resetTextsize(radiobbtn_shoptype_beauty);
                break;
        }
    }

    // 重设textsize
    private void resetTextsize(RadioButton tempRadioBtn) {
        // The dp size comes from TextviewUtil.reSetTextSize for this activity and is applied after
        // each label change.
        tempRadioBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextviewUtil.reSetTextSize(activity));
    }


    /**
     * Records-list positions are read from search_Records_shown, the list the records adapter last
     * received. For example, a tap at position 1 while filtered opens the second filtered query,
     * not the second saved one. Coupon rows open the details screen with the coupon taken from the
     * adapter's own list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        switch (adapterView.getId()) {
            case R.id.search_records_listview:
                To_SearchCouponActivity(search_Records_shown.get(position));
                break;
            case R.id.search_coupons_listview:
                ActivityHelper.To_Coupon_DetailsActivity(activity, (Coupon) search_Coupon_Adapter.getList().get(position), get_intent, false);
                break;
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    // 通知ShopType数据改动
    private void updateListShopType() {
        // Pushes the list only when it is non-null; called from handler message 4.
        if (search_ShopType != null) {
            adpShopType.setListShopType(search_ShopType);
        }
    }

    /**
     * 处理搜索请求成功返回的数据
     */
    public void requestSuccess(ReturnJsonData returnJsonData) {
        // Parsing happens on the caller's thread. Only the adapter update is deferred, through
        // message 0, which also schedules the footer update.
        search_coupon_list = getCoupons(returnJsonData);
        Message message = new Message();
        message.what = 0;
        listviewhandler.sendMessage(message);
    }

    private List<Coupon> getCoupons(ReturnJsonData returnJsonData) {
        // The response's data object is turned into a string and parsed by
        // Json_Data_Info.Coupon_Json.
        String couponInfo = returnJsonData.getData().toString();
        List<Coupon> couponList = Json_Data_Info.Coupon_Json(couponInfo);
        return couponList;
    }

    /**
     * 跳转到 ： 门店抢券详情页面
     */
    protected void To_Coupon_DetailsActivity(int position) {
        // As in onItemClick, the position indexes the coupon adapter's current list.
        ActivityHelper.To_Coupon_DetailsActivity(activity, (Coupon) search_Coupon_Adapter.getList().get(position), get_intent, false);
    }

    // 搜索记录Button
    private void setButtonClearRecords() {
        // For a null or empty list the button shows null_search_record, left-aligned; otherwise it
        // shows clear_search_record, centered.
        if (search_Records_list == null || (search_Records_list != null && search_Records_list.size() == 0)) {
            btn_clearRecords.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            btn_clearRecords.setText(R.string.null_search_record);
        } else {
            btn_clearRecords.setGravity(Gravity.CENTER);
            btn_clearRecords.setText(R.string.clear_search_record);
        }
    }

    /**
     * 清空搜索记录
     */
    protected void clearSearchRecords() {
        // Does nothing when the list is null. Otherwise the emptied list is persisted, the button
        // switches to the empty text and the adapter receives the empty list.
        if (search_Records_list != null) {
            if (search_Records_list.size() > 0) {
                search_Records_list.clear();
            }
            SharedPreferencesUtil.getInstance().setSearchRecords_SharedPreference(search_Records_list);
            setButtonClearRecords();
            search_Records_Adapter.updateSearchRecords_list(search_Records_list);
        }
    }

    /**
     * @params String newRecord 新的搜索记录
     */
    private void addSearchRecords(String newRecord) {
        // Null or empty queries are ignored.
        if (newRecord == null || newRecord.length() == 0) {
            return;
        }
        if (search_Records_list == null) {
            search_Records_list = new ArrayList<String>();
        }
        if (search_Records_list.size() == 0) {
            setButtonClearRecords();
        }
        // A repeated query moves to the front instead of appearing twice: with [a, b, c] and new
        // query b, b is removed, giving [a, c], then inserted at 0, giving [b, a, c]. The loop
        // stops right after the removal, so the iterator never advances over the modified list,
        // which would throw ConcurrentModificationException.
        for (String item : search_Records_list) {
            if (item.equals(newRecord)) {
                search_Records_list.remove(item);
                break;
            }
        }
        search_Records_list.add(0, newRecord);
        // The whole list is written back after every add, so the stored order stays newest first.
        SharedPreferencesUtil.getInstance().setSearchRecords_SharedPreference(search_Records_list);
        setButtonClearRecords();
        search_Records_Adapter.updateSearchRecords_list(search_Records_list);
    }


    /**
     * 显示搜索记录列表
     */
    protected void showSearchRecords() {
        // Acts only when the records list is not already on screen; isShown also requires every
        // ancestor to be visible. It hides the coupon list and both shop-type views and reloads
        // the records from preferences. It then points search_Records_shown at the reloaded list
        // so click positions match the adapter.
        if (search_Records_listview != null && !search_Records_listview.isShown()) {
            search_Coupon_listview.setVisibility(View.GONE);
            lvShopType.setVisibility(View.GONE);
            shoptype_layout.setVisibility(View.GONE);
            search_Records_listview.setVisibility(View.VISIBLE);
            search_Records_list = SharedPreferencesUtil.getInstance().getSearchRecords_SharedPreference();
            setButtonClearRecords();
            search_Records_Adapter.updateSearchRecords_list(search_Records_list);
            search_Records_shown = search_Records_list;
            if (backImage != null) {
                backImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏搜索记录列表
     *
     * @return true / false
     */
    public boolean hideSearchRecords() {
        // Returns true only when it actually switched from the records list back to the coupon and
        // shop-type lists, so a caller can tell whether anything was closed. shoptype_layout stays
        // gone either way.
        boolean isTrue = false;
        if (search_Records_listview != null && search_Records_listview.isShown()) {
            search_Coupon_listview.setVisibility(View.VISIBLE);
            lvShopType.setVisibility(View.VISIBLE);
            shoptype_layout.setVisibility(View.GONE);
            search_Records_listview.setVisibility(View.GONE);
            if (backImage != null) {
                backImage.setVisibility(View.GONE);
            }
            // 2. 隐藏键盘
            hide_KeyBoard(activity, mClearEditText);
            // Clearing the text fires the watcher, so filterData("") resets the records adapter to
            // the full list for the next time it is shown.
            mClearEditText.setText("");
            isTrue = true;
        }
        return isTrue;
    }

    private void To_SearchCouponActivity(String strEditText) {
        // 1. 关闭搜索搜索列表
        hideSearchRecords();
        Intent intent = new Intent();
        intent.setClass(activity, SearchCouponActivity.class);
        intent.putExtra(AppEnvironment.Key_SearchEditText, strEditText);
        // Started with request code 1; the query travels under AppEnvironment.Key_SearchEditText.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 更新页面控件
     */
    public void updateUI(String strEditText) {
        // setText fires the watcher first, which filters the list held before the reload; the
        // reload and showSearchRecords follow. If the records list was hidden, showSearchRecords
        // replaces the filtered list with the full reloaded one. If it was already visible,
        // nothing changes and the filtered result stays.
        mClearEditText.setText(strEditText);
        search_Records_list = SharedPreferencesUtil.getInstance().getSearchRecords_SharedPreference();
        showSearchRecords();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * 搜索栏内的搜索过滤
     */
    private void filterData(String filterStr) {
        // An empty filter shows the full list, the same object. Otherwise a record is kept when it
        // contains the text anywhere, or when characterParser.getSelling(record) starts with the
        // text. For example, with records [coffee, tea] and filter "ff", only coffee passes the
        // contains test. search_Records_shown is updated to match, so onItemClick resolves
        // positions against the filtered list.
        List<String> filterDateList = new ArrayList<String>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = search_Records_list;
        } else {
            filterDateList.clear();
            if (search_Records_list != null) {
                for (String tempstr : search_Records_list) {
                    if (tempstr.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(tempstr).startsWith(filterStr.toString())) {
                        filterDateList.add(tempstr);
                    }
                }
            }
        }
        search_Records_Adapter.updateSearchRecords_list(filterDateList);
        search_Records_shown = filterDateList;
    }

    public boolean isListScrollButtom(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Delegates to the ViewHelper overload, applied to the coupon list.
        return isListScrollButtom(search_Coupon_listview, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onShopTypeClick(SearchType searchType) {
    }
}
