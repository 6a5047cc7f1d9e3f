/*
 * Shows a small popup containing one button and forwards that button's clicks to an optional
 * listener. The width is a fixed dp value passed through DensityUtil.dip2px, and the height wraps
 * the content. Focus, a background and outside touch are enabled so that the popup can be
 * dismissed by tapping elsewhere.
 */
package com.pelvevex.quickquan.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DensityUtil;

public class ListItemPopupWindow extends PopupWindow {
	private View popupView;
	private Context mContext;
	/**
	 * Given in dp and converted in initView, so changing it alters the popup width on every screen
	 * density.
	 */
	private int width = 72;
	private OnListItemPopupWindowClickListener listener;

	public interface  OnListItemPopupWindowClickListener {
		void onListItemPopupWindowItemClick(View v);
	}

	public ListItemPopupWindow(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.listitem_popupwindow, null);
		setContentView(popupView);

		setWidth(DensityUtil.dip2px(mContext, width));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// An empty drawable is set so that, together with setOutsideTouchable, a touch outside the
		// popup dismisses it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);

		Button button = (Button) popupView.findViewById(R.id.listitem_popup_btn);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling the listener, so the popup is already closing when the
				// callback runs. With no listener set, a click only dismisses.
				dismiss();
				if (null!=listener) {
					ListItemPopupWindow.this.listener.onListItemPopupWindowItemClick(v);
				}
			}
		});
	}


	/**
	 * Replaces any earlier listener, and passing null turns the callback off.
	 */
	public void setOnListImtemPopupWindowClickListener(OnListItemPopupWindowClickListener listener) {
		this.listener = listener;
	}

}
