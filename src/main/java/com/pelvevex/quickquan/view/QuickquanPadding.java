/*
 * A spacer view that inflates a layout holding a padding view and its enclosing LinearLayout. At
 * construction, the spacer's height is set to Scale.HSPaddingH. Subclasses can apply another
 * height through the protected initSize(int), and the public initSize() restores the default.
 * setpadding adds left and right padding to the enclosing layout.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

public class QuickquanPadding extends FrameLayout {

	private View pad;
	private LinearLayout padLayout;
	
	public QuickquanPadding(Context context) {
		super(context);
	}
	
	public QuickquanPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.include_padding, this, true);
        initView();
    }
    
    private void initView(){
    	pad = (View) findViewById(R.id.view_padding);
    	padLayout = (LinearLayout) findViewById(R.id.view_padding_layout);
    	initSize(Scale.HSPaddingH);
    }
    
    /**
     * Subclasses can call this with another Scale height. It does nothing when the layout was not
     * inflated.
     */
    protected void initSize(int iHeight){
    	if(pad != null){
    		DeviceSizeUtil.getInstance().setHeight(pad, iHeight);
    	}
    }
    
    /**
     * 初始化padding高度
     */
    public void initSize(){
    	if(pad != null){
    		DeviceSizeUtil.getInstance().setHeight(pad, Scale.HSPaddingH);
    	}
    }
    
    /**
     * 设置左右内边距
     */
    public void setpadding(){
    	if(padLayout != null){
    		// The same constant is used for the left and right sides, and the top and bottom are
    		// set to 0.
    		DeviceSizeUtil.getInstance().setPaddings(Scale.HSCDetailsFDCountPaddingTopPLR,0,Scale.HSCDetailsFDCountPaddingTopPLR,0,padLayout);
    	}
    }
}
