/*
 * Builds the bottom bar of a coupon detail screen by inflating a caller-supplied layout into this
 * FrameLayout and then wiring one of three setups chosen by the type code. The first setup is a
 * single receive button whose text, background and clickability follow a state code. The second is
 * a two-button success bar that reports 0 or 1 to the callback. The third is a two-button share
 * bar with icons above the text that forwards clicks to a listener. State changes for the receive
 * button all go through bgUpdateCallBack, which is created in initDownView, so updateDownType only
 * has an effect after that setup has run. btnUnClickAble and btnClickAble blank and restore the
 * button text around a progress overlay.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ImageRepeatHelp;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;

/**
 * 优惠详情页底部按钮
 * 
 */
public class QuickquanDownView extends FrameLayout {

	// 10001 正常可点击领取
	public static final int BTN_TYPE_DOWNNORMAL = 10001;
	// 10002 正常可点击领取（组合券）
	public static final int BTN_TYPE_DOWNCOMBI = 10002;
	// 10003 领取失败（抢光）
	public static final int BTN_TYPE_DOWNISSELLOUT = 10003;
	// 10004 领取成功（收藏成功）
	public static final int BTN_TYPE_DOWNSUCCESS = 10004;
	// 10005 领取组合券成功（收藏成功）
	public static final int BTN_TYPE_DOWNCOMBISUCCESS = 10005;
	// 10006 领取失败（失效）
	public static final int BTN_TYPE_DOWNNOtActive = 10006;

	// 非
	public static final int DOWNLOADTYPE_NULL = 0;
	// 领取成功--两个按钮
	public static final int DOWNLOADTYPE_DOWNSUCCESS = 3;
	// 我的组合券--分享按钮
	public static final int DOWNLOADTYPE_MYCOMBISHARE = 4;

	// 点击事件回调
	private QuickQuanCallBack callBack;
	// 背景变换Callback
	private QuickQuanCallBack bgUpdateCallBack;

	/**
	 * Set only by initDownView, so it stays null in the success and share setups; unClickable and
	 * clickable check for that.
	 */
	private Button btnReceive;
	/**
	 * Looked up as optional: if the layout has no lv_proBarLayout, every use of it is skipped.
	 */
	protected LinearLayout lvProgressBarLayout;
	/**
	 * Text saved by unClickable before blanking the button, written back by clickable.
	 */
	private String strBtnText;

	// 领取按钮是否是整点抢是的颜色
	private boolean isMenlonColorReceive = false;

	/**
	 * The XML constructor inflates nothing, so btnReceive and both callbacks stay null;
	 * updateDownType then does nothing and the click-state methods only touch views that exist.
	 */
	public QuickquanDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 领取成功（两个按钮）---抢光（一个按钮）----整点抢--其他几个按钮
	 * 
	 * @param context
	 * @param type
	 *            按钮类型时加载领取按钮，DOWNLOADTYPE_DOWNSUCCESS时加载领取成功view
	 * @param buttonTexts
	 *            领取成功view中按钮显示的文字
	 */
	public QuickquanDownView(Context context, int type, int viewResourceId,
			QuickQuanCallBack callBack, String... buttonTexts) {
		super(context);
		this.callBack = callBack;
		// Inflating with attachToRoot true makes the buttons children of this view, so the
		// findViewById calls in the init methods find them; inflation must come before those
		// calls.
		LayoutInflater.from(context).inflate(viewResourceId, this, true);

		// The five BTN_TYPE codes listed build the receive button and DOWNLOADTYPE_DOWNSUCCESS (3)
		// builds the success bar. Any other value, including BTN_TYPE_DOWNNOtActive and
		// DOWNLOADTYPE_MYCOMBISHARE, only inflates the layout.
		if (type == BTN_TYPE_DOWNNORMAL || type == BTN_TYPE_DOWNCOMBI
				|| type == BTN_TYPE_DOWNISSELLOUT
				|| type == BTN_TYPE_DOWNSUCCESS
				|| type == BTN_TYPE_DOWNCOMBISUCCESS) {
			// 下载
			initDownView(type);
		} else if (type == DOWNLOADTYPE_DOWNSUCCESS) {
			// 领取成功
			initDownSuccessView(buttonTexts);
		}

	}

	/**
	 * @param context
	 * @param type
	 * @param viewResourceId
	 * @param listener
	 * @param position
	 */
	public QuickquanDownView(Context context, int type, int viewResourceId,
			View.OnClickListener listener, int position, String... buttonTexts) {
		super(context);
		LayoutInflater.from(context).inflate(viewResourceId, this, true);
		// This constructor never sets callBack; clicks go straight to the given listener, and any
		// type other than DOWNLOADTYPE_MYCOMBISHARE leaves the layout unwired.
		if (type == DOWNLOADTYPE_MYCOMBISHARE) {
			initMyCombiShareView(listener, position, buttonTexts);
		}
	}

	@SuppressLint("NewApi")
	private void initDownView(int type) {
		lvProgressBarLayout = (LinearLayout) findViewById(R.id.lv_proBarLayout);
		if (lvProgressBarLayout != null) {
			lvProgressBarLayout.setVisibility(View.GONE);
		}

		// The layout must contain this button, because the text size, listeners and height calls
		// below dereference it without a check.
		btnReceive = (Button) findViewById(R.id.btn_coupondetails_receive);
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize60, btnReceive);

		// 按钮状态变化监听
		btnReceive.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The pressed colour is applied only while the button is in a receivable state, so
				// touching a grayed sold-out or success button keeps its gray background.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (isMenlonColorReceive) {
						changeBackGroud(R.color.bg_coupondetails_down_pressed);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isMenlonColorReceive) {
						changeBackGroud(R.color.bg_coupondetails_down);
					}
				}
				// Returning false leaves the event unconsumed, so the normal click handling and
				// the click listener below still run.
				return false;
			}
		});

		// 点击事件
		btnReceive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (callBack != null) {
					// The receive button always reports 0; only the success bar distinguishes 0
					// from 1.
					callBack.onCallback(0);
				}
			}
		});

		DeviceSizeUtil.getInstance().setHeight(btnReceive,
				Scale.HSCDetailsDownBtnH);

		// 背景更新事件
		updateBack();

		// 更新按钮类型，默认类型
		updateDownType(type);

	}

	private void changeBackGroud(int rId) {
		btnReceive.setBackgroundResource(rId);
	}

	private void updateBack() {

		// Maps a state code to clickability, text, background and the pressed-colour flag. For
		// example, BTN_TYPE_DOWNISSELLOUT (10003) makes the button unclickable, shows the sold-out
		// text on a gray background and clears the flag. Codes with no case here, such as 10006,
		// leave the button as it was.
		bgUpdateCallBack = new QuickQuanCallBack() {
			@Override
			public void onCallback(int Type) {
				switch (Type) {
				case BTN_TYPE_DOWNCOMBI:
					btnReceive.setClickable(true);
					btnReceive.setText("领取组合券");
					changeBackGroud(R.color.bg_coupondetails_down);

					isMenlonColorReceive = true;
					break;
				case BTN_TYPE_DOWNNORMAL:
					btnReceive.setClickable(true);
					btnReceive.setText("领取快券");
					changeBackGroud(R.color.bg_coupondetails_down);

					isMenlonColorReceive = true;
					break;
				case BTN_TYPE_DOWNISSELLOUT:
					btnReceive.setClickable(false);
					btnReceive.setText("已抢光");
					changeBackGroud(R.color.bg_coupondetails_down_gray);
					isMenlonColorReceive = false;
					break;
				case BTN_TYPE_DOWNSUCCESS:
					btnReceive.setClickable(false);
					btnReceive.setText("领取成功");
					changeBackGroud(R.color.bg_coupondetails_down_gray);
					isMenlonColorReceive = false;
					break;
				case BTN_TYPE_DOWNCOMBISUCCESS:
					btnReceive.setClickable(false);
					btnReceive.setText("领取成功");
					changeBackGroud(R.color.bg_coupondetails_down_gray);
					isMenlonColorReceive = false;
					break;
				}
			}
		};
	}

	/**
	 * 通过混返回消息只需要这里进行调用 自动进行底部按钮的更改
	 */
	public void updateDownType(int Type) {
		// bgUpdateCallBack is null in the success and share setups and for XML-built views, so
		// calls there are no-ops.
		if (bgUpdateCallBack != null) {
			bgUpdateCallBack.onCallback(Type);
		}
	}

	/**
	 * Saves the text only when it is non-empty, so a second call while the button is already blank
	 * keeps the original text. For example, with the normal receive text showing, the first call
	 * saves it and the second call sees "" and keeps the saved value.
	 */
	protected void unClickable() {
		if (btnReceive != null) {
			btnReceive.setClickable(false);
			
			if (!"".equals(btnReceive.getText().toString())) {
				strBtnText = btnReceive.getText().toString();
			}
			btnReceive.setText("");
		}

		if(lvProgressBarLayout != null){
			lvProgressBarLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Makes the button clickable regardless of its current state code, so calling it after a
	 * sold-out update re-enables a gray button; the text is restored only if unClickable saved
	 * one.
	 */
	protected void clickable() {
		if (btnReceive != null) {
			btnReceive.setClickable(true);

			if (strBtnText != null) {
				btnReceive.setText(strBtnText);
			}
		}

		if(lvProgressBarLayout != null){
			lvProgressBarLayout.setVisibility(View.GONE);
		}
	}

	public  void btnClickAble() {
		clickable();
	}

	public void btnUnClickAble() {
		unClickable();
	}

	// 领取成功
	private void initDownSuccessView(String... strBtn) {
		// The first button reports 0 and the second reports 1 to the same callBack, so the caller
		// tells them apart by that number.
		Button btnFirst = (Button) findViewById(R.id.btn_downloadsucess_first);
		// btn点击事件
		btnFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onCallback(0);
				}
			}
		});

		Button btnTwo = (Button) findViewById(R.id.btn_downloadsucess_two);
		// btn点击事件
		btnTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.onCallback(1);
				}
			}
		});

		// Only the first two texts are used, in order; extra texts are ignored, and a button with
		// no matching text keeps the text from the layout.
		if (strBtn != null) {
			for (int i = 0; i < strBtn.length; i++) {
				if (i == 0) {
					btnFirst.setText(strBtn[i]);
				} else if (i == 1) {
					btnTwo.setText(strBtn[i]);
				}
			}
		}

		// 更新单个控件字体
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize54, btnFirst,
				btnTwo);

		// 底部平铺背景
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_downloadsuccess_white);
		// Both tile dimensions are scaled from screen width via getWidthByScale, so the tile keeps
		// its proportions across screen sizes; the scaled tile is then repeated across a width of
		// HSPMW.
		int bitmapwidth = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSDSuccessBottomPerW);
		int bitmapheight = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSDSuccessBottomH);
		bitmap = ImageRepeatHelp.zoomImg(bitmap, bitmapwidth, bitmapheight);
		// 根据具体屏幕进行调整
		int width = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSPMW);

		Drawable drawable = new BitmapDrawable(getResources(),
				ImageRepeatHelp.createRepeater(width, bitmap));

		LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_downloadsuccess_bottomlayout);
		llLayout.setBackgroundDrawable(drawable);

		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSDSuccessBottomPLR,
				Scale.HSDSuccessBottomPT,
				Scale.HSDSuccessBottomPLR,
				Scale.HSDSuccessBottomPB,
				llLayout);

		// Sets the width of the spacer view that separates the two buttons.
		DeviceSizeUtil
				.getInstance()
				.setWidth(findViewById(R.id.view_downloadsuccess_between),
						Scale.HSDSuccessBottomBetW);
	}

	private void initMyCombiShareView(View.OnClickListener listener,
			int position, String... strBtn) {

		// Both buttons get the same position tag and the same listener, so the listener reads the
		// tag for the list item and must use the view id to tell the two buttons apart.
		Button btnFirst = (Button) findViewById(R.id.btn_downloadsucess_first);
		btnFirst.setTag(position);
		btnFirst.setOnClickListener(listener);

		// Gap between each top icon and its button text.
		int btnbewteenp = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSMyCombiShareBottombewteenP);
		int btnFirstwidth = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSMyCombiShareBottomWeiXinCircleHW);
		// The first icon is drawn square, using one scaled value for both width and height.
		drawBtnTop(btnFirst, R.drawable.icon_mycombishare_weixincircle,
				btnFirstwidth, btnFirstwidth, btnbewteenp);

		Button btnTwo = (Button) findViewById(R.id.btn_downloadsucess_two);
		btnTwo.setTag(position);
		btnTwo.setOnClickListener(listener);
		int btnTwowidth = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSMyCombiShareBottomWeiXinW);
		int btnTwoheight = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSMyCombiShareBottomWeiXinH);

		drawBtnTop(btnTwo, R.drawable.icon_mycombishare_weixin, btnTwowidth,
				btnTwoheight, btnbewteenp);

		if (strBtn != null) {
			for (int i = 0; i < strBtn.length; i++) {
				if (i == 0) {
					btnFirst.setText(strBtn[i]);
				} else if (i == 1) {
					btnTwo.setText(strBtn[i]);
				}
			}
		}

		// 更新单个控件字体
		DeviceSizeUtil.getInstance().setTextSize(TextSize.TSSize44, btnFirst,
				btnTwo);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_mycombi_bottomred);
		int bitmapwidth = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSMyCombiShareBottomPerW);
		int bitmapheight = DeviceSizeUtil.getInstance().getWidthByScale(
				Scale.HSMyCombiShareBottomH);
		bitmap = ImageRepeatHelp.zoomImg(bitmap, bitmapwidth, bitmapheight);
		// 根据具体屏幕进行调整
		int width = DeviceSizeUtil.getInstance().getWidthByScale(Scale.HSPMW);

		Drawable drawable = new BitmapDrawable(getResources(),
				ImageRepeatHelp.createRepeater(width, bitmap));

		LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_mycombishare_bottomlayout);
		llLayout.setBackgroundDrawable(drawable);
		// Top padding is 0 here, unlike the success bar, which pads all four sides.
		DeviceSizeUtil.getInstance()
				.setPaddings(
						Scale.HSMyCombiShareBottomPL,
						0,
						Scale.HSMyCombiShareBottomPR,
						Scale.HSMyCombiShareBottomPB,
						llLayout);

	}

	/**
	 * setCompoundDrawables uses the drawable's own bounds, so setBounds must come first or the
	 * icon would not be drawn at the requested size. The drawable goes in the top slot, despite
	 * the variable name.
	 */
	private void drawBtnTop(Button btn, int resouceId,int width, int height,int pad) {
		Drawable rightDrawable = getResources().getDrawable(resouceId);
		rightDrawable.setBounds(0, 0, width, height);
		btn.setCompoundDrawablePadding(pad);
		btn.setCompoundDrawables(null, rightDrawable, null, null);
	}

}
