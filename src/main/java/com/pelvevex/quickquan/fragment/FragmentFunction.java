/*
 * Shows a FAQ list for functional operation, built from paired title and content string arrays,
 * with a non-selectable footer. onCreate only inflates the view, once; onCreateView returns that
 * same view after detaching it from any old parent. The list is built only when selectedUpdateData
 * is called from outside, and only while lvFAQ is still null. Scroll events arrive through the
 * image loader's PauseOnScrollListener.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.FeedBackFAQListAdapter;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.UILApplication;

/**
 * 优惠券用户反馈FAQ
 */
public class FragmentFunction extends BaseFragment implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	private View fragView;
	private FeedBackFAQListAdapter adapter;

	private ListView lvFAQ;

	private String[] arrTitleList = null;
	private String[] arrContentList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// attachToRoot is false, so the pager supplies layout params only. No data is loaded here,
		// unlike the register FAQ page.
		fragView = inflater.inflate(R.layout.fragment_faq,
				(ViewGroup) getActivity().findViewById(R.id.viewpager_main),
				false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so the reused view is removed from its previous
		// container before being returned.
		ViewGroup parentView = (ViewGroup) fragView.getParent();
		if (parentView != null) {
			parentView.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& view.getLastVisiblePosition() == view.getCount() - 1) {

		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// adapter is set whenever this listener is installed, so it is non-null here.
			adapter.setStartAnimStatus(true);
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

	/**
	 * 初始化数据
	 */
	private void initView() {
		initListView();
	}

	/**
	 * 选中此页面时执行的方法
	 */
	public void selectedUpdateData() {
		// lvFAQ is set even when the arrays are empty, so the list is built at most once.
		if (lvFAQ == null) {
			initFAQListData(R.array.faq_functional_operation_title,
					R.array.faq_functional_operation_content);
			initView();
		}
	}

	/**
	 * 初始化FAQ列表数据
	 */
	private void initFAQListData(int intTitleRid, int intContentRid) {
		arrTitleList = this.getResources().getStringArray(intTitleRid);
		arrContentList = this.getResources().getStringArray(intContentRid);
	}

	/**
	 * 初始化listview
	 */
	private void initListView() {
		lvFAQ = (ListView) fragView.findViewById(R.id.listview_layout);
		initListViewPadding(2, lvFAQ);
		// A null or empty title array leaves the list with no adapter, footer or listeners.
		if (arrTitleList != null && arrTitleList.length > 0) {
			adapter = new FeedBackFAQListAdapter(UILApplication.getAppContext(), arrTitleList, arrContentList);
			// The footer goes in before setAdapter, as older ListView versions require.
			addListFootView();
			lvFAQ.setAdapter(adapter);
			// Blocking child focus lets row taps reach onItemClick.
			lvFAQ.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
			lvFAQ.setOnItemClickListener(this);
			lvFAQ.setOnScrollListener(new PauseOnScrollListener(ImageLoader
					.getInstance(), true, true, this));
		}
	}

	/**
	 * 添加底部
	 */
	private void addListFootView() {
		addFootView();
	}

	/**
	 * 添加底部信息视图
	 */
	private void addFootView() {
		View viewFoot = View.inflate(UILApplication.getAppContext(),
				R.layout.include_feedbackfaqlist_bottom, null);
		LinearLayout llbottomInfo = (LinearLayout) viewFoot
				.findViewById(R.id.ll_faqlist_bottominfo);
		TextView textbottomInfo = (TextView) viewFoot
				.findViewById(R.id.tv_faqlist_bottominfo);
		DeviceSizeUtil.getInstance().setPaddings(llbottomInfo, 0,
				Scale.HSFAQBottomViewPT, 0, Scale.HSFAQBottomViewPB);
		DeviceSizeUtil.getInstance().setTextSize(textbottomInfo,
				TextSize.TSSize40);
		// isSelectable is false, so the footer produces no item clicks.
		lvFAQ.addFooterView(viewFoot, null, false);
	}
}
