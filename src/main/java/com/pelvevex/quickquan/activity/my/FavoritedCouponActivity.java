/*
 * Lists the user's favorited coupons page by page from the server, with pull-to-refresh, load-more
 * at the list end, tap to open a coupon's details, and long-press to remove a favorite through a
 * popup. getData is the single fetch path. Its offset, kept in skip, tells adapter.updateList
 * where the returned rows belong, and a reply of fewer than 30 rows sets isLoadingFinish. A
 * removal records the selected position, posts the delete, removes that row from the adapter on
 * success, and fetches again from offset 0 when the list becomes empty. The empty-state layout is
 * switched on the adapter's size after each fetch.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.adapter.SCouponListAdapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.popupwindow.ListItemPopupWindow;
import com.pelvevex.quickquan.uitl.UILApplication;

import java.util.List;

public class FavoritedCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, PopupWindow.OnDismissListener, ListItemPopupWindow.OnListItemPopupWindowClickListener, AdapterView.OnItemLongClickListener {

    private LinearLayout favorite_null;
    private ListView lvHotCoupon;
    private SCouponListAdapter adapter;
    private List<Coupon> listDCoupon;
    /**
     * Offset of the latest request sent, read by requestSuccess when it merges the reply.
     */
    private int skip = 0;

    private ListItemPopupWindow liPopupWindow;//长点击右边弹出窗
    /**
     * Row highlighted by the last long-press. Its selection is cleared when the popup is
     * dismissed.
     */
    private View vDelSelectedItem = null;    //点击选中的View
    protected int intSelectedPos = 0;    //点击选中的所在位置
    /**
     * -1 until a removal is sent. It then holds the row index that requestDeleteSuccess removes.
     */
    private int intDeletingPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritedcoupon);
        initTitle(R.string.main_my_favorited);
        startLocation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_back_image:
                goBack();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pullRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // More rows load only when scrolling stops with the last row visible. With 30 rows, that
        // means last visible index 29. Starting a touch scroll turns on the adapter's start
        // animation.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            loadMore();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            adapter.setStartAnimStatus(true);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into the adapter's list, and a null
        // coupon passes a null data type on.
        Coupon selectedCoupon = (Coupon) adapter.getList().get(position);
        String dataType = (selectedCoupon != null) ? selectedCoupon.getDataType() : null;

        ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, this, dataType, null);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showPopupWindow(view, position);
        // Returning true consumes the long-press, so the ListView does not also deliver
        // onItemClick.
        return true;
    }


    @Override
    public void onDismiss() {
        disMissPopup();

    }


    @Override
    public void onListItemPopupWindowItemClick(View v) {
        // Every popup item click removes the coupon at intSelectedPos, as set by the latest
        // long-press.
        deleteData();
    }

    private void initView() {
        favorite_null = (LinearLayout) findViewById(R.id.favorite_null);
        initSwipeRefresh();
        initListView();
        initPopupWindow();
        // Passes 0, the value of View.VISIBLE, as the progress visibility for the first load.
        // Refresh and load-more pass View.GONE instead.
        getData(0, 0);
    }


    /**
     * PauseOnScrollListener pauses image loading while the list scrolls and forwards scroll events
     * to this activity, which is how onScrollStateChanged is reached.
     */
    private void initListView() {
        lvHotCoupon = (ListView) findViewById(R.id.listview_layout);
        initListViewPadding(1, lvHotCoupon, 0);

        // listDCoupon is still null here, so the adapter starts out with no rows.
        adapter = new SCouponListAdapter(this, UILApplication.getAppContext(), listDCoupon);
        adapter.setCouponMode(4);
        lvHotCoupon.setAdapter(adapter);
        lvHotCoupon.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        lvHotCoupon.setOnItemLongClickListener(this);
        lvHotCoupon.setOnItemClickListener(this);

        /**
         * 设置ListView滑动暂停加载图片
         */
        lvHotCoupon.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
    }

    private void initPopupWindow() {
        liPopupWindow = new ListItemPopupWindow(getApplicationContext());

        liPopupWindow.setOnDismissListener(this);
        liPopupWindow.setOnListImtemPopupWindowClickListener(this);
    }


    /**
     * 获取我的收藏数据
     */
    private void getData(final int skip, int Visibility) {

        // A false result from the base class's isLoading drops the request, leaving skip and the
        // progress display unchanged.
        if (!isLoading(skip)) {
            return;
        }

        // Stored after the loading check, so requestSuccess uses this request's offset.
        this.skip = skip;

        showProgress(Visibility);

        NetWorkHttpHelper.getInstance().getHttp_MyFavoritedCoupon(skip,
                UserCenter.getInstance().getUser(), new HttpHelperCallBack() {
                    @Override
                    public void onHttpReturnJson(ReturnJsonData returnJsonData,
                                                 int key) {

                        // Only status 1 counts as success. The progress indicator is hidden after
                        // either outcome.
                        if (returnJsonData.getStatus() == 1) {
                            requestSuccess(returnJsonData);
                        } else {
                            viewHelper.request_Error(returnJsonData);
                        }

                        hideProgress();
                    }
                });
    }


    /*
     * 优惠券列表获取成功
     */
    private void requestSuccess(ReturnJsonData returnJsonData) {

        String couponInfo = returnJsonData.getData().toString();
        // Replaces listDCoupon with just this page, so updateLoadingFinish judges the page size
        // rather than the total.
        listDCoupon = Json_Data_Info.Coupon_Json(couponInfo);
        updateLoadingFinish();
        // Merges the page into the adapter at the offset of the request that produced it.
        adapter.updateList(skip, listDCoupon);
        swipHelper.sendSwipHandler(0, 100);
        stopLoading();


        // The empty placeholder follows the size of the whole list.
        if (adapter.getListSize() > 0) {
            favorite_null.setVisibility(View.GONE);
        } else {
            favorite_null.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 删除我的收藏成功
     */
    private void requestDeleteSuccess(ReturnJsonData returnJsonData) {
        viewHelper.showToast(getApplicationContext(), "已取消收藏快券", 0, 0);

        // Removes the row, at the position captured when the removal was sent, locally instead of
        // reloading the list.
        adapter.deleteFavoritedCoupon_ByPosition(intDeletingPos);

        // When the last row is gone, the list view is hidden, the end flag is cleared and offset 0
        // is fetched again with progress shown.
        if (adapter != null && adapter.getListSize() == 0) {
            lvHotCoupon.setVisibility(View.GONE);
            isLoadingFinish = false;
            getData(0, 0);
        }
    }

    public void disMissPopup() {
        if (vDelSelectedItem != null) {
            vDelSelectedItem.setSelected(false);
        }
    }


    public void showPopupWindow(View itemView, int position) {
        itemView.setSelected(true);
        vDelSelectedItem = itemView;
        intSelectedPos = position;
        // Centres the popup under the row. For example, a 1080-pixel row and a 400-pixel popup
        // give an x offset of (1080-400)/2 = 340.
        int lx = (itemView.getWidth() - liPopupWindow.getWidth()) / 2;

        liPopupWindow.showAsDropDown(itemView, lx, 0); // 显示PopupWindow
    }


    private void deleteData() {
        // Stops if the adapter or its list is missing or the saved position is past the end, for
        // example after rows were removed.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() <= intSelectedPos) {
            return;
        }
        String couponId = ((Coupon) adapter.getList().get(intSelectedPos)).getCouponId();

        if (couponId == null) {
            return;
        }

        // Captures the position now, so a later long-press that changes intSelectedPos cannot
        // change which row the pending removal deletes.
        intDeletingPos = intSelectedPos;
        NetWorkHttpHelper.getInstance().postHttp_DeleteFavoritedCoupon(couponId,
                new HttpHelperCallBack() {
                    @Override
                    public void onHttpReturnJson(ReturnJsonData returnJsonData,
                                                 int key) {

                        if (returnJsonData.getStatus() == 1) {
                            requestDeleteSuccess(returnJsonData);
                        } else {
                            viewHelper.request_Error(returnJsonData);
                        }
                    }
                });
    }


    /*
     * 检查listDCoupon收到数据的件数，判断30件是否有更多数据
     */
    private void updateLoadingFinish() {

        // A null page or one with fewer than 30 rows ends paging. For example, 12 rows set the
        // flag, while exactly 30 leave it clear, so one more request is made, and an empty reply
        // then sets it.
        if (listDCoupon == null || (listDCoupon != null && listDCoupon.size() < 30)) {
            isLoadingFinish = true;
        }

    }

    public void pullRefresh() {
        // Clears the end flag first, so a list that had reached its end can page again after a
        // refresh.
        isLoadingFinish = false;
        getData(0, View.GONE);
    }

    public void loadMore() {
        // The next offset is the number of rows already held. With 30 loaded, the request asks
        // from offset 30.
        int nextSkip = adapter.getListSize();
        getData(nextSkip, View.GONE);
    }

}
