/*
 * Lists the user's exchange records: onActivityCreated resets paging and requests the first page,
 * and getData sends the skip to getHttp_ExchangeRecord. requestSuccess parses the reply into
 * listRecords, sets the empty-message state and hands the page to the adapter at that skip.
 * Tapping a row opens its link URL in a web activity. selectedUpdateData and MallBackReLoad let
 * other code trigger a first load or a full reload.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ExchangeRecords;
import com.pelvevex.quickquan.model.ReturnJsonData;

public class FragmentRecords extends BaseCreditRecordsFragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intLoadingSkip = 0;
		getData(0,0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		toMallDetails(position);
	}

	/**
	 * Position is used directly as the list index; rows without a link URL do nothing when tapped.
	 */
	private void toMallDetails(int position) {
		if(adapter.getList() != null && adapter.getList().get(position) != null){
			String linkUrl = ((ExchangeRecords) adapter.getList().get(position)).getLinkUrl();
			if(linkUrl != null){
				ActivityHelper.ToMallDetailsWebActivity(getActivity(),linkUrl,getActivity().getIntent());
			}
			
		}
	}

	@Override
	protected void setAdapterType() {
		adapter.setType(2);
	}

	/**
	 * Loads only when the last request was for offset 0 and the adapter still holds no rows;
	 * otherwise existing data is kept.
	 */
	public void selectedUpdateData() {
		if(skip == 0 && adapter != null && adapter.getListSize() == 0){
			getData(0, 0);
		}
	}

	public void MallBackReLoad() {
		reLoad();
	}

	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		System.out.println("重新加载");
		getData(0,8);
	}
	
	protected void getData(int skip ,final int proVisibility) {
		// Kept so requestSuccess passes the same offset to updateList.
		this.skip = skip;
		
		if(isLoading(skip)){
			showProgress(proVisibility);
			HttpHelperCallBack mCallBack = new HttpHelperCallBack(){
				
				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData,int key){
					if(returnJsonData.getStatus() == 1){
						requestSuccess(returnJsonData);
					}else{
						viewHelper.request_Error(returnJsonData);
					}
					hideProgress();
				}
			};
			NetWorkHttpHelper.getInstance().getHttp_ExchangeRecord(skip,mCallBack);
		}
	}
	
	private void requestSuccess(ReturnJsonData returnJsonData) {
		String couponInfo = returnJsonData.getData().toString();
		listRecords = Json_Data_Info.ExchangeRecords_Json(couponInfo);

		// A null parse result counts as 0 rows for the empty message, but updateList still
		// receives listRecords as it is.
		int listSize = ( listRecords != null)?listRecords.size():0;
		// The page's count is passed with the "no exchange records yet" message.
		setNoDataVisibility(listSize,"您还没有兑换记录哦！");
		
		adapter.updateList(skip,listRecords);
		endLoading();
	}
}
