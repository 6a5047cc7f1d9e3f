/*
 * A search bar inflates its layout, sizes its edit box, buttons and grid through DeviceSizeUtil,
 * and starts loading the category and district lists over HTTP as soon as it is built. The two
 * buttons share one GridView and one adapter. Pressing a button clears the other button's selected
 * state and loads that button's list into the adapter, tagged 1 for category or 2 for district.
 * Tapping a grid item writes the item's title onto the matching button and passes the item's id to
 * the listener set through setCallBack. The keyboard search key instead hands the typed text to
 * CustomListenerHelper, and the grid is closed whenever the keyboard shows.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.TypeDistrictAdapter;
import com.pelvevex.quickquan.control.ClearEditText;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.FilterHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.TextSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索选择框
 */
public class QuickquanSearchView extends LinearLayout  implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Kept from the attribute constructor so initTypeDistrictGr can build the adapter.
     */
    private Context context;
    private LinearLayout llTextLayout;
    private ClearEditText edtSearch;
    private LinearLayout llLayout;
    private Button btnType;
    private Button btnDistrict;
    private View viewPadding;

    /**
     * One grid serves both lists. The adapter's type value (1 or 2) records which list is showing,
     * and onItemClick reads it to pick the button and callback.
     */
    private GridView gvTypeDistrict;
    private TypeDistrictAdapter adapterType;

    /**
     * Assigned inside the HTTP callbacks of getType and getDistrict, so they hold nothing until
     * those responses arrive.
     */
    private List<SearchType> listType;
    private List<SearchType> listDistrict;

    /**
     * Only the attribute constructor inflates the layout and fills the view fields; a view built
     * here has none of them.
     */
    public QuickquanSearchView(Context context)
    {
        super(context);
    }

    public QuickquanSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // With attachToRoot true the inflated views become children of this layout, which is where
        // every findViewById in initView looks.
        LayoutInflater.from(context).inflate(R.layout.include_searchselected_view,
                this, true);
        this.context = context;
        initView();
        // Both requests start here. The grid only gets a list when a button later calls
        // initTypeDistrict, so a press before a response shows whatever the field holds at that
        // moment.
        getType();
        getDistrict();
    }

    //初始化
    public void initView()
    {
        edtSearch = (ClearEditText)findViewById(R.id.search_edittext);
        // When ClearEditText reports the keyboard showing, the grid is closed and both buttons are
        // deselected.
        edtSearch.initKeyBoradShowCallBack(new QuickQuanCallBack() {
            @Override
            public void onCallback(int Type) {
                hideGridView();
            }
        });
        DeviceSizeUtil.getInstance().setHeight(edtSearch, Scale.HSSearchEdtH);
        DeviceSizeUtil.getInstance().setPaddings(
                Scale.HSSearchEdtPLR, Scale.HSSearchEdtPTB,
                Scale.HSSearchEdtPLR, Scale.HSSearchEdtPTB, edtSearch);

        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, edtSearch);
        // 键盘的搜索键把输入内容交给登记了搜索监听的页面
        setEditViewAction(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CustomListenerHelper.getInstance().SearchClick(edtSearch, edtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        llTextLayout = (LinearLayout)findViewById(R.id.ll_searchedittext_layout);
        DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSSearchEdtLayoutPB, llTextLayout);

        llLayout = (LinearLayout)findViewById(R.id.ll_searchview_layout);
        DeviceSizeUtil.getInstance().setPaddings(
                Scale.HSSearchEdtLayoutPLR, 0,
                Scale.HSSearchEdtLayoutPLR, Scale.HSSearchLayoutPB, llLayout);

        //初始化分类与地区
        initTypeDistrictGr();
        initTypeDistrictView();

    }

    //初始化 分类与地区视图
    public void initTypeDistrictView()
    {
        btnType = (Button)findViewById(R.id.btn_searchcoupons_type);
        btnDistrict = (Button)findViewById(R.id.btn_searchcoupons_district);
        DeviceSizeUtil.getInstance().setHeight(Scale.HSSearchEdtH, btnType, btnDistrict);
        viewPadding = (View)findViewById(R.id.view_searchcoupons_typepadding);
        DeviceSizeUtil.getInstance().setWidth(viewPadding, Scale.HSSearchTypePaddingW);
        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, btnType, btnDistrict);
        btnType.setOnClickListener(this);
        btnDistrict.setOnClickListener(this);

    }

    //初始化分类、地区GridView
    public void initTypeDistrictGr()
    {
        gvTypeDistrict = (GridView)findViewById(R.id.gv_seearchcoupons_typedistrict);
        adapterType = new TypeDistrictAdapter(context, listType);
        // Blocking descendant focus keeps item views from taking focus, so taps reach onItemClick.
        gvTypeDistrict.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
        gvTypeDistrict.setAdapter(adapterType);
        gvTypeDistrict.setOnItemClickListener(this);
        gvTypeDistrict.setVisibility(GONE);
        DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSSearchGridPT, 0, 0, gvTypeDistrict);

        // All three sizes, including the vertical spacing, are scaled from screen width by
        // getWidthByScale.
        int horiSpacing =  DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSSearchGridHoriSpacing);
        int verSpacing = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSSearchGridVerSpacing);
        int columnWidth = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSSearchGridTW);

        gvTypeDistrict.setColumnWidth(columnWidth);
        gvTypeDistrict.setHorizontalSpacing(horiSpacing);
        gvTypeDistrict.setVerticalSpacing(verSpacing);

    }

    //隐藏
    public void hideGridView()
    {
        // The null checks let this run before initTypeDistrictGr and initTypeDistrictView have
        // assigned the fields, for example from the keyboard callback registered earlier in
        // initView.
        if(gvTypeDistrict!=null)
            gvTypeDistrict.setVisibility(GONE);
        if(btnType != null)
            btnType.setSelected(false);
        if(btnDistrict != null)
            btnDistrict.setSelected(false);
    }

    //键盘监听
    public void setEditViewAction(TextView.OnEditorActionListener alistener)
    {
        // Replaces any earlier editor action listener.
        if(edtSearch!=null)
            edtSearch.setOnEditorActionListener(alistener);
    }

    //----------------获取 类型/地区 Start----------------
    public void getType()
    {
        NetWorkHttpHelper.getInstance().getHttp_ShopType(new HttpHelperCallBack() {
            @Override
            public void onHttpReturnJson(ReturnJsonData returnJsonData, int Type) {

                // Status 1 counts as success. Any other status falls back to the list stored in
                // SharedPreferences under index 0 (index 1 for districts).
                if(returnJsonData.getStatus() == 1)
                {
                    listType = FilterHelper.requestShopTypeSuccess(returnJsonData);

                    //去掉没有小图标的分类
                    List<SearchType>  templist = new ArrayList<SearchType>();
                    for (SearchType item:listType) {
                        if(item.getSmallIconUrl()==null)templist.add(item);
                    }
                    listType.removeAll(templist);

                }
                else
                    listType = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(0);
            }
        });

    }

    public void getDistrict()
    {
        NetWorkHttpHelper.getInstance().getHttp_District(new HttpHelperCallBack() {
            @Override
            public void onHttpReturnJson(ReturnJsonData returnJsonData, int Type) {

                if(returnJsonData.getStatus() == 1)
                {
                    // Unlike categories, districts are kept without icon filtering.
                    listDistrict = FilterHelper.requestDistrictSuccess(returnJsonData);
                }
                else listDistrict = SharedPreferencesUtil.getInstance().getSearchType_SharedPreference(1);
            }
        });
    }
    //----------------获取 类型/地区 End----------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes the adapter's current list, which is whichever list the last
        // initTypeDistrict call loaded.
        SearchType mSearchType = (SearchType)adapterType.getList().get(position);

        // An item with a null or empty title only closes the grid; no button text changes and no
        // callback fires.
        if(mSearchType!=null&&
                mSearchType.getTitle() != null && !"".equals(mSearchType.getTitle()))
        {
            String key = mSearchType.getTitle();
            btnDistrict.setSelected(false);
            btnType.setSelected(false);
            hideGridView();
            // Type 1 puts the title on btnType and calls onCallbackType with the item id. Type 2
            // puts it on btnDistrict and calls onCallbackDistrict.
            if(adapterType.getType()==1)
            {
                btnType.setText(key);
                String type = mSearchType.getId();
                callback.onCallbackType(type);
            }
            else if(adapterType.getType()==2)
            {
                btnDistrict.setText(key);
                String district = mSearchType.getId();
                callback.onCallbackDistrict(district);
            }
        }
        else
        {
            hideGridView();
        }

    }



    @Override
    public void onClick(View v) {
        // Each button toggles. A first press deselects the other button and opens the grid with
        // its own list; a second press closes it. Pressing district while the category grid is
        // open reloads the same grid with districts instead of hiding it.
        switch (v.getId())
        {
            case R.id.btn_searchcoupons_type:
                btnDistrict.setSelected(false);
                if(btnType.isSelected())
                {
                    btnType.setSelected(false);
                    hideGridView();
                }
                else
                    initTypeDistrict(1);

                break;
            case R.id.btn_searchcoupons_district :
                btnType.setSelected(false);
                if(btnDistrict.isSelected())
                {
                    btnDistrict.setSelected(false);
                    hideGridView();
                }
                else
                    initTypeDistrict(2);

                break;
        }
    }



    //初始化 分类与地区 选择列表
    private void initTypeDistrict(int type)
    {
        // Both branches use three columns. Any type other than 1 or 2 changes nothing.
        if(type == 1)
        {
            int dispaly = 3;
            btnType.setSelected(true);
            gvTypeDistrict.setNumColumns(dispaly);
            // updateTypeList also stores the type, which onItemClick later reads back through
            // getType.
            adapterType.updateTypeList(listType, type,dispaly);
            gvTypeDistrict.setVisibility(VISIBLE);

        }
        else if(type == 2)
        {
            int dispaly = 3;
            btnDistrict.setSelected(true);
            gvTypeDistrict.setNumColumns(dispaly);
            adapterType.updateTypeList(listDistrict, type,dispaly);
            gvTypeDistrict.setVisibility(VISIBLE);
        }
    }



    //-----------------回调监听 Start-----------------------
    private QuickQuanCallBackTypeDistrict callback;
    /**
     * Implemented by the hosting screen to receive the chosen category id or district id as a
     * string.
     */
    public interface QuickQuanCallBackTypeDistrict
    {
        public void onCallbackType(String type);
        public void onCallbackDistrict(String district);

    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setCallBack(QuickQuanCallBackTypeDistrict callback)
    {
        this.callback = callback;
    }
    //-----------------回调监听 End-----------------------

}
