/*
 * Wraps a rotating loading image in a LinearLayout. The two-argument constructor inflates
 * progressbarcustomanim, finds the image and builds one endless linear rotation; startAnim applies
 * it and clearAnim removes it. startAnim only starts the spin when the image has no animation
 * attached, so repeated calls do not restart it, and clearAnim makes it startable again.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.R;

public class ProgressCustom extends LinearLayout implements View.OnClickListener {

    // ============================================================================================
    // view
    // ============================================================================================

    /** Image - 该项详细信息区域的 loading 状态图标 */
    protected ImageView infoOperatingIV;

    /** Animation - 详细信息区域的状态图标动画（旋转） */
    private RotateAnimation operatingAnim;

    // ============================================================================================
    // structor
    // ============================================================================================

    public ProgressCustom(Context context) {
        // This constructor inflates nothing, so infoOperatingIV and operatingAnim stay null and
        // startAnim and clearAnim do nothing.
        super(context);
    }

    /**
     * 构造函数
     */
    public ProgressCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.progressbarcustomanim, this, true);
        initView();
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        switch (viewID) {
        default:
            break;
        }
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        infoOperatingIV = (ImageView) findViewById(R.id.iv_progress);
        // 初始化动画
        initAnim();
    }

    // ============================================================================================
    // 动画方法
    // ============================================================================================

    /**
     * 初始化动画
     */
    private void initAnim() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f, 0.5f spins the image around its
        // centre. 35900 degrees over 80000 ms gives 448.75 degrees per second, about 1.25 turns.
        operatingAnim = new RotateAnimation(0f, 3590 * 10f, 1, 0.5f, 1, 0.5f);
        operatingAnim.setDuration(5000 * 16);
        // -1 is Animation.INFINITE, so the spin runs until clearAnim is called.
        operatingAnim.setRepeatCount(-1);
        operatingAnim.setFillAfter(false);
        operatingAnim.setStartOffset(0);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        if (infoOperatingIV != null && infoOperatingIV.getAnimation() == null && operatingAnim != null) {// 未在动画状态时才开始
            infoOperatingIV.startAnimation(operatingAnim);
        }
    }

    /**
     * 结束动画
     */
    public void clearAnim() {
        if (operatingAnim != null) {
            // Clearing sets the image's animation back to null, which is what lets the check in
            // startAnim pass again.
            infoOperatingIV.clearAnimation();
        }
    }
}
