/*
 * Shows messages in a list: it plugs a MessageListAdapter over listMessage into the inherited
 * ListView paging, sets the adapter to TYPE_MESSAGE before attaching it, and derives paging counts
 * from its own data. Because initData is empty, onCreate builds the list without fetching
 * anything.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.adapter.MessageListAdapter;
import com.pelvevex.quickquan.model.BroadCastContent;

import java.util.List;

public class BaseMessageFragment extends BaseRefreshFragment implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	protected MessageListAdapter adapter;
	protected List<BroadCastContent> listMessage;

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
		// Uses the message list size, not the argument, so the 0 passed by endLoading is replaced
		// by the real count; fewer than 30 messages, or a null list, mark loading finished.
		super.updateLoadingFinish(listMessage != null ? listMessage.size() : 0);
	}

	@Override
	protected void addAdapterAnim() {
		adapter.setStartAnimStatus(true);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void addAdapter() {
		initListViewPadding(1, lvList);
		adapter = new MessageListAdapter(getActivity(), getActivity()
				.getApplicationContext(), listMessage);
		// setType is overridable and runs before setAdapter, so a subclass can switch the adapter
		// type before the list first shows; it needs the adapter created on the line above.
		setType(MessageListAdapter.TYPE_MESSAGE);
		lvList.setAdapter(adapter);
	}

	@Override
	protected void loadMore(final int adapterListSize) {
		// The position passed by the scroll listener is replaced by the adapter's item count.
		super.loadMore(adapter != null ? adapter.getListSize() : 0);
	}

	protected void setType(int type) {
		adapter.setType(type);
	}

}
