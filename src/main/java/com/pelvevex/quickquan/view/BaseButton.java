/*
 * A Button inside a FrameLayout whose height, text size and colors are scaled through
 * DeviceSizeUtil at construction. Callers then use one of the initButtonInfo methods to set the
 * text, size or side padding and the click callback; until then the button has no click listener.
 * The clickable and unClickable pair toggles taps and shows or hides a progress layout when one
 * exists. initLayout and initProgress are hooks that subclasses can override.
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

/**
 * @Description: Button
 *
 */
public class BaseButton extends FrameLayout {

	protected FrameLayout fllayout;
	protected Button btnCustomButton;
	protected LinearLayout lvProgressBarLayout;
	/**
	 * Receives 0 on each click; every initButtonInfo call replaces it.
	 */
	private QuickQuanCallBack callBack;

	public BaseButton(Context context) {
		this(context, null);
	}

	public BaseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated first so initView can find its children. initSize runs last
		// because it sizes the fllayout found there.
		initLayout(context, R.layout.base_button);
		initView();
		initSize();
	}
	
	protected void initLayout(Context context, int resourceId) {
		LayoutInflater.from(context).inflate(resourceId, this, true);
	}
	
	private void initView(){
		fllayout = (FrameLayout) findViewById(R.id.fl_custombutton);
		btnCustomButton = (Button) findViewById(R.id.btn_custombutton);
        DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize54, btnCustomButton);
        initProgress();
	}

    /**
     * Empty here. lvProgressBarLayout stays null in this class, so the progress steps in
     * clickable, unClickable and initBackTextColorSize are skipped unless a subclass assigns it.
     */
    protected void initProgress(){

    }
	
	public void setBtnOnClickListener() {
		if (btnCustomButton != null) {
			btnCustomButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callBack != null) {
						callBack.onCallback(0);
					}
				}
			});
		}
	}

	private void setText(String text) {
		if (btnCustomButton != null) {
			// A null text keeps the label already in the layout.
			if (text != null) {
				btnCustomButton.setText(text);
			}
		}
	}

	private void setCustomBtnVisibility(int visibility) {
		if (btnCustomButton != null) {
			btnCustomButton.setVisibility(visibility);
		}
	}

    /**
     * 设置为不可点击状态
     */
    protected void unClickable(){
        if(btnCustomButton!=null){
            btnCustomButton.setClickable(false);
        }
        if(lvProgressBarLayout!=null){
            lvProgressBarLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置为可点击状态
     */
    protected void clickable(){
        if(btnCustomButton!=null){
            btnCustomButton.setClickable(true);
        }
        if(lvProgressBarLayout!=null){
            lvProgressBarLayout.setVisibility(GONE);
        }
    }
	
	/**
	 * 初始化界面大小
	 */
	protected void initSize(){
		initFlLayoutSize(0,Scale.HSQuickquanBtnH);
        initBackTextColorSize(R.drawable.selector_orange_btn_background, R.color.white);
	}

	/**
	 * 初始化模块大小
	 * @param width
	 * @param height
	 */
	protected void initFlLayoutSize(int width,int height){
		// A width of 0 sets only the height and keeps the layout's own width; any other width sets
		// both dimensions.
		if(width==0){
			DeviceSizeUtil.getInstance().setHeight(height, fllayout);
		}else {
			DeviceSizeUtil.getInstance().setWidthHeight(width,height, fllayout);
		}
	}
	
	/**
	 * 初始化相对于按钮模块的padding
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	protected void initFlLayoutPadding(int l,int t,int r,int b){
		DeviceSizeUtil.getInstance().setPaddings(l,0, r, 0, fllayout);
	}
	
	/**
	 * 初始化背景色和文本颜色
	 * @param rbgId
	 * @param rcolorId
	 */
	protected void initBackTextColorSize(int rbgId,int rcolorId){
		if (btnCustomButton != null) {
			btnCustomButton.setBackgroundResource(rbgId);
			// The color resource id is resolved to a color value before it is applied.
			btnCustomButton.setTextColor(getResources().getColor(rcolorId));
		}
        if(lvProgressBarLayout!=null){
            lvProgressBarLayout.setBackgroundResource(rbgId);
        }
	}
	
	/**
	 * 需主动调用
	 * @param btnText
	 * @param callback
	 * @param size 
	 * 1 个参数：only width
	 * 2 个参数：width  height
	 */
	public void initButtonInfo(String btnText, QuickQuanCallBack callback,int... size) {
		// One value sets the width with the default height. Two values set width and height. No
		// values, or more than two, leave the size unchanged.
		if(size!=null && size.length==1){
			initFlLayoutSize(size[0], Scale.HSQuickquanBtnH);
		}else if(size!=null && size.length==2){
			initFlLayoutSize(size[0], size[1]);
		}
		callBack = callback;
		if (btnText != null) {
			setText(btnText);
		}
		// The listener reads callBack on each click, so it always calls the most recently given
		// callback.
		setBtnOnClickListener();
	}

    /**
     * 通过设置左右间隔，来调整按钮宽度
     * @param btnText
     * @param layoutPLR
     * @param callback
     */
    public void initButtonInfo(String btnText,int layoutPLR, QuickQuanCallBack callback){
        // Sets horizontal padding rather than size, so the height still comes from initSize.
        initFlLayoutPadding(layoutPLR,0,layoutPLR,0);
        callBack = callback;
        if (btnText != null) {
            setText(btnText);
        }
        setBtnOnClickListener();
    }
	
	/**
	 * 初始化相对于按钮模块的padding
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	public void setBtnMargin(int l,int t,int r,int b) {
		initFlLayoutPadding(l,t,r,b);
	}

	public void setBtnVisibility(int visibility) {
		setCustomBtnVisibility(visibility);
	}

    public void btnClickAble() {
        clickable();
    }

    public void btnUnClickAble() {
        unClickable();
    }
	
}
