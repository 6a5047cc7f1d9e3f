/*
 * Pairs a PagerSlidingTabStripOtherBottom with a row of labels in lvFlagNew. setViewPager_L
 * connects the strip to the given ViewPager and page listener, then rebuilds the row with one
 * BaseFlagTextView per title in a bottom-aligned wrapper of width HSStripPerTabW;
 * selectCurrentItem forwards to the strip. initView gives the strip and the row the HSStripH
 * height, and initLayout fixes which resource is inflated.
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

public class PageTabOtherBottom extends BasePageTabStripView {

    private PagerSlidingTabStripOtherBottom stripTabs;
    
    public PageTabOtherBottom(Context context) {
        super(context);
    }

    public PageTabOtherBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout(Context context, int layoutid) {
    	// Any layout id passed in is replaced with include_page_tabstrip_otherbottom.
    	super.initLayout(context, R.layout.include_page_tabstrip_otherbottom);
    }
    
    @Override
    protected void initView() {
        super.initView();
        stripTabs = (PagerSlidingTabStripOtherBottom) findViewById(R.id.strip_main_tabs);
        DeviceSizeUtil.getInstance().setHeight(Scale.HSStripH, stripTabs,lvFlagNew);
    }
    
    public void setViewPager_L(ArrayList<String> listtext,ArrayList<Integer> types,
    		ViewPager viewpager,ViewPager.OnPageChangeListener l){
    	stripTabs.setViewPager(viewpager);
    	stripTabs.setOnPageChangeListener(l);
    	initFlagNewView(listtext,types, Scale.HSStripPerTabW);
    }
    
    public void selectCurrentItem(int position){
    	stripTabs.selectCurrentItem(position);
    }
    
    protected void initFlagNewView(ArrayList<String> listtext,ArrayList<Integer> types,int width){
    	if(lvFlagNew!=null){
    		// Clearing the row first means a repeated setViewPager_L call replaces the tabs rather
    		// than adding a second set.
    		lvFlagNew.removeAllViews();
    		System.gc();
    		// listtext decides the tab count, and types is read at the same indices, so it must be
    		// at least as long.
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
    	// The transparent text colour hides the title, while the text still decides the
    	// WRAP_CONTENT size.
    	tab.setTextColor(getResources().getColor(R.color.transparent));
    	tab.setSingleLine();
    	tab.setGravity(Gravity.BOTTOM);
		tab.setBackgroundResource(R.drawable.selector_flagnew_bg);
		tab.initFlagCallBack(type);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tab);
		addTab(position, tab,width);
		
	}
    private void addTab(int position, View tab,int width) {
    	LinearLayout.LayoutParams lltext = new LinearLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout ll =new LinearLayout(getContext());
		ll.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		// The wrapper's bottom padding is HSStripTextPB less 13, and this is the edge the label's
		// bottom gravity rests against.
		DeviceSizeUtil.getInstance().setPaddings(0, 0, 0, Scale.HSStripTextPB - 13, ll);
		LinearLayout.LayoutParams defaultTabLayoutParams = DeviceSizeUtil.getInstance().initLayout(width, LayoutParams.FILL_PARENT);
    	tab.setLayoutParams(lltext);
    	ll.addView(tab);
    	// Index i goes into a row emptied just before, so the tab order follows the title order.
    	lvFlagNew.addView(ll, position, defaultTabLayoutParams);
    }
    
}
