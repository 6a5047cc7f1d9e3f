/*
 * A ListView with a pull-to-refresh header and a load-more footer. While the list is at the top,
 * onTouchEvent grows the header's height as the finger drags down. On release the list either
 * starts refreshing and calls onRefresh, or collapses the header. Scrolling the footer into view
 * or tapping it calls startLoadMore, which calls onLoadMore. Callers end these states with
 * stopRefresh, stopLoadMore or setGetAll. The list listens to its own scroll events, so outside
 * scroll listeners go through setmScroller.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvevex.quickquan.R;

/**
 * 下拉刷新、加载更多的列表
 * 
 * The first header is the pull-down refresh header, so a caller's own header is the second one.
 * The footer is added with the adapter; scrolling to it or tapping it calls onLoadMore, and it
 * shows "查看更多", "正在加载..." or "已全部加载".
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Example: a 90 px finger move grows the header by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f;// 下拉阻力

	private IXListViewListener mListViewListener;
	private AbsListView.OnScrollListener mScrollListener;// 外部的滚动监听
	private View.OnTouchListener mTouchListener;// 外部的触摸监听

	/**
	 * Raw y of the last touch event; -1 means no drag is being tracked.
	 */
	private float mLastY = -1;

	// 头部
	private View mHeaderView;
	/**
	 * Its LayoutParams height is the visible pull height. mHeaderInner's height is the release
	 * threshold.
	 */
	private LinearLayout mHeaderContent;
	private View mHeaderInner;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintView;
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	/**
	 * Becomes true on the first setAdapter, so the footer is added only once.
	 */
	private boolean mIsFooterReady = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsGetAll = false;// 已全部加载

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers the list as its own scroll listener, so load-more detection always runs.
		super.setOnScrollListener(this);

		mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = (LinearLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderInner = mHeaderView.findViewById(R.id.xlistview_header_inner);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(mHeaderView, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// mEnablePullLoad starts false, so the footer content stays hidden until
		// setPullLoadEnable(true).
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只添加一次，且在最后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * This listener receives every scroll callback after the list's own handling.
	 */
	public void setmScroller(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	/**
	 * Runs first in onTouchEvent. Returning true consumes the event, which skips the pull handling
	 * and ListView's own handling.
	 */
	public void setMyTouchListener(View.OnTouchListener l) {
		mTouchListener = l;
	}

	/**
	 * 开启或关闭加载更多(关闭时隐藏底部)，并清除“已全部加载”
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		mIsGetAll = false;
		updateFooter();
	}

	/**
	 * 已全部加载，不再加载更多
	 */
	public void setGetAll() {
		mIsGetAll = true;
		mPullLoading = false;
		updateFooter();
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running; otherwise it collapses the header to 0.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			updateFooter();
		}
	}

	private void startLoadMore() {
		// Ignored while disabled, fully loaded, already loading or refreshing, so onLoadMore is
		// not called again until stopLoadMore or setGetAll.
		if (!mEnablePullLoad || mIsGetAll || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		updateFooter();
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateFooter() {
		// "All loaded" takes precedence and is shown even when load-more is disabled.
		if (mIsGetAll) {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("已全部加载");
		} else if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
		} else if (mPullLoading) {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHintView.setText("正在加载...");
		} else {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("查看更多");
		}
	}

	private int getHeaderHeight() {
		// Falls back to 60dp before the header is laid out; for example, at density 3 that is 180
		// px.
		return mHeaderInner.getHeight() > 0 ? mHeaderInner.getHeight()
				: (int) (60 * getResources().getDisplayMetrics().density);
	}

	private int getVisibleHeight() {
		// Reads the LayoutParams height that setVisibleHeight writes, not a measured height.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeight((int) delta + getVisibleHeight());
		if (!mPullRefreshing) {
			// The hint switches to "release to refresh" once the pulled height passes the
			// threshold, unless a refresh is already running.
			mHeaderHintView.setText(getVisibleHeight() > getHeaderHeight() ? "松开刷新数据" : "下拉刷新");
		}
		// Keeps the list pinned at the top while the header changes height.
		setSelection(0);
	}

	/**
	 * 松手后头部回到刷新高度或隐藏
	 */
	private void resetHeaderHeight() {
		if (mPullRefreshing) {
			setVisibleHeight(getHeaderHeight());
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHintView.setText("正在加载...");
		} else {
			setVisibleHeight(0);
			mHeaderProgressBar.setVisibility(View.GONE);
			mHeaderHintView.setText("下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mTouchListener != null && mTouchListener.onTouch(this, ev)) {
			return true;
		}
		// The first event after a reset starts tracking from its own position, so its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only at the top, and only when moving down or when the header is already open;
			// an upward move shrinks an open header.
			if (getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// On release, the header either opens to the refresh height and calls onRefresh, or
			// returns to its resting height.
			if (getFirstVisiblePosition() == 0) {
				if (!mPullRefreshing && getVisibleHeight() > getHeaderHeight()) {
					mPullRefreshing = true;
					resetHeaderHeight();
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					resetHeaderHeight();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部时加载更多
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
