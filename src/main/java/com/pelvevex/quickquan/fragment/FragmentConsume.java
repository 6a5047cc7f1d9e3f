/*
 * Shows a fixed FAQ list about card spending, with titles and answers taken from string-array
 * resources and a footer row below them. onCreate inflates the view once. The list itself is built
 * lazily on the first selectedUpdateData call, which loads the arrays and then sets up the
 * ListView. A touch scroll turns on the adapter's start animation, and a PauseOnScrollListener
 * pauses ImageLoader while scrolling and forwards the scroll events to this fragment.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

public class FragmentConsume extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Inflated once in onCreate and reused by every onCreateView.
	 */
	private View fragView;
	private ListView lvFAQ;
	//适配器数据
	private String[] arrTitleList = null;
	private String[] arrContentList = null;
	//适配器
	private FeedBackFAQListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// viewpager_main supplies layout params only; the view is not attached to it.
		fragView = inflater.inflate(R.layout.fragment_faq, (ViewGroup) getActivity().findViewById(R.id.viewpager_main), false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Detaches the cached view from a previous parent, so it can be returned again.
		ViewGroup p = (ViewGroup) fragView.getParent();
		if (p != null) {
			p.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only SCROLL_STATE_TOUCH_SCROLL turns the animation on; fling and idle leave it
		// unchanged.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			//如果定义了动画效果，在此处调用设置为有效！
			adapter.setStartAnimStatus(true);
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	private void initView() {
		initListView();
	}

	public void selectedUpdateData() {
		// lvFAQ stays null until the first call, so the arrays are loaded and the list is built
		// once; later calls do nothing.
		if (lvFAQ == null) {
			// The title and content arrays are given to the adapter side by side, as parallel
			// arrays.
			initFAQListData(R.array.faq_card_consume_title, R.array.faq_card_consume_content);
			initView();
		}
	}

	private void initFAQListData(int intTitleRid, int intContentRid) {
		arrTitleList = this.getResources().getStringArray(intTitleRid);
		arrContentList = this.getResources().getStringArray(intContentRid);
	}

	private void initListView() {
		lvFAQ = (ListView) fragView.findViewById(R.id.listview_layout);
		initListViewPadding(2, lvFAQ);

		// With missing or empty titles, the list gets no adapter, footer or listeners.
		if (arrTitleList != null && arrTitleList.length > 0) {
			adapter = new FeedBackFAQListAdapter(UILApplication.getAppContext(), arrTitleList, arrContentList);
			// The footer is added before setAdapter, which older Android versions require for
			// addFooterView.
			addListFootView();
			lvFAQ.setAdapter(adapter);

			//当前ListView的descendantFocusability属性设置为阻止子控件获取焦点
			lvFAQ.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			lvFAQ.setOnItemClickListener(this);
			// The two true flags pause loading during both touch scroll and fling. This fragment
			// is passed as the delegate, so its onScrollStateChanged still runs.
			lvFAQ.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
		}
	}

	private void addListFootView() {
		addFootView();
	}

	//底部信息初始化
	private void addFootView() {
		View viewFoot = View.inflate(UILApplication.getAppContext(), R.layout.include_feedbackfaqlist_bottom, null);
		LinearLayout llbottomInfo = (LinearLayout) viewFoot.findViewById(R.id.ll_faqlist_bottominfo);
		TextView textbottomInfo = (TextView) viewFoot.findViewById(R.id.tv_faqlist_bottominfo);

		// Only top and bottom padding are set; left and right are 0.
		DeviceSizeUtil.getInstance().setPaddings(llbottomInfo, 0, Scale.HSFAQBottomViewPT, 0, Scale.HSFAQBottomViewPB);
		DeviceSizeUtil.getInstance().setTextSize(textbottomInfo, TextSize.TSSize40);

		// Passing null data and false for isSelectable keeps the footer from being tapped.
		lvFAQ.addFooterView(viewFoot, null, false);

	}
}
