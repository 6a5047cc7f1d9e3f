/*
 * Pages bank cards in a ViewPager, inflating one page per card and laying it out with
 * device-scaled padding, bottom margin, icon size and text sizes. positionindex follows the page
 * the pager reports as primary. setPrimaryItem clears the selected state on every child page and
 * sets it on the current one, and getSelectedCardId and updateDeleteList both read that index.
 * Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged from updateList or
 * updateDeleteList makes the pager rebuild its pages from the current list. setYYHeight must be
 * called before pages are created for them to use the scaled sizes.
 */
package com.pelvevex.quickquan.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.UILApplication;

import java.util.ArrayList;
import java.util.List;

public class BankcardListAdapter extends PagerAdapter {
	/**
	 * Bottom margin of each card in pixels. This literal and the paddings below apply until
	 * setYYHeight swaps in device-scaled values.
	 */
	private int yyHeight=12;
	/**
	 * Index of the current page. setPrimaryItem writes it, and instantiateItem, updateDeleteList
	 * and getSelectedCardId read it. It is public, so callers can also set it directly.
	 */
	public int positionindex=0;
	private int cradpt = 68, cradpl = 50, cradpr=60, cradpb=60;

	public ArrayList<Card> listCard = new ArrayList<Card>();

	/**
	 * Copies the cards into the adapter's own list. A null list gives zero pages.
	 */
	public BankcardListAdapter(List<Card> listCard) {
		if (listCard != null) {
			this.listCard.addAll(listCard);
		}
		
	}

	/**
	 * A negative value picks the scaled default; for example, -1 uses the width scaled by
	 * Scale.HSCardyyH, while 0 or more is used as given. The four paddings are recomputed from the
	 * scale every time. Pages already created keep their old sizes.
	 */
	public void setYYHeight(int yyHeight){
		if(yyHeight<0){
			this.yyHeight = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCardyyH);
		}else{
			this.yyHeight = yyHeight;
		}
		cradpt = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCardPT);
		cradpl = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCardPL);
		cradpr = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCardPR);
		cradpb = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSCardPB);
	}
	

	@Override
	public int getCount() {
		return listCard != null?listCard.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the same View it adds to the pager, so identity comparison is
		// enough to match a page to its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page is inflated fresh with the application context; pages are not recycled.
		View itemView = View.inflate(UILApplication.getAppContext(), R.layout.vpitem_bankcardlist, null);
		TextView tvTitleBefore = (TextView) itemView.findViewById(R.id.tv_bankcardlist_cardnumbefore);
		TextView tvTitleCenter = (TextView) itemView.findViewById(R.id.tv_bankcardlist_cardnumcenter);
		TextView tvTitleAfter = (TextView) itemView.findViewById(R.id.tv_bankcardlist_cardnumafter);
		TextView tvBankTitle = (TextView) itemView.findViewById(R.id.tv_bankcardlist_banktitle);
		ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_bankcardlist_bankicon);
		TextView tvQUICKQUAN = (TextView) itemView.findViewById(R.id.tv_bankcardlist_quickquan);
		ImageView ivUnion = (ImageView) itemView.findViewById(R.id.iv_bankcardlist_union);
		LinearLayout llitemview = (LinearLayout) itemView.findViewById(R.id.ll_bankcardlist_itemview);

		// The cast assumes the item layout's parent in the page layout is a FrameLayout.
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) llitemview.getLayoutParams();
		llitemview.setPadding(cradpl, cradpt, cradpr, cradpb);
		flp.setMargins(0, 0, 0, yyHeight);
		llitemview.setLayoutParams(flp);

		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCardIconW + Scale.HSCardIconPL + Scale.HSCardIconPR, Scale.HSCardIconW, ivIcon);
		DeviceSizeUtil.getInstance().setPaddings(ivIcon, Scale.HSCardIconPL, 0, Scale.HSCardIconPR, 0);
		DeviceSizeUtil.getInstance().setTextSize(tvBankTitle, TextSize.TSSize54);
		DeviceSizeUtil.getInstance().setTextSize(tvQUICKQUAN, TextSize.TSSize54);
		DeviceSizeUtil.getInstance().setTextSize(tvTitleBefore, TextSize.TSSize60);
		DeviceSizeUtil.getInstance().setTextSize(tvTitleCenter, TextSize.TSSize60);
		DeviceSizeUtil.getInstance().setTextSize(tvTitleAfter, TextSize.TSSize60);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSCardUnionW, Scale.HSCardUnionH, ivUnion);

		itemView.setTag(position); /**position标签 */
		// A position at or past the list size still adds a page, but that page stays unfilled.
		if (listCard != null && position < listCard.size()){
			// Marks the page selected as soon as it is created, so the matching card is
			// highlighted before setPrimaryItem runs.
			if(position==positionindex)
				llitemview.setSelected(true);
			String title = listCard.get(position).getTitle();
			String bankTitle = listCard.get(position).getBankTitle();
			// A null title becomes empty so hide_card_num can call length on it. A null bank title
			// gets a fixed fallback label.
			if (title == null) {
				title = "";
			}
			if (bankTitle == null) {
				bankTitle = "未知银行";
			}
			
			hide_card_num(tvTitleBefore, tvTitleAfter, title);
			tvBankTitle.setText(bankTitle);
			SingleImageLoaderHelper.loadSingleImage(ivIcon, listCard.get(position).getLogoUrl(), null);
		}

		((ViewPager) container).addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE：数据变化时丢弃并重新实例化页面
		return POSITION_NONE;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// Clears every child, not just the previous primary page, because the pager keeps
		// neighbouring pages alive as well.
		if (container != null && object != null) {
			int count = ((ViewPager) container).getChildCount();
			for (int i = 0; i < count; i++) {
				View beforeView = (View) ((ViewPager) container).getChildAt(i);
				if (beforeView != null) {
					LinearLayout llitemview = (LinearLayout) beforeView.findViewById(R.id.ll_bankcardlist_itemview);
					if (llitemview != null) {
						llitemview.setSelected(false);
					}
				}
			}

			View view = (View) object;
			LinearLayout llitemview = (LinearLayout) view.findViewById(R.id.ll_bankcardlist_itemview);
			if (llitemview != null) {
				llitemview.setSelected(true);
			}
		}

		// The index is updated even when the container or the object is null.
		setCurrentPagerIdx(position);
	}
	

	/**
	 * A null list is ignored. Otherwise the cards are replaced, and POSITION_NONE forces every
	 * page to be rebuilt.
	 */
	public void updateList(List<Card> listCard) {
		if (listCard != null) {
			this.listCard.clear();
			this.listCard.addAll(listCard);
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Removes the card at positionindex; for example, with 3 cards and index 1, cards 0 and 2
	 * remain. The index itself changes only when the pager next reports a primary page.
	 */
	public void updateDeleteList(){
		if (listCard != null && positionindex < listCard.size()) {
			listCard.remove(positionindex);
			notifyDataSetChanged();
		}
	}

	private void setCurrentPagerIdx(int position) {
		positionindex = position;
	}
	
	/**
	 * Only strings longer than 8 characters are split. For example, "1234567890123456" puts "1234"
	 * in the first view and "3456" in the last. Shorter strings leave both views as they are.
	 */
	private void hide_card_num(TextView tvTitleBefore, TextView tvTitleAfter,  String cardNum) {
		if(cardNum.length()>8){
			String leftstr = cardNum.substring(0, 4), rightstr = cardNum.substring(cardNum.length() - 4, cardNum.length());
			tvTitleBefore.setText(leftstr);
			tvTitleAfter.setText(rightstr);
		}
	}
	
	/**
	 * Returns the title of the card at positionindex. It returns null when the index is past the
	 * end, for example after the list shrank.
	 */
	public String getSelectedCardId(){
		if (listCard != null && positionindex < listCard.size()) {
			return listCard.get(positionindex).getTitle();
		} else {
			return null;
		}
	}
}
