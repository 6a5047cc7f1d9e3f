/*
 * Shared base for map-screen activities built on the map SDK's MapActivity. It has the same title
 * bar, delayed close, keyboard, screen height and login helpers as the fragment base, but no close
 * animation. It also wires pull-to-refresh through SwipRefreshHelper into onRefresh, tracks paging
 * with intLoadingSkip and isLoadingFinish, and shows or hides a ProgressCustom spinner found by
 * id. While the activity is resumed on Android 4.0 or later, a HomeWatcher reports Home presses to
 * StatisticsManager, and onPause stops it. A typical load calls isLoading, starts a request, and
 * ends with hideProgress or stopLoading, which frees the slot for the next load.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.Manager.HomeWatcher;
import com.pelvevex.quickquan.Manager.StatisticsManager;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.control.TitleBarControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpCheckHelper;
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

/**
 * BaseMapActivity
 *
 * @see MapActivity
 */
@SuppressLint("HandlerLeak")
public abstract class BaseMapActivity extends MapActivity implements
        View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener, SwipeRefreshLayout.OnRefreshListener {

    public ViewHelper viewHelper = new ViewHelper(this, this);
    //HTTP helper
    public HttpCheckHelper httpCheck = new HttpCheckHelper();
    //标题栏
    public TitleBarControl titleBarControl;
    //刷新帮助类
    public SwipRefreshHelper swipHelper;
    //home键监听
    private HomeWatcher mHomeWatcher;
    //屏幕高度
    private int intDeviceHeight = 1281;
    //正在加载的skip，-1表示当前未加载
    public int intLoadingSkip = -1;
    //判断是否还能继续刷新
    public boolean isLoadingFinish = false;
    //加载中图标
    private ProgressCustom viewProgress;

    /**
     * 在创建活动时候调用
     *
     * @see MapActivity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onDestroy
     *
     * @see BaseMapActivity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 恢复页面时，4.0及以上开始监听home键
     *
     * @see BaseMapActivity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The watcher starts only on API 14 or later, and onPause uses the same check, so
        // endHomeListener never runs without a watcher.
        if (DeviceUtil.getAndroidSDKVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            startHomeListener();
        }
    }

    /**
     * 暂停当前页面，4.0及以上停止监听home键
     *
     * @see BaseMapActivity
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (DeviceUtil.getAndroidSDKVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            endHomeListener();
        }
    }

    /**
     * home键的监听动作
     */
    private void startHomeListener() {
        // A new watcher is made on every resume and replaces the one stopped at the last pause.
        mHomeWatcher = new HomeWatcher(getApplicationContext());
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            /**
             * home 发统计
             */
            @Override
            public void onHomePressed() {
                // Short and long Home presses send the same statistics event.
                StatisticsManager.HomeSendStatistics(getApplicationContext());
            }

            /**
             * 长按home 发统计
             */
            @Override
            public void onHomeLongPressed() {
                StatisticsManager.HomeSendStatistics(getApplicationContext());
            }
        });
        mHomeWatcher.startWatch();
    }

    /**
     * 停止home键监听
     */
    private void endHomeListener() {
        // Clears the listener before stopping the watcher.
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();
    }

    /**
     * HTTP返回数据
     *
     * @see HandlerThreadHelper
     */
    @Override
    public void onHttpReturnJson(ReturnJsonData returnhttpData, int key) {
        // The default only logs the key; subclasses override it to handle results.
        QuickLog.d("BaseActivity", "onHttpReturnJson key = " + key);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 根据strResourceId设定标题栏的标题
     *
     * @see TitleBarControl
     */
    public void initTitle(int strResourceId) {
        // Replaces any earlier TitleBarControl. Clicks on the back image go to onClick, which
        // subclasses must implement.
        titleBarControl = new TitleBarControl(this, getString(strResourceId));
        titleBarControl.getBackImage().setOnClickListener(this);
    }

    /**
     * 设置标题栏背景为color数值颜色
     *
     * @param color 颜色值
     * @see TitleBarControl
     */
    public void changeTitleBarBackColor(int color) {
        if (titleBarControl != null)
            titleBarControl.changeTitleBarBackGround(color);
    }

    /**
     * 显示标题栏右侧的分享按钮
     */
    public void initTitleNear() {
        if (titleBarControl != null) {
            titleBarControl.title_showshare();
            // Unlike the fragment base, the share image here uses size 3 and a fixed drawable, and
            // it is not set to GONE.
            titleBarControl.initRightIconSize(3);
            titleBarControl.getShareImage().setImageResource(R.drawable.titlebar_share_melon_btn);
            titleBarControl.getShareImage().setOnClickListener(this);
        }
    }

    /**
     * 隐藏当前的标题栏
     */
    public void hideTitleBar() {
        if (titleBarControl != null)
            titleBarControl.hideTitleBar();
    }

    /**
     * 设置标题栏透明度
     *
     * @param alpha 透明度
     */
    public void setAlphaTitleBar(float alpha) {
        if (titleBarControl != null)
            titleBarControl.setAlphaTitleBar(alpha);
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        if (titleBarControl != null)
            titleBarControl.showTitleBar();
    }


    /**
     * 设定返回值到前一个活动
     *
     * @param resultCode
     * @see BaseMapActivity
     */
    public void setResultCode(int resultCode) {
        // Returns the starting intent as result data, so the caller's extras come back.
        setResult(resultCode, getIntent());
    }

    /**
     * 接受关闭消息
     */
    private Handler basehandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what 0 closes the page; other messages go straight to the default handling.
            switch (msg.what) {
                case 0: {
                    finishActivity();
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 发送消息提示关闭本页
     *
     * @see BaseMapActivity
     */
    public void goBack() {
        // The page closes about 100 ms later on basehandler's thread.
        basehandler.sendEmptyMessageDelayed(0, 100);
    }


    /**
     * 隐藏软键盘
     *
     * @see BaseMapActivity
     */
    public void hideSoftKeyBoard() {
        InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (currentFocus == null) {
            return;
        }
        localInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 关闭本页
     */
    private void finishActivity() {
        // Unlike the fragment base, no close animation is set here.
        finish();
    }

    /**
     * 得到屏幕高度
     */
    public int getDeviceHeight() {
        if (intDeviceHeight == 1281) {
            // The first call replaces the 1281 marker with the real height; later calls return the
            // cached value.
            intDeviceHeight = DeviceSizeUtil.getInstance().getDeviceHeight();
        }
        return intDeviceHeight;
    }


    /**
     * 初始化下拉刷新控件
     */
    public void initSwipeRefresh() {
        swipHelper = new SwipRefreshHelper();
        // R.id.swip must already be in the content view, so call this after setContentView.
        // Refreshes arrive in onRefresh, which is empty here.
        swipHelper.init_SwipeRefreshLayout(this, R.id.swip);
        swipHelper.getSwipeRefreshLayout().setOnRefreshListener(this);
    }

    /**
     * @param intSkip
     * @return 当前未在加载且未加载完时记录intSkip并返回true，否则返回false
     */
    public boolean isLoading(int intSkip) {
        // For example, when idle with isLoadingFinish false, isLoading(20) stores 20 and returns
        // true. A second isLoading(40) then returns false until stopLoading or hideProgress puts
        // -1 back.
        if (intLoadingSkip != -1 || isLoadingFinish) {
            QuickLog.d("isLoading", "正在刷新");
            return false;
        } else {
            intLoadingSkip = intSkip;
            return true;
        }
    }

    /**
     * 结束加载，重置intLoadingSkip
     */
    public void stopLoading() {
        // Only the skip marker is reset; isLoadingFinish is left unchanged.
        if (intLoadingSkip != -1) {
            intLoadingSkip = -1;
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Passes the application context, not the activity, to the LocationHelper singleton.
        LocationHelper.getInstance().startLocation(
                getApplicationContext());
    }


    /**
     * 设置listview的内边距和分割线高度
     *
     * @see DeviceSizeUtil
     * @see Scale
     */
    public void initListViewPadding(ListView listview) {
        // Left and right padding are 0, and top and bottom are both Scale.HSListViewPTB16; the
        // divider height is set next.
        DeviceSizeUtil.getInstance().setPaddings(listview, 0,
                Scale.HSListViewPTB16, 0, Scale.HSListViewPTB16);
        DeviceSizeUtil.getInstance().setDividerHeight(listview,
                Scale.HSListViewDividerH16);
    }

    /**
     * 初始化加载图标
     */
    private void initProgress() {
        viewProgress = (ProgressCustom) findViewById(R.id.view_progresscustom);
    }

    /**
     * 显示加载图标
     *
     * @see ProgressCustom
     */
    public void showProgress() {
        if (viewProgress == null) {
            // The spinner is looked up lazily. If the layout has no view_progresscustom, it stays
            // null, nothing is shown, and the lookup is tried again next time.
            initProgress();
        }
        if (viewProgress != null) {
            viewProgress.startAnim();
            viewProgress.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 隐藏加载图标
     */
    public void hideProgress() {
        if (swipHelper != null) {
            // Passes 0 and 100 to the refresh helper, but only if initSwipeRefresh has created it.
            swipHelper.sendSwipHandler(0, 100);
        }
        if (intLoadingSkip != -1) {
            // Also ends any load in progress, so hideProgress can be used in place of stopLoading.
            intLoadingSkip = -1;
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否已经登录
     */
    public void checkLogin(IsLoginCallBack isLogin) {
        // Any stored callback is cleared first, and a logged-in user gets the callback right away
        // with true.
        UserCenter.getInstance().setIsLogin(null);
        if (UserCenter.getInstance().isLogin()) {
            if (isLogin != null) {
                isLogin.onCallback(true);
            }

        } else {
            // Otherwise the callback is kept in UserCenter and the login screen opens; nothing
            // here calls the callback.
            UserCenter.getInstance().setIsLogin(isLogin);
            ActivityHelper.UnLogin_To_LoginActivity(this);
        }
    }
}
