/*
 * Shows the points-mall goods list using the adapter, paging state and progress helpers inherited
 * from BaseMallFragment. getData records the requested offset in the skip field and asks the base
 * class through isLoading whether to proceed. It then requests goods from NetWorkHttpHelper. A
 * status of 1 parses the goods and hands them to the adapter with the offset; any other status is
 * reported through viewHelper. The first page loads when the activity is created, on refresh, and
 * on tab selection if the list is still empty. Tapping an item opens its detail page in a web
 * activity.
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
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Goods;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;

/**
 * @ClassName: FragmentMall 
 * @Description: 商城页面
 */
public class FragmentMall extends BaseMallFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // intLoadingSkip is reset before the first request, the same as onRefresh does.
        intLoadingSkip = 0;
        getData(0, View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        toMallDetails(position);
    }

    private void toMallDetails(int position) {
        // Both the list and the item at this position are checked before the cast to Goods.
        if (adapter.getList() != null && adapter.getList().get(position) != null) {
            String linkUrl = ((Goods) adapter.getList().get(position)).getLinkUrl();
            // Items without a link do nothing; otherwise the link becomes a detail address, and
            // the current activity's intent is passed along with it.
            if (linkUrl != null) {
                linkUrl = NetWorkHttpHelper.getInstance().getWeb_MallDetailsUrl(linkUrl);
                ActivityHelper.ToMallDetailsWebActivity(getActivity(), linkUrl,getActivity().getIntent());
            }
        }
    }

    /**
     * @Title : selectedUpdateData() 当选择viewpager时 检查数据是否有更新
     */
    public void selectedUpdateData() {
        // Reloads only when still on the first page with an empty adapter, so switching tabs does
        // not refetch data that is already loaded.
        if (skip == 0 && adapter != null && adapter.getListSize() == 0) {
            getData(0, View.VISIBLE);
        }
    }

	@Override
	public void onRefresh() {
		isLoadingFinish = false;
		intLoadingSkip = 0;
		System.out.println("重新加载");
		// Passes GONE, unlike the VISIBLE used on first load, so a refresh does not show the
		// progress view.
		getData(0, View.GONE);
	}

    @Override
    protected void getData(final int skip, final int proVisibility) {
    	// Set before the request because requestSuccess reads this field, not the parameter, when
    	// the response arrives.
    	this.skip = skip;
        if (isLoading(skip)) {
            showProgress(proVisibility);
            NetWorkHttpHelper.getInstance().getHttp_PointsMallGoods(skip, new HttpHelperCallBack() {

				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData,
						int key) {
					if (returnJsonData.getStatus() == 1) {
                        requestSuccess(returnJsonData);
                    } else {
                    	viewHelper.request_Error(returnJsonData);
                    }
                    
                    // Runs after success and error alike, so the progress view is hidden after
                    // every response.
                    hideProgress();
				}
			});
        }
    }
    
    private void requestSuccess(ReturnJsonData returnJsonData) {
        String couponInfo = returnJsonData.getData().toString();
        listGoods =  Json_Data_Info.Goods_Json(couponInfo);
        // Only a first-page load clears the mall's new flag.
        if (skip == 0) {
            FlagNewCenter.getInstance().clearFlagNew(AppEnvironment.SPKey_FlagNewMall);
        }
        adapter.updateList(skip, listGoods);
        endLoading();
    }
    
}
