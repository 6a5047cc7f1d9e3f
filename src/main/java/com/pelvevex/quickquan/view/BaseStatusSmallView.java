/*
 * Builds a small status row by inflating the status_small layout into this LinearLayout, finding
 * the avatar, name and time views, and scaling their padding, size and text through the
 * DeviceSizeUtil singleton. Both constructors run initLayout, then initView, then initSize; this
 * order matters because findViewById only sees children after inflation. The protected update
 * methods then fill the row: the type argument decides between a claim notice with the user's
 * avatar and a fixed welcome text.
 */
package com.pelvevex.quickquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SystemTimeHelper;
import com.pelvevex.quickquan.uitl.TextSize;

import org.apache.commons.lang3.StringUtils;

public class BaseStatusSmallView extends LinearLayout {

	SimpleDraweeView draweeIvAvatar;
	TextView tvUserName, tvCreatedAt;
	LinearLayout llContentLayout;
	
	FrameLayout flSmall;
	Context mContext;

	public BaseStatusSmallView(Context context) {
		super(context);
		mContext = context;
		initLayout(context, R.layout.status_small);
		initView();
	}

	public BaseStatusSmallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initLayout(context, R.layout.status_small);
		initView();
	}

	/**
	 * Protected so a subclass can inflate another layout, but that layout must still hold every ID
	 * looked up in initView, or initSize calls methods on null views.
	 */
	protected void initLayout(Context context, int resourceId) {
		LayoutInflater.from(context).inflate(resourceId, this, true);
	}

	protected void initView() {
		draweeIvAvatar = (SimpleDraweeView) findViewById(R.id.fresco_iv_status_item_avatar);
		
		flSmall = (FrameLayout) findViewById(R.id.fl_staus_small_view);
		llContentLayout = (LinearLayout) findViewById(R.id.ll_status_item_contentlayout);
		
		tvUserName = (TextView) findViewById(R.id.tv_status_item_username);
		tvCreatedAt = (TextView) findViewById(R.id.tv_status_item_createdAt);
		
		initSize(flSmall, draweeIvAvatar, llContentLayout, tvUserName, tvCreatedAt);
	}

	private void initSize(FrameLayout flSmall, SimpleDraweeView ivAvatar, LinearLayout llContentLayout, TextView tvUserName, TextView tvCreatedAt) {
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSStatusSmallPL, Scale.HSStatusSmallPTB, Scale.HSStatusSmallPR, Scale.HSStatusSmallPTB, flSmall);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSStatusSmallAvatarWH, Scale.HSStatusSmallAvatarWH, ivAvatar);
		DeviceSizeUtil.getInstance().setPaddings(0, 0, Scale.HSStatusSmallContentPR, 0, llContentLayout);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, tvUserName);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize34, tvCreatedAt);
		
		// The scaled width is passed as extra pixels with multiplier 1.0, so only the added gap
		// between the name's lines changes with screen size.
		int itemLineSpaceE = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSStatusSmallLineSpaceE);
		tvUserName.setLineSpacing(itemLineSpaceE, 1.0f);
	}
	
	/**
	 * Null is turned into an empty string so that SystemTimeHelper.getSubTime never receives null.
	 */
	protected void updateCreatedAt(String createdAt) {
		if (createdAt == null)
			createdAt = "";
		
		tvCreatedAt.setText(SystemTimeHelper.getSubTime(createdAt));
	}

	/**
	 * Type "B" chooses between two claim messages by comparing dataType case-insensitively with
	 * DATATYPE_COMBICOUPON; any other type shows a fixed welcome text and ignores the name. The
	 * type argument must not be null, because equals is called on it.
	 */
	protected void updateUserName(String type, String strUserName, String dataType, String statusInfo) {
		if (strUserName == null)
			strUserName = "";
		
		if (dataType == null) 
			dataType = "";
		
		if(type.equals("B")) {
			if (StringUtils.equalsIgnoreCase(AppEnvironment.DATATYPE_COMBICOUPON, dataType)) {
				tvUserName.setText("您分享的组合券已被  " + strUserName + " 领取");
			} else {
				tvUserName.setText("您转赠的超值快券已被  " + strUserName + " 领取");
			}
		} else {
			tvUserName.setText("欢迎使用快券！与你相关的所有状态将在这里显示。");
		}
	}
	
	/**
	 * Only type "B" passes the given URL (null replaced by an empty string) to FrescoImageHelper;
	 * every other type passes an empty string.
	 */
	protected void updateAvatar(String type, String strAvatarUrl) {
		if (type.equals("B")) {
			if (strAvatarUrl == null)
				strAvatarUrl = "";
			
			FrescoImageHelper.LoadImage(draweeIvAvatar, strAvatarUrl);
		} else {
			FrescoImageHelper.LoadImage(draweeIvAvatar, "");
		}
	}
}
