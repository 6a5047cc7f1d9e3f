/*
 * Hosts the app's main screen: a two-page ViewPager with a tab strip, a left drawer that shows the
 * "my" panel and can swap it for a level fragment, and a floating coupon icon with a one-time hint
 * overlay. onCreate sets up the title bar, location, views, update check and push, then acts on
 * notification extras and queues an announcement check 5 seconds later. UIhandler is the shared
 * hub: message 0 toggles the drawer, 1 shows the announcement and 2 places the hint overlay.
 * Drawer content switching is driven by intDrawMode, which the fragment callbacks and the back key
 * set and the drawer listener consumes when the drawer goes idle or closes.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.Manager.StatisticsManager;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.adapter.MainVPagerAdapter;
import com.pelvevex.quickquan.fragment.FragmentHome;
import com.pelvevex.quickquan.fragment.FragmentLevel;
import com.pelvevex.quickquan.fragment.FragmentMy;
import com.pelvevex.quickquan.fragment.FragmentNearby;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.help.UmengUpdateHelper;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.MyPushIntentService;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.ScreenUtil;
import com.pelvevex.quickquan.uitl.ServerUpdate;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.PageTabHome;

import java.util.ArrayList;

@SuppressLint("RtlHardcoded")
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, 
	ViewPager.OnPageChangeListener,DrawerLayout.DrawerListener,FragmentMy.OnFragmentMyListener,
	FragmentLevel.OnFragmentLevelListener{
	
	
	public static String GUIDE_URL = "";

	//上次按下返回键的时间
	private long firstKeyCodeBackTime = 0;
	/**
	 * Drawer mode state machine: onToLevelView sets Mode_ToLevel, which turns into Mode_OnLevel
	 * once the drawer is idle and the level fragment is added; leaving the level view sets
	 * Mode_BackMy, and the next idle or close restores the my layout and returns to Mode_Normal.
	 */
	private int Mode_Normal = 0;
	private int Mode_ToLevel = 1;
	private int Mode_BackMy = 2;
	private int Mode_OnLevel = 3;
	/**
	 * Starts as Mode_Normal, so drawer idle and close events change nothing until a callback or
	 * the back key sets another mode.
	 */
	private int intDrawMode = Mode_Normal;

	private PageTabHome stripTabs;
	private LinearLayout llmy;
	private DrawerLayout drawerLayout;
	private FragmentLevel fragLevel;
	
	private ArrayList<Fragment> fragList;
	private FragmentHome fragHome;
	private FragmentNearby fragNearby;
	private FragmentMy fragMy;
	private ArrayList<String> listTitle;
	private ViewPager viewpager;
	
	private ImageView ivFloatIcon;
	@SuppressLint("HandlerLeak")
	private Handler UIhandler = new Handler(){
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//开启或关闭菜单
			case 0:
				setLeftViewStatus();
				break;
			//检查公告
			case 1:
				ServerUpdate.getInstance().showAnnouncement(MainActivity.this);
				break;
			case 2:
				// Case 2 expects msg.obj to be a RelativeLayout placed in a RelativeLayout parent,
				// with arg1 and arg2 as right and bottom margins computed by MyRunnable.
				RelativeLayout setView = (RelativeLayout) msg.obj;
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) setView.getLayoutParams();
				rlp.rightMargin = msg.arg1;
				rlp.bottomMargin = msg.arg2;
				System.out.println("位置：" + msg.arg2);
				setView.setLayoutParams(rlp);
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		init_PackageName();
		initTitleAvatar(R.string.string_null);
		changeTitleBarBackColor(getResources().getColor(R.color.transparent));
		initTitleTitleBarRight(R.drawable.icon_main_search, 1);//右上角搜索图标
		//初始化坐标并计算地址
		LocationHelper.getInstance().init_location(getApplicationContext());
		//初始化页面
		initViews();
		//初始化信息推送及检查版本
		UmengUpdateHelper.Update_Apk(this);
		// The push intent service class is cleared before UmengPushHelper.Init_Push and set to
		// MyPushIntentService only after it, in that order.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setPushIntentServiceClass(null);
		UmengPushHelper.Init_Push();
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		
		clickNotification();
		//执行检查公告,先延时5秒
		UIhandler.sendEmptyMessageDelayed(1, 5*1000);
	}
	
	//全局推送点击的接收，调起详情页时调用
	private void clickNotification(){
		// Extras are null on a normal launch; all three strings then stay null and no branch opens
		// anything.
		Bundle bundle = getIntent().getExtras();
		String strActivity = null;
		String strType = null;
		String strCouponId = null;
		if(bundle != null){
			strActivity = bundle.getString(AppEnvironment.Key_NotifiActivity);
			strType = bundle.getString(AppEnvironment.Key_NotifiType);
			strCouponId = bundle.getString(AppEnvironment.Key_NotifiCouponId);
		}
		//跳转到优惠券详情页
		if(strType != null && strType.equals("CouponDetails") && strCouponId != null){
			// Only the id is set, so the details page gets a coupon that carries just the id from
			// the notification. A "CouponDetails" type without an id falls through to the
			// activity-name branch.
			Coupon coupon = new Coupon();
			coupon.setId(strCouponId);
			ActivityHelper.To_Coupon_DetailsActivity(this, coupon, getIntent(), false);
		//跳转到拼购详情页
		}else if(strType != null && strType.equals("CombiCouponDetails") && strCouponId != null){
			CombiCoupon combicoupon = new CombiCoupon();
			combicoupon.setId(strCouponId);
			ActivityHelper.To_CombiCouponDetailsActivity(this, combicoupon,null);
		//跳转到我的优惠券
		}else if(strType != null && strType.equals("MyCoupon")){
			ActivityHelper.ToDownloadedCouponActivity(this);
		//跳转到我的积分
		}else if(strType != null && strType.equals("MyCredit")){
			ActivityHelper.ToCreditActivity(this);
		}else{
			//跳转到APP内其他页面
			if(strActivity != null){
				try {
					Intent intent = new Intent();
					// The target is a class name from the extras inside this app's own package;
					// any failure to start it, such as an unknown class, is swallowed.
					ComponentName componentName = new ComponentName(DeviceUtil.getPackageName(this),strActivity);
					intent.setComponent(componentName);
					startActivity(intent);
				} catch (Exception e) {}
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The image loader's memory cache is emptied each time this screen resumes.
		ImageLoader.getInstance().clearMemoryCache();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Drops the pending announcement message and any MyRunnable still reposting itself, so
		// neither runs after destruction.
		UIhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
		// Request codes 1001 and 1 share handling: result 12 refreshes the my panel after login,
		// and 2010 opens the event coupon details page.
		case 1001:
		case 1:
			switch (resultCode){
			//登陆成功
			case 12:
				fragMy.updateMyUI();
				fragMy.updateNum();
				break;
			//跳转到红包详情页
			case 2010:
				ActivityHelper.ToEventCouponDetailsActivity(this);
			}
			break;
				
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK: 
				// An open drawer is closed first; if the level view is showing, Mode_BackMy makes
				// the next idle state restore the my layout. The key is consumed either way.
				if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
					if(intDrawMode == Mode_OnLevel){
						intDrawMode = Mode_BackMy;
					}
					drawerLayout.closeDrawer(Gravity.LEFT);
					break;
				}
				long nowTime = System.currentTimeMillis();
				// 比较两次按键时间，如果大于退出响应时间则提示退出
				if (nowTime - firstKeyCodeBackTime > AppEnvironment.exitResponseTime) {
					firstKeyCodeBackTime = nowTime;
					customToastExit();
				// 小于退出响应时间则退出程序
				} else {
					StatisticsManager.statusAppLogPage(getApplicationContext(), StatisticsManager.PAGENAME_EXIT);
					finish();
					result = super.onKeyDown(keyCode, event);
				}
				break; 
			default: 
				result = super.onKeyDown(keyCode, event); 
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Both the back image and the avatar toggle the drawer; title_right_share is the search
		// icon set in onCreate.
		switch(v.getId()){
		case R.id.title_left_back_image:
		case R.id.fl_titlebar_avatar:
			setLeftViewStatus();
			break;
		case R.id.title_right_share:
			toSearchCouponsActivity();
			break;
		}
	}
	
	/**
	 * 提示退出
	 */
	private void customToastExit() {
		float height = DeviceSizeUtil.getInstance().getDeviceHeight();
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_exit,
				(ViewGroup) findViewById(R.id.ll_toast_exit));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		// Offset is one sixth of the device height above the bottom, e.g. 1920 px height gives 320
		// px.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int)height/6);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * 初始化页面
	 */
	private void initViews(){
		//侧抽屉
		initDrawLeftView();
		//初始化侧抽屉
		initDrawerLayout();
		//初始化我的界面
		initFragMentMy();
		//初始化Pager
		initViewPager();
		//初始化红包
		initFloatIcon();
	}
	
	/**
	 * 初始化我的界面
	 */
	private void initFragMentMy(){
		fragMy = new FragmentMy();
		// fragMy ends up as the instance declared in the layout under frag_main_my;
		// onActivityResult and the drawer callbacks act on that instance.
		fragMy = (FragmentMy) getSupportFragmentManager().
				findFragmentById(R.id.frag_main_my);
		llmy = (LinearLayout) findViewById(R.id.ll_main_my);
	}
	
	/**
	 * 初始化侧边栏宽度为屏幕宽
	 */
	private void initDrawLeftView(){
		LinearLayout llDrawLeft = (LinearLayout) findViewById(R.id.ll_main_drawerleft);
		// The drawer is made as wide as the device, so when open it covers the whole screen.
		llDrawLeft.getLayoutParams().width = DeviceSizeUtil.getInstance().getDeviceWidth();
	}
	
	private void initFloatIcon(){
		ivFloatIcon = (ImageView) findViewById(R.id.iv_main_float);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSHomeFloatW, Scale.HSHomeFloatH, ivFloatIcon);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, Scale.HSHomeFloatPR, Scale.HSHomeFloatPB, new View[]{ivFloatIcon});
		// The hint shows until the user lifts a finger on it once; the saved flag then hides it on
		// later launches.
		if(!SharedPreferencesUtil.getInstance().getShared_HomeFloat()){
			RelativeLayout float_notice = (RelativeLayout) findViewById(R.id.float_notice);
			float_notice.setVisibility(View.VISIBLE);
			RelativeLayout float_notice_content = (RelativeLayout) findViewById(R.id.float_notice_content);
			// Posted instead of run now, because the icon's screen position is only known after
			// layout.
			MyRunnable runnable = new MyRunnable(float_notice_content);
			UIhandler.post(runnable);
			//移除布局
			float_notice.setOnTouchListener(new View.OnTouchListener(){
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch(event.getAction()){ 
	    				case MotionEvent.ACTION_UP:
		    				SharedPreferencesUtil.getInstance().setShared_HomeFloat();
		    				view.setVisibility(View.GONE);
	    					break;
	    				}
					// Returning true consumes every touch, so views under the overlay receive none
					// while it is visible.
					return true;
					}
			});
		}
		ivFloatIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the coupon page only for a logged-in user; otherwise nothing more happens
				// here.
				checkLogin(new IsLoginCallBack(){
					@Override
					public void onCallback(boolean isLogin) {
						if(isLogin){
							toHomeFolatActivity();
						}
					}
					
				});
			}
		});
	}
	
	/**
	 * 初始化抽屉控件
	 */
	private void initDrawerLayout(){
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_main);
		//设置layout遮罩颜色
		drawerLayout.setScrimColor(getResources().getColor(R.color.transparenthelf));
		drawerLayout.setDrawerListener(this);
	}
	
	/**
	 * 初始化Pager，及其对应的主页和附近
	 */
	private void initViewPager(){
		//TABS
		stripTabs = (PageTabHome) findViewById(R.id.page_tab_home);
		//ViewPager
		viewpager = (ViewPager) findViewById(R.id.viewpager_main);
		//主页和附近fragment
		fragHome = new FragmentHome();
		fragNearby = new FragmentNearby();
		//adapter
		fragList = new ArrayList<Fragment>();
		fragList.add(fragHome);
		fragList.add(fragNearby);
		listTitle = new ArrayList<String>();
		// Titles and types are parallel to fragList: page 0 has type -1, which per the comment
		// means no jump, and page 1 has type 7.
		listTitle.add("精选");
		listTitle.add("附近");
	    //添加每页切换时用到的id跳转，-1时不跳转
	    ArrayList<Integer> types = new ArrayList<Integer>();
	    types.add(-1);
	    types.add(7);
	    MainVPagerAdapter adapAdapter = new MainVPagerAdapter(getSupportFragmentManager(),fragList,listTitle);
		viewpager.setAdapter(adapAdapter);
		stripTabs.setViewPager_L(listTitle,types,viewpager,this);
	}

	/**
	 * 打开或关闭侧抽屉
	 */
	@SuppressLint("NewApi")
	public void setLeftViewStatus(){
		// Only starts the open or close animation; the mode changes below are applied when the
		// drawer later reports idle or closed.
		if(drawerLayout.isDrawerOpen(Gravity.LEFT)){
			drawerLayout.closeDrawer(Gravity.LEFT);
		}else{
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	/**
	 * 抽屉监听器
	 */
	@Override
	public void onDrawerClosed(View drawerView) {
		//抽屉关闭时从等级页返回我的页面
		if (intDrawMode == Mode_OnLevel){
			// Covers a level view closed by swiping or the scrim, which never passes through
			// Mode_BackMy, so the my layout is still restored.
			intDrawMode = Mode_Normal;
			changeDrawerBackMy();
		}
	}

	@Override
	public void onDrawerOpened(View arg0) {
		
	}
	/**
	 * 判断拖动距离改变alpha
	 */
	@Override
	public void onDrawerSlide(View arg0, float slideOffset) {
		// Only the two end positions, fully open (1) and fully closed (0), call
		// setImageAlp(false); offsets in between do nothing.
		if (slideOffset>=1){
			fragMy.setImageAlp(false);
		}
		else if(slideOffset<=0){
			fragMy.setImageAlp(false);
		}
	}

	@Override
	public void onDrawerStateChanged(int status) {
		switch(status){
		case DrawerLayout.STATE_DRAGGING: //拖动

			break;
		case DrawerLayout.STATE_IDLE: //停止
			// Example: from the open my panel, onToLevelView closes the drawer with Mode_ToLevel;
			// at idle the level fragment is added and message 0 reopens the drawer showing it.
			if(intDrawMode == Mode_ToLevel){
				intDrawMode = Mode_OnLevel;
				changeDrawerToLevel();
			}else if(intDrawMode == Mode_BackMy){
				intDrawMode = Mode_Normal;
				changeDrawerBackMy();
			}
			break;
		case DrawerLayout.STATE_SETTLING: //滑行

			break;
		}
	}
	
	/**
	 * 接口方法，my抽屉开关接口
	 */
	@Override
	public void onSetLeftViewStatus() {
		setLeftViewStatus();
	}
	/**
	 * my到level接口，并开关抽屉
	 */
	@Override
	public void onToLevelView() {
		setLeftViewStatus();
		// Set after the toggle call, which still works because the idle state arrives only when
		// the animation ends.
		intDrawMode = Mode_ToLevel;
	}
	/**
	 * level返回my
	 */
	@Override
	public void onSetLevelLeftViewStatus() {
		setLeftViewStatus();
		intDrawMode = Mode_BackMy;
	}
	
	/**
	 * 开闭抽屉时改变抽屉内容
	 */
	private void changeDrawerToLevel(){
		//去除线性布局
		llmy.setVisibility(View.GONE);
		//显示等级
		fragLevel = new FragmentLevel();
		// The level fragment gets the activity's launch extras as its arguments.
		fragLevel.setArguments(this.getIntent().getExtras());
		// Added into the drawer container next to the hidden my layout rather than replacing it.
		getSupportFragmentManager().beginTransaction().add(R.id.ll_main_drawerleft,fragLevel).commit();
		// Queues message 0 to reopen the drawer after the transaction is committed.
		UIhandler.sendEmptyMessageDelayed(0, 0);
	}
	
	/**
	 * 开闭抽屉时改变抽屉内容
	 */
	private void changeDrawerBackMy(){
		//显示线性布局
		llmy.setVisibility(View.VISIBLE);
		//隐藏等级
		if (fragLevel != null){
			// fragLevel keeps pointing at the removed fragment; the next switch to level creates a
			// new one.
			getSupportFragmentManager().beginTransaction().remove(fragLevel).commit();
		}
	}
	
	/**
	 * 跳转到搜索优惠券页面
	 */
	private void toSearchCouponsActivity(){
		ActivityHelper.ToSearchCouponsActivity(this);
	}
	
	//跳转到我的优惠券
	private void toHomeFolatActivity(){
		ActivityHelper.ToDownloadedCouponActivity(this);
	}
	
	/**
	 * Runs on UIhandler and retries until the float icon has a screen position, then sends message
	 * 2 to align the hint overlay with the icon.
	 */
	private class MyRunnable implements Runnable{
		
		private RelativeLayout setView;
		private int screenWidth;
		private int screenHeight;
		
		public MyRunnable(RelativeLayout rv){
			setView = rv;
			// Screen size is read once, when the runnable is built.
			screenWidth = ScreenUtil.getScreenWidth(MainActivity.this);
			screenHeight = ScreenUtil.getScreenHeight(MainActivity.this);
		}
		
		@Override
		public void run() {
			try {
				// Waits 100 ms before each measurement, so each repost is spaced out.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int position[] = new int[2];
			ivFloatIcon.getLocationOnScreen(position);
			//第一次时由于布局未完成，此时的位置为0
			System.out.println("位置：" + position[1]);
			// An x of 0 means layout is not finished yet, so the runnable posts itself again.
			if(position[0] == 0){
				UIhandler.post(this);
			}else{
				Message msg = new Message();
				msg.obj = setView;
				// This right margin lines up the hint's right edge with the icon. For a 1080 px
				// screen, icon x 900 and width 150, it gives 30 + HSHomeFloatPR.
				msg.arg1 = screenWidth - position[0] - ivFloatIcon.getWidth() + Scale.HSHomeFloatPR;
				// With a 1920 px screen and icon top at y 1700, the bottom margin is 220, so the
				// hint's bottom edge meets the icon's top if its parent spans the screen.
				msg.arg2 = screenHeight - position[1];
				msg.what = 2;
				UIhandler.sendMessage(msg);
			}
		}
		
	}
	
}
