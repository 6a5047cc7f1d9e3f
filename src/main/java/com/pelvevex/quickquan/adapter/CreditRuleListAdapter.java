/*
 * Shows credit-rule entries as title and content pairs taken from two parallel string arrays,
 * using the FAQ row layout and update helpers of BaseFAQListAdapter. initFaqlistSize is overridden
 * to give these rows their own padding, line spacing and text sizes, each scaled through
 * DeviceSizeUtil. The title array sets the row count, and content is filled in only where the
 * content array has an entry at that index.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

@TargetApi(11)
public class CreditRuleListAdapter extends BaseFAQListAdapter {

	/**
	 * Both arrays are kept by reference, so later edits to them show on the next getView.
	 */
	public CreditRuleListAdapter(Context mContext,String[] titleArr,String[] contentArr) {
		this.mContext = mContext;
		this.arrTitleList = titleArr;
		this.arrContentList = contentArr;
		this.openItemAnim(false);
	}

	@Override
	public int getCount() {
		// Only the title array decides the count; a longer content array adds no rows.
		return arrTitleList==null?0:arrTitleList.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		
		if(convertView == null){
			mHolder = new ViewHolder();
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.listitem_feedbackfaqlist, null);
			initView(mHolder, convertView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each array is checked on its own, so a short content array still lets the title be
		// shown.
		if ( arrTitleList!=null && arrTitleList.length>position ) {
			updateTitle(mHolder,arrTitleList[position]);
		}
		
		if ( arrContentList!=null && arrContentList.length>position ) {
			updateContent(mHolder,arrContentList[position]);
		}
		
		addItemAnim(mContext, convertView, position);
		
		return convertView;
	}

    @Override
    protected void initFaqlistSize(LinearLayout llTextLayout, TextView tvTitle, TextView tvCont) {
        // w is a pixel width scaled to the device; below it is passed as extra line spacing, with
        // a multiplier of 1 so the normal line height is kept.
        int w = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCreditRuleItemLineSpaceE);

        // Three sides share one Scale value and the fourth side uses a different one.
        DeviceSizeUtil.getInstance().setPaddings(
                llTextLayout, Scale.HSCreditRuleItemPTLR, Scale.HSCreditRuleItemPTLR, Scale.HSCreditRuleItemPTLR, Scale.HSCreditRuleItemPB);

        // Each TextView may be absent, and a null one is simply skipped.
        if(tvTitle!=null){
            tvTitle.setLineSpacing(w, 1f);
            DeviceSizeUtil.getInstance().setTextSize(tvTitle, TextSize.TSSize48 );
        }
        if(tvCont!=null){
            tvCont.setLineSpacing(w, 1f);
            DeviceSizeUtil.getInstance().setTextSize(tvCont, TextSize.TSSize44 );
        }
    }

}
