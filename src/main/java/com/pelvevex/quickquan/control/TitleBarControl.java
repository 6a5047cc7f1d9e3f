/*
 * Looks up a title bar's views by id in either an Activity or a CustomDialog, depending on which
 * constructor runs, and keeps them in fields that every later call shares. Construction fills
 * these fields once, shows the centre text and the back button, then scales heights, squares,
 * paddings and text size through DeviceSizeUtil with Scale and TextSize values. After that, the
 * public methods only adjust the stored views: icon paddings, title text, visibility, alpha,
 * background colour and the avatar. Most of them do nothing when the view they touch was not
 * found.
 */
package com.pelvevex.quickquan.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

import view.CustomDialog;

/** 控制导航条的类 */
public class TitleBarControl {

    /**
     * lilayout is read only to report the bar height. flLayout is the part that is hidden, shown,
     * faded and recoloured. flAvatar wraps ivAvatar.
     */
    private FrameLayout lilayout, flLayout, flAvatar;

    /**
     * Set only by the Activity constructor, so it stays null when the bar lives in a CustomDialog.
     */
    private Activity activity;

    private ImageView titlebar_back_image, titlebar_share_image;

    private ImageView ivAvatar;

    private LinearLayout centerLayout;

    private TextView title_center;

    /**
     * Set only by the dialog constructor, which makes the dialog the source of every view lookup.
     */
    private CustomDialog customDialog;

    public TitleBarControl(Activity activity, String titlebar_center_text) {
        this.activity = activity;
        init_Title(titlebar_center_text);
        
    }

    public TitleBarControl(CustomDialog customDialog, String titlebar_center_text) {
        this.customDialog = customDialog;
        init_CustomDialogTitle(titlebar_center_text);
    }

    private void init_Title(String titlebar_center_text) {
        // Once the centre text view has been found, this check turns repeated calls into a no-op.
        if (title_center == null) {
            flLayout = (FrameLayout) activity.findViewById(R.id.fl_titlebar_layout);
            flAvatar = (FrameLayout) activity.findViewById(R.id.fl_titlebar_avatar);
            ivAvatar = (ImageView) activity.findViewById(R.id.ri_titlebar_avatar);
            lilayout = (FrameLayout) activity.findViewById(R.id.titlebar_layout);
            centerLayout = (LinearLayout) activity.findViewById(R.id.titlebar_center_lilayout);
            title_center = (TextView) activity.findViewById(R.id.title_center_text);
            titlebar_back_image = (ImageView) activity.findViewById(R.id.title_left_back_image);
            titlebar_share_image = (ImageView) activity.findViewById(R.id.title_right_share);
            title_show(titlebar_center_text);
            
            // Sizing runs after all lookups because initSize touches each of the stored views.
            initSize();
        }
    }

    private void init_CustomDialogTitle(String titlebar_center_text) {
        if (title_center == null) {
            // Uses the same ids as init_Title but resolves them in the dialog's own view tree, so
            // the same title bar layout works inside a dialog.
            flLayout = (FrameLayout) customDialog.findViewById(R.id.fl_titlebar_layout);
            flAvatar = (FrameLayout) customDialog.findViewById(R.id.fl_titlebar_avatar);
            ivAvatar = (ImageView) customDialog.findViewById(R.id.ri_titlebar_avatar);
            lilayout = (FrameLayout) customDialog.findViewById(R.id.titlebar_layout);
            centerLayout = (LinearLayout) customDialog.findViewById(R.id.titlebar_center_lilayout);
            title_center = (TextView) customDialog.findViewById(R.id.title_center_text);
            titlebar_back_image = (ImageView) customDialog.findViewById(R.id.title_left_back_image);
            titlebar_share_image = (ImageView) customDialog.findViewById(R.id.title_right_share);
            title_show(titlebar_center_text);
            
            initSize();
        }
    }

    
    
    /**
    * 初始化尺寸
    */
    private void initSize(){
        // 设定TitleBar的高度
        DeviceSizeUtil.getInstance().setHeight(flLayout, Scale.HSTitleBar);
        // 设定返回、头像和分享按钮的宽高
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSTitleBar, Scale.HSTitleBar, titlebar_back_image, flAvatar, titlebar_share_image);
        // 设定返回按钮的PADDING
        DeviceSizeUtil.getInstance().setPaddings(titlebar_back_image, Scale.HSTitleBarBackPL,
                Scale.HSTitleBarBackPTB, Scale.HSTitleBarBackPR, Scale.HSTitleBarBackPTB);
        DeviceSizeUtil.getInstance().setPaddings(flAvatar, Scale.HSTitleBarUserPL,
                Scale.HSTitleBarUserPTB, Scale.HSTitleBarUserPR, Scale.HSTitleBarUserPTB);
        // The frame keeps the base paddings minus half of HSTitleBarUserPSub25 on top and bottom,
        // and minus all of it on the right. The next call hands those same amounts to ivAvatar, so
        // frame and image padding together add back up to the base values. For example, with a
        // base top of 40 and a Sub25 of 20, the frame gets 30 and the image 10.
        DeviceSizeUtil.getInstance().setPaddings(flAvatar, Scale.HSTitleBarUserPL, Scale.HSTitleBarUserPTB-Scale.HSTitleBarUserPSub25/2, Scale.HSTitleBarUserPR-Scale.HSTitleBarUserPSub25, Scale.HSTitleBarUserPTB-Scale.HSTitleBarUserPSub25/2);
        DeviceSizeUtil.getInstance().setPaddings(ivAvatar,0, Scale.HSTitleBarUserPSub25/2, Scale.HSTitleBarUserPSub25, Scale.HSTitleBarUserPSub25/2);
        // 设定中间view的左右padding
        DeviceSizeUtil.getInstance().setPaddings(centerLayout, Scale.HSTitleBar, 0, Scale.HSTitleBar, 0);
        // 设定头部标题的文字大小
        DeviceSizeUtil.getInstance().setTextSize(title_center, TextSize.TSTitleBarCenter);
    }
    
    /**
    * 设置右边icon的大小
    * @param type icon类型
    */
    public void initRightIconSize(int type) {
        // Types 1 to 3 each pick a different padding set for the share icon. Any other type, or a
        // share view missing from the layout, leaves the icon as it is.
        if (titlebar_share_image != null) {
            switch (type) {
                case 1:
                    DeviceSizeUtil.getInstance().setPaddings(titlebar_share_image, 
                            Scale.HSTitleBarNearPL,
                            Scale.HSTitleBarNearPTB,
                            Scale.HSTitleBarNearPR, 
                            Scale.HSTitleBarNearPTB);
                    break;
                case 2:
                    DeviceSizeUtil.getInstance().setPaddings(titlebar_share_image, 
                            Scale.HSTitleBarOpenCardPL,
                            Scale.HSTitleBarOpenCardPTB,
                            Scale.HSTitleBarOpenCardPR, 
                            Scale.HSTitleBarOpenCardPTB);
                    break;
                case 3:
                    DeviceSizeUtil.getInstance().setPaddings(titlebar_share_image, 
                            Scale.HSTitleBarDetailsSharePL,
                            Scale.HSTitleBarDetailsSharePTB,
                            Scale.HSTitleBarDetailsSharePR, 
                            Scale.HSTitleBarDetailsSharePTB);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
    * 设置左边icon的大小
    * @param type icon类型
     */
    public void initLeftIconSize(int type){
        // Only type 1 is handled, and it switches the back icon to the BackBottom padding set.
        // Every other type changes nothing.
        if(titlebar_back_image !=null){
            switch (type) {
                case 1:
                    DeviceSizeUtil.getInstance().setPaddings(titlebar_back_image, 
                            Scale.HSTitleBarBackBottomPL,
                            Scale.HSTitleBarBackBottomPTB,
                            Scale.HSTitleBarBackBottomPR, 
                            Scale.HSTitleBarBackBottomPTB);
                    break;
                default:
                    break;
            }
        }
    }

    /*显示标题和返回按钮*/
    private void title_show(String titlebar_center_text) {
        if (title_center == null) {
            init_Title(titlebar_center_text);
        }
        // Shows the given text and forces the back button visible. showAvatar later hides it again
        // when an avatar takes its place.
        title_center.setText(titlebar_center_text);
        titlebar_back_image.setVisibility(View.VISIBLE);
    }

    public void setTitleCenter(String titlebar_center_text) {
        // A null text is ignored and the previous title stays. Nothing happens when the centre
        // view was not found.
        if (title_center != null && titlebar_center_text != null) {
            // 已经初始化过了
            title_center.setText(titlebar_center_text);
        }
    }

    public void title_showshare() {
        // Assumes the layout contains the share view, since it is used here without a null check.
        titlebar_share_image.setVisibility(View.VISIBLE);
    }

    public ImageView getShareImage() {
        return titlebar_share_image;
    }

    public ImageView getBackImage() {
        return titlebar_back_image;
    }

    public LinearLayout getCenterLayout() {
        return centerLayout;
    }

    /**
     * 获取titlebar 的高度
     */
    public int getTitleBarHeight() {
        // Without lilayout, the result falls back to 480 dp converted to pixels through the
        // activity. Once lilayout is found, its own height is returned, which Android reports as 0
        // until the view has been laid out.
        int height = DensityUtil.dip2px(activity, 480);
        if (null != lilayout) {
            height = lilayout.getHeight();
        }
        return height;
    }
    
    /**
    * 获取titlebar的layout的高度
    */
    public int getTitleLayoutHeight(){
        // Returns 0 when the centre layout is missing, and also before the first layout pass.
        int height = 0;
        if (null != centerLayout) {
            height = centerLayout.getHeight();
        }
        return height;
    }

    /**
    * 改变背景色
    * @param color 颜色值
     */
    public void changeTitleBarBackGround(int color) {
        if (null != flLayout){
            flLayout.setBackgroundColor(color);
        }
        
    }

    /**
     * 隐藏titleBar
     */
    public void hideTitleBar() {
        // GONE makes the bar give up its space as well as disappear; showTitleBar restores it.
        if (null != flLayout) {
            flLayout.setVisibility(View.GONE);
        }
    }

    /**
    * 设置透明度
    * @param alpha 透明度
    */
    @SuppressLint("NewApi")
    public void setAlphaTitleBar(float alpha) {
        // The alpha applies to the whole flLayout including its children, from 0 for fully
        // transparent to 1 for opaque.
        if (null != flLayout) {
            flLayout.setAlpha(alpha);
        }
    }

    /**
     * 显示titleBar
     */
    public void showTitleBar() {
        if (null != flLayout) {
            flLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 显示Avatar
     */
    public void showAvatar(View.OnClickListener l) {
        // The avatar takes the back button's place: the back image is hidden and the avatar frame
        // is shown with the given click listener.
        if (null != titlebar_back_image) {
            titlebar_back_image.setVisibility(View.GONE);
        }
        if (null != flAvatar) {
            flAvatar.setVisibility(View.VISIBLE);
            flAvatar.setOnClickListener(l);
            // Registers under key 1 with FlagNewCenter. Whenever it reports, the avatar's selected
            // state is set to match isNew, so the avatar's look can follow that flag.
            FlagNewCenter.getInstance().addCallBack(1, new FlagNewCenter.FlagNewCallBack() {
                
                @Override
                public void onFlagCallBack(boolean isNew) {
                    if(isNew){
                        ivAvatar.setSelected(true);
                    }else{
                        ivAvatar.setSelected(false);
                    }
                }
            });
        }
    }
    
    /**
    * 更新头像
    * @param imageUrl 头像地址
    */
    public void updateAvatar(String imageUrl){
        if(null != ivAvatar){
            // A null or empty URL leaves the current image untouched. Otherwise the image loader
            // receives def_avatar_icon as its default drawable.
            if(null != imageUrl && !"".equals(imageUrl)){
                SingleImageLoaderHelper.loadSingleImage(ivAvatar, imageUrl, R.drawable.def_avatar_icon);
            }
        }
    }
    
}
