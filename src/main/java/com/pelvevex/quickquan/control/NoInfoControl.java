/*
 * Manages the placeholder shown when a screen has no content: a text with an icon above it, plus
 * an animated loading indicator. The constructor finds these views by id in the given activity and
 * sets the text and icon once. The show methods then switch between the text placeholder, a blank
 * placeholder and the loading animation. Every public method does nothing when the placeholder
 * layout is not found in the activity.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.GifView;

/**
 * @ClassName: NoInfoControl
 * @Description: 无详细信息控制
 */
public class NoInfoControl {
    /**
     * Text that showNoInfoLayout restores. It stays empty if the text view is not found.
     */
    private String no_info_text = "";
    private Activity activity;

    private RelativeLayout layout_no_info;
    private TextView text_no_info;
    private GifView all_progressbar_custom;

    @SuppressWarnings("deprecation")
    public NoInfoControl(Activity tactivity,
                         String show_no_info_text , int imageId) {
        activity = tactivity;  
        init_Title(show_no_info_text , imageId);
    }

    private void init_Title(String show_no_info_text,int imageId) { 
        // The views are looked up and set up only while the text view is still unset.
        if (text_no_info == null) {
            text_no_info = (TextView) activity.findViewById(R.id.no_info_text);  
            all_progressbar_custom = (GifView) activity.findViewById(R.id.gv_progress_custom);
	        all_progressbar_custom.setMovieResource(R.drawable.loading);
            layout_no_info = (RelativeLayout) activity
                    .findViewById(R.id.no_info_layout);
            if (text_no_info != null) {
                no_info_text = show_no_info_text;
                text_no_info.setText(no_info_text);  
                Drawable drawableleft = activity.getResources().getDrawable(imageId);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's intrinsic size. The icon goes in the top slot, above the text.
                drawableleft.setBounds(0, 0, drawableleft.getIntrinsicWidth(), drawableleft.getIntrinsicHeight());  
                text_no_info.setCompoundDrawables(null, drawableleft, null, null);
            }
            // The loading animation starts hidden.
            if (all_progressbar_custom != null)
            	all_progressbar_custom.setVisibility(View.GONE);
        }
    }
    /**
     * 
    * @Title: hideNoInfoLayout
    * @Description: 隐藏无详细信息界面
     */
    public void hideNoInfoLayout() {
        if (layout_no_info != null)
            layout_no_info.setVisibility(View.GONE);
    }

    /**
     * 
    * @Title: showNoInfoLayout
    * @Description: 显示无详细信息界面
     */
    public void showNoInfoLayout() {
        if (layout_no_info != null) {
            layout_no_info.setVisibility(View.VISIBLE);
            text_no_info.setVisibility(View.VISIBLE);
            // Puts the saved text back, because showNoInfoErrorLayout replaces it with spaces.
            text_no_info.setText(no_info_text); 
            all_progressbar_custom.setVisibility(View.GONE);
        }
    }

    /**
     * 
    * @Title: showNoInfoErrorLayout
    * @Description: 显示无文字的无详细信息界面
     */
    public void showNoInfoErrorLayout() {
        if (layout_no_info != null) {
            layout_no_info.setVisibility(View.VISIBLE);
            text_no_info.setVisibility(View.VISIBLE);
            // Text made only of spaces leaves the icon showing with no message.
            text_no_info.setText("    ");
            all_progressbar_custom.setVisibility(View.GONE);
        }
    }

    /**
     * 
    * @Title: setLayoutMinHeight
    * @Description: 设置无详情界面方框大小
     */
    public void setLayoutMinHeight() {
        if (layout_no_info != null) {
            DeviceSizeUtil devicesize = new DeviceSizeUtil(activity);
            devicesize.set_Device_DSize();
            int height = devicesize.getDeviceHeight() ; 

            int titlebarheight = activity.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
            // The minimum height is the screen height minus the title bar. For example, 1920 - 144
            // gives 1776 px.
            layout_no_info.setMinimumHeight(height - titlebarheight);
        }
    }
    /**
     * 
    * @Title: showProgressBar
    * @Description: 显示加载进度栏
     */
    public void showProgressBar() {
        if (layout_no_info != null){
            layout_no_info.setVisibility(View.VISIBLE); 
            // The loading animation takes the place of the text.
            text_no_info.setVisibility(View.GONE);
            all_progressbar_custom.setVisibility(View.VISIBLE);
        }
    }
}
