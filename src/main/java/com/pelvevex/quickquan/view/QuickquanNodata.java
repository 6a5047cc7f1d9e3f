/*
 * An empty-state panel that shows one or more centred grey messages inside an inflated layout.
 * initText clears the inner layout, then builds a TextView for each non-null message. With exactly
 * one message, it first increases the layout's top padding. setNoData shows or hides the inner
 * layout.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class QuickquanNodata extends LinearLayout {
	/**
	 * Set only by the two-argument constructor. initTextControl uses it to create each message
	 * view.
	 */
	private Context context;
	protected LinearLayout llLayout;
	
	public QuickquanNodata(Context context) {
		super(context);
	}
	
	public QuickquanNodata(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.include_nodata_layout, this, true);
        initView();
    }
    
    /**
     * 初始化控件
     */
    private void initView(){
    	llLayout = (LinearLayout) findViewById(R.id.ll_nodatalayout);
    	//控件位置
    	DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSNoDataLayoutPT, 0, 0, llLayout);
    }

    /**
     * 初始化界面文本
     * @param strTitle 文本内容
     */
    private void initTextControl(String strTitle){
    	// Each call adds a new view, so initText clears the layout first to avoid stacking
    	// messages from earlier calls.
    	TextView tvName = new TextView(context);
		tvName.setText(strTitle);
		tvName.setGravity(Gravity.CENTER);
		//设置控件字体大小
		DeviceSizeUtil.getInstance().setTextSize(tvName,TextSize.TSSize40);
		//设置控件内边距
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSNoDataTextPB, tvName);
		tvName.setTextColor(this.getResources().getColor(R.color.color_999999));
		tvName.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llLayout.addView(tvName, lp);
    }
    
    /**
     * 初始化界面显示文字
     * @param strTitles  文字信息
     */
    public void initText(String... strTitles)
    {
    	// Clearing comes before the null check, so initText((String[]) null) leaves an empty
    	// panel.
    	llLayout.removeAllViews();
    	if(strTitles == null){
    		return;
    	}
    
    	if(strTitles.length == 1){
    		// Nothing resets this padding, so after a one-message call, a later call with two
    		// messages keeps the larger top offset.
    		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSNoDataLayoutPT100, 0, 0, llLayout);
    	}
    	
    	for(String strTitle:strTitles){
    		// Null entries are skipped, so ("a", null) adds only one view. The array still has
    		// length 2, so it gets no single-message padding.
    		if(strTitle != null){
    			initTextControl(strTitle);
    		}
    	}
    }
    
    /**
     * 设置整个布局的显示/不显示
     * @param Visibility
     */
    public void setNoData(int Visibility)
    {
    	// This changes only the inner layout. The QuickquanNodata view itself keeps its own
    	// visibility.
    	llLayout.setVisibility(Visibility);
    }
}
