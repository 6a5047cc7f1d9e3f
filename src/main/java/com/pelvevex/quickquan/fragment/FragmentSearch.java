/*
 * Shows coupon search results under a header hint and hides or reveals an external search bar as
 * the list scrolls. searchCoupon stores the type, district and keyword, restarts location and
 * reloads. getData sends those filters with the current location and skip offset, and
 * requestSuccess parses the coupons and the isAd flag. The mode field picks the header text: first
 * page shows the default hint, an ad response shows the not-found hint, later normal pages hide
 * it. Scrolling up hides the bar, snaps the list to the top and briefly swallows touches through
 * istouch.
 */
package com.pelvevex.quickquan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.ScrollUpListener;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class FragmentSearch extends BaseSmallCouponFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnTouchListener
{

	private TextView tvTopText;// 推荐列表顶部显示

	private ScrollUpListener mScrollListener;
	private Thread thread;
	private String type = "0";// 搜索条件 类型
	private String district = "0";// 搜索条件 地区
	private String keyword = "";// 搜索条件 搜索关键字
	private String isAd = "0";
	
	private final int MODE_FIRST = -1;// 推荐的第一页
	private final int MODE_NORMAL = 0;// 普通
	private final int MODE_AD = 1;// 推荐
	/**
	 * Starts at MODE_FIRST so the first page shows the default hint; updateTopView sets it to
	 * MODE_NORMAL after using it.
	 */
	private int mode = MODE_FIRST;
	/**
	 * True while an automatic snap-back is running; onTouch returns it so touches are consumed
	 * during that window.
	 */
	private boolean istouch = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Subtracts one because the header added in addHeadView takes list position 0; tapping the
		// first coupon gives position 1, index 0.
		Coupon selectedCoupon = (Coupon) adapter.getList().get(position - 1);
		ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, getActivity(), selectedCoupon != null ? selectedCoupon.getDataType() : null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initFragment(LayoutInflater inflater, int reSoucrceId)
	{
		super.initFragment(inflater, R.layout.fragment_search);
	}

	@Override
	protected void addHeadView()
	{
		View viewTop = View.inflate(getActivity(), R.layout.include_listview_topview, null);
		tvTopText = new TextView(getActivity());

		tvTopText.setBackgroundColor(getResources().getColor(R.color.white));
		tvTopText.setGravity(Gravity.CENTER);
		tvTopText.setSingleLine(true);
		tvTopText.setText(getString(R.string.search_default));
		tvTopText.setTextColor(getResources().getColor(R.color.color_999999));
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, new TextView[] { tvTopText });

		LinearLayout llHead = (LinearLayout) viewTop.findViewById(R.id.ll_listview_topview);
		int heigth = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSSearchFragTopTextH);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heigth);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSPaddingH, new View[] { llHead });
		llHead.addView(tvTopText, lp);
		// Added as a non-selectable header, so it never produces an item click.
		lvList.addHeaderView(viewTop, null, false);

		lvList.setOnTouchListener(this);
	}

	/**
	 * 始终使用模式5
	 */
	@Override
	protected void setMode(int mode)
	{
		super.setMode(5);

	}

	public void setScrollListener(ScrollUpListener listener)
	{
		this.mScrollListener = listener;
	}

	@Override
	public void showProgress(int Visibility)
	{
		// Starting a load always shows the external search bar before the base class shows the
		// progress view.
		if (Visibility == View.VISIBLE)
		{
			// 开始刷新数据，搜索按钮显示出来
			mScrollListener.onScrollAtTop();
		}
		super.showProgress(Visibility);
	}

	/**
	 * 滑动时 上滑 隐藏查找
	 */
	private int mListViewFirstItem = 0;
	private int mScreenY = 0;
	private boolean mIsScrollToUp = false;

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Direction is judged two ways: if the first visible position changed, a larger index
		// means up; if not, the first child's screen Y is compared with the stored one, e.g. 300
		// then 280 means up. An unchanged Y leaves isScrollToUp false.
		if (lvList.getChildCount() > 0)
		{
			boolean isScrollToUp = false;

			// 当前第一个可见的子View
			View firstView = lvList.getChildAt(0);

			int[] location = new int[2];
			firstView.getLocationOnScreen(location);

			if (firstVisibleItem != mListViewFirstItem)
			{// 第一个可视组件Item 变化了

				if (firstVisibleItem > mListViewFirstItem)
				{// 向上滑动
					Log.e("--->", "向上滑动");
					isScrollToUp = true;
				}
				else
				{// 否则 向下滑动
					Log.e("--->", "向下滑动");
					isScrollToUp = false;
				}

				mListViewFirstItem = firstVisibleItem;
				mScreenY = location[1];
			}
			else
			{// 否则 ListView的第一个可视Item 没有发生变化
				// 判断可视View的top

				if (mScreenY > location[1])
				{// 向上滑动
					Log.i("--->", "->向上滑动");
					isScrollToUp = true;
				}
				else if (mScreenY < location[1])
				{// 向下滑动
					Log.i("--->", "->向下滑动");
					isScrollToUp = false;
				}

				mScreenY = location[1];
			}

			// Acts only while the search bar is visible, and returns early so the base class's
			// onScroll is skipped for this event.
			if (isScrollToUp && mScrollListener.getViewVisible() == View.VISIBLE)
			{
				// 正在移动listView,此时没有进行自动滑动的操作
				istouch = true;

				// 当向上滑动的时候隐藏
				mScrollListener.onScrollUp();

				adapter.notifyDataSetChanged();
				// 自动缩回去
				lvList.setSelection(0);
				// A separate thread clears istouch after 500 ms, letting touches reach the list
				// again once the snap-back has settled.
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(500);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						// 中断结束
						istouch = false;
					}
				};
				thread = new Thread(runnable);
				thread.start();
				return;
			}
			else if (!isScrollToUp)
			{
				// Reached for downward or unchanged scrolling; the bar is shown again only when
				// the top row is the first visible one.
				if (firstVisibleItem == 0)
				{
					mScrollListener.onScrollAtTop();
				}
			}
		}
		super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * Stores skip for requestSuccess and sends a request only when isLoading(skip) allows it; the
	 * progress view is hidden after both success and failure.
	 */
	protected void getData(int skip, int proVisibility)
	{
		this.skip = skip;

		if (isLoading(skip))
		{
			showProgress(proVisibility);

			NetWorkHttpHelper.getInstance().getHttp_SearchCoupons(skip, keyword, type, district, LocationHelper.tlocation, new HttpHelperCallBack()
			{

				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key)
				{
					if (returnJsonData.getStatus() == 1)
					{
						requestSuccess(returnJsonData);
					}
					else
					{
						viewHelper.request_Error(returnJsonData);
					}
					hideProgress();
				}

			});

		}
	}
	
	private void requestSuccess(ReturnJsonData returnJsonData)
	{
		String couponInfo = returnJsonData.getData().toString();
		listCoupon = Json_Data_Info.Coupon_Json(couponInfo);
		isAd =Json_Data_Info.isAd_Json(couponInfo);
		// An ad response switches to MODE_AD before the recommend check and header update run.
		if("1".equals(isAd))
		{
			mode = MODE_AD;
		}
		// 此处内容是否为推荐页
		boolean isRecommendPage = mode == MODE_AD || mode == MODE_FIRST;
		updateTopView();
		adapter.updateList(skip, listCoupon, isRecommendPage);
		endLoading();
	}

	@Override
	protected void initLocation()
	{
		startLocation();
	}

	/**
	 * 通过搜索条件返回搜索列表
	 * 
	 * @param couponType
	 *            搜索条件 类型
	 * @param location
	 *            搜索条件 地区
	 * @param keyword
	 *            搜索条件 搜索关键字
	 */
	public void searchCoupon(String couponType, String location, String keyword)
	{
		type = couponType;
		district = location;
		this.keyword = keyword;
		// Restarts location before reloading so the search uses a fresh position.
		initLocation();
		reLoad();
	}

	@Override
	protected void clearData()
	{
		// Clearing also restarts location, not only the adapter's list.
		startLocation();
		adapter.clearList();
	}

	/**
	 * 更新列表顶部的提示
	 */
	private void updateTopView()
	{
		if (tvTopText != null)
		{
			// Both hint modes fall back to MODE_NORMAL after showing their text, so the hint stays
			// on one page and the next normal page hides it.
			switch (mode)
			{
				case MODE_NORMAL:
					// normal mode not need show
					tvTopText.setVisibility(View.GONE);
					break;
				case MODE_AD:
					// ad mode
					mode = MODE_NORMAL;
					tvTopText.setText(getString(R.string.search_unfind));
					tvTopText.setVisibility(View.VISIBLE);
					break;
				case MODE_FIRST:
					// first
					mode = MODE_NORMAL;
					tvTopText.setText(getString(R.string.search_default));
					tvTopText.setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Returning true consumes the touch, so the list ignores the user during a snap-back.
		return istouch;
	}

	public void setIstouch(boolean istouch)
	{
		this.istouch = istouch;
	}
}
