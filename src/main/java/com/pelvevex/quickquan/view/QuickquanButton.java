/*
 * Builds a composite button that inflates quickquan_button and stacks an inner Button and a
 * progress layout in a FrameLayout. unClickableCustomButton and clickableCustomButton switch the
 * button's clickability together with the progress layout's visibility, so callers can show a busy
 * state. The init*View methods size the outer frame from scale values, then set the text and click
 * listener in one call. Each method checks its views for null, because only the two-argument
 * constructor inflates the layout.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class QuickquanButton extends FrameLayout {

    // ============================================================================================
    // view
    // ============================================================================================

    private FrameLayout fllayout;

    /**
     * 主键按钮
     */
    private Button btnCustomButton;

    /** 按钮加载图片 */
    private LinearLayout lvProgressBarLayout;

    // ============================================================================================
    // structor
    // ============================================================================================

    public QuickquanButton(Context context) {
        // Nothing is inflated here, so every view field stays null and each public method silently
        // does nothing.
        super(context);
    }

    /**
     * 构造函数
     */
    public QuickquanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.quickquan_button, this, true);
        initView();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        fllayout = (FrameLayout) findViewById(R.id.fl_custombutton);
        btnCustomButton = (Button) findViewById(R.id.btn_custombutton);
        lvProgressBarLayout = (LinearLayout) findViewById(R.id.lv_proBarLayout);
        // The progress layout starts hidden, and only unClickableCustomButton shows it.
        lvProgressBarLayout.setVisibility(View.GONE);

        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize54, btnCustomButton);
    }

    public void setCustomButtonOnClickListener(OnClickListener onListener) {
        if (btnCustomButton != null) {
            btnCustomButton.setOnClickListener(onListener);
        }
    }

    public void setCustomButtonOnClickListener(final QuickQuanCallBack callback) {
        if (btnCustomButton != null) {
            btnCustomButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback always receives 0, whatever triggered the click.
                    callback.onCallback(0);
                }
            });
        }
    }

    public void setText(String text) {
        // A null text leaves the current label unchanged instead of clearing it.
        if (btnCustomButton != null && text != null) {
            btnCustomButton.setText(text);
        }
    }

    public void setCustomButtonVisibility(int visibility) {
        if (btnCustomButton != null) {
            btnCustomButton.setVisibility(visibility);
        }
    }

    public void unClickableCustomButton() {
        if (btnCustomButton != null) {
            // With clickable set to false, the visible button does not fire its listener while the
            // progress layout is showing.
            btnCustomButton.setClickable(false);
        }
        if (lvProgressBarLayout != null) {
            lvProgressBarLayout.setVisibility(View.VISIBLE);
        }
    }

    public void clickableCustomButton() {
        if (btnCustomButton != null) {
            btnCustomButton.setClickable(true);
        }
        if (lvProgressBarLayout != null) {
            lvProgressBarLayout.setVisibility(View.GONE);
        }
    }

    public void initOneThirdView(String text, OnClickListener onListener) {
        if (fllayout != null) {
            // Width and height come from HSQuickquanBtnW and HSQuickquanBtnH, and padding is reset
            // to zero after sizing. initHelfView differs only in the width value.
            DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSQuickquanBtnW, Scale.HSQuickquanBtnH, fllayout);
            fllayout.setPadding(0, 0, 0, 0);
        }
        setText(text);
        setCustomButtonOnClickListener(onListener);
    }

    public void initHelfView(String text, OnClickListener onListener) {
        if (fllayout != null) {
            DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSQuickquanBtnHelfW, Scale.HSQuickquanBtnH, fllayout);
            fllayout.setPadding(0, 0, 0, 0);
        }
        setText(text);
        setCustomButtonOnClickListener(onListener);
    }

    public void setBackLayout() {
        if (btnCustomButton != null) {
            // Switches to the white, borderless background and uses the title-bar colour for the
            // text.
            btnCustomButton.setBackgroundResource(R.drawable.selector_whitenoborder_btn_background);
            btnCustomButton.setTextColor(getResources().getColor(R.color.bg_titlebar_meloncolor));
        }
    }
}
