/*
 * A level view on BaseRadiusAllView sizes the frame and radius view as a square and starts with
 * transparent button text. initgrowth then sets the text colour and tints the radius view by mode.
 * Only mode 3 (MODE_JINKA) has a tint; other modes leave the colour as it was.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 等级控件
 */
public class RadiusAllViewLevel extends BaseRadiusAllView {

    public final int MODE_JINKA = 3;

    /**
     * The default of 3 equals MODE_JINKA, so the mode-3 tint applies unless initgrowth passes
     * another mode.
     */
    private int mode = 3;

    public  RadiusAllViewLevel(Context context)
    {
        super(context);
    }

    public  RadiusAllViewLevel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    @Override
    protected void initLayout()
    {
        DeviceSizeUtil.getInstance().setWidthHeight(
                Scale.HSLevelGrowHW, Scale.HSLevelGrowHW, flLayout, viewRadius);
        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, btnText);
        // The text stays transparent until initgrowth supplies a colour.
        initBtnTextColor(getResources().getColor(R.color.transparent));
    }

    private void initBtnTextColor(int rid)
    {
        if(btnText!=null) {
            btnText.setTextColor(rid);
        }
    }


    public void updateGrowth(String text)
    {

    }

    /**
     * cId goes straight to setTextColor, so it must be a resolved colour value, not a resource id.
     * initLayout resolves one with getResources().getColor.
     */
    public void initgrowth(int mode, int cId)
    {
        this.mode = mode;
        initBtnTextColor(cId);
        updateGrowth();
    }
    /**
     * Reads the mode stored by initgrowth; a mode without a case falls through with no change.
     */
    private void updateGrowth()
    {
        switch (mode)
        {
            case 3:
              viewRadius.updateColor(clolorthree[0], clolorthree[1], clolorthree[2], clolorthree[3]);
                break;
        }
    }

    /**
     * Passed in this order as the four arguments to updateColor for mode 3.
     */
    private int[] clolorthree = new int[]{
            255, 171, 158, 126
    };


}
