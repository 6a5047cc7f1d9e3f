/*
 * A star-rating view inflates a single image and maps a score string to one of eleven drawables in
 * half-step increments. updateStars parses the string, clamps it to the range 0 to 5, and turns it
 * into an index from 0 to 10 into scroreIcon.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

/**
 * 星级评分
 */
public class QuickquanStarsLevel  extends LinearLayout{


    private ImageView ivStarsLevel;


    /**
     * This constructor does not inflate the layout, so ivStarsLevel stays unset.
     */
    public QuickquanStarsLevel(Context context)
    {
        super(context);
    }

    public QuickquanStarsLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_starslevel, this, true);
        initView();
    }


     //初始化图片
    private void initView()
    {
        ivStarsLevel = (ImageView)findViewById(R.id.iv_starsLevel_icon);
        DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCDetailsStarsW, Scale.HSCDetailsStarsH, ivStarsLevel);
        DeviceSizeUtil.getInstance().setPaddings(0, 0, Scale.HSCDetailsStarsPR, 0, ivStarsLevel);
    }

    //更新图片
    public void updateStars(String score)
    {
        // The index is floor((score + 0.49) * 2). For example, "3.0" gives 6.98, so index 6, and
        // "3.2" gives 7.38, so index 7. An unparsable string leaves the index at 0.
        int intscore = 0;
        try{
            float flscore = Float.valueOf(score);
            if(flscore <= 0.0f)
                intscore = 0;
            else if(flscore>=5.0f)
                intscore = 10;
            else
                intscore = (int)((flscore+0.49)*2);
        }
        catch (Exception e)
        {
            // 无效分数按0处理
        }
        // The clamping above already keeps intscore within 0 to 10; this check falls back to index
        // 0 otherwise.
        if(intscore<=10&&intscore>=0)
            ivStarsLevel.setImageResource(scroreIcon[intscore]);
        else
            ivStarsLevel.setImageResource(scroreIcon[0]);
    }

    /**
     * Eleven entries, indexed by the value updateStars computes, from 0 up to 10.
     */
    private int[] scroreIcon = new int[]{
        R.drawable.icon_stars1,
        R.drawable.icon_stars2,
        R.drawable.icon_stars3,
        R.drawable.icon_stars4,
        R.drawable.icon_stars5,
        R.drawable.icon_stars6,
        R.drawable.icon_stars7,
        R.drawable.icon_stars8,
        R.drawable.icon_stars9,
        R.drawable.icon_stars10,
        R.drawable.icon_stars11,
    };
}
