/*
 * Loads the inbox message list in the same way as the mall page. getData stores the offset in
 * skip, checks isLoading from the base class, then requests news through NetWorkHttpHelper
 * together with strLastMessage. A status of 1 parses the messages, clears the system-news flag on
 * the first page and hands the list to the adapter with the offset. Any other status is reported
 * through viewHelper, and the progress view is hidden either way. Loads in this class start only
 * from selectedUpdateData and onRefresh.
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
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;

/**
 * @ClassName: FragmentMessage 
 * @Description: 收据箱 消息
 */
public class FragmentMessage extends BaseMessageFragment implements AdapterView.OnItemClickListener
					, AbsListView.OnScrollListener {
	
	/**
	 * Sent unchanged with every news request; nothing in this class assigns it.
	 */
	private String strLastMessage = "0";
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	return super.onCreateView(inflater, container, savedInstanceState);
    }
    

    /**
     * @Title : selectedUpdateData() 当选择viewpager时 检查数据是否有更新
     */
    public void selectedUpdateData() {
    	// Reloads only on an empty first page, as the mall page does, but also resets
    	// intLoadingSkip before loading.
    	if (skip == 0 && adapter != null && adapter.getListSize() == 0) {
    		intLoadingSkip = 0;
    		getData(0, View.VISIBLE);
    	}
    }
    

	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		System.out.println("重新加载");
		// Keeps the progress view hidden during a refresh, unlike the visible progress used on tab
		// selection.
		getData(0, View.GONE);
	}

	@Override
	protected void getData(final int skip, final int proVisibility) {
		// Stored first because requestSuccess reads this field when the response arrives.
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(proVisibility);
			NetWorkHttpHelper.getInstance().getHttp_News(skip, strLastMessage, new HttpHelperCallBack() {
				
				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
					if (returnJsonData.getStatus() == 1) {
						requestSuccess(returnJsonData);
					} else {
						viewHelper.request_Error(returnJsonData);
					}
					
					hideProgress();
				}
			});
		}
	}
	
	private void requestSuccess(ReturnJsonData returnJsonData) {
		String messageInfo = returnJsonData.getData().toString();
		listMessage = Json_Data_Info.BroadNews_Json(messageInfo);
		// Clears the system-news new flag only after a first-page load.
		if (skip == 0) {
			FlagNewCenter.getInstance().clearFlagNew(AppEnvironment.SPKey_FlagNewSystemNews);
		}
		adapter.updateList(skip, listMessage);
		endLoading();
	}

	
	/**
	 * 消息页总是使用消息类型, 忽略传入的type
	 */
	@Override
	protected void setType(int type) {
		type = MessageListAdapter.TYPE_MESSAGE;
		super.setType(type);
	}

	
}
