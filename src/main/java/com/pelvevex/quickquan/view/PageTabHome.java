/*
 * Pairs a PagerSlidingTabStripHome with a row of labels in lvFlagNew. setViewPager_L binds the
 * strip to a ViewPager and page listener, then rebuilds the row with one BaseFlagTextView per
 * title, each inside a centred LinearLayout of width HSStripPerTabHomeW. Each label's type goes to
 * initFlagCallBack, and the strip and the row both get the HSTitleBar height.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

import java.util.ArrayList;

public class PageTabHome extends BasePageTabStripView {

    private PagerSlidingTabStripHome stripTabs;


    public PageTabHome(Context context) {
        super(context);
    }

    public PageTabHome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void initView() {
    	super.initView();
    	stripTabs = (PagerSlidingTabStripHome) findViewById(R.id.strip_main_tabs);
        DeviceSizeUtil.getInstance().setHeight(Scale.HSTitleBar, stripTabs,lvFlagNew);
    }

    
    public void setViewPager_L(ArrayList<String> listtext,ArrayList<Integer> types,
    		ViewPager viewpager,ViewPager.OnPageChangeListener l){
    	stripTabs.setViewPager(viewpager);
    	stripTabs.setOnPageChangeListener(l);
    	initFlagNewView(listtext,types, Scale.HSStripPerTabHomeW);
    }
    
    protected void initFlagNewView(ArrayList<String> listtext,ArrayList<Integer> types,int width){
    	if(lvFlagNew!=null){
    		lvFlagNew.removeAllViews();
    		System.gc();
    		// types must hold at least as many entries as listtext, or types.get(i) throws
    		// IndexOutOfBoundsException; a null or empty list leaves the row empty after the clear
    		// above.
    		if(types!=null&&listtext!=null&&listtext.size()>0){
    			for(int i=0;i<listtext.size();i++){
    				addTextTab(i,types.get(i), width,listtext.get(i));
    			}
    		}
    	}
    }
    
    protected void addTextTab(int position,int type, int width,String title) {
    	BaseFlagTextView tab =new BaseFlagTextView(getContext());
    	tab.setText(title);
    	// The text is drawn transparent, so the title is not visible, yet under WRAP_CONTENT it
    	// still sets the label's measured size.
    	tab.setTextColor(getResources().getColor(R.color.transparent));
    	tab.setGravity(Gravity.CENTER);
    	tab.setSingleLine();
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tab);
		tab.setBackgroundResource(R.drawable.selector_flagnew_bg);
		tab.initFlagCallBack(type);
		addTab(position, tab,width);
		
	}
    private void addTab(int position, View tab,int width) {
    	LinearLayout.LayoutParams lltext = new LinearLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout ll =new LinearLayout(getContext());
		ll.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams defaultTabLayoutParams = DeviceSizeUtil.getInstance().initLayout(width, LayoutParams.MATCH_PARENT);
    	tab.setLayoutParams(lltext);
    	ll.addView(tab);
    	// Positions run 0, 1, 2 and so on into a container cleared just before, so each tab is
    	// appended at the end in title order.
    	lvFlagNew.addView(ll, position, defaultTabLayoutParams);
    }
}
