/*
 * Builds the grid form of the paged, pull-to-refresh screen: onCreate inflates
 * fragment_defaultgrid once into fragView, wires a GridView with its adapter and scroll listener,
 * then calls initData, and onCreateView returns that same view. Refresh and reaching the last cell
 * lead to getData with a skip offset, which subclasses implement. Unlike BaseRefreshFragment it
 * adds no header or footer, none of its paging methods sets intLoadingSkip, and of them only
 * pullRefresh resets isLoadingFinish.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelvevex.quickquan.R;

public class BaseRefreshGridFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected GridView gvList;
    protected int skip = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        initFragment(inflater, R.layout.fragment_defaultgrid);
        initViewHelper();
        initView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detaches the reused view from any old parent, since a View with a parent cannot be added
        // again. Only that view is removed from the parent.
        ViewGroup p = (ViewGroup) fragView.getParent();
        if (p != null) {
            p.removeView(fragView);
        }

        return fragView;
    }

    @Override
    public void onRefresh() {
        pullRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {// 处于滚动最下层
            // Passes the item count, so the next page starts after the last shown item.
            loadMore(view.getCount());
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            addAdapterAnim();

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    private void initView() {
        initSwipeRefresh(fragView);
        initLocation();
        initListView();
        initData();
    }

    private void initListView() {
        // No header or footer is added, so the grid's count is exactly the number of adapter items
        // that loadMore receives.
        gvList = (GridView) fragView.findViewById(R.id.gridview_layout);
        addAdapter();
        gvList.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
        gvList.setOnItemClickListener(this);
        // Image loading pauses during touch scroll and fling, and scroll events are still
        // forwarded to this fragment.
        gvList.setOnScrollListener(new PauseOnScrollListener(
                ImageLoader.getInstance(), true, true, this));

    }

    protected void initFragment(LayoutInflater inflater, int reSoucrceId) {
        fragView = inflater.inflate(reSoucrceId, (ViewGroup) getActivity()
                .findViewById(R.id.viewpager_main), false);
    }

    private void pullRefresh() {
        // Resets the finished flag and asks for the first page with the progress view GONE;
        // intLoadingSkip keeps its old value.
        isLoadingFinish = false;
        clearData();
        getData(0, View.GONE);
    }

    protected void updateLoadingFinish(int listSize) {
        // Below 30 items marks the last page; for example, 18 sets isLoadingFinish, while 30
        // leaves it unchanged.
        if (listSize < 30) {
            isLoadingFinish = true;
        }
    }

    protected void endLoading() {
        // The fixed 0 marks loading finished here; BaseMallFragment overrides updateLoadingFinish
        // to use its goods count instead.
        updateLoadingFinish(0);
        swipHelper.sendSwipHandler(0, 100);
        stopLoading();

    }

    protected void addAdapterAnim() {
    }

    protected void addAdapter() {
    }

    protected void getData(int skip, int proVisibility) {

    }

    protected void loadMore(final int adapterListSize) {
        // Stores the offset in skip, so 60 loaded cells request from 60; isLoadingFinish is left
        // as it is.
        skip = adapterListSize;
        getData(skip, View.GONE);
    }

    protected void initLocation() {
    }

    protected void initData() {
        // Passes 0, the value of View.VISIBLE, where refresh and load-more pass View.GONE.
        getData(0, 0);
    }

    protected void clearData() {
    }

    protected void reLoad() {
    }
}
