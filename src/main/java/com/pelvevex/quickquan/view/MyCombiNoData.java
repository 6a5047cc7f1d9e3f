/*
 * Empty-state block that inflates include_mycombi_nodata into itself, binds its image and two text
 * views, and sizes them with DeviceSizeUtil scale values. Only the attribute constructor, used
 * when inflated from XML, does the inflation and sizing.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

public class MyCombiNoData extends LinearLayout {

	private ImageView ivTopBg;
	private TextView tvText;
	private TextView tvText1;

	public MyCombiNoData(Context context) {
		super(context);
	}

	public MyCombiNoData(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true attaches the layout's views as children of this LinearLayout, so the
		// findViewById calls in initView can find them.
		LayoutInflater.from(context).inflate(R.layout.include_mycombi_nodata, this, true);
		initView();
	}

	private void initView() {
		this.ivTopBg = (ImageView) findViewById(R.id.iv_mycombi_nodata);
		this.tvText = (TextView) findViewById(R.id.tv_mycombi_nodata_toast1);
		this.tvText1 = (TextView) findViewById(R.id.tv_mycombi_nodata_toast2);
		initSize();
	}

	private void initSize() {
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSMyCombiNoDataW, Scale.HSMyCombiNoDataH, ivTopBg);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize48, tvText, tvText1);
		// Top and bottom padding go only on the first text line.
		DeviceSizeUtil.getInstance().setPaddings(0, Scale.HSMyCombiNoDataTextPT, 0, Scale.HSMyCombiNoDataTextPB, new View[] { tvText });
	}
}
