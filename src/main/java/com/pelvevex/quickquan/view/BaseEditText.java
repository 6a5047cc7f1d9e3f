/*
 * A composite input field made of an EditText inside two nested layouts, plus a clear icon that
 * empties the text when clicked. The attribute constructor inflates the layout, binds the child
 * views, sizes them through DeviceSizeUtil and registers this view as the text watcher and click
 * listener. After each edit it shows or hides the clear icon. Once initCheckEditText has run, it
 * also trims input past a maximum length and posts a message code to the handler, which shows a
 * toast. initEditView picks the keyboard mode and hint, and focus changes also toggle the clear
 * icon.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.UILApplication;

/**
 * The view is its own text watcher, clear-icon click listener and focus listener, so all three
 * callbacks land in this class.
 */
public class BaseEditText extends LinearLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener {
	private Context context;
	private LinearLayout llLayout;
	private LinearLayout llText;
	private EditText edtText;
	protected ImageView ivClear;
	/**
	 * Message code sent to handler when the length limit is exceeded. It stays -1 until
	 * initCheckEditText sets it together with intMaxLenEdtTxt.
	 */
	private int intCheckKey = -1;

	private int intMaxLenEdtTxt = -1;

	/**
	 * Mode values for initEditView. Any value other than 0, 1 or 2 leaves the inflated input type
	 * untouched.
	 */
	public final int KEYBORADMODE_PHONE = 0;
	public final int KEYBORADMODE_PWD = 1;
	public final int KEYBORADMODE_NUMBER = 2;
	public final int KEYBORADMODE_NORMAL = -1;
	private int mode = KEYBORADMODE_NORMAL;

	/**
	 * Last toast shown, kept so that showToast can cancel it before showing the next one.
	 */
	private Toast mToast = null;

	public BaseEditText(Context context) {
		super(context);
	}

	public BaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, R.layout.base_edittext);
		initView();
	}

	/**
	 * Protected so a subclass can inflate a different layout, which must still contain the ids
	 * looked up in initView.
	 */
	protected void initLayout(Context context, int rId) {
		LayoutInflater.from(context).inflate(rId, this, true);
	}

	private void initView() {
		if (context == null) {
			context = UILApplication.getAppContext();
		}
		this.llLayout = (LinearLayout) findViewById(R.id.ll_baseedittext_layout);
		this.llText = (LinearLayout) findViewById(R.id.ll_baseedittext);
		this.ivClear = (ImageView) findViewById(R.id.iv_baseedittext_clear);// 右侧删除按钮
		this.edtText = (EditText) findViewById(R.id.edt_baseedittext);
		edtText.setOnFocusChangeListener(this);
		// 初始化组件尺寸
		initSize();
		initClearImage();
	}

	protected void initClearImage() {
		if (this.ivClear != null) {
			this.ivClear.setImageResource(R.drawable.editview_delete);

		}
	}

	private void initSize() {
		DeviceSizeUtil.getInstance().setHeight(llText, Scale.HSBaseEditViewH);// 适配输入框高度
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBaseEditViewPLR, 0,
				Scale.HSBaseEditViewPLR, 0, llLayout);// 适配输入框与界面两侧左右间距
		DeviceSizeUtil.getInstance().setPaddings(Scale.HSBaseEditViewPLR,
				Scale.HSBaseEditViewPTB, 0, Scale.HSBaseEditViewPTB, llText);// 适配输入框内边距

		// The text watcher is attached only here, so afterTextChanged handling depends on initSize
		// having run.
		if (edtText != null) {
			edtText.addTextChangedListener(this);
		}
		DeviceSizeUtil.getInstance().setTextSize(edtText, TextSize.TSSize48);// 适配输入框内字号
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSBaseEditViewH,
				Scale.HSBaseEditViewH, ivClear);
		DeviceSizeUtil.getInstance().setPaddings(
				Scale.HSBaseEditClearViewPL,
				Scale.HSBaseEditClearViewPTB,
				Scale.HSBaseEditViewPLR,
				Scale.HSBaseEditClearViewPTB, ivClear);
		// Hidden at start; only text edits and focus changes reveal it.
		if (ivClear != null) {
			ivClear.setOnClickListener(this);
			ivClear.setVisibility(View.GONE);

		}
		initChangeSize();

	}

	/**
	 * Hook run last in initSize that subclasses can override to restyle. The default sets a
	 * rounded background and the same gray for text and hint.
	 */
	protected void initChangeSize() {
		setEditViewBackColor(R.drawable.shape_radius_all_whitethree);
		setEditViewTextColor(getResources().getColor(R.color.color_666666),
				getResources().getColor(R.color.color_666666));// 内容颜色及hint颜色
	}

	protected void setEditViewBackColor(int cId) {
		if (llText != null) {
			llText.setBackgroundResource(cId);
		}
	}

	/**
	 * An argument of 0 keeps the current color, which lets updateEditable change only the text
	 * color.
	 */
	protected void setEditViewTextColor(int cId, int hintcolor) {
		if (edtText != null) {
			if (cId != 0) {
				edtText.setTextColor(cId);
			}
			if (hintcolor != 0) {
				edtText.setHintTextColor(hintcolor);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		updateEdtTxtContent(s);

	}

	@Override
	public void onClick(View v) {
		clearEdtTxt();
	}

	/**
	 * Here the clear icon depends on content alone, while hasFocus also requires focus.
	 */
	private void updateEdtTxtContent(Editable s) {
		if (s != null && s.length() > 0) {
			ivClear.setVisibility(View.VISIBLE);

		} else {
			ivClear.setVisibility(View.GONE);
		}
		if (context == null) {
			context = UILApplication.getAppContext();
		}
		if (edtText != null) {
			// The limit applies only after initCheckEditText has given a non-negative key and a
			// positive length.
			if (intCheckKey >= 0 && intMaxLenEdtTxt > 0) {
				int nSelStart = edtText.getSelectionStart();
				int nSelEnd = edtText.getSelectionEnd();
				if (s != null && s.length() > 0) {
					boolean nOverMaxLength = false;
					nOverMaxLength = s.length() > intMaxLenEdtTxt;
					if (nOverMaxLength) {
						handler.sendEmptyMessage(intCheckKey);
						// Deletes from the character before the cursor to the selection end. With
						// a max of 11 and a 12th digit typed at the end, start = end = 12, so
						// delete(11, 12) removes that digit.
						s.delete(nSelStart - 1, nSelEnd);
						// Setting the text fires afterTextChanged again, but the length is now
						// within the limit, so this branch does not repeat.
						edtText.setTextKeepState(s);// 字符串显示个数在范围内
					}

				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showToast(context, "手机号最长11位", 0, 0);
				break;
			case 1:
				showToast(context, "密码最长23位", 0, 0);
				break;
			case 2:
				showToast(context, "验证码为6位", 0, 0);
				break;
			case 3:
				showToast(context, "62开头的银行卡号最长为19位", 0, 0);
				break;
			case 4:
				showToast(context, "正在收藏，请稍等...", 0, 0);
				break;
			case 5:
				showToast(context, "无法收藏快券", 0, 0);
				break;
			case 6:
				showToast(context, "昵称最长为20位", 0, 0);
				break;
			case 7:
				showToast(context, "该商户已失效", 0, 0);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	private void clearEdtTxt() {
		edtText.setText("");
	}

	/**
	 * Phone and number modes set the raw input type, which chooses the keyboard without replacing
	 * the key listener, then limit keys to the ten digits. Password mode uses setInputType, which
	 * masks the text.
	 */
	private void initKeyBoardInfo() {
		if (edtText != null) {
			switch (mode) {
			case KEYBORADMODE_PHONE:
				edtText.setRawInputType(InputType.TYPE_CLASS_PHONE);
				edtText.setKeyListener(DigitsKeyListener
						.getInstance("1234567890"));
				break;

			case KEYBORADMODE_PWD:
				edtText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			case KEYBORADMODE_NUMBER:
				edtText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				edtText.setKeyListener(DigitsKeyListener
						.getInstance("1234567890"));
				break;
			default:
				break;
			}
		}
	}

	protected void setEdittextHintText(String strHint) {
		if (edtText != null && strHint != null) {
			edtText.setHint(strHint);
		}
	}

	public void setFocus() {
		edtText.setFocusable(true);
		edtText.setFocusableInTouchMode(true);
		edtText.requestFocus();
		edtText.requestFocusFromTouch();
	}

	protected void updateEditable(boolean isEditable) {
		if (isEditable) {
			setEditViewTextColor(getResources().getColor(R.color.color_666666),
					0);
		} else {
			setEditViewTextColor(getResources().getColor(R.color.color_999999),
					0);
		}
	}

	/**
	 * Disabling also removes focusability and grays the text; the hint color is left unchanged.
	 */
	public void setEditable(boolean isEditable) {
		edtText.setEnabled(isEditable);
		edtText.setFocusable(isEditable);
		edtText.setFocusableInTouchMode(isEditable);
		updateEditable(isEditable);
	}

	public void initEditView(String hintText, int mode) {
		// The mode must be stored before initKeyBoardInfo reads it.
		this.mode = mode;
		initKeyBoardInfo();
		setEdittextHintText(hintText);
	}

	public void setEdtMargin(int l, int t, int r, int b) {
		DeviceSizeUtil.getInstance().setPaddings(l, t, r, b, llLayout);
	}

	public void initCheckEditText(int what, int maxLength) {
		intCheckKey = what;
		intMaxLenEdtTxt = maxLength;
	}

	/**
	 * Returns an empty string when the EditText is absent.
	 */
	public String getEdittextText() {
		String text = "";
		if (edtText != null) {
			text = edtText.getText().toString();
		}
		return text;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		hasFocus(hasFocus);
	}

	/**
	 * The icon shows only when the field is focused and non-empty, so leaving the field hides it
	 * even if text remains.
	 */
	protected void hasFocus(boolean hasFocus) {
		String text = "";
		if (edtText.getText() != null) {
			text = edtText.getText().toString();
		}
		if (hasFocus && text.length() > 0) {
			ivClear.setVisibility(View.VISIBLE);
		} else {
			ivClear.setVisibility(View.GONE);
		}
	}

	/***********
	 * 显示消息
	 */
	public void showToast(Context context, String text, int time, int loc) {
		// Nothing is shown when the context is null. Cancelling the previous toast keeps rapid
		// messages from queuing; loc 1 centers the toast, and any other value keeps the default
		// gravity.
		if (context != null) {
			if (mToast != null) {
				mToast.cancel();
			}
			mToast = Toast.makeText(context, text, time);
			if (loc == 1) {
				mToast.setGravity(Gravity.CENTER, 0, 0);
			}
			mToast.show();
		}
	}

}
