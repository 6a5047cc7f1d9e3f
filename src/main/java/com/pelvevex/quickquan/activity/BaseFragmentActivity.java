/*
 * Shared base for fragment activities. Subclasses call one of the initTitle variants to build a
 * TitleBarControl, and its back and right-hand images report clicks to this activity's onClick,
 * which the subclass supplies. goBack posts a delayed message to basehandler, which finishes the
 * activity and plays the close animations that initAnim read from the theme, so initAnim must run
 * first for those animations to apply. checkLogin goes through the UserCenter singleton: it either
 * calls back at once or stores the callback and opens the login screen. The other helpers cover
 * the keyboard, result codes, screen height and the package name.
 */
package com.pelvevex.quickquan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelvevex.quickquan.Interface.IsLoginCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.control.TitleBarControl;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.ViewHelper;

/**
 * FragmentActivity 基类
 */
@SuppressLint("HandlerLeak")
public abstract class BaseFragmentActivity extends FragmentActivity implements
        View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener {

    public ViewHelper viewHelper = new ViewHelper(this, this);
    //标题栏
    public TitleBarControl titleBarControl;

    /**
     * 1281 is only a marker meaning the height has not been fetched yet; getDeviceHeight replaces
     * it on first use.
     */
    private int intDeviceHeight = 1281;

    /***
     * 关闭该activity的退出动画
     */
    protected int activityCloseEnterAnimation = 0, activityCloseExitAnimation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取theme中定义的退出动画
     */
    protected void initAnim() {
        // The enter id doubles as a done flag. If the theme defines no close-enter animation it
        // stays 0, and the theme is read again on every call.
        if (activityCloseEnterAnimation == 0) {
            // Obtain the styled attributes from the current theme.
            TypedArray activityStyle = getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.windowAnimationStyle});
            // The first lookup finds the theme's windowAnimationStyle resource, or 0 if the theme
            // sets none.
            int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
            // Each TypedArray is recycled before the variable is reused for the second lookup.
            activityStyle.recycle();

            // obtain the windowAnimationStyle's attributes.
            activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                    new int[]{android.R.attr.activityCloseEnterAnimation,
                            android.R.attr.activityCloseExitAnimation});
            // Indexes 0 and 1 follow the order of the attribute array above, and any missing
            // attribute gives 0.
            activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
            activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
            activityStyle.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * HTTP回调接口
     *
     * @see HandlerThreadHelper.OnGetReturnJsonListener
     */
    @Override
    public void onHttpReturnJson(ReturnJsonData returnhttpData, int key) {
        // The default only logs the request key; subclasses override this to handle results and
        // tell requests apart by key.
        QuickLog.d("BaseActivity", "onHttpReturnJson key = " + key);
    }



    /**
     * 用资源id指定的标题初始化标题栏
     *
     * @see TitleBarControl
     */
    public void initTitle(int strResourceId) {
        // Each call replaces any earlier TitleBarControl. Clicks on the back image go to onClick,
        // which concrete subclasses must implement.
        titleBarControl = new TitleBarControl(this, getString(strResourceId));
        titleBarControl.getBackImage().setOnClickListener(this);
    }

    /**
     * 用于初始化向下箭头
     */
    public void initTitleLeftIcon() {
        if (titleBarControl != null) {
            titleBarControl.initLeftIconSize(1);
            titleBarControl.getBackImage().setImageResource(R.drawable.titlebar_left_backbottom_image);

        }
    }

    /**
     * 改变标题为字符串
     *
     * @param strTitle
     */
    public void initTitleStr(String strTitle) {
        titleBarControl = new TitleBarControl(this, strTitle);
        titleBarControl.getBackImage().setOnClickListener(this);
    }

    /**
     * 改变标题返回图标
     */
    public void initTitleBackWhite() {
        if (titleBarControl != null) {
            // Clears the centre title, then hides the white back image with GONE, so the back
            // arrow takes no space until a subclass shows it.
            titleBarControl.setTitleCenter("");
            titleBarControl.getBackImage().setImageResource(R.drawable.titlebar_left_backwhite);
            titleBarControl.getBackImage().setOnClickListener(this);
            titleBarControl.getBackImage().setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题头像
     */
    public void initTitleAvatar(int strResourceId) {
        // initTitle must run first because showAvatar is called on the control it creates.
        initTitle(strResourceId);
        titleBarControl.showAvatar(this);
    }

    /**
     * 改变标题背景颜色
     *
     * @param color 背景颜色值
     */
    public void changeTitleBarBackColor(int color) {
        if (titleBarControl != null) {
            titleBarControl.changeTitleBarBackGround(color);
        }
    }

    /**
     * 更换标题图标头像
     *
     * @param path 更换标题图标头像
     */
    public void updateTitleBarAvatar(String path) {
        if (titleBarControl != null) {
            titleBarControl.updateAvatar(path);
        }
    }

    /**
     * 初始化分享按钮（默认隐藏）
     */
    public void initTitleNear() {
        if (titleBarControl != null) {
            // Sets up the right-hand image at size 1 with a click listener but leaves it GONE, so
            // it stays hidden until a subclass shows it.
            titleBarControl.title_showshare();
            titleBarControl.initRightIconSize(1);
            titleBarControl.getShareImage().setOnClickListener(this);
            titleBarControl.getShareImage().setVisibility(View.GONE);
        }
    }

    public void initTitleTitleBarRight(int resourceId, int size) {
        if (titleBarControl != null) {
            // Unlike initTitleNear, this does not set the image to GONE, and the caller picks the
            // icon and size.
            titleBarControl.getShareImage().setImageResource(resourceId);
            titleBarControl.title_showshare();
            titleBarControl.initRightIconSize(size);
            titleBarControl.getShareImage().setOnClickListener(this);
        }
    }


    /**
     * 设定返回值到前一个活动
     */
    public void setResultCode(int resultCode) {
        // Hands back the intent that started this activity, so any extras the caller sent come
        // back with the result.
        setResult(resultCode, getIntent());
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity. Only what
     * 0 triggers finishActivity.
     */
    private Handler basehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * 延迟关闭本页
     */
    public void goBack() {
        // The finish runs about 100 ms later on basehandler's thread rather than at once.
        basehandler.sendEmptyMessageDelayed(0, 100);
    }


    /**
     * 隐藏软键盘
     *
     * @see InputMethodManager
     */
    public void hideSoftKeyBoard() {
        InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with no focus the call is skipped.
        View currentFocus = this.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        localInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭本页并播放退出动画
     */
    private void finishActivity() {
        finish();
        // If initAnim was never called, both ids are 0, which turns off the transition animation.
        overridePendingTransition(activityCloseEnterAnimation,
                activityCloseExitAnimation);
    }

    /**
     * 获取屏幕高度
     */
    public int getDeviceHeight() {
        if (intDeviceHeight == 1281) {
            // For example, the first call sees 1281, fetches the real height from DeviceSizeUtil
            // and caches it; later calls return the cached value.
            intDeviceHeight = DeviceSizeUtil.getInstance().getDeviceHeight();
        }
        return intDeviceHeight;
    }

    /**
     * 设置包名
     */
    public void init_PackageName() {
        String packageName = this.getPackageName();
        if (packageName != null) {
            // packageName is a static field, so the value is shared across the process. A null
            // package name leaves the old value in place.
            AppEnvironment.packageName = packageName;
        }
    }

    /**
     * 判断是否已经登录，
     * 未登录时保存回调并跳转到登录页
     */
    public void checkLogin(IsLoginCallBack isLogin) {
        // Any callback stored by an earlier check is cleared first.
        UserCenter.getInstance().setIsLogin(null);
        if (UserCenter.getInstance().isLogin()) {
            if (isLogin != null) {
                // If the user is already logged in, the callback fires right away with true.
                isLogin.onCallback(true);
            }
        } else {
            // If not, the callback is kept in UserCenter and the login screen opens; nothing here
            // calls the callback.
            UserCenter.getInstance().setIsLogin(isLogin);
            ActivityHelper.UnLogin_To_LoginActivity(this);
        }

    }

}
