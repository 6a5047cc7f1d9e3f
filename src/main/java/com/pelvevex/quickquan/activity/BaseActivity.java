/*
 * Base class for the app's screens. It supplies shared helpers that subclasses opt into by calling
 * the init methods: title bar, swipe-to-refresh, list padding, progress view and an older-style
 * HttpHelper. Network replies arrive at onHttpReturnJson and pull-to-refresh at onRefresh; here
 * these only log or do nothing, so subclasses must override them to act. The loading guard
 * intLoadingSkip admits one load at a time until stopLoading or hideProgress resets it. While the
 * screen is resumed, a HomeWatcher reports Home key presses to StatisticsManager, and goBack
 * closes the screen after a short delay using the theme's close animations captured by initAnim.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.pelvevex.quickquan.Manager.HomeWatcher;
import com.pelvevex.quickquan.Manager.StatisticsManager;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.control.TitleBarControl;
import com.pelvevex.quickquan.help.HttpCheckHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.help.SwipRefreshHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.ViewHelper;
import com.pelvevex.quickquan.view.ProgressCustom;

@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends Activity implements View.OnClickListener,
		HandlerThreadHelper.OnGetReturnJsonListener, SwipeRefreshLayout.OnRefreshListener {
	public ViewHelper viewHelper = new ViewHelper(this, this);
	public TitleBarControl titleBarControl;
	public HttpCheckHelper httpCheck = new HttpCheckHelper();
	private ProgressCustom viewProgress;
	public SwipRefreshHelper swipHelper;
	/**
	 * 1281 marks the height as not yet measured; getDeviceHeight replaces it on its first call.
	 */
	private int intDeviceHeight = 1281;
	/**
	 * -1 means no load is running; otherwise it holds the skip value of the running load.
	 */
	public int intLoadingSkip = -1;
	/**
	 * While true, isLoading refuses every new load, whatever intLoadingSkip holds.
	 */
	public boolean isLoadingFinish = false;
	private HomeWatcher mHomeWatcher;

	/**
	 * Modes for initListViewPadding; any other value, including the initial -1, takes the default
	 * padding branch.
	 */
	protected final int MODE_LISTPAD_ADDTOP = 0x00000001;
	protected final int MODE_LISTPAD_FeedBackFAQ = 0x00000002;
	protected int mode_listpad = -1;
	protected int activityCloseEnterAnimation = 0;// 关闭本页面进入的页面
	protected int activityCloseExitAnimation = 0;// 关闭本页面动画时的本页面
	public HttpHelper httpHelper;// 旧版页面的请求

	/**
	 * 旧版页面：新建一个 HttpHelper，线程用给定的名字，回复交给本页面的 onHttpReturnJson
	 */
	public HttpHelper initHttpHelper(String threadName) {
		HttpHelper helper = new HttpHelper();
		// The thread is fetched only after initThread has been called with the name, and its
		// replies go to this activity's onHttpReturnJson.
		helper.initThread(threadName, this);
		helper.getThread().setOnGetReturnJsonListener(this);
		return helper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initAnim() {
		// Reads the theme's window animation style once and caches its close-enter and close-exit
		// resources; the zero check skips rereading. If the style lacks them they stay 0, and
		// finishActivity then passes 0, which means no custom animation.
		if (activityCloseEnterAnimation == 0) {
			TypedArray activityStyle = getTheme().obtainStyledAttributes(
					new int[] { android.R.attr.windowAnimationStyle });
			int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
			activityStyle.recycle();
			activityStyle = getTheme().obtainStyledAttributes(
					windowAnimationStyleResId, new int[] {
							android.R.attr.activityCloseEnterAnimation,
							android.R.attr.activityCloseExitAnimation });
			activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
			activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
			activityStyle.recycle();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// HomeWatcher is used only on API level 14 and above; a new watcher is created on every
		// resume.
		if (DeviceUtil.getAndroidSDKVersion() >= 14) {
			startHomeListener();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the start in onResume under the same version check, which is what makes
		// mHomeWatcher set here.
		if (DeviceUtil.getAndroidSDKVersion() >= 14) {
			endHomeListener();
		}
	}

	private void startHomeListener() {
		mHomeWatcher = new HomeWatcher(getApplicationContext());
		// Short and long Home presses report the same statistics.
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			// 监听到了按下home键
			@Override
			public void onHomePressed() {
				StatisticsManager
						.HomeSendStatistics(getApplicationContext());
			}
			// 监听到了按住home键
			@Override
			public void onHomeLongPressed() {
				StatisticsManager
						.HomeSendStatistics(getApplicationContext());
			}
		});
		mHomeWatcher.startWatch();
	}

	private void endHomeListener() {
		mHomeWatcher.setOnHomePressedListener(null);
		mHomeWatcher.stopWatch();
	}

	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int whatKey) {
		QuickLog.d("BaseActivity", "onHttpReturnJson key = " + whatKey);
	}

	@Override
	public void onRefresh() {

	}

	public void initTitle(int intTitleID) {
		titleBarControl = new TitleBarControl(this, getString(intTitleID));
		titleBarControl.getBackImage().setOnClickListener(this);
	}

	public void initTitleStr(String titleName) {
		titleBarControl = new TitleBarControl(this, titleName);
		titleBarControl.getBackImage().setOnClickListener(this);
	}

	/**
	 * @param intColor
	 *            标题栏颜色
	 */
	public void changeTitleBarBackColor(int intColor) {
		if (titleBarControl != null) {
			titleBarControl.changeTitleBarBackGround(intColor);
		}
	}

	/**
	 * 隐藏标题栏
	 */
	public void hideTitleBar() {
		if (titleBarControl != null) {
			titleBarControl.hideTitleBar();
		}
	}

	/**
	 * 显示标题栏
	 */
	public void showTitleBar() {
		if (titleBarControl != null) {
			titleBarControl.showTitleBar();
		}
	};

	/**
	 * 设置Activity的界面数据返回码
	 * 
	 * @param resultCode
	 */
	public void setResultCode(int resultCode) {
		setResult(resultCode, getIntent());
	}

	private Handler basehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 closes the screen; goBack posts it with a delay.
			case 0:
				finishActivity();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 返回按钮，关闭当前Activity
	 */
	public void goBack() {
		// Closes after 100 ms through the handler instead of at once; repeated calls queue
		// repeated close messages.
		basehandler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftKeyBoard() {
		View focusView = getCurrentFocus();
		if (focusView == null) {
			return;
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focusView.getWindowToken(), 2);
	}

	/**
	 * 关闭当前Activity
	 */
	private void finishActivity() {
		// finish runs first, then overridePendingTransition replaces the transition for this close
		// with the animations from initAnim.
		finish();
		overridePendingTransition(activityCloseEnterAnimation,
				activityCloseExitAnimation);

	}

	/**
	 * 
	 * @return 返回设备的高度
	 */
	public int getDeviceHeight() {
		// Queries DeviceSizeUtil only while the marker value is held and caches the result; e.g. a
		// 1920 result is returned directly on later calls.
		if (intDeviceHeight == 1281) {
			intDeviceHeight = DeviceSizeUtil.getInstance().getDeviceHeight();
		}
		return intDeviceHeight;
	}

	/**
	 * 初始化下拉刷新控件
	 */
	public void initSwipeRefresh() {
		swipHelper = new SwipRefreshHelper();
		swipHelper.init_SwipeRefreshLayout(this, R.id.swip);
		swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);
	}

	/**
	 * 用于判断是否正在刷新
	 * 
	 * @param skip
	 *            刷新类型
	 * @return boolean 是否正在刷新
	 */
	public boolean isLoading(int skip) {
		// Grants the load only when none is running and isLoadingFinish is false. Example:
		// isLoading(0) returns true and stores 0; a following isLoading(1) returns false until
		// stopLoading or hideProgress resets the value to -1.
		if (intLoadingSkip == -1 && !isLoadingFinish) {
			intLoadingSkip = skip;
			return true;
		}
		QuickLog.d("isLoading", "正在刷新");
		return false;
	}

	public void stopLoading() {
		if (intLoadingSkip != -1) {
			intLoadingSkip = -1;
		}
	}

	/**
	 * 开始定位
	 */
	public void startLocation() {
		LocationHelper.getInstance().startLocation(getApplicationContext());
	}

	/**
	 * @param mode
	 *            模式
	 * @param listview
	 * @param intDividerHeight
	 *            参数可不存在，为空时则取默认数据
	 */
	protected void initListViewPadding(int mode, ListView listview,
			int... intDividerHeight) {
		mode_listpad = mode;
		// ADDTOP clears padding and divider, FeedBackFAQ adds only bottom padding, and any other
		// mode gets equal top and bottom padding with a divider from the first extra argument, or
		// Scale's default when none is given.
		switch (mode_listpad) {
		case MODE_LISTPAD_ADDTOP:
			DeviceSizeUtil.getInstance().setPaddings(listview, 0, 0, 0, 0);
			DeviceSizeUtil.getInstance().setDividerHeight(listview, 0);
			break;
		case MODE_LISTPAD_FeedBackFAQ:
			DeviceSizeUtil.getInstance().setPaddings(listview, 0, 0, 0,
					Scale.HSListViewFAQPB);
			DeviceSizeUtil.getInstance().setDividerHeight(listview, 0);
			break;
		default:
			DeviceSizeUtil.getInstance().setPaddings(listview, 0,
					Scale.HSListViewPTB16, 0, Scale.HSListViewPTB16);
			if (intDividerHeight == null || intDividerHeight.length <= 0) {
				DeviceSizeUtil.getInstance().setDividerHeight(listview,
						Scale.HSListViewPTB16);
			} else {
				DeviceSizeUtil.getInstance().setDividerHeight(listview,
						intDividerHeight[0]);
			}
			break;
		}
	}

	private void initProgress() {
		viewProgress = (ProgressCustom) findViewById(R.id.view_progresscustom);
	}

	/**
	 * viewProgress进度条样式，也使 加入Activity必须增加 该控件 ：
	 * <com.pelvevex.quickquan.view.ProgressCustom
	 * android:id="@+id/view_progresscustom" style="@style/progressCustom"/>
	 * 
	 * @param Visibility
	 *            0VISIBLE；4INVISIBLE；8GONE；
	 */
	public void showProgress(int Visibility) {
		// The view is looked up on first use; if the layout has no view_progresscustom, nothing is
		// shown.
		if (viewProgress == null) {
			initProgress();
		}
		if (viewProgress != null) {
			viewProgress.startAnim();
			viewProgress.setVisibility(Visibility);
		}
	}

	public void showProgress() {
		if (viewProgress == null) {
			initProgress();
		}
		if (viewProgress != null) {
			viewProgress.startAnim();
			viewProgress.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		// Also ends swipe refresh through the helper and resets the loading guard, so a finished
		// load lets the next isLoading call succeed.
		if (swipHelper != null) {
			swipHelper.sendSwipHandler(0, 100);
		}
		if (intLoadingSkip != -1) {
			intLoadingSkip = -1;
		}
		if (viewProgress != null) {
			viewProgress.setVisibility(View.GONE);
		}
	}
}
