/*
 * Shows the user's credit screen: a top panel sized through DeviceSizeUtil and showing the credit
 * number from UserCenter, above a ViewPager of four fragments with a titled tab strip. onCreate
 * sets the layout and title, starts location setup, then builds the views. initViewPager must fill
 * the fragment and title lists before it hands them to the adapter and the tab strip. Selecting a
 * page asks that page's fragment to refresh, and a result for request code 1 makes the details and
 * records fragments reload. Resume and pause are reported to MobclickAgent.
 */
package com.pelvevex.quickquan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.BaseFragmentActivity;
import com.pelvevex.quickquan.adapter.MainVPagerAdapter;
import com.pelvevex.quickquan.fragment.FragmentDetails;
import com.pelvevex.quickquan.fragment.FragmentMall;
import com.pelvevex.quickquan.fragment.FragmentRecords;
import com.pelvevex.quickquan.fragment.FragmentRule;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.view.PageTabOtherBottom;
import com.pelvevex.quickquan.view.RadiusAllViewCreditTop;

import java.util.ArrayList;

public class CreditActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Tab strip bound to the ViewPager in initViewPager, with this activity passed in as the
     * page-change listener.
     */
    private PageTabOtherBottom stripTabs;
    private ViewPager viewpager;

    //Fragment
    private FragmentDetails fragDetails;
    private FragmentMall fragMall;
    private FragmentRecords fragRecords;
    private FragmentRule fragRule;
    /**
     * Page order is set here and used by index in onPageSelected: 0 details, 1 mall, 2 records, 3
     * rule.
     */
    private ArrayList<Fragment> fragList;
    /**
     * Tab titles in the same order as fragList, so index i titles fragment i.
     */
    private ArrayList<String> listTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        initTitle(R.string.main_my_mycredit);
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
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The page index is mapped to a fragment by hand, so it must match the order in
     * initFragmentList. An index above 3 does nothing. The fragment fields are set in onCreate,
     * before any page can be selected.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            fragDetails.selectedUpdateData();
        } else if (position == 1) {
            fragMall.selectedUpdateData();
        } else if (position == 2) {
            fragRecords.selectedUpdateData();
        } else if (position == 3) {
            fragRule.selectedUpdateData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events, Back included, go straight to the base class, unlike onClick, which calls
        // goBack for the title back image.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 causes a reload, and only of the details and records fragments.
        // resultCode and data are ignored, so a cancelled result also reloads. Any other code is
        // left to super.
        switch (requestCode) {
            case 1:
                if (fragDetails != null) {
                    fragDetails.MallBackReLoad();
                }
                if (fragRecords != null) {
                    fragRecords.MallBackReLoad();
                }
                break;
        }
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
        initTopView();
        initViewPager();
    }

    private void initTopView() {
        LinearLayout llTopView = (LinearLayout) this.findViewById(R.id.ll_credit_topview);
        // Sets the top panel's height from Scale.HSCreditTopH through the shared DeviceSizeUtil
        // instance.
        DeviceSizeUtil.getInstance().setHeight(Scale.HSCreditTopH, new View[]{llTopView});
        RadiusAllViewCreditTop credit = (RadiusAllViewCreditTop) this.findViewById(R.id.view_credit_radiusall);
        if (credit != null) {
            // The credit number is turned into a string by adding "", and the update is skipped if
            // the layout has no credit view.
            credit.updateCredit(UserCenter.getInstance().getCreditNum() + "");
        }
    }

    private void initViewPager() {
        stripTabs = (PageTabOtherBottom) findViewById(R.id.page_tab_otherbottom);
        viewpager = (ViewPager) findViewById(R.id.viewpager_main);

        // Both lists must be filled before the adapter below is built, because it receives them
        // directly.
        initFragmentList();
        initListTitle();

        viewpager.setAdapter(new MainVPagerAdapter(getSupportFragmentManager(), fragList,
                listTitle));

        // One entry per tab, in title order. Only the second (mall) tab gets 8, and the others get
        // -1. PageTabOtherBottom decides what these values mean.
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(-1);
        types.add(8);
        types.add(-1);
        types.add(-1);

        stripTabs.setViewPager_L(listTitle, types, viewpager, this);
    }

    private void initFragmentList() {

        fragDetails = new FragmentDetails();
        fragMall = new FragmentMall();
        fragRecords = new FragmentRecords();
        fragRule = new FragmentRule();

        fragList = new ArrayList<Fragment>();
        fragList.add(fragDetails);
        fragList.add(fragMall);
        fragList.add(fragRecords);
        fragList.add(fragRule);
    }

    private void initListTitle() {

        listTitle = new ArrayList<String>();
        listTitle.add(getString(R.string.my_mycredit_details));
        listTitle.add(getString(R.string.my_mycredit_mall));
        listTitle.add(getString(R.string.my_mycredit_records));
        listTitle.add(getString(R.string.my_mycredit_rule));
    }

}
