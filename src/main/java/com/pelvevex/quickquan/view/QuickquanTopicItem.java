/*
 * A topic list item shows an image that, when tapped, opens a screen chosen by the topic's type
 * string, compared ignoring case. "combi" and "coupon" need a non-empty coupon id, "web" needs a
 * link URL, and "guide" opens the web screen without checks. "fTop" opens the favorited list,
 * while "aTop" and "cTop" open the accepted list; any other or null type does nothing.
 * setTopicInfo must run before a click, because onClick reads topic and the navigation uses
 * activity. It also loads the image through Fresco and copies a guide topic's link into the static
 * MainActivity.GUIDE_URL.
 */
package com.pelvevex.quickquan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.Topic;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

import org.apache.commons.lang3.StringUtils;

public class QuickquanTopicItem extends LinearLayout implements View.OnClickListener{


    private SimpleDraweeView draweeIvIcon;
    private ListItemPaddingCouponYY listpadding;
    private Topic topic;
    private Activity activity;

    private final String TYPE_WEB="web";
    private final String TYPE_GUIDE="guide";
    private final String TYPE_COUPON="coupon";
    private final String TYPE_COMBI="combi";
    private final String TYPE_FTOP = "fTop";
    private final String TYPE_ATOP = "aTop";
    private final String TYPE_CTOP = "cTop";



    /**
     * Here only this constructor inflates the layout; the attribute constructor leaves
     * draweeIvIcon unset.
     */
    public QuickquanTopicItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.listitem_topic_head, this, true);
        initView();
    }

    public QuickquanTopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(){
        draweeIvIcon = (SimpleDraweeView)findViewById(R.id.fresco_iv_home_topic_icon);
        draweeIvIcon.setOnClickListener(this);
        listpadding =(ListItemPaddingCouponYY)findViewById(R.id.listpadding);
        listpadding.setHeight(11);
        initSize();
    }

    private void initSize() {
        DeviceSizeUtil.getInstance().setWidthHeight(
                Scale.HSPMW, Scale.HSBigCouponIconH, draweeIvIcon);
    }

    @Override
    public void onClick(View v) {
        // Only draweeIvIcon has this listener, so the topic's type is the sole input for choosing
        // the target screen.
        String type = topic.getType();
        if(type!=null){
            if(StringUtils.equalsIgnoreCase(TYPE_COMBI, type) && topic.getCouponId()!=null&&!"".equals(topic.getCouponId())){
                toComBiDetailsActivity();
            }else if(StringUtils.equalsIgnoreCase(TYPE_WEB, type) && topic.getLinkUrl()!=null ){
                toWebActivity();
            }else if(StringUtils.equalsIgnoreCase(TYPE_GUIDE, type)){
                // Unlike "web", the "guide" branch does not check getLinkUrl before opening the
                // web screen.
                toWebActivity();
            }else if(StringUtils.equalsIgnoreCase(TYPE_COUPON, type)&& topic.getCouponId()!=null&&!"".equals(topic.getCouponId())){
                toCouponDetailsActivity();
            }else if(StringUtils.equalsIgnoreCase(TYPE_FTOP, type)){
                toTopFavoritedActivity();
            }else if(StringUtils.equalsIgnoreCase(TYPE_ATOP, type)|| StringUtils.equalsIgnoreCase(TYPE_CTOP, type)){
                toTopAcceptedActivity();
            }
        }

    }

    private void toComBiDetailsActivity(){
        // The CombiCoupon passed on carries only the topic's coupon id.
        CombiCoupon combicoupon=new CombiCoupon();
        combicoupon.setId(topic.getCouponId());
        if(combicoupon!=null){
            ActivityHelper.To_CombiCouponDetailsActivity(activity, combicoupon,null);
        }
    }

    private void toCouponDetailsActivity(){
        Coupon coupon=new Coupon();
        coupon.setId(topic.getCouponId());
        // The current activity's own Intent is forwarded along with the flag false.
        ActivityHelper
                .To_Coupon_DetailsActivity(activity,coupon, activity.getIntent(),false);

    }

    private void toWebActivity(){
        ActivityHelper.ToTopicWebActivity(activity, topic.getLinkUrl(), topic.getTitle(), activity.getIntent());
    }

    private void toTutorialActivity(){
        ActivityHelper.ToTutorialActivity(activity);
    }

    private void  toTopFavoritedActivity(){
        ActivityHelper.ToTopFavoritedListActivity(activity, topic.getTitle());
    }

    private void  toTopAcceptedActivity(){
        ActivityHelper.ToTopAcceptedListActivity(activity, topic.getTitle());
    }



    public void setTopicInfo(Activity activity,Topic topic){
        this.topic=topic;
        // This match is case-sensitive, unlike onClick. A type of "Guide" still opens the web
        // screen on click but does not set GUIDE_URL. Because GUIDE_URL is static, the last guide
        // topic bound wins.
        if("guide".equals(topic.getType())){
            MainActivity.GUIDE_URL=topic.getLinkUrl();
        }
        this.activity=activity;
        // With a null image URL the view is left untouched and keeps whatever it showed before.
        if(topic.getImgUrl()!=null){
            FrescoImageHelper.LoadImage(draweeIvIcon, topic.getImgUrl());
        }
    }
}
