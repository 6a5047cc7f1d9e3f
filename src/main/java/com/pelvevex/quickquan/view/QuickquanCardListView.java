/*
 * Shows the user's bank cards as swipeable pages, with a row of dots marking the current one.
 * Construction inflates include_cardlist_view, creates a BankcardListAdapter and sizes the views
 * through DeviceSizeUtil. getData fetches the card list when the user is logged in and hands the
 * raw reply to the caller's callback. updateList gives a card list to the adapter, updateDot then
 * builds one dot per card from that same list, and onPageSelected recolours the dots as pages
 * change. The selected card id and the card count are read back from the adapter.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.adapter.BankcardListAdapter;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

import java.util.List;

/********************************************************************************
 * Description: 展示银行卡列表
 * <p/>
 *
 *
 *******************************************************************************/
public class QuickquanCardListView extends LinearLayout implements ViewPager.OnPageChangeListener {

    // ============================================================================================
    // view
    // ============================================================================================

    private List<Card> listCard;
    /**
     * 卡视图层
     */
    private LinearLayout llCardView;
    /**
     * card
     */
    private ViewPager viewPager;
    /**
     * 卡的总的容器
     */
    private FrameLayout viewPagerContainer;
    /**
     * 卡的逻辑数据层
     */
    private BankcardListAdapter adapter;
    /**
     * 点
     */
    private ImageView[] tips;
    /**
     * dot
     */
    private LinearLayout llDot;

    /** 回调 */
    private HttpHelperCallBack callback;

    // ============================================================================================
    // structor
    // ============================================================================================

    public QuickquanCardListView(Context context) {
        // This constructor delegates to the two-argument one, so the layout and adapter are set
        // up the same way.
        this(context, null);
    }

    /**
     * 构造函数
     */
    public QuickquanCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_cardlist_view, this, true);
        initView();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        initCardView();
    }

    /**
     * 初始化卡
     */
    private void initCardView() {
        llCardView = (LinearLayout) findViewById(R.id.ll_bankcardlist_cardlayout);
        // Height is 18/25 of the screen width less the layout_length_100 dimension; for example,
        // (1080 - 100) * 18 / 25 = 705.6, cast to 705. initSize then sets this view's height again
        // through setHeight.
        llCardView.getLayoutParams().height =
                (int) ((DeviceSizeUtil.getInstance().getDeviceWidth() - (getResources().getDimension(R.dimen.layout_length_100))) * 18 / 25f);
        llDot = (LinearLayout) findViewById(R.id.ll_bankcardlist_dotlayout);
        viewPager = (ViewPager) findViewById(R.id.vp_bankcardlist);
        viewPagerContainer = (FrameLayout) findViewById(R.id.fl_bankcardlist_layout);
        // listCard is still null while the constructor runs, so the adapter starts empty and the
        // offscreen limit is computed as 0 here. updateList does not recompute it, and ViewPager
        // raises values below 1 to 1.
        adapter = new BankcardListAdapter(listCard);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(listCard != null ? listCard.size() : 0);
        viewPager.setOnPageChangeListener(this);
        viewPagerContainer.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwarding the container's touches lets swipes that land in the pager's side
                // margins still turn pages.
                return viewPager.dispatchTouchEvent(event);
            }
        });
        initSize();
    }

    /**
     * 初始化拉升
     */
    private void initSize() {
        DeviceSizeUtil.getInstance().setHeight(llCardView, Scale.HSMyCard);
        DeviceSizeUtil.getInstance().setPaddings(llCardView, 0, Scale.HSMyCardPT, 0, 0);
        DeviceSizeUtil.getInstance().setMargins(viewPager, 1, Scale.HSMyCardMLR, 0, Scale.HSMyCardMLR, 0);
        viewPager.setPageMargin(DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSMyCardSpace));
        DeviceSizeUtil.getInstance().setMargins(llDot, 0, 0, Scale.HSMyCardDotMT, 0, Scale.HSMyCardDotMB);

        // The adapter receives the scaled HSCardyyH size reduced by the layout_length_2 dimension
        // in pixels.
        adapter.setYYHeight(DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCardyyH)
                - (int) (getResources().getDimension(R.dimen.layout_length_2)));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        if (viewPagerContainer != null) {
            // The container is invalidated on each scroll callback, so it redraws while pages
            // move.
            viewPagerContainer.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        setImageBackground(position);
    }

    /**
     * 设置选中的点
     *
     * @param selectItems
     */
    private void setImageBackground(int selectItems) {
        // tips stays null until updateDot first builds dots for more than one card; until then,
        // page changes recolour nothing.
        if (tips != null) {
            for (int i = 0; i < tips.length; i++) {
                if (i == selectItems) {
                    tips[i].setBackgroundResource(R.drawable.icon_bankcardlist_dotblack);
                } else {
                    tips[i].setBackgroundResource(R.drawable.icon_bankcardlist_dotgray);
                }
            }
        }
    }

    /**
     * list改变了
     *
     * @param listCard
     */
    public void updateList(List<Card> listCard) {
        // Only the adapter is updated here. Dots are rebuilt by updateDot, which reads this same
        // field.
        this.listCard = listCard;
        adapter.updateList(this.listCard);
    }

    /**
     * 点改变了
     *
     * @param activity
     */
    public void updateDot(Context activity) {
        llDot.removeAllViews();
        System.gc();
        try {
            // Dots appear only for two or more cards. For example, with 3 cards and a scaled dot
            // size w, each dot is w by w with w/2 margins on both sides, so the row is 6w wide and
            // the first dot starts black.
            if (listCard != null && listCard.size() > 1) {
                tips = new ImageView[listCard.size()];
                int width = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSMyCardDotWH);
                for (int i = 0; i < listCard.size(); i++) {
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, width);
                    ll.setMargins(width / 2, 0, width / 2, 0);
                    imageView.setLayoutParams(ll);
                    tips[i] = imageView;
                    if (i == 0) {
                        tips[i].setBackgroundResource(R.drawable.icon_bankcardlist_dotblack);
                    } else {
                        tips[i].setBackgroundResource(R.drawable.icon_bankcardlist_dotgray);
                    }
                    llDot.addView(imageView);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取选中的卡
     *
     * @return
     */
    public String getSelectedCouponId() {
        return adapter.getSelectedCardId();
    }

    /**
     * 获取卡的个数
     *
     * @return
     */
    public int getCardCount() {
        return adapter.getCount();
    }

    /**
     * 更新列表
     */
    public void updateDeleteList() {
        adapter.updateDeleteList();
    }

    /**
     * 从网络获取银行卡列表数据
     */
    public void getData(HttpHelperCallBack callback) {
        // The callback is stored before the login check, so when the user is logged out no request
        // is made and the callback is never called.
        this.callback = callback;
        if (UserCenter.getInstance().isLogin()) {
            NetWorkHttpHelper.getInstance().getHttp_MyBankCards(new HttpHelperCallBack() {
                @Override
                public void onHttpReturnJson(ReturnJsonData returnJsonData, int urlIndex) {
                    // The reply goes through the field, not the argument. If getData is called
                    // again before a reply arrives, the earlier reply goes to the newest callback.
                    QuickquanCardListView.this.callback.onHttpReturnJson(returnJsonData, urlIndex);
                }
            });
        }
    }

    /**
     * 更新卡的布局
     */
    public void updateCradTopPadding() {
        // Switches to the HSMyCardDownH height and removes the top padding that initSize applied.
        DeviceSizeUtil.getInstance().setHeight(llCardView, Scale.HSMyCardDownH);
        DeviceSizeUtil.getInstance().setPaddings(llCardView, 0, 0, 0, 0);
    }
}
