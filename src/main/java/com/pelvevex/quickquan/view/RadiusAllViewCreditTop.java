/*
 * A credit counter built on BaseRadiusAllView forces its own layout in init. initLayout sizes the
 * base class's flLayout and viewRadius to one square value, sets text sizes, shows "0" in the
 * theme colour and tints viewRadius. updateCredit replaces the number afterwards.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 个人中心 用户积分控件
 */
public class RadiusAllViewCreditTop extends BaseRadiusAllView {


    public RadiusAllViewCreditTop(Context context) {
        super(context);
    }

    public RadiusAllViewCreditTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, int RId) {
        // The RId argument is ignored; this layout is always passed to the base class.
        super.init(context, R.layout.include_radiusallviewcredit);
    }

    @Override
    protected void initLayout() {
        TextView tvTop =  (TextView)findViewById(R.id.tv_radiusallview_top);
        DeviceSizeUtil.getInstance()
                .setPaddings(0, 0, 0, Scale.HSCreditTopRadiusTextPB, tvTop);
        DeviceSizeUtil.getInstance().setWidthHeight(
                Scale.HSCreditTopRadiusHW, Scale.HSCreditTopRadiusHW,
                flLayout, viewRadius);

        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44,
                btnText, tvTop);

        if (btnText != null) {
            btnText.setTextColor(getResources().getColor(R.color.bg_titlebar_meloncolor));
            btnText.setText("0");
        }

        if (viewRadius != null) {
            viewRadius.updateColor(255, 240, 241, 238);
        }
    }

    /**
     * A null text shows "0"; an empty string is shown as is. The call does nothing while btnText
     * is null.
     */
    public void updateCredit(String text)
    {
        if(btnText!=null) {
            if (text == null)
                btnText.setText("0");
            else
                btnText.setText(text);
        }
    }
}
