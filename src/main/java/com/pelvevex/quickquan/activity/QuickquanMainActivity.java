/*
 * Hosts the app's main screen: a bottom bar of four tabs (home, near, search, my) whose fragments
 * share one content container and are switched by hiding and showing them. onCreate sets up the
 * title bar, the tab views and the fragment manager, picks the first tab from intent extras, and
 * starts background HTTP requests whose JSON results onHttpReturnJson stores in shared
 * preferences. It also verifies the stored user, syncs feedback replies, and may open coupon
 * screens or another activity named in notification extras. The order in onCreate matters: title
 * and tab views and fragmentManager must exist before any setTabSelection call, and viewHelper
 * must exist before init_HttpHelper reads the user.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.message.PushAgent;
import com.pelvevex.quickquan.Manager.HomeWatcher;
import com.pelvevex.quickquan.Manager.StatisticsManager;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.my.MyCouponActivity;
import com.pelvevex.quickquan.fragment.MainFragmentHome;
import com.pelvevex.quickquan.fragment.MainFragmentMy;
import com.pelvevex.quickquan.fragment.MainFragmentNear;
import com.pelvevex.quickquan.fragment.MainFragmentSearch;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.CustomListenerHelper;
import com.pelvevex.quickquan.help.EventCouponHelper;
import com.pelvevex.quickquan.help.FilterHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.help.UmengUpdateHelper;
import com.pelvevex.quickquan.help.UpdateNewHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.SearchType;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.ExitApplication;
import com.pelvevex.quickquan.uitl.MyPushIntentService;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.SettingUI;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the tab bar and title bar, as the receiver of JSON results from
 * the HTTP thread, and as the callback for feedback conversation sync.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class QuickquanMainActivity extends FragmentActivity implements View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener, Conversation.SyncListener {

	/**
	 *判断当前版本是否已经改变 /true：改变 /false：没有改
	 */
	public static boolean bolVersionIsChange = false;

	// Epoch milliseconds of the last back press that showed the exit toast. Starting at 0 makes
	// the first press's difference the whole current time.
	private long firstKeyCode_BackTime = 0;
	// Stays -1 until init_HttpHelper reads the app version code. requestSearchTypeSuccess saves it
	// to preferences, so later launches with the same version skip the district and order refetch.
	int versionCode = -1;
	private ViewHelper viewHelper = null;

	// Index last passed to beginLogPage. At -1 no tab has been chosen yet, and onResume then
	// starts no statistics page.
	public int selectedTab = -1;

	// 底部Tab控件
	private View homeLayout;
	private View nearLayout;
	private View searchLayout;
	private View myLayout;
	private ImageView homeImage;
	private ImageView nearImage;
	private ImageView searchImage;
	private ImageView myImage;
	private TextView homeText;
	private TextView nearText;
	private TextView searchText;
	private TextView myText;
	
	// Returns null while viewHelper has not been created, which is before init_ViewHelper runs in
	// onCreate.
	public User getUserInfo(){
		User userInfo = null;
		if(viewHelper!=null){	
			userInfo = viewHelper.getUserInfo();
		}
		return userInfo;
	}
	
	// Runs on the main thread. Message 0 refreshes the My tab through updateMyInfo. It is posted
	// with a 100 ms delay from onResume and when the My tab is shown again.
	private Handler timehandler = new Handler(){
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					updateMyInfo();
					break;
	
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView; Android rejects the
		// request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	    
		setContentView(R.layout.activity_quickquanmain);	    	    
		// Clears the shared result key so the first onResume's more_Back_Change does not act on a
		// value left by an earlier screen.
		ExitApplication.getInstance().setResult_Key(-1);

		// Must run before getSelected_Tab, because clearSelection hides titlebar_back_image and
		// the search tab receives that view.
		initTitle();
		init_PackageName();
		initViews();
		// Assigned before getSelected_Tab, which opens a fragment transaction through it.
		fragmentManager = getSupportFragmentManager();
		getSelected_Tab();
		LocationHelper.getInstance().init_location(getApplicationContext());
		
		// Must come before init_HttpHelper, which reads the stored user through getUserInfo;
		// without viewHelper the user would be null and verification skipped.
		init_ViewHelper();

		init_HttpHelper();
		// 初始化友盟的版本升级服务
		UmengUpdateHelper.Update_Apk(this);
		// 初始化友盟的推送服务
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		// The push service class is cleared before Init_Push runs and set to MyPushIntentService
		// only afterwards.
		mPushAgent.setPushIntentServiceClass(null);
		UmengPushHelper.Init_Push();
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		
		initfeedbackCount();
		
		init_MainMyNewChangeListener();
		
		// Both this call and the next may start other activities on top of this one, depending on
		// launch extras.
		getIsNeedToEventDetails();
		
		clickNotification();
	}
	
	private void init_ViewHelper(){
		viewHelper = new ViewHelper();
		viewHelper.setContext(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The HomeWatcher is used only on API 14 and above. onPause uses the same check, so it
		// stops only watchers that onResume started.
		if(DeviceUtil.getAndroidSDKVersion()>=14){
			startHomeListener();
		}
		MobclickAgent.onResume(this);
		more_Back_Change();
		if(this.selectedTab != -1)
			beginLogPage(this.selectedTab);
		
		// Schedules a My tab refresh 100 ms after resuming. It has an effect only when that
		// fragment is visible.
		timehandler.sendEmptyMessageDelayed(0, 100L);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Closes the statistics page for the current tab; onResume opens it again through
		// beginLogPage.
		StatisticsManager.endLogPage(getApplicationContext());
		if(DeviceUtil.getAndroidSDKVersion()>=14){
			endHomeListener();
		}
	}

	private void startHomeListener(){
		// A new watcher is created on every resume. Short and long presses of the home key send
		// the same statistics.
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				StatisticsManager.HomeSendStatistics(getApplicationContext());
			}

			@Override
			public void onHomeLongPressed() {
				StatisticsManager.HomeSendStatistics(getApplicationContext());
			}
		});
		mHomeWatcher.startWatch();
	}
	
	private HomeWatcher mHomeWatcher;
	private void endHomeListener(){

		// Removes the listener before stopping, so a late callback reaches no listener.
		mHomeWatcher.setOnHomePressedListener(null);
		mHomeWatcher.stopWatch();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// httpHelper is null only if onCreate did not reach init_HttpHelper.
		if(httpHelper != null){
			httpHelper.removeThread();
		}
		LocationHelper.getInstance().removeLocation();
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{  
	    super.onActivityResult(requestCode, resultCode, data);  
	    // Only request code 1 is handled, which is also the code clickNotification uses for
	    // MyCouponActivity. Result codes 2006 and 2007 switch to the home and My tabs, and 2005
	    // closes the search records. Codes 12, 2008 and 2012 update state in the My fragment's
	    // control, and 2010 opens the event coupon details.
	    switch(requestCode)  
	    {  
		    case 1:  
		        switch(resultCode)  
		        {  
			        case 11:  
			        	if(data!=null){
							if(data!=null&&data.getParcelableExtra("Result_Key_UserInfo")!=null){
								User user = data.getParcelableExtra("Result_Key_UserInfo");
							}
			        	}
			            break;
			        case 12:
			        	// Acts only when the My fragment and its control already exist; if the My
			        	// tab was never opened, the exit result is ignored.
			        	if(data!=null && data.getExtras().getString("Result_Key_Exit")!=null && mainFragmentMy!=null && mainFragmentMy.control!=null){
			        		mainFragmentMy.control.exit_Change_UserInfo();
			        	}
			            break;
			        case 2006:
			        	initTitle_Tab_Home();
						setTabSelection(0);
			            break;
			        case 2007:
			        	initTitle_Tab_Other(getResources().getString(R.string.main_tab_item_text_my));
			        	setTabSelection(3);
			            break;
			        case 2005:
			        	if(mainFragmentSearch!=null){
			        		mainFragmentSearch.hideRecords();
			        	}
			        	break;
			        case 2008:
			        	if(mainFragmentMy !=null && mainFragmentMy.control != null) mainFragmentMy.control.setLatter_New_Count(false);
			        	break;
			        case 2010:
			        	To_EventCouponDetailsActivity();
			        	break;
			        case 2012:
			        	if(mainFragmentMy!=null && mainFragmentMy.control != null) mainFragmentMy.control.setFB_IsNew();
			        	break;
			        default:
			        	
		        }  
		        break;  
		    default:  
	    } 
	    
	    switch(resultCode)  
        {  
        	default:
		        	
        }  
	} 
	
	// Builds the coupon from the id EventCouponHelper provides and the Event_Coupon value, then
	// opens its details screen with this activity's launch intent.
	private void To_EventCouponDetailsActivity(){
		
		String couponId = EventCouponHelper.init_couponId();
		
		Coupon coupon = EventCouponHelper.init_CouponInfo(couponId, EventCouponHelper.Event_Coupon);
		ActivityHelper.To_Coupon_DetailsActivity(this, coupon, getIntent(), false);
	
	}
	
	// Reads the result key held by the ExitApplication singleton, which other screens can set
	// before returning here. The key is reset to -1 before switching tabs, so a value of 2006 or
	// 2007 triggers only one switch.
	private void more_Back_Change(){
		switch (ExitApplication.getInstance().getResult_Key()) {
			case 2006:
				ExitApplication.getInstance().setResult_Key(-1);
				initTitle_Tab_Home();
				setTabSelection(0);
				break;
			case 2007:
				ExitApplication.getInstance().setResult_Key(-1);
				initTitle_Tab_Other(getResources().getString(R.string.main_tab_item_text_my));
				setTabSelection(3);
				break;

			default:
				break;
		}
	}
	
	// Only 0 and 3 are honoured from the extras. Missing extras give 0, and any other value, such
	// as 1 or 2, also opens the home tab.
	private void getSelected_Tab(){
		int selected_tab = 0;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			selected_tab = bundle.getInt(AppEnvironment.Key_Main_Selected_Tab, 0);
		}
		switch (selected_tab) {
			case 0:
				initTitle_Tab_Home();
				setTabSelection(0);
				break;
			case 3:
				initTitle_Tab_Other(getResources().getString(R.string.main_tab_item_text_my));
				setTabSelection(3);
				break;

			default:
				initTitle_Tab_Home();
				setTabSelection(0);
				break;
		}		
	}
	
	// Opens the event coupon details at launch only when the boolean extra is present and true.
	private void getIsNeedToEventDetails(){
		boolean isNeedToEventDetails = false;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			isNeedToEventDetails = bundle.getBoolean(AppEnvironment.Key_NeedToEventDetails, false);
		}
		if(isNeedToEventDetails){
			To_EventCouponDetailsActivity();
		}
	}
	
	// Checks the notification extras in a fixed order. A CouponDetails type with a coupon id opens
	// coupon details. Otherwise a MyCoupon type opens MyCouponActivity for a result, and otherwise
	// an activity class name, if present, is launched.
	private void clickNotification(){
		String strActivity = null;
		String strType = null;
		String strCouponId = null;
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			strActivity = bundle.getString(AppEnvironment.Key_NotifiActivity);
			strType = bundle.getString(AppEnvironment.Key_NotifiType);
			strCouponId = bundle.getString(AppEnvironment.Key_NotifiCouponId);
		}
		if(strType!=null && strType.equals("CouponDetails") && strCouponId !=null){
			Coupon coupon = EventCouponHelper.init_CouponInfo(null, strCouponId);
			ActivityHelper.To_Coupon_DetailsActivity(this, coupon, getIntent(), false);
		}else if(strType!=null && strType.equals("MyCoupon")){
			Intent intent = new Intent();
	        intent.setClass(this, MyCouponActivity.class);
	        startActivityForResult(intent, 1);
		}else if(strActivity != null){
			try { 
				Intent intent = new Intent(); 
				// The component combines the package name from DeviceUtil with the class name from
				// the extra. startActivity throws if no such activity exists, and the catch below
				// then leaves this screen as is.
				ComponentName componentName = new ComponentName(DeviceUtil.getPackageName(this), strActivity);
				intent.setComponent(componentName); 
				startActivity(intent);
			} catch(Exception e) {
				
			}
		}
	}
	
	// Looks up the four tab containers with their icons and labels. Only the containers get click
	// listeners, so a tap anywhere in a tab reaches onClick.
	private void initViews() {
		homeLayout = findViewById(R.id.mainquickquan_home_layout);
		nearLayout = findViewById(R.id.mainquickquan_near_layout);
		searchLayout = findViewById(R.id.mainquickquan_search_layout);
		myLayout = findViewById(R.id.mainquickquan_my_layout);
		
		homeImage = (ImageView) findViewById(R.id.mainquickquan_home_image);
		nearImage = (ImageView) findViewById(R.id.mainquickquan_near_image);
		searchImage = (ImageView) findViewById(R.id.mainquickquan_search_image);
		myImage = (ImageView) findViewById(R.id.mainquickquan_my_image);
		
		homeText = (TextView) findViewById(R.id.mainquickquan_home_text);
		nearText = (TextView) findViewById(R.id.mainquickquan_near_text);
		searchText = (TextView) findViewById(R.id.mainquickquan_search_text);
		myText = (TextView) findViewById(R.id.mainquickquan_my_text);
		
		homeLayout.setOnClickListener(this);
		nearLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
	}
	
	// Each tab sets its title before setTabSelection. The title back image only closes the search
	// records, and other ids do nothing.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainquickquan_home_layout:
			initTitle_Tab_Home();
			setTabSelection(0);
			break;
		case R.id.mainquickquan_near_layout:
			initTitle_Tab_Other(getResources().getString(R.string.main_tab_item_text_near));
			setTabSelection(1);
			break;
		case R.id.mainquickquan_search_layout:
			initTitle_Tab_Other(getResources().getString(R.string.main_tab_item_text_search));
			setTabSelection(2);
			break;

		case R.id.mainquickquan_my_layout:
			initTitle_Tab_Other(getResources().getString(R.string.main_tab_item_text_my));
			setTabSelection(3);
			break;
		
		case R.id.title_left_back_image:
			if(mainFragmentSearch != null) mainFragmentSearch.hideRecords();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first lets a visible search fragment close its records, consuming the key when
		// hideRecords returns true. Otherwise two presses within exitResponseTime exit. With a
		// 2000 ms window, presses at 10000 and 11500 ms finish the activity, while presses at
		// 10000 and 12500 ms show the toast again and restart the window.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 处理返回键的代码写这儿
			if(mainFragmentSearch != null && !mainFragmentSearch.isHidden() && mainFragmentSearch.hideRecords()){
				return true;
			}else{
				long nowTime = System.currentTimeMillis();
				if (nowTime - firstKeyCode_BackTime > AppEnvironment.exitResponseTime ) {
					firstKeyCode_BackTime = nowTime;
					customToastExit();
					return true;
				} else {
					StatisticsManager.statusAppLogPage(getApplicationContext(), StatisticsManager.PAGENAME_EXIT);
					// After finish the key falls through to the default handling below rather than
					// returning true.
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Places the toast at the bottom centre, lifted by one sixth of the device height. The float
	// is cast to int before dividing, so a height of 1280 gives 213 px.
	private void customToastExit() {
		DeviceSizeUtil devicesSizeUtil = new DeviceSizeUtil(this);
		devicesSizeUtil.set_Device_DSize();
		float Height = devicesSizeUtil.getDeviceHeight();
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_exit, (ViewGroup) findViewById(R.id.ll_toast_exit));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int)Height/6);
		toast.setView(layout);
		toast.show();
	}
	
	//Fragment
	private FragmentManager fragmentManager;
	// 首页
	private MainFragmentHome mainFragmentHome;
	// 附近
	private MainFragmentNear mainFragmentNear;
	// 搜索
	private MainFragmentSearch mainFragmentSearch;
	// 我的
	private MainFragmentMy mainFragmentMy;

	/**
	 * 在Tab布局上显示对应的系列
	 * @param index
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment
		hideFragments(transaction);
		// 记录展示的主页名字
		beginLogPage(index);
		// Fragments are created once and then reused by hide and show, so each keeps its state
		// between tab switches. Indexes 0 to 2 choose home, near and search, and any other value
		// chooses My.
		switch (index) {
			case 0:
				// 当点击了首页Home标签时，改变控件的图片和文字颜色
				homeImage.setImageResource(R.drawable.main_index_home_pressed);
				homeText.setTextColor(getResources().getColor(R.color.app_theme_color));
				if (mainFragmentHome == null) {
					// 如果MainFragmentHome为空，则创建一个并添加到界面上
					mainFragmentHome = new MainFragmentHome();
					transaction.add(R.id.mainquickquan_content, mainFragmentHome);
					// setContext_Intent is called on both the create path and the show path, so
					// the fragment always holds this activity and its current launch intent.
					mainFragmentHome.setContext_Intent(this, getIntent());
				} else {
					// 如果MainFragmentHome不为空，则直接将它显示出来
					transaction.show(mainFragmentHome);
					mainFragmentHome.setContext_Intent(this, getIntent());
				}
				break;
			case 1:
				// 当点击了附近Near标签时，改变控件的图片和文字颜色
				nearImage.setImageResource(R.drawable.main_index_near_pressed);
				nearText.setTextColor(getResources().getColor(R.color.app_theme_color));
				if (mainFragmentNear == null) {
					// 如果MainFragmentNear为空，则创建一个并添加到界面上
					System.gc();
					mainFragmentNear = new MainFragmentNear();
					transaction.add(R.id.mainquickquan_content, mainFragmentNear);
					mainFragmentNear.setContext_Intent(this, getIntent());
				} else {
					// 如果MainFragmentNear不为空，则直接将它显示出来
					mainFragmentNear.setContext_Intent(this, getIntent());
					transaction.show(mainFragmentNear);
				}
				break;
			case 2:
				// 当点击了搜索Search标签时，改变控件的图片和文字颜色
				searchImage.setImageResource(R.drawable.main_index_search_pressed);
				searchText.setTextColor(getResources().getColor(R.color.app_theme_color));
				if (mainFragmentSearch == null) {
					// 如果MainFragmentSearch为空，则创建一个并添加到界面上
					System.gc();
					mainFragmentSearch = new MainFragmentSearch();
					transaction.add(R.id.mainquickquan_content, mainFragmentSearch);
					
					// The search fragment gets the title back image, which clearSelection has just
					// hidden, so only the search fragment decides when it appears.
					mainFragmentSearch.setContext_Intent(this, getIntent(), titlebar_back_image);
				} else {
					mainFragmentSearch.setContext_Intent(this, getIntent(), titlebar_back_image);
					// 如果MainFragmentSearch不为空，则直接将它显示出来
					transaction.show(mainFragmentSearch);
				}
				break;
			default:
				// 当点击了我的My标签时，改变控件的图片和文字颜色
				myImage.setImageResource(R.drawable.main_index_my_pressed);
				myText.setTextColor(getResources().getColor(R.color.app_theme_color));
				if (mainFragmentMy == null) {
					// 如果MainFragmentMy为空，则创建一个并添加到界面上
					System.gc();
					mainFragmentMy = new MainFragmentMy();
					transaction.add(R.id.mainquickquan_content, mainFragmentMy);
					mainFragmentMy.setContext_Intent(this, getIntent());
				} else {
					// 如果MainFragmentMy不为空，则直接将它显示出来
					mainFragmentMy.setContext_Intent(this, getIntent());
					// Only the re-show path posts this refresh. updateMyInfo skips hidden
					// fragments, so the refresh depends on this show having been applied by the
					// time the message runs.
					timehandler.sendEmptyMessageDelayed(0, 100L);
					transaction.show(mainFragmentMy);
				}
				break;
		}
		
		// commitAllowingStateLoss does not throw when the activity state is already saved, as can
		// happen when called from onActivityResult; such a change may be lost if the activity is
		// later restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// Besides resetting every icon and label, this hides the title back image and closes
		// search records, so leaving the search tab always closes its records.
		homeImage.setImageResource(R.drawable.main_index_home_normal);
		homeText.setTextColor(getResources().getColor(R.color.text_gray_color));
		nearImage.setImageResource(R.drawable.main_index_near_normal);
		nearText.setTextColor(getResources().getColor(R.color.text_gray_color));
		searchImage.setImageResource(R.drawable.main_index_search_normal);
		searchText.setTextColor(getResources().getColor(R.color.text_gray_color));
		myImage.setImageResource(R.drawable.main_index_my_normal);
		myText.setTextColor(getResources().getColor(R.color.text_gray_color));
		titlebar_back_image.setVisibility(View.GONE);
		if(mainFragmentSearch != null) mainFragmentSearch.hideRecords();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments created so far are hidden; tabs never opened have no fragment yet.
		if (mainFragmentHome != null) {
			transaction.hide(mainFragmentHome);
		}
		if (mainFragmentNear != null) {
			transaction.hide(mainFragmentNear);
		}
		if (mainFragmentSearch != null) {
			transaction.hide(mainFragmentSearch);
		}
		if (mainFragmentMy != null) {
			transaction.hide(mainFragmentMy);
		}
	}
	
    // Title bar views, looked up once by initTitle.
    private Button title_loc_city_btn;
	private ImageView title_loc_imamge;
	private ImageView titlebar_back_image;
	private TextView title_center;

	// The null check on title_center makes the lookups run only once. Every title method calls
	// this first when needed.
	public void initTitle(){
		if(title_center == null){
			title_center = (TextView) findViewById(R.id.title_center_text);
			titlebar_back_image = (ImageView) findViewById(R.id.title_left_back_image);
			title_loc_imamge = (ImageView) findViewById(R.id.title_left_locimage);
			title_loc_city_btn = (Button) findViewById(R.id.title_left_btn);
			titlebar_back_image.setOnClickListener(this);
			title_loc_imamge.setOnClickListener(this);
			title_loc_city_btn.setOnClickListener(this);
			initTitle_Tab_Home();
		}
	}
	
	private void initTitle_Tab_Home(){
		
		// The two methods call each other without looping, because initTitle assigns title_center
		// before it calls this method.
		if(title_center == null){
			initTitle();
		}
		
		// A status of 0 hides the city image and button on the home title; any other value shows
		// them.
		if(SettingUI.Home_TitleBar_City_Status == 0){
			title_loc_imamge.setVisibility(View.GONE);
			title_loc_city_btn.setVisibility(View.GONE);
		}else{
			title_loc_imamge.setVisibility(View.VISIBLE);
			title_loc_city_btn.setVisibility(View.VISIBLE);
		}
		title_center.setText("");
		Drawable d = getResources().getDrawable(R.drawable.titlebar_index_center_title);
		// Bounds must be set because setCompoundDrawables draws using the drawable's own bounds,
		// unlike the variant that applies intrinsic bounds.
		d.setBounds(0, 0, DensityUtil.dip2px(this, 55f), DensityUtil.dip2px(this, 30f));
		title_center.setCompoundDrawables(d, null, null, null);
	}
	
	private void initTitle_Tab_Other(String title_center_name){
		if(title_center == null){
			initTitle();
		}
		title_loc_imamge.setVisibility(View.GONE);
		title_loc_city_btn.setVisibility(View.GONE);
		// Other tabs show a text title and remove the home logo drawable.
		title_center.setText(title_center_name);
		title_center.setCompoundDrawables(null, null, null, null);
	}
	
	// Saves the package name to AppEnvironment for other classes; a null name leaves the old
	// value.
	private void init_PackageName(){
		String packageName = getPackageName();
		if(packageName != null){
			AppEnvironment.packageName = packageName;
		}
	}
	
	// Refreshes the My fragment's data only when it exists and is visible; otherwise it only logs.
	private void updateMyInfo() {
		Log.d("MainActivity", "updateMyInfo");
		if(mainFragmentMy!=null && !mainFragmentMy.isHidden()){
			if(mainFragmentMy.control != null) mainFragmentMy.control.getData();
		}else{
			QuickLog.d("MainActivity", "无刷新");
		}
	}
	

	private HttpHelper httpHelper;
	// Starts the helper's worker thread and routes its results to onHttpReturnJson. District data
	// and the stored orders are refetched only when the saved version differs from the current
	// one. Shop types and the event coupon details are requested on every launch.
	private void init_HttpHelper(){
		httpHelper = new HttpHelper();
		httpHelper.initThread("MainThread", this);
		httpHelper.getThread().setOnGetReturnJsonListener(this);
		
		versionCode =  DeviceUtil.getVersionCode();
		//得到存储到本地的版本信息
		if(SharedPreferencesUtil.getInstance().getUpdateTypeInfo_SharedPreference()!= versionCode){
			bolVersionIsChange = true;
			//如果版本信息不相同，重新获取商圈和排序条件
			httpHelper.getHttp_District();	
			FilterHelper.orderToSharedP();
			FilterHelper.nearOrderToSharedP();
		}
		httpHelper.getHttp_ShopType();
		httpHelper.getHttp_Coupon_Details(AppEnvironment.Event_CouponId, LocationHelper.tlocation);
		//验证用户信息
		User user = getUserInfo();
		// Verification is sent only when the stored user has both an id and a session token.
		if(user!=null && user.getId()!=null && user.getSessionToken()!=null){
			httpHelper.postHttp_VerifyUser(user);
		}
	}
	

	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		if (returnJsonData != null) {
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			if (returnJsonData.getStatus() == 1) {
				switch (key) {
					case 10001:
						requestTypeSuccess(returnJsonData, 0);
						break;
					case 10002:
						requestSearchTypeSuccess(returnJsonData, 1);
						break;
					case 10005:
						requestCouponDetailsSuccess(returnJsonData, 1);
						break;
					case 20013:
						requestVerifyUserSuccess(returnJsonData);
						break;
					default:
						break;
				}
			}
		}
	}
	
	// Stores the raw JSON, then saves versionCode so the next launch's comparison in
	// init_HttpHelper matches.
	public void requestSearchTypeSuccess(ReturnJsonData data, int key) {
		String responseString = data.getData().toString();
		SharedPreferencesUtil.getInstance().setSearchType_SharedPreference(responseString, key);
		SharedPreferencesUtil.getInstance().setUpdateTypeInfo_SharedPreference(versionCode);		
	}
	
	// Parses the list for its icon URLs but stores the unparsed JSON string.
	public void requestTypeSuccess(ReturnJsonData data, int key) {
		String responseString = data.getData().toString();
		List<SearchType> ltTypes = Json_Data_Info.SearchType_Json(responseString, key);
		SharedPreferencesUtil.getInstance().setSearchType_SharedPreference(responseString, key);
		downloadTypeIcon(ltTypes);
	}
	
	// Uses a single off-screen ImageView as the load target for every icon. Each type loads two
	// URLs, its image and its small icon. A null or empty list loads nothing.
	private void downloadTypeIcon(List<SearchType> ltTypes){
		
		if(ltTypes!=null && ltTypes.size() >0){
			ImageView imageViewHoder = new ImageView(this);
			for (SearchType tempType : ltTypes) {
				String imgOrangeUrl = tempType.getImgUrl();
				String imgGrayUrl = tempType.getSmallIconUrl();
				SingleImageLoaderHelper.loadSingleImage(imageViewHoder, imgOrangeUrl, null);
				SingleImageLoaderHelper.loadSingleImage(imageViewHoder, imgGrayUrl, null);
			}
		}
		
	}
	
	public void requestCouponDetailsSuccess(ReturnJsonData data, int key) {
		String responseString = data.getData().toString();
		SharedPreferencesUtil.getInstance().setEventCoupon_SharedPreference(responseString);
	}
	
	// A result of "0" clears the stored user. Any other result is converted back to JSON with Gson
	// and parsed into a User, which is stored only if it has an id and a session token. A missing
	// result, or any exception, leaves the stored user unchanged.
	public void requestVerifyUserSuccess(ReturnJsonData data){
		String responseString = data.getData().toString();
		try {
			Map<String, Object> map = Json_Data_Info.VerifyUser_Json(responseString);
			User user = null;
			if(map!=null && map.get("result")!=null){
				if(map.get("result").toString().equals("0")){
					SharedPreferencesUtil.getInstance().clearUserInfo_SharedPreferences(null);
				}else{
					Gson gson = new Gson();
					user = Json_Data_Info.User_Json(gson.toJson(map.get("result")));
					if(user!=null && user.getId()!=null && user.getSessionToken()!=null){
						if(viewHelper!=null)viewHelper.setUserInfo(user);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	
	/**初始化反馈消息接收*/
	private void initfeedbackCount(){
		// Syncs the default feedback conversation; replies arrive in onReceiveDevReply.
		FeedbackAgent agent = new FeedbackAgent(this);
		Conversation defaultConversation = agent.getDefaultConversation();
		defaultConversation.sync(this);
	}

	@Override
	public void onReceiveDevReply(List<DevReply> devReplyList) {
		// Adds the new replies to the stored unread count, for example 2 stored plus 3 replies
		// gives 5, then notifies listeners. A null or empty list changes nothing.
		if(devReplyList!=null && devReplyList.size()>0){
			int beforeCount = SharedPreferencesUtil.getInstance().getNewFbCount_SharedPreference();
			SharedPreferencesUtil.getInstance().setNewFbCount_SharedPreference(devReplyList.size()+beforeCount);
			CustomListenerHelper.getInstance().MainMyNewChange();
		}
	}

	@Override
	public void onSendUserReply(List<Reply> replyList) {
		
	}
	
	
	// Registers the update helper, then fires MainMyNewChange once right after setup.
	private void init_MainMyNewChangeListener(){
		UpdateNewHelper updateNewHelper = new UpdateNewHelper();
		updateNewHelper.init_Main_My_New(this, getApplicationContext());
		CustomListenerHelper.getInstance().MainMyNewChange();
	}
	
	// Ends the current statistics page before starting the new one and records the index in
	// selectedTab. Tabs 1 and 2 both log PAGENAME_AROUND, and any index other than 0 to 2 logs the
	// user centre page.
	public void beginLogPage(int index) {
		StatisticsManager.endLogPage(getApplicationContext());
		selectedTab = index;
		switch (index) {
			case 0:// 首页
				StatisticsManager.beginLogPage(getApplicationContext(), StatisticsManager.PAGENAME_MAIN, null);
				break;
			case 1:// 附近
				StatisticsManager.beginLogPage(getApplicationContext(), StatisticsManager.PAGENAME_AROUND, null);
				break;
			case 2:// 搜索
				StatisticsManager.beginLogPage(getApplicationContext(), StatisticsManager.PAGENAME_AROUND, null);
				break;

			default:// 我的
				StatisticsManager.beginLogPage(getApplicationContext(), StatisticsManager.PAGENAME_USERCENTER, null);
				break;

		}
	}

	
}
