/*
 * Shows goods in a grid: it plugs a MallGridListAdapter over listGoods into the inherited GridView
 * paging and derives paging counts from its own data instead of the values it is handed. getData
 * is not overridden here, and setAdapterType runs before the adapter is attached.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.adapter.MallGridListAdapter;
import com.pelvevex.quickquan.model.Goods;

import java.util.List;

public class BaseMallFragment extends BaseRefreshGridFragment implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	protected MallGridListAdapter adapter;
	protected List<Goods> listGoods;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void updateLoadingFinish(int listSize) {
		// Ignores the argument and uses the goods list size: 25 items, or a null list counted as
		// 0, mark loading finished, while 30 leave the flag unchanged.
		super.updateLoadingFinish(listGoods != null ? listGoods.size() : 0);
	}

	@Override
	protected void addAdapterAnim() {
		adapter.setStartAnimStatus(true);
	}

	@Override
	protected void addAdapter() {
		initGridViewPadding(gvList);
		adapter = new MallGridListAdapter(getActivity(), getActivity()
				.getApplicationContext(), listGoods);
		setAdapterType();
		gvList.setAdapter(adapter);
	}

	protected void setAdapterType() {
	}

	@Override
	protected void loadMore(final int adapterListSize) {
		// Skip comes from the adapter's item count; for example, 60 loaded items make the next
		// request start at 60.
		super.loadMore(adapter != null ? adapter.getListSize() : 0);
	}

	/**
	 * Left empty, so the initData call made during onCreate fetches nothing for this class.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected void reLoad() {
		// Clears the adapter first, so the fresh first page does not append to the old items.
		adapter.clearList();
		isLoadingFinish = false;
		getData(0, 0);
	}
}
