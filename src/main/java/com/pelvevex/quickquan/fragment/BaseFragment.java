/*
 * Shared fragment base that holds view helpers, a loading-state pair, progress and empty-data
 * views, and a receiver for favorite updates. intLoadingSkip and isLoadingFinish together form the
 * loading state: isLoading reads them, while stopLoading and hideProgress put intLoadingSkip back
 * to -1. The progress and no-data views are looked up lazily in fragView. initBoardCast registers
 * a receiver on the activity, and onDestroy unregisters it; received coupon updates go to the
 * overridable updateFavorited. checkLogin either answers its callback at once or parks it in
 * UserCenter and opens the login screen.
 */
package com.pelvevex.quickquan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpCheckHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.model.CouponData;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.ViewHelper;
import com.pelvevex.quickquan.view.ProgressCustom;
import com.pelvevex.quickquan.view.QuickquanNodata;

/*通用基础fragment
 * */
public class BaseFragment extends Fragment implements HandlerThreadHelper.OnGetReturnJsonListener,SwipeRefreshLayout.OnRefreshListener{
	
	public ViewHelper viewHelper = null;
	/**
	 * -1 means no load is tracked. isLoading stores the requested skip here, and stopLoading and
	 * hideProgress reset it to -1.
	 */
	public int intLoadingSkip = -1;
	/**
	 * While this is true, isLoading returns false whatever the skip holds.
	 */
	public boolean isLoadingFinish = false;
	private ProgressCustom viewProgress;
	public SwipRefreshHelper swipHelper; 
	public HttpCheckHelper httpCheck = new HttpCheckHelper();
	private ReceiveBroadCast receiveBroadCast;
	/**
	 * Empty-data view, looked up in fragView on first use by setNoDataVisibility.
	 */
	protected QuickquanNodata nodata ;
	
	public BaseFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * Root view used for every lookup in this class. setNoDataVisibility needs it to be non-null
	 * on its first call.
	 */
	protected View fragView;
	
	/**
	 * Modes for initListViewPadding. Any other value, including the initial -1, falls to the
	 * default padding branch.
	 */
	protected final int MODE_LISTPAD_ADDTOP=1;
	protected final int MODE_LISTPAD_FeedBackFAQ=2;
	protected final int MODE_LISTPAD_TOPBIG=3;
	protected final int MODE_LISTPAD_BIGCOUPON=4;
	protected int mode_listpad=-1;


	public void initViewHelper(){
		this.viewHelper = new ViewHelper(getActivity(),getActivity());
	}
	
	/**
	 * 注册监听广播
	 */
	public void initBoardCast(){
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("favoritedUpdate");
		// The receiver is registered on the activity, so onDestroy unregisters it there.
		getActivity().registerReceiver(receiveBroadCast, filter);
	}
	/**
	 * 广播回调处理
	 *
	 */
	public class ReceiveBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				String couponId = intent.getStringExtra(AppEnvironment.Key_CouponId);
				CouponData couponData = intent.getParcelableExtra(AppEnvironment.Key_CouponData);
				// Both extras must be present. Any exception while reading them is swallowed, and
				// the broadcast is then ignored.
				if(couponId!=null&&couponData!=null){
					updateFavorited(couponId,couponData);
				}
			}catch(Exception e){
			
			}
		}
	}
	/**
	 * 处理广播更新信息
	 * @param couponId
	 * @param couponData
	 */
	protected void updateFavorited(String couponId,CouponData couponData){}
	/**
	 * 启动定位服务
	 */
	public void startLocation(){
		LocationHelper.getInstance().startLocation(getActivity());
	}
	public void initSwipeRefresh(View view){
		swipHelper = new SwipRefreshHelper();
		swipHelper.init_SwipeRefreshLayout(getActivity(), view, R.id.swip);
		// Pull-to-refresh events arrive at this fragment's onRefresh, which is empty here and left
		// to subclasses.
		swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);
	}
	/**
	 * 判断数据是否正在刷新中
	 * @param skip
	 * @return
	 */
	public boolean isLoading(int skip){
		boolean return_isLoading = false;
		// The method returns true and records the skip only when a load is tracked (skip not -1)
		// and not yet finished. For example, after a reload sets skip 0 and the flag false,
		// isLoading(20) stores 20 and returns true. With skip -1, or with the flag true, it
		// returns false and leaves the field unchanged.
		if(intLoadingSkip!=-1 && !isLoadingFinish ){
			intLoadingSkip = skip;
			return_isLoading = true;
		}else{
			QuickLog.d("isLoading","正在刷新");
			return_isLoading = false;
		}
		return return_isLoading;
	}
	public void stopLoading(){
		if(intLoadingSkip!=-1){intLoadingSkip = -1;}
	}
	/**
	 * 返回网络请求
	 */
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		QuickLog.d("BaseActivity", "onHttpReturnJson key = "+key);
	}
	public void hideSoftKeyBoard(){
		InputMethodManager manager = ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
		View focusView = getActivity().getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if(focusView!=null){manager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when initBoardCast has run.
		if(receiveBroadCast!=null){getActivity().unregisterReceiver(receiveBroadCast);}
	}
	/**
	 * 按模式设置 listview 的内边距和分割线高度
	 * @param mode
	 * @param listview
	 */
	protected void initListViewPadding(int mode,ListView listview,int... dividerHeight){
		mode_listpad = mode;
		// Mode 4 sets only the divider and keeps whatever padding exists. The default branch
		// passes the first dividerHeight argument straight to setDividerHeight when one is given:
		// for example, initListViewPadding(0, lv, 5) uses 5. Otherwise it uses
		// Scale.HSListViewPTB16, the same value as its top and bottom padding.
		switch(mode_listpad){
			case MODE_LISTPAD_ADDTOP:
				DeviceSizeUtil.getInstance().setPaddings(listview, 0, 0, 0, 0);
				DeviceSizeUtil.getInstance().setDividerHeight(listview, 0);
				break;
			case MODE_LISTPAD_FeedBackFAQ:
				DeviceSizeUtil.getInstance().setPaddings(listview, 0, 0, 0, Scale.HSListViewFAQPB);
				DeviceSizeUtil.getInstance().setDividerHeight(listview, 0);
				break;
			case MODE_LISTPAD_TOPBIG:
				DeviceSizeUtil.getInstance().setPaddings(listview, 0, 0, 0, 0);
				DeviceSizeUtil.getInstance().setDividerHeight(listview, Scale.HSListViewPTB9);
				break;
			case MODE_LISTPAD_BIGCOUPON:
				DeviceSizeUtil.getInstance().setDividerHeight(listview, Scale.HSListViewDividerH12);
				break;
			default:
				DeviceSizeUtil.getInstance().setPaddings(listview, 0, Scale.HSListViewPTB16, 0, Scale.HSListViewPTB16);
				if(dividerHeight!=null&&dividerHeight.length>0){
					DeviceSizeUtil.getInstance().setDividerHeight(listview, dividerHeight[0]);
				}else{
					DeviceSizeUtil.getInstance().setDividerHeight(listview, Scale.HSListViewPTB16);	
				}
				break;
		}
	}
	
	protected void initGridViewPadding(GridView gridview){
		gridview.setVerticalSpacing(0);
		int horizontalspace = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSGridViewHSpacing);
		gridview.setHorizontalSpacing(horizontalspace);
	}
	
	
	private void initProgress() {
		if(fragView != null)
		{	viewProgress = (ProgressCustom)fragView.findViewById(R.id.view_progresscustom);}
	}
	
	public void setProgressView(ProgressCustom progress){
		this.viewProgress = progress;
	}
	
	/**
	 * Unlike showProgress(), the caller chooses the visibility here, and the animation is started
	 * even when GONE is passed.
	 */
	public void showProgress(int visibility) {
		if(this.viewProgress == null)
			initProgress();
		
		if(this.viewProgress !=  null){
			viewProgress.startAnim();
			viewProgress.setVisibility(visibility);
		}
		
	}
	public void setNoDataVisibility(int listsize,String... txtRes) {
		if(this.nodata == null)
		{	
			nodata = (QuickquanNodata)fragView.findViewById(R.id.ll_nodata);}
		
			if(nodata!=null){
				int visiable=View.GONE;
				// A size of 0 fills the view with txtRes and shows it; any other size hides it.
				if(listsize==0){
					nodata.initText(txtRes);
					visiable=View.VISIBLE;
				}
				nodata.setNoData(visiable);
			}
	}
	@Override
	public void onRefresh() {
		
	}
	
	public void showProgress() {
		if(this.viewProgress == null)
		{	initProgress();}
		
		if(this.viewProgress !=  null){
			this.viewProgress.startAnim();
			this.viewProgress.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void hideProgress() {
		if(this.viewProgress == null)
			initProgress();
		
		// Notifies the swipe helper if initSwipeRefresh created one, and also clears the loading
		// skip, so hiding the progress view ends the tracked load.
		if(this.swipHelper!=null){
			this.swipHelper.sendSwipHandler(0,100);}
		
		if(intLoadingSkip!=-1){intLoadingSkip = -1;}
		if(this.viewProgress !=  null){
			this.viewProgress.setVisibility(View.GONE);
		}
	}
	
	public void checkLogin(IsLoginCallBack islogin){
		// Any callback left from an earlier check is cleared first. The new callback is stored
		// only when the user must log in; a logged-in user gets onCallback(true) immediately.
		UserCenter.getInstance().setIsLogin(null);
		if(UserCenter.getInstance().isLogin()){
			if(islogin!=null){
				islogin.onCallback(true);
			}
		}else{
			UserCenter.getInstance().setIsLogin(islogin);
			ActivityHelper.UnLogin_To_LoginActivity(getActivity());
		}
	}
}
