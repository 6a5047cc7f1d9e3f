/*
 * Shows the logged-in user's coupon status feed, or a panel with register and login buttons when
 * no user is logged in. The base class builds the view from fragment_main_status, and the login
 * state in UserCenter decides whether the panel or the list is shown, checked at creation, on each
 * resume and in changeViewPager. When the owner marks this page as selected, each resume also
 * reloads the list for a logged-in user or empties it otherwise. A successful first page clears
 * the status "new" flag when selected, and an empty first page is replaced by one placeholder
 * coupon.
 */
package com.pelvevex.quickquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SystemTimeHelper;
import com.pelvevex.quickquan.view.QuickquanStatusUnlogin;

import java.util.ArrayList;
import java.util.List;

public class FragmentStatus extends BaseStatusFragment implements AdapterView.OnItemClickListener,AbsListView.OnScrollListener
{

	/**
	 * Panel shown in place of the list while no user is logged in.
	 */
	private QuickquanStatusUnlogin llUnLogin;

	/**
	 * Set by the owner through setIsSelectedStatus; when true, each resume runs
	 * loginBackUpdateView and a first-page reply clears the status "new" flag.
	 */
	private boolean isSelectedStatus  = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// initUnLogin reads fragView and lvList, so it runs after super.onCreate.
		initUnLogin();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initFragment(LayoutInflater inflater,int reSoucrceId) {
		// The passed layout id is ignored; the base class always receives fragment_main_status.
		super.initFragment(inflater, R.layout.fragment_main_status);
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeUpdate();
	}

	//onResume刷新页面
	public void onResumeUpdate() {
		changeUI();
		if(isSelectedStatus)
		{
			loginBackUpdateView();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Coupon selectedCoupon = (Coupon) adapter.getList().get(position);
		// The placeholder row from initDefaultData can be tapped too, and it passes dataType
		// "default".
		ActivityHelper.ListtoCouponDetailsActivity(selectedCoupon, getActivity(),selectedCoupon!=null?selectedCoupon.getDataType():null,null);
	}

	//初始化未登录界面
	private void initUnLogin() {
		initUnLoginView();
		changeUI();
	}

	private void initUnLoginView()
	{
		llUnLogin = (QuickquanStatusUnlogin) fragView.findViewById(R.id.ll_statusunlogin_layout);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSStatusUnloginPLR, Scale.HSStatusUnloginPT, Scale.HSStatusUnloginPLR, Scale.HSStatusUnloginPB, new View[]{llUnLogin});

		llUnLogin.initCallBack(new QuickQuanCallBack() {
			@Override
			public void onCallback(int Type) {
				// Type 0 opens registration and 1 opens login; any other value does nothing.
				if(Type == 0){
					toRegisterActivity();
				}else if(Type == 1){
					toLoginActivity();
				}
			}
		});

	}

	private void changeUI() {
		// Exactly one of the panel and the list ends up visible, chosen by the login state at this
		// moment.
		if (UserCenter.getInstance().isLogin() == true) {
			llUnLogin.setVisibility(View.GONE);
			lvList.setVisibility(View.VISIBLE);
		} else {
			llUnLogin.setVisibility(View.VISIBLE);
			lvList.setVisibility(View.GONE);
		}
	}

	@Override
	protected void getData(int skip, int proVisibility) {
		this.skip = skip;

		if (isLoading(skip)) {
			showProgress(proVisibility);
			NetWorkHttpHelper.getInstance().getHttp_MainStatus(skip, new HttpHelperCallBack() {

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

	private void requestSuccess(ReturnJsonData returnJsonData)
	{
		String couponInfo = returnJsonData.getData().toString();
		listCoupons = Json_Data_Info.Status_Json(couponInfo);

		if(skip == 0)
		{
			if(isSelectedStatus)
			{
				FlagNewCenter.getInstance().clearFlagNew(AppEnvironment.SPKey_FlagNewMyStatus);
			}
		}

		// Must run before updateList, so an empty or null first page shows one placeholder row
		// instead of nothing.
		if(skip == 0)
		{
			initDefaultData();
		}
		adapter.updateList(skip, listCoupons);
		endLoading();
	}

	//如果listCoupon == 0 则显示默认数据
	private void initDefaultData()
	{
		// Example: a first page with zero coupons, or a null parse result, becomes one coupon of
		// type "DEF", id "-1", dataType "default" and the current time; a non-empty list is left
		// as it is.
		if (listCoupons == null || (listCoupons != null && listCoupons.size() == 0)) {
			Coupon coupon =new Coupon();
			coupon.setType("DEF");
			coupon.setCouponId("-1");
			coupon.setDataType("default");
			coupon.setCreatedAt(SystemTimeHelper.getSystemTime());
			List<Coupon> tempListCoupon = new ArrayList<Coupon>();
			tempListCoupon.add(coupon);
			listCoupons = tempListCoupon;
		}
	}

	/**
	 * 登录
	 */
	private void toLoginActivity() {
		ActivityHelper.UnLogin_To_LoginActivityNoCallBack(getActivity());
	}

	/**
	 * 注册
	 */
	private void toRegisterActivity() {
		ActivityHelper.ToRegisterActivity(getActivity());
	}

	public void loginBackUpdateView()
	{
		// For a logged-in user the list is shown, isLoadingFinish is reset and reLoad starts
		// again; otherwise the panel is shown and the list emptied.
		if(UserCenter.getInstance().isLogin())
		{
			if(llUnLogin != null)
			{
				llUnLogin.setVisibility(View.GONE);
			}

			if(lvList != null)
			{
				lvList.setVisibility(View.VISIBLE);
				isLoadingFinish = false;
				reLoad();
			}
		}else{
			if(llUnLogin != null)
			{
				llUnLogin.setVisibility(View.VISIBLE);
			}

			if(lvList != null)
			{
				lvList.setVisibility(View.GONE);
				// Replacing the list at offset 0 with an empty list leaves no earlier coupons
				// behind when the list is shown again.
				adapter.updateList(0, new ArrayList<Coupon>());
			}
		}
	}

	public void setIsSelectedStatus(boolean isSelectedStatus) {
		this.isSelectedStatus = isSelectedStatus;
	}

	public void changeViewPager()
	{
		// Only the logged-out case is handled here; when a user is logged in, visibility is left
		// as it is.
		if(UserCenter.getInstance().isLogin() == false)
		{
			if(llUnLogin != null)
			{
				llUnLogin.setVisibility(View.VISIBLE);
			}

			if(lvList != null)
			{
				lvList.setVisibility(View.GONE);
			}
		}
	}
}
