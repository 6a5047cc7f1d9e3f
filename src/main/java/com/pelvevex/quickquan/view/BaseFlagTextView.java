/*
 * A TextView that marks new content in two ways. It can register with FlagNewCenter under a type
 * so that its selected state follows the reported isNew flag. It can also swap its background
 * directly between a badge drawable and transparent.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;

public class BaseFlagTextView extends TextView {

	public BaseFlagTextView(Context context) {
		super(context);
	}

	public BaseFlagTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置回调 用于显示是否是最新消息的角标
	 */
	public void initFlagCallBack(final int type) {
		// isNew maps directly onto the view's selected state.
		FlagNewCenter.getInstance().addCallBack(type,
				new FlagNewCenter.FlagNewCallBack() {
					
					@Override
					public void onFlagCallBack(boolean isNew) {
						if (isNew) {
							setSelected(true);
						}else {
							setSelected(false);
						}
						
					}
				});
	}
	
	/**
	 * 显示角标
	 */
	public void showFlag() {
		setBackgroundResource(R.drawable.icon_flag_new);
	}
	
	/**
	 * 关闭角标
	 */
	public void closeFlag() {
		setBackgroundResource(R.color.transparent);
	}
}
