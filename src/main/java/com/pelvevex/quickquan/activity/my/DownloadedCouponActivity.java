/*
 * Shows the user's downloaded coupons in three tabs (unused, used, expired) and can float a guide
 * overlay over the list. onCreate builds the pager, then posts message 0 to uihandler after 1500
 * ms. That refreshes user info and, if no card is bound, offers a dialog whose type-1 choice opens
 * the card activity. Each fragment gets the same ShowGuideCallBack. It sends a view to handler,
 * which places float_notice under that view once the view has a screen location, reposting a
 * MyRunnable until then. The overlay hides on touch release or on any page change, and that call
 * also stores a flag through SharedPreferencesUtil.
 */
package com.pelvevex.quickquan.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.Interface.ShowGuideCallBack;
import com.pelvevex.quickquan.Interface.UpdateNumCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.BaseFragmentActivity;
import com.pelvevex.quickquan.adapter.MainVPagerAdapter;
import com.pelvevex.quickquan.dialog.DialogNormalDouble;
import com.pelvevex.quickquan.fragment.FragmentExpired;
import com.pelvevex.quickquan.fragment.FragmentUnused;
import com.pelvevex.quickquan.fragment.FragmentUsed;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ScreenUtil;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.PageTabOtherBottom;

import java.util.ArrayList;

public class DownloadedCouponActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private PageTabOtherBottom stripTabs;
    private ViewPager viewpager;

    //Fragment
    private FragmentUnused fragUnused;
    private FragmentUsed fragUsed;
    private FragmentExpired fragExpired;
    private ArrayList<Fragment> fragList;
    private ArrayList<String> listTitle;

    /**
     * Guide overlay. It starts out hidden and is shown only by handler, once a fragment's view has
     * been placed on screen.
     */
    private RelativeLayout float_notice;
    /**
     * Title bar, used only for its measured height when the overlay content is positioned.
     */
    private FrameLayout title;
    /**
     * Most recent MyRunnable. It is created as type 1 by showGuidCallBack and posted again by
     * handler while the target view has no screen location.
     */
    private MyRunnable runnable;

    /**
     * Delay in milliseconds before the card-binding check runs.
     */
    private final static int delayTime = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadedcoupon);
        initTitle(R.string.main_my_mycoupon);
        initAnim();
        initTitleLeftIcon();

        LocationHelper.getInstance().init_location(getApplicationContext());

        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending card check so checkIsCloseCard cannot run after the activity is
        // destroyed.
        uihandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any page change dismisses a visible guide, which also stores the flag in hideGuide.
        if (float_notice.getVisibility() == View.VISIBLE) {
            hideGuide();
        }

        // Index-to-fragment mapping must match the order in initFragmentList: 0 unused, 1 used, 2
        // expired.
        if (position == 0) {
            fragUnused.selectedUpdateData();
        } else if (position == 1) {
            fragUsed.selectedUpdateData();
        } else if (position == 2) {
            fragExpired.selectedUpdateData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls goBack and then still passes the event to the base class, so the base
        // handling of Back also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_back_image:
                goBack();
                break;
        }
    }

    private void initViews() {
        float_notice = (RelativeLayout) findViewById(R.id.float_notice);

        // The listener returns true for every event, so the overlay swallows all touches, and only
        // ACTION_UP dismisses it.
        float_notice.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        hideGuide();
                        break;
                }
                return true;
            }
        });

        initViewPager();

        title = (FrameLayout) findViewById(R.id.fl_titlebar_layout);

        // Starts the delayed card check. The message what value 0 is the only case uihandler acts
        // on.
        uihandler.sendEmptyMessageDelayed(0, delayTime);
    }

    private void checkIsCloseCard() {
        // The card count is read only inside the callback, after updateUserInfo has reported back,
        // so the check uses refreshed data rather than cached data.
        UserCenter.getInstance().updateUserInfo(new UpdateNumCallBack() {

            @Override
            public void onUpdateNum() {
                if (UserCenter.getInstance().getCardNum() <= 0) {
                    //没绑卡
                    dialogClick();
                }
            }
        });
    }

    private void dialogClick() {
        DialogNormalDouble dialogDouble = new DialogNormalDouble();
        // Only callback type 1 acts, opening the card activity. Any other type just closes the
        // dialog without action here.
        dialogDouble.showDialog(this, new QuickQuanCallBack() {
                    @Override
                    public void onCallback(int Type) {
                        if (Type == 1) {
                            toOpenCardActivity();
                        }
                    }
                }, true, false,
                "",
                getString(R.string.DialogTitleDownCouponUnBind),
                getString(R.string.DialogBtnOneDownCouponUnBind),
                getString(R.string.DialogBtnTwoDownCouponUnBind)
        );
    }

    private void initViewPager() {
        stripTabs = (PageTabOtherBottom) findViewById(R.id.page_tab_otherbottom);
        viewpager = (ViewPager) findViewById(R.id.viewpager_main);

        initFragmentList();
        initListTitle();

        viewpager.setAdapter(new MainVPagerAdapter(getSupportFragmentManager(), fragList,
                listTitle));

        // One -1 entry per tab, in the same order as listTitle.
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(-1);
        types.add(-1);
        types.add(-1);

        stripTabs.setViewPager_L(listTitle, types, viewpager, this);
        initSelectItem();
    }

    private void initSelectItem() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The tab index comes from the launching Intent under AppEnvironment.Key_SelectedItem
            // and defaults to 0.
            int position = bundle.getInt(AppEnvironment.Key_SelectedItem, 0);
            // 0 needs no action, since the pager starts on the first page. Values 1 to 3 are
            // passed to the tab strip, and anything else is ignored.
            if (position > 0 && position < 4) {
                stripTabs.selectCurrentItem(position);
            }
        }
    }

    private void initFragmentList() {

        fragUnused = new FragmentUnused();
        // All three fragments share one showGuidCallBack, so whichever fragment reports a view
        // drives the same overlay.
        fragUnused.setShowGuidCallBack(showGuidCallBack);

        fragUsed = new FragmentUsed();
        fragUsed.setShowGuidCallBack(showGuidCallBack);

        fragExpired = new FragmentExpired();
        fragExpired.setShowGuidCallBack(showGuidCallBack);

        fragList = new ArrayList<Fragment>();
        fragList.add(fragUnused);
        fragList.add(fragUsed);
        fragList.add(fragExpired);
    }

    private void initListTitle() {

        listTitle = new ArrayList<String>();
        listTitle.add(getString(R.string.my_mycoupon_unused));
        listTitle.add(getString(R.string.my_mycoupon_used));
        listTitle.add(getString(R.string.my_mycoupon_expired));
    }

    public void toOpenCardActivity() {
        ActivityHelper.ToOpenCardActivity(this);
    }

    /**
     * Carries a view and a message type. run waits 500 ms and then sends them to handler as
     * msg.obj and msg.what, which spaces out repeated location checks.
     */
    class MyRunnable implements Runnable {
        private View view;
        private int type;

        public MyRunnable(View view, int t) {
            this.view = view;
            this.type = t;
        }

        @Override
        public void run() {
            //delay
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = type;
            msg.obj = view;
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler uihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    checkIsCloseCard();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Places the guide overlay. A message with a null obj is dropped. Only what 1 has a case, so
     * the type-2 runnable made after placement sends a message that does nothing here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                return;
            }
            switch (msg.what) {
                case 1://初始化View位置
                    View view = (View) msg.obj;

                    int[] loacation = new int[2];
                    view.getLocationOnScreen(loacation);

                    // A location of 0,0 means the view is not yet placed on screen, so the same
                    // type-1 runnable is posted again until it is.
                    if (loacation[0] == 0 && loacation[1] == 0) {
                        post(runnable);
                    } else {

                        float_notice.setVisibility(View.VISIBLE);

                        RelativeLayout float_notice_content = (RelativeLayout) float_notice.findViewById(R.id.float_notice_content);
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) float_notice_content.getLayoutParams();
                        // Puts the content at the view's bottom edge, measured from below the
                        // status bar, title bar and tabs. For example, with view top 600, title
                        // 120, tabs 100, status bar 60 and view height 200, the margin is
                        // 600-120-100-60+200 = 520.
                        rlp.topMargin = loacation[1] - title.getMeasuredHeight() - stripTabs.getMeasuredHeight() - ScreenUtil.getBarHeight(DownloadedCouponActivity.this) + view.getHeight();

                        float_notice_content.setLayoutParams(rlp);

                        // Swaps in a type-2 runnable so that a later post of runnable no longer
                        // repeats the placement.
                        runnable = new MyRunnable(float_notice, 2);
                    }
                    break;
            }
        }
    };

    private ShowGuideCallBack showGuidCallBack = new ShowGuideCallBack() {
        @Override
        public void showGuid(View v) {
            // Keeps a type-1 runnable for this view so handler can retry. The first attempt is
            // sent at once, without the runnable's 500 ms wait.
            runnable = new MyRunnable(v, 1);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = v;
            handler.sendMessage(msg);
        }
    };


    private void hideGuide() {
        // The flag is stored before the overlay is hidden, and this happens on every dismissal
        // path: touch release and page change.
        SharedPreferencesUtil.getInstance().setShared_MyticketFloat();
        float_notice.setVisibility(View.GONE);
    }

}
