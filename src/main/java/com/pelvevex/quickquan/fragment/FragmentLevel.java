/*
 * Hosts the drawer's background layer: a left panel three quarters of the screen wide and a right
 * strip one quarter wide, whose grey image fades and narrows through setRightBgAlpha. The view is
 * inflated once in onCreate and reused, so onCreateView only detaches it from any previous parent
 * before returning it. The host activity must implement OnFragmentLevelListener. The title bar's
 * back button and a press on the right strip both go through closeLevel to that callback, so the
 * activity decides how to close. setRightBgAlpha does nothing until onCreate has run, because
 * ivRightBg is still null before then.
 */
package com.pelvevex.quickquan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;

/**
 * 侧滑栏背景Fragment
 */
public class FragmentLevel extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Inflated once in onCreate and returned by every onCreateView, so all view lookups go through
	 * it rather than through the activity.
	 */
	private View fragView;
	
    private FrameLayout flFloatTitlebarLayout;
    private LinearLayout llFloatTitlebarCenter;
    private ImageView ivFloatTitlebarBack;
    
	private LinearLayout llLeft,llRightBg;
	private ImageView ivRightBg;
	
	/** 控制setRightBgAlpha方法中setLayoutParams()的调用频率, <= 1 的时候执行setLayoutParams() */
	private int intSetLayout = 0;
	/** 右侧背景Layout的宽度 */
	private int llLeftSize = 0;
	/**
	 * Reused layout params for the right strip, aligned to the parent's right edge;
	 * setRightBgAlpha only changes their width.
	 */
	private RelativeLayout.LayoutParams params;
	
	/**
	 * The host activity, cast in onAttach; closeLevel forwards every close request to it.
	 */
	private OnFragmentLevelListener mListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//确保容器activity已经实现了回调接口
		try {
			// A host that does not implement the interface fails here at attach time, not later
			// when a close is requested.
			mListener = (OnFragmentLevelListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "**** must implement OnArticleSelectedListener");
		}
	}
	
	/**
	 * Implemented by the host activity, which performs the actual close when this fragment asks
	 * for it.
	 */
	public interface OnFragmentLevelListener {
		public void onSetLevelLeftViewStatus();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //当增加Level后, 所有的findViewById都要加上Root (Level所属的Fragement)
        LayoutInflater inflater = getActivity().getLayoutInflater(); 
        // The view pager is passed only so the inflater can build matching layout params; with
        // attachToRoot false the view is not added to it.
        fragView = inflater.inflate(R.layout.fragment_level
        		, (ViewGroup)getActivity().findViewById(R.id.viewpager_main), false); 
        
        initView();
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
        /**
         *否则得到的将是第二次,第三次...加载的View
         *会报"The specified child already has a parent. You must call removeView() on the child's parent first." 
         **/
        ViewGroup p = (ViewGroup)fragView.getParent();  
        // On a later onCreateView the same view may still sit in the old container; removing it
        // first avoids the already-has-a-parent error.
        if (p !=null){
            // This removes only fragView from its old parent.
            p.removeView(fragView);
        }

        return fragView;
    }
    
    
    private void initView() {
    	initBackView();
    }
    
    private void initBackView() {
    	llLeft = (LinearLayout) fragView.findViewById(R.id.ll_drawer_left);
    	// Widths are written into the existing layout params before the first layout; on a
    	// 1080-pixel-wide screen the left panel gets 810 and the right strip 270.
    	llLeft.getLayoutParams().width = DeviceSizeUtil.getInstance().getDeviceWidth() * 3 / 4;
    	
    	llRightBg = (LinearLayout) fragView.findViewById(R.id.ll_drawer_rightbg);
    	llLeftSize = DeviceSizeUtil.getInstance().getDeviceWidth() / 4;
    	llRightBg.getLayoutParams().width = llLeftSize;
    	// Starts at the strip's full width; multiplying by 1d and casting back leaves the value
    	// unchanged.
    	params = new RelativeLayout.LayoutParams((int)(llLeftSize * 1d), RelativeLayout.LayoutParams.FILL_PARENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	
    	// A touch listener, not a click listener, so the close fires on finger down rather than on
    	// release.
    	llRightBg.setOnTouchListener(this);
    	ivRightBg = (ImageView) fragView.findViewById(R.id.iv_main_rightbg);
    	
    	// 设置title样式
        intFloatTitleBarSize();
    }

    /**
     * @Title : intFloatTitleBarSize() 设置浮动标题栏的尺寸
     */
	private void intFloatTitleBarSize() {
		flFloatTitlebarLayout = (FrameLayout) fragView.findViewById(R.id.fl_floattitlebar_layout);
		llFloatTitlebarCenter = (LinearLayout) fragView.findViewById(R.id.ll_floattitlebar_center);
    	ivFloatTitlebarBack = (ImageView) fragView.findViewById(R.id.iv_floattitlebar_back);
    	ivFloatTitlebarBack.setOnClickListener(this);
    	DeviceSizeUtil.getInstance().setHeight(flFloatTitlebarLayout, Scale.HSTitleBar);
    	DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSTitleBar, Scale.HSTitleBar, ivFloatTitlebarBack);
    	DeviceSizeUtil.getInstance().setPaddings(ivFloatTitlebarBack, Scale.HSTitleBarBackPL
        		, Scale.HSTitleBarBackPTB, Scale.HSTitleBarBackPR, Scale.HSTitleBarBackPTB);
    	DeviceSizeUtil.getInstance().setPaddings(llFloatTitlebarCenter
    			, Scale.HSTitleBar, 0, Scale.HSTitleBar, 0);
	}


	@Override
	public void onClick(View v) {
		// Both ids lead to the same close path.
		switch (v.getId()) {
		case R.id.iv_floattitlebar_back:
		case R.id.ll_drawer_rightbg:
			closeLevel();
			break;
		default:
			break;
		}
		
	}

	/**
	 * @Title : setRightBgAlpha() 设置右侧背景灰色透明度
	 */
	@SuppressLint("NewApi")
	public void setRightBgAlpha(float alpha) {
		if (ivRightBg != null) {
			ivRightBg.setAlpha(alpha);
			if (intSetLayout == 0 || intSetLayout == 1) {
				intSetLayout = 0;
				// The strip narrows with alpha: at 0.5 on a 1080-pixel screen its width of 270
				// becomes 135, and at 0 it collapses to zero width.
				params.width = (int) (llLeftSize * alpha);
				llRightBg.setLayoutParams(params);
			}
			intSetLayout ++;
		}
	}

	/**
	 * @Title : closeLevel() 关闭Level左侧菜单
	 */
	public void closeLevel() {
		mListener.onSetLevelLeftViewStatus();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN on the strip is handled, and returning true consumes it, so the touch
		// does not reach views behind the strip.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.ll_drawer_rightbg:
				closeLevel();
				return true;
			default:
				return false;
			}
		}
		// All other actions are left unconsumed.
		return false;
	}
}
