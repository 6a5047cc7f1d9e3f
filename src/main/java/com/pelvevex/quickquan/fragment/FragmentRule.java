/*
 * Shows a static list of credit rules loaded from two string-array resources, titles and content.
 * The view is inflated once in onCreate and handed back by every onCreateView, while the list is
 * built lazily on the first selectedUpdateData call. Scroll events pass through an image-loader
 * pause listener that forwards them back here, and a touch drag turns on the adapter's start
 * animation.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.CreditRuleListAdapter;
import com.pelvevex.quickquan.uitl.UILApplication;

public class FragmentRule extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
	private View fragView;
	private ListView lvFAQ;
	private CreditRuleListAdapter adapter;
	private String[] arrTitleList = null;
	private String[] arrContentList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with the view pager as parent for layout params but not attached, so
		// onCreateView can return it.
		fragView = inflater.inflate(R.layout.fragment_faq, (ViewGroup) getActivity().findViewById(R.id.viewpager_main) ,false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		// The same view instance is returned each time, so it is first detached from any earlier
		// parent; adding a view that already has a parent throws.
		ViewGroup p = (ViewGroup) fragView.getParent();
		if (p != null) {
			p.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (view.getLastVisiblePosition() == view.getCount() - 1)){
			
		}else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			
			adapter.setStartAnimStatus(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	private void initView()
	{
		initListView();
	}
	
	/**
	 * lvFAQ doubles as the initialized flag: the first call loads both arrays and builds the list,
	 * and later calls do nothing.
	 */
	public void selectedUpdateData()
	{
		if(lvFAQ == null)
		{
			initFAQListData(R.array.credit_rule_title, R.array.credit_rule_content);
			initView();
		}
	}
	
	private void initFAQListData(int intTitleRid, int intContentRid)
	{
			arrTitleList = getResources().getStringArray(intTitleRid);
			arrContentList = getResources().getStringArray(intContentRid);
	}
	
	private void initListView()
	{
			lvFAQ = (ListView) fragView.findViewById(R.id.listview_layout);
			initListViewPadding(1,lvFAQ);
			// With no titles, no adapter or listeners are attached and the list stays empty.
			if (arrTitleList != null && arrTitleList.length > 0)
			{
				adapter = new CreditRuleListAdapter(UILApplication.getAppContext(), arrTitleList, arrContentList);
				lvFAQ.setAdapter(adapter);
				// Children cannot take focus, so taps reach the list's item click handling.
				lvFAQ.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);// 子项不获取焦点
				lvFAQ.setOnItemClickListener(this);
				// Pauses image loading while scrolling and flinging, and forwards every scroll
				// event to this fragment.
				lvFAQ.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, this));
			}
	}
}
