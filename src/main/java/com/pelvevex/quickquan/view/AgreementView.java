/*
 * A compound view with a selectable agreement icon, an explanatory label and a details button,
 * inflated from agreement_view by the two-argument constructor. The icon starts selected, each tap
 * flips its selected state, and isRead reports that state. Tapping the details button calls the
 * callback stored by initAgreeView with 0, unless setButtonOnClickListener has replaced that
 * listener.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 描述：购买页面的协议View界面
 */
public class AgreementView extends LinearLayout implements View.OnClickListener {
    private Button btnDetails;// 跳转详细注意界面
    private TextView tvAgreeToast;
    private ImageView ivSelect;// 选择按钮
    private LinearLayout llLayout;

    /**
     * Set by initAgreeView; until then, taps on the details button do nothing.
     */
    private QuickQuanCallBack callback;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agreement_select:
                // 设置按钮图标
                setSelectBackground();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates nothing, so every view field stays null: the null checks below then make setText,
     * setButtonOnClickListener and the text step of initAgreeView do nothing, and isRead returns
     * false.
     */
    public AgreementView(Context context) {
        super(context);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.agreement_view, this, true);
        initView();
    }

    private void initView() {
        llLayout = (LinearLayout) findViewById(R.id.ll_agreement_layout);
        ivSelect = (ImageView) findViewById(R.id.iv_agreement_select);// 选择按钮
        tvAgreeToast = (TextView) findViewById(R.id.tv_agreement_agreetoast);// 说明标签
        btnDetails = (Button) findViewById(R.id.btn_agreement_details);// 跳转详细协议界面

        ivSelect.setOnClickListener(this);

        // Starts selected, so isRead returns true before any tap.
        ivSelect.setSelected(true);
        // 注册详细注意事项点击事件
        btnDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a callback stored later by initAgreeView still
                // takes effect.
                if (callback != null)
                    callback.onCallback(0);
            }
        });

        initSize();
    }

    private void initSize() {
        DeviceSizeUtil.getInstance().setPaddings(Scale.HSBaseEditViewPLR84, 0, Scale.HSBaseEditViewPLR84, 0, llLayout);
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSAgreeViewIconWH, Scale.HSAgreeViewIconWH, ivSelect);
        DeviceSizeUtil.getInstance().setPaddings(Scale.HSAgreeViewIconPL, Scale.HSAgreeViewIconPTB,
                Scale.HSAgreeViewIconPR, Scale.HSAgreeViewIconPTB, ivSelect);

        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, btnDetails, tvAgreeToast);
    }

    /**
     * 选择协议事件
     */
    private void setSelectBackground() {
        if (ivSelect.isSelected()) {
            ivSelect.setSelected(false);
        } else {
            ivSelect.setSelected(true);
        }
    }

    public void setText(String strDetailsTitle) {
        if (btnDetails != null && strDetailsTitle != null) {
            btnDetails.setText(strDetailsTitle);
        }
    }

    /**
     * Replaces the listener set in initView, so the stored callback no longer fires on details
     * taps.
     */
    public void setButtonOnClickListener(OnClickListener onListener) {
        if (btnDetails != null) {
            btnDetails.setOnClickListener(onListener);
        }
    }

    /**
     * The button text changes only when exactly one non-null string is passed; zero strings or two
     * or more leave it unchanged. The callback is stored either way, and passing null clears it.
     */
    public void initAgreeView(QuickQuanCallBack backCall, String... strings) {
        if (strings != null) {
            // 显示详细注意事项
            if (strings.length == 1 && btnDetails != null && strings[0] != null) {
                btnDetails.setText(strings[0]);
            }
        }
        // 注册详细注意事项点击事件
        this.callback = backCall;
    }

    /**
     * 描述：是否已经阅读商品详情信息
     */
    public boolean isRead() {
        if (ivSelect != null) {
            return ivSelect.isSelected();
        }
        return false;
    }

}
