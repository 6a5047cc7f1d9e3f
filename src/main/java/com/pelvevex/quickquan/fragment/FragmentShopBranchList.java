/*
 * Shows the branches of one shop in a pull-to-refresh list. onCreate inflates the view itself,
 * reads the shop id from the arguments, starts location, then builds the list and asks for the
 * first page, and onCreateView only hands that view back. Each request sends the shop id together
 * with the location LocationHelper holds at that moment. On status 1 the JSON is parsed into
 * branches and given to the adapter at the current skip; otherwise the error goes to viewHelper,
 * and progress is hidden in both cases.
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
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.ShopBranchListAdapter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.ShopBranch;
import com.pelvevex.quickquan.model.TLocation;
import com.pelvevex.quickquan.uitl.AppEnvironment;

import java.util.List;

public class FragmentShopBranchList extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

	private ListView lvShopBranch;
	private ShopBranchListAdapter adapter;
	/**
	 * Offset of the page last requested: getData stores it and requestSuccess reads it back when
	 * the reply arrives, so a newer request changes the offset a late reply is applied at.
	 */
	private int skip = 0;

	private List<ShopBranch> listShopBranch;

	//SHOPID
	private String shopId;

	//GPS LOCATION
	private TLocation tLocation = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The view is built here, before onCreateView, so the findViewById calls in initView work
		// during onCreate; the view pager supplies layout parameters only, since attachToRoot is
		// false.
		fragView = inflater.inflate(R.layout.fragment_default, (ViewGroup)getActivity().findViewById(R.id.viewpager_main), false);
		// getShopId has to come before initView, because the first getData that initView starts
		// sends shopId.
		getShopId();

		startLocation();

		initViewHelper();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The same fragView is returned every time. If an earlier parent still holds it, it is
		// removed from that parent first, since adding a view that already has a parent throws.
		ViewGroup fragParent = (ViewGroup)fragView.getParent();
		if(null != fragParent){
			fragParent.removeView(fragView);
		}
		return fragView;
	}

	@Override
	public void onRefresh() {
		pullRefresh();
	}

	//滑动到底部时加载更多
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling stops with the last row visible: with 20 rows getCount is
		// 20, so getLastVisiblePosition must be 19.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
			loadMore();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			adapter.setStartAnimStatus(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		ShopBranch shopBranch = (ShopBranch) adapter.getList().get(position);
		ActivityHelper.To_ShopBranchInfoActivity(getActivity(), shopBranch, getActivity().getIntent());

	}

	private void getShopId()
	{
		if (getArguments() != null ) {
			String tempShopId = getArguments().getString(AppEnvironment.Key_ShopId);
			// Runs only when arguments exist: a missing id becomes an empty string, while no
			// arguments at all leave shopId null.
			if (tempShopId==null) {
				tempShopId="";
			}
			this.shopId =tempShopId;
		}
	}

	private void initView()
	{
		initSwipeRefresh(fragView);

		initListView();

		intLoadingSkip = 0;
		getData(0,View.VISIBLE);
	}

	private void initListView()
	{
		lvShopBranch = (ListView)fragView.findViewById(R.id.listview_layout);

		// listShopBranch is still null at this point; rows arrive later through
		// adapter.updateList.
		adapter =new ShopBranchListAdapter(getActivity(), getActivity().getApplicationContext(), listShopBranch);
		initListViewPadding(1,lvShopBranch);
		lvShopBranch.setAdapter(adapter);
		lvShopBranch.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		lvShopBranch.setOnItemClickListener(this);
		// The Universal Image Loader wrapper pauses image loading while the list scrolls or
		// flings, and forwards scroll events to this fragment's onScrollStateChanged.
		lvShopBranch.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,this));

	}

	//获取门店信息
	private void getData(final int skip, int proVisibility)
	{
		this.skip = skip;
		if (isLoading(skip)) {
			showProgress(proVisibility);

			// The location is read at request time, so a fix that arrived after startLocation is
			// the one sent.
			tLocation = LocationHelper.tlocation;
			NetWorkHttpHelper.getInstance().getHttp_AllShopbranches(shopId, tLocation, new HttpHelperCallBack() {

				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
					if(returnJsonData.getStatus() == 1)
					{
						requestSuccess(returnJsonData);
					}else{
						viewHelper.request_Error(returnJsonData);
					}
					hideProgress();
				}
			});
		}

	}

	//请求门店信息成功
	private void requestSuccess(ReturnJsonData returnJsonData)
	{
		String shopBranchInfo = returnJsonData.getData().toString();
		listShopBranch = Json_Data_Info.ShopBranch_Json(shopBranchInfo);
		// Set after every successful reply; pullRefresh clears it again before fetching.
		updateLoadingFinish();
		adapter.updateList(skip,listShopBranch);
		swipHelper.sendSwipHandler(0,100);
		stopLoading();
	}


	//数据加载完毕
	private void updateLoadingFinish()
	{
		isLoadingFinish = true;
	}


	public void pullRefresh()
	{
		isLoadingFinish = false;
		// 8 is the value of View.GONE, so a pull refresh fetches from offset 0 with the progress
		// view hidden, unlike the first load in initView, which passes VISIBLE.
		getData(0,8);
	}

	public void loadMore()
	{

	}
}
