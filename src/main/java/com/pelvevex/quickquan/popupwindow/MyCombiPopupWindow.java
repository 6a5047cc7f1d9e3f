/*
 * Shows a full-width popup that holds two text lines and closes when its inner layout is tapped or
 * the user touches outside it. Text size and paddings go through the DeviceSizeUtil singleton,
 * using constants from Scale and TextSize rather than values in the layout file. The popup exposes
 * no click callback, so tapping it can only dismiss it.
 */
package com.pelvevex.quickquan.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class MyCombiPopupWindow extends PopupWindow {
	private View popupView;
	private Context mContext;

	public MyCombiPopupWindow(Context context){
		super(context);
		this.mContext = context;
		initView();
	}

	/**
	 * Inflating with a null parent means the root layout parameters from XML are not applied,
	 * which is why the width and height are set explicitly below.
	 */
	@SuppressLint("InflateParams")
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.mycombi_popupwindow, null);
		setContentView(popupView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// An empty drawable is needed alongside setOutsideTouchable for an outside touch to close
		// the popup.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);

		LinearLayout llAllLayout = (LinearLayout) popupView.findViewById(R.id.ll_mycombi_popup_all);
		// Only the third padding argument is non-zero for the outer layout, and it is taken from
		// Scale.HSMyCombiPopupPR.
		DeviceSizeUtil.getInstance().setPaddings(0,0, Scale.HSMyCombiPopupPR, 0, llAllLayout);

		LinearLayout llLayout = (LinearLayout) popupView.findViewById(R.id.ll_mycombi_popup);
		// Tapping the inner layout only dismisses the popup, and no caller is notified.
		llLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tvToastOne = (TextView) popupView.findViewById(R.id.tv_mycombi_one);
		TextView tvToastTwo = (TextView) popupView.findViewById(R.id.tv_mycombi_two);
		// Both text views get the same size constant, so they stay matched on every device.
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize40,tvToastOne,tvToastTwo);
		// The first text line gets non-zero values in the second and fourth padding slots, while
		// the second line gets one only in the fourth.
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSMyCombiPopupTextOnePT,0,
												 Scale.HSMyCombiPopupTextOnePB, tvToastOne);
		DeviceSizeUtil.getInstance().setPaddings(0,0,0, Scale.HSMyCombiPopupTextTwoPB, tvToastTwo);
	}

}
