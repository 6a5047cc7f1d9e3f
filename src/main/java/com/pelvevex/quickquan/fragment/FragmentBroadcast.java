/*
 * Paged list of broadcast messages built on BaseMessageFragment. getData records the requested
 * skip, lets isLoading decide whether to go on, shows progress and fetches that page.
 * requestSuccess parses the page into listMessage and hands it to the adapter together with the
 * skip. Loading the first page clears the broadcast "new" flag. Tapping a row whose type is
 * "tutorial" opens the tutorial screen.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.adapter.MessageListAdapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;

public class FragmentBroadcast extends BaseMessageFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This loads only if an adapter already exists with no rows and the last skip was 0.
		selectedUpdateData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// listMessage holds only the latest page; the adapter holds every row shown.
		if (adapter.getList().get(position) != null) {
			String type = adapter.getList().get(position).getType();
			// A null type becomes "", so the equals check can't throw; only "tutorial" triggers an
			// action.
			type = type == null ? "" : type;
			if ("tutorial".equals(type)) {
				toTutorial();
			}
		}
	}

	private void toTutorial() {
		ActivityHelper.ToTutorialActivity(getActivity());
	}

	public void selectedUpdateData() {
		// A fetch happens only when the last request was the first page and the adapter is empty,
		// so a list that already has rows is not fetched again.
		if (skip == 0) {
			if (adapter != null && adapter.getListSize() == 0) {
				intLoadingSkip = 0;
				getData(0, 0);
			}
		}
	}

	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		System.out.println("重新加载");
		// Refresh passes type 8 to showProgress where the other loads pass 0.
		getData(0, 8);
	}

	@Override
	protected void getData(int skip, int type) {
		// skip is stored before the request so that requestSuccess, which runs later, knows
		// whether the reply is the first page.
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(type);
			NetWorkHttpHelper.getInstance().getHttp_BroadCastContent(skip, new HttpHelperCallBack() {

				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
					if (returnJsonData.getStatus() == 1) {
						requestSuccess(returnJsonData);
					} else {
						viewHelper.request_Error(returnJsonData);
					}

					// Progress is hidden on both success and error.
					hideProgress();
				}
			});
		}
	}

	private void requestSuccess(ReturnJsonData returnJsonData) {
		String messageInfo = returnJsonData.getData().toString();
		listMessage = Json_Data_Info.BroadCastContent_Json(messageInfo);
		if (skip == 0) {
			// The "new broadcast" flag is cleared only when the first page arrives, not on later
			// pages.
			FlagNewCenter.getInstance().clearFlagNew(AppEnvironment.SPKey_FlagNewBoardCast);
		}
		adapter.updateList(skip, listMessage);
		endLoading();

	}

	@Override
	protected void setType(int type) {
		// The argument is ignored; the type is always TYPE_BROADCAST.
		super.setType(MessageListAdapter.TYPE_BROADCAST);
	}

}
