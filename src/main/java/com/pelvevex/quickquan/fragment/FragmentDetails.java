/*
 * Shows the user's points records page by page, built on BaseCreditRecordsFragment, with the
 * adapter set to type 1. getData stores the skip, lets isLoading decide whether to go on, and
 * fetches the page. requestSuccess parses the page, updates the "no details" text and passes the
 * rows to the adapter with the skip. The first load starts in onActivityCreated;
 * selectedUpdateData, pull refresh and MallBackReLoad fetch again.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;

public class FragmentDetails extends BaseCreditRecordsFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The loading skip is reset so the first request starts from offset 0.
		intLoadingSkip = 0;
		getData(0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	public void selectedUpdateData() {
		if (skip == 0) {
			// Fetches only when the last request was the first page and the adapter is empty.
			if (adapter != null && adapter.getListSize() == 0) {
				getData(0, 0);
			}
		}
	}

	public void MallBackReLoad() {
		// Public entry that delegates to the base reLoad.
		reLoad();
	}

	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		System.out.println("重新加载");
		// Refresh passes type 8 to showProgress; the other loads pass 0.
		getData(0, 8);
	}

	@Override
	protected void getData(int skip, int type) {
		// Stored so requestSuccess knows which page the reply belongs to.
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(type);
			NetWorkHttpHelper.getInstance().getHttp_CreditRecord(skip, new HttpHelperCallBack() {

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

	@Override
	protected void setAdapterType() {
		// Runs after the adapter is created, so adapter is non-null here.
		adapter.setType(1);
	}

	private void requestSuccess(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		listRecords = Json_Data_Info.CreditRecords_Json(couponInfo);
		// The page's count is passed, 0 for a null result, with the "no details" text.
		setNoDataVisibility(listRecords != null ? listRecords.size() : 0, "您还没有积分明细哦！");
		adapter.updateList(skip, listRecords);
		endLoading();

	}

}
