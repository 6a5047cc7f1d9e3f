/*
 * A spacer built around a single inflated ImageView. Its height and bottom padding are set from
 * Scale constants at construction. initSize is public, so callers can apply these values again
 * later.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

public class QuickquanPaddingYY extends FrameLayout {

	private ImageView padyy;
	
	public QuickquanPaddingYY(Context context) {
		super(context);
	}
	
	public QuickquanPaddingYY(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.include_paddingyy, this, true);
        initView();
    }
    
    /**
     * 初始化
     */
    private void initView(){
    	padyy = (ImageView) findViewById(R.id.view_paddingyy);
    	// Skipped on the one-argument path, where padyy stays null, so calling initSize later does
    	// nothing.
    	initSize();
    }
    
    /**
     * 初始化高度和底边距
     */
    public void initSize(){
    	if(padyy != null){
    		DeviceSizeUtil.getInstance().setHeight(padyy, Scale.HSPaddingyyH);
        	DeviceSizeUtil.getInstance().setPaddings(0,0,0,Scale.HSPaddingyyPB,padyy);
    	}
    }
}
