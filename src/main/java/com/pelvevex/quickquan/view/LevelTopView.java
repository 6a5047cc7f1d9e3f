/*
 * Header for the level screen: it inflates include_level_topview, finds the layout, the rounded
 * RadiusAllViewLevel and four text views, and scales their padding and text. The two-argument
 * constructor runs initLayout, initView and initSize in that order, because initSize uses the
 * views that initView finds.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class LevelTopView extends LinearLayout {
	protected LinearLayout lllayout;
	private RadiusAllViewLevel viewRadius;
	private TextView tvToast, tvrankCredit, tvPad, tvNextRankScores;
	
	/**
	 * Inflates nothing and calls neither initView nor initSize, so all child fields stay null.
	 */
	public LevelTopView(Context context) {
		super(context);
	}

	public LevelTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, R.layout.include_level_topview);
		initView();
		initSize();
	}

	/**
	 * Protected so a subclass can change the inflation; the inflated layout must contain the IDs
	 * read in initView.
	 */
	protected void initLayout(Context context, int resourceId) {
		LayoutInflater.from(context).inflate(resourceId, this, true);
	}
	
	private void initView() {
		lllayout = (LinearLayout) findViewById(R.id.ll_levletop_layout);
		viewRadius = (RadiusAllViewLevel) findViewById(R.id.view_level_radiusall);
		tvToast = (TextView) findViewById(R.id.tv_levletop_toast);
		tvrankCredit = (TextView) findViewById(R.id.tv_levletop_rankcredit);
		tvPad = (TextView) findViewById(R.id.tv_levletop_pad);
		tvNextRankScores = (TextView) findViewById(R.id.tv_levletop_nextrankscores);
	}

	private void initSize() {
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSLevelTopPLR, Scale.HSLevelTopPT,
				Scale.HSLevelTopPLR, Scale.HSLevelTopPB, lllayout);
		// Passes 3 and the white color resource to the rounded view; their meaning lies in
		// RadiusAllViewLevel.
		viewRadius.initgrowth(3, R.color.white);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSLevelTopToastPB, tvToast);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40, tvToast, tvPad, tvNextRankScores);
		// The rank credit uses TSSize60, while the other three texts share TSSize40.
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize60, tvrankCredit);
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSLevelTopPadPL, Scale.HSLevelTopPadPT, Scale.HSLevelTopPadPR, 0, tvPad);
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSLevelTopPadPT, 0, 0, tvNextRankScores);
	}
}
