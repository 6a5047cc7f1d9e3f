/*
 * Builds the rows of a type picker from SearchType items held by the ArrayAdapter base. Each
 * getView call inflates a new row into a fresh LinearLayout instead of reusing convertView. The
 * first row gets its own background and left-centred text. When key is 0, every later row also
 * shows an icon loaded from the item's small-icon URL, with different padding. setKey changes that
 * mode for rows drawn afterwards.
 */
package com.pelvevex.quickquan.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.model.SearchType;

import java.util.List;

@SuppressLint("ViewHolder")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Search_Type_Listview_Adapter extends ArrayAdapter<SearchType> {
	/**
	 * The layout inflated for each row. It must contain popup_item, and also iv_popup_lefticon
	 * when key is 0.
	 */
	private int resourceId;

	private int key = -1;
	private int padding_left;
	private int padding_right;
	private Activity activity;

	public Search_Type_Listview_Adapter(Activity activity,
			Context context, int textViewResourceId, List<SearchType> objects,
			int key) {
		super(context, textViewResourceId, objects);
		// Dimensions are read once in pixels and truncated to int.
		padding_left = (int) activity.getResources().getDimension(
				R.dimen.layout_length_15);
		padding_right = (int) activity.getResources().getDimension(
				R.dimen.layout_length_10);
		this.activity = activity;
		resourceId = textViewResourceId;
		this.key = key;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchType searchType = getItem(position);
		LinearLayout userListItem = new LinearLayout(getContext());
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater vi;
		vi = (LayoutInflater) getContext().getSystemService(inflater);
		// With attachToRoot set to true, the inflated views end up inside userListItem, so the
		// findViewById calls on it can find them.
		vi.inflate(resourceId, userListItem, true);
		TextView tvPopup = (TextView) userListItem.findViewById(R.id.popup_item);
		// Only the first entry gets the distinct background and left-centred gravity.
		if(position ==0 ){
			tvPopup.setBackgroundResource(R.drawable.selector_listview_item_alltype_background);
			tvPopup.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		// Default padding for every row. setDrawLeft may replace it.
		tvPopup.setPadding(padding_left, 0, padding_right, 0);

		setDrawLeft(searchType, userListItem, tvPopup, position);

		tvPopup.setText(searchType.getTitle());

		return userListItem;
	}

	private void setDrawLeft(SearchType searchType,
			LinearLayout userListItem, TextView tvPopup, int position) {
		// Icons are drawn only in mode 0, and never on position 0. For example, with key 0 and
		// position 3, the padding becomes layout_length_10 on the left and layout_length_5 on the
		// right, and the icon is shown and loaded.
		if (key == 0) {
			ImageView leftIcon = (ImageView) userListItem
					.findViewById(R.id.iv_popup_lefticon);
			if (position != 0) {
				tvPopup.setPadding(
						padding_right,
						0,
						(int) activity.getResources().getDimension(
								R.dimen.layout_length_5), 0);
				leftIcon.setVisibility(View.VISIBLE);
				SingleImageLoaderHelper.loadSingleImage(leftIcon,
						searchType.getSmallIconUrl(), null);
			}
		}
	}

	/**
	 * Affects only rows built after this call, since getView reads key each time.
	 */
	public void setKey(int key) {
		this.key = key;
	}

}
