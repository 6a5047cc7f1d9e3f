/*
 * Adapts a list of Card objects to rows that show a bank name, a masked card number and a bank
 * logo. The adapter fills its own ArrayList, so later changes to the caller's list do not show
 * until setBankCards_list replaces the contents. Deleting by position edits this same list and
 * refreshes the view. Rows reuse inflated views through the ViewHolder tag, and logos load through
 * a ListImageLoaderHelper created with the default bank-card icon.
 */
package com.pelvevex.quickquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ListImageLoaderHelper;
import com.pelvevex.quickquan.model.Card;
import com.pelvevex.quickquan.uitl.TextviewUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCards_Listview_Adapter extends BaseAdapter {

	private Activity activity;
	private List<Card> bankcardslist;
	private Context mContext;
	ListImageLoaderHelper listImageLoader = null;

	public BankCards_Listview_Adapter(Activity activity,Context mContext, List<Card> bankcardslist) {
		this.activity = activity;
		this.mContext = mContext;
		// Filling a new list lets the constructor accept null and start with zero rows.
		this.bankcardslist = new ArrayList<Card>();
		if(bankcardslist != null){
			this.bankcardslist.addAll(bankcardslist);
		}
		listImageLoader = new ListImageLoaderHelper(R.drawable.bankcard_default_icon);
	}

	public ImageLoader getImageLoader(){
		return listImageLoader.getImageLoader();
	}

	@Override
	public int getCount() {
		return bankcardslist == null ? 0 : bankcardslist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Card; callers who need the card read it from
		// getList().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflates only when no recycled view is passed in, and stores the holder as the tag
			// so later binds skip findViewById.
			convertView = View.inflate(mContext.getApplicationContext(),R.layout.bankcards_listview_item, null);
			viewHolder.title_text = (TextView)convertView.findViewById(R.id.bankcards_listview_item_title);
			viewHolder.cardNum_text = (TextView)convertView.findViewById(R.id.bankcards_listview_item_text_cardnum);
			// Text size is set once when the row is created, so recycled rows keep the size
			// computed for the activity at that time.
			viewHolder.cardNum_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP , TextviewUtil.reSetTextSize(activity));
			viewHolder.coupon_image = (ImageView)convertView.findViewById(R.id.bankcards_listview_item_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		if(bankcardslist != null){
			String title = bankcardslist.get(position).getBankTitle();
			if(title == null)
				title = "未知银行";
			viewHolder.title_text.setText(TextviewUtil.changeTextInfo(title));

			// The card number comes from the card's getTitle value, while the bank name came from
			// getBankTitle.
			String cardNum = bankcardslist.get(position).getTitle();
			if(cardNum == null)
				cardNum = "";
			viewHolder.cardNum_text.setText(hide_card_num(cardNum));
			String url = bankcardslist.get(position).getLogoUrl();
			if(url == null)
				url = "";

			// An empty logo URL shows the default icon at once, and the loader is still called
			// with the empty URL afterwards.
			if(url.equals(""))
				viewHolder.coupon_image.setImageResource(R.drawable.bankcard_default_icon);

			listImageLoader.loadListImage(viewHolder.coupon_image,url,false);
		}
		return convertView;
	}

	public void setBankCards_list( List<Card> bankcardslist) {
		// A null list is ignored, so the current rows stay instead of being cleared.
		if (bankcardslist != null) {
			this.bankcardslist.clear();
			this.bankcardslist.addAll(bankcardslist);
			notifyDataSetChanged();
		}
	}

	public void deleteBankCards_ByPosition(int position){
		// Positions at or beyond the current size are ignored.
		if(bankcardslist != null && bankcardslist.size()>position){
			bankcardslist.remove(position);
			notifyDataSetChanged();
		}
	}

	public int getList_Size() {
		return (bankcardslist == null) ? 0 : bankcardslist.size();
	}

	/**
	 * Returns the adapter's own list, so a caller's edits change what is shown, but no refresh is
	 * triggered.
	 */
	public List<Card> getList(){
		if(bankcardslist == null)
			bankcardslist = new ArrayList<Card>();
		return bankcardslist;
	}

	/**
	 * Numbers of eight characters or fewer come back unchanged. Longer ones keep the first and
	 * last four characters with eight spaced asterisks between them. For example,
	 * "1234567890123456" becomes "1234", then two spaces, then " * * * * * * * *", then three
	 * spaces, then "3456".
	 */
	private String hide_card_num(String cardNum){
		String newCardNum = cardNum;
		if(cardNum.length()>8){
			String leftstr = cardNum.substring(0, 4);
			String rightstr = cardNum.substring(cardNum.length()-4,cardNum.length());
			newCardNum = leftstr + "  ";
			for(int i=0;i<8;i++){
				newCardNum += " *";
			}
			newCardNum += "   " + rightstr;
		}
		return newCardNum;
	}

	static class ViewHolder {
		TextView title_text;
		TextView cardNum_text;
		ImageView coupon_image;
	}

}
