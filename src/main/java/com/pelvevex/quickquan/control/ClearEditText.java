/*
 * An EditText whose right compound drawable acts as a clear button. init fixes the icon and its
 * bounds once the superclass constructor has finished, focus and text changes show or hide the
 * icon, and a touch release either clears the text or notifies the optional keyboard callback.
 */
package com.pelvevex.quickquan.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;

/**
 * 带删除按钮的输入框
 * The clear icon is the right compound drawable (editview_delete unless the layout gives one). It
 * shows only while focused with text, and tapping it empties the field.
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;// 删除按钮
	private QuickQuanCallBack keyBoradShowCallBack;// 弹出键盘时回调

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 of getCompoundDrawables is the right drawable, as given by the layout.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.editview_delete);
		}
		int w = mClearDrawable.getIntrinsicWidth();
		int h = mClearDrawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			// With no intrinsic size, the icon becomes a square as large as the text; for example,
			// 42 px text gives a 42 by 42 icon.
			w = h = (int) getTextSize();
		}
		// setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
		// here.
		mClearDrawable.setBounds(0, 0, w, h);
		setClearIconVisible(false);
	}

	/**
	 * 点击输入框弹出键盘时回调，参数为0
	 */
	public void initKeyBoradShowCallBack(QuickQuanCallBack callBack) {
		this.keyBoradShowCallBack = callBack;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The hit area is the strip between the total right padding and the plain right
			// padding. Example: with width 300, padding 10 and total right padding 58, x must be
			// above 242 and below 290. The null check means a hidden icon never counts as hit.
			if (getCompoundDrawables()[2] != null
					&& event.getX() > getWidth() - getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight()) {
				// 点中删除按钮
				setText("");
			} else if (keyBoradShowCallBack != null) {
				// Any release outside the icon, including when no icon is shown, reports 0 to the
				// callback.
				keyBoradShowCallBack.onCallback(0);
			}
		}
		// The event still goes to EditText, so cursor placement and focus behave as usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus hides the icon even when text remains.
		setClearIconVisible(focused && getText().length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 构造时 setText 早于 init
		if (mClearDrawable != null) {
			// hasFocus is checked because text can also change without focus, for example through
			// setText from code; the icon then stays hidden.
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}

	private void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right one changes.
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

}
