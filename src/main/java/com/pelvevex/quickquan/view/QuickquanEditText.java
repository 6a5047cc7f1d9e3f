/*
 * A compound input field that inflates quickquan_edittext with a left icon, an EditText and a
 * clear icon, and registers itself as the text watcher, the focus listener and the clear icon's
 * click listener. The clear icon is shown whenever there is text after an edit, and on focus
 * changes only when the field is focused and non-empty. An optional length limit is turned on by
 * initCheckEditTextInfo. Input longer than the limit is cut back, and the check key selects which
 * toast the handler shows. initEditView applies style, hint, icon, colour and keyboard in one
 * call. Only the AttributeSet constructor inflates the layout and finds the children.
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
import com.pelvevex.quickquan.uitl.DensityUtil;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.UILApplication;

/**
 * 自定义EditTIExt，包括限定，提示，清除等功能
 */
public class QuickquanEditText extends LinearLayout implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {
    /**
     * Holds the application context from UILApplication rather than this view's own context; it is
     * used only for toasts.
     */
    private Context context;
    // 布局
    private LinearLayout llLayout;
    private ImageView ivLefticon;
    private ImageView ivClearEdittext;
    private EditText edtTxtCustomEdittext;

    /**
     * Both values start at -1, which disables the length check; it runs only when the key is at
     * least 0 and the maximum is above 0.
     */
    private int intCheckKey = -1;
    private int intMaxLenEdtTxt = -1;

    // Toast
    private Toast mToast = null;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                showToast(context, "手机号最长11位", Toast.LENGTH_SHORT, 0);
                break;
            case 1:
                showToast(context, "密码最长23位", Toast.LENGTH_SHORT, 0);
                break;
            case 2:
                showToast(context, "验证码为6位", Toast.LENGTH_SHORT, 0);
                break;
            case 3:
                showToast(context, "银行卡号最长为19位", Toast.LENGTH_SHORT, 0);
                break;
            case 4:
                showToast(context, "正在收藏，请稍等...", Toast.LENGTH_SHORT, 0);
                break;
            case 5:
                showToast(context, "无法收藏快券", Toast.LENGTH_SHORT, 0);
                break;
            case 6:
                showToast(context, "昵称最长为20位", Toast.LENGTH_SHORT, 0);
                break;
            case 7:
                showToast(context, "该商户已失效", Toast.LENGTH_SHORT, 0);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inflates nothing, so the child views and listeners are never set up.
     */
    public QuickquanEditText(Context context) {
        super(context);
    }

    public QuickquanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.quickquan_edittext, this, true);
        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including clearEdtTxt's setText("") and the trimming delete
        // below, which call back into updateEdtTxtContent.
        updateEdtTxtContent(s);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        changeClearEdittextStatus(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // Only the clear icon registers this as its click listener, so every click here clears the
        // text.
        clearEdtTxt();
    }

    /**
     * 初始化view
     */
    private void initView() {
        context = UILApplication.getAppContext();

        llLayout = (LinearLayout) findViewById(R.id.ll_customedittext_layout);

        ivLefticon = (ImageView) findViewById(R.id.iv_lefticon);

        ivClearEdittext = (ImageView) findViewById(R.id.iv_clearedittext);
        ivClearEdittext.setOnClickListener(this);
        // Hidden at start; the text and focus callbacks decide later when to show it.
        ivClearEdittext.setVisibility(View.GONE);

        edtTxtCustomEdittext = (EditText) findViewById(R.id.edtTxt_customedittext);
        edtTxtCustomEdittext.addTextChangedListener(this);
        edtTxtCustomEdittext.setOnFocusChangeListener(this);

        DeviceSizeUtil.getInstance().setTextSize(edtTxtCustomEdittext,TextSize.TSSize48);
    }

    /**
     * 更新输入框样式，1与其他类型使用不同的背景和边距
     *
     * @param type
     */
	private void updateStyle(int type) {
        if (llLayout != null) {
        	
            // The height is set for every type; only the background and margins depend on the
            // type.
            DeviceSizeUtil.getInstance().setHeight(llLayout,Scale.HSCustomEditViewH);
            
            switch (type) {
                case 1:
                    llLayout.setBackgroundResource(R.drawable.shape_radius_all_whitethree);
                    // Type 1 uses an all-corners rounded background with left and right margins;
                    // any other type uses a top-corners background and zero margins.
                    DeviceSizeUtil.getInstance().setMargins(llLayout, 0,Scale.HSCustomEditViewPLR, 0, Scale.HSCustomEditViewPLR, 0);
                    break;
                default:
                    llLayout.setBackgroundResource(R.drawable.shape_corner_top_white);
                    DeviceSizeUtil.getInstance().setMargins(llLayout, 0, 0, 0, 0, 0);
                    break;
            }
        }
    }

    /**
     * 根据焦点和内容显示或隐藏清除按钮
     *
     * @param hasFocus
     */
    private void changeClearEdittextStatus(boolean hasFocus) {
        String text = "";
        if (edtTxtCustomEdittext.getText() != null) {
            text = edtTxtCustomEdittext.getText().toString();
        }

        // Losing focus hides the icon even when text remains.
        if (hasFocus && text.length() > 0) {
            ivClearEdittext.setVisibility(VISIBLE);
        } else {
            ivClearEdittext.setVisibility(GONE);
        }
    }

    /**
     * 内容变化时更新清除按钮，超出最大长度时提示并删除多余的字符
     *
     * @param s
     */
    private void updateEdtTxtContent(Editable s) {
        // This visibility check ignores focus, so typing shows the icon whenever the text is
        // non-empty.
        if (s != null && s.length() > 0) {
            ivClearEdittext.setVisibility(VISIBLE);
        } else {
            ivClearEdittext.setVisibility(GONE);
        }

        if (context == null) {
            context = UILApplication.getAppContext();
        }
        if (edtTxtCustomEdittext != null && intCheckKey >= 0 && intMaxLenEdtTxt > 0) {
            int nSelStart = 0;
            int nSelEnd = 0;
            nSelStart = edtTxtCustomEdittext.getSelectionStart();
            nSelEnd = edtTxtCustomEdittext.getSelectionEnd();
            if (s != null && s.length() > 0) {
                boolean nOverMaxLength = false;
                // Example with a maximum of 11: typing a 12th digit at the end gives a selection
                // of 12..12, so delete(11, 12) removes the character just typed and the text
                // returns to 11 characters. The re-entrant afterTextChanged then finds the length
                // within the limit and does nothing.
                if (s.length() > intMaxLenEdtTxt) {
                    nOverMaxLength = true;
                } else {
                    nOverMaxLength = false;
                }

                if (nOverMaxLength) {
                    // The toast is queued on the handler rather than shown inside the text
                    // callback.
                    handler.sendEmptyMessage(intCheckKey);
                    // 删除多余的字符串变成输入之前的样子
                    s.delete(nSelStart - 1, nSelEnd);
                    // setTextKeepState writes the trimmed text back while keeping the cursor
                    // position.
                    edtTxtCustomEdittext.setTextKeepState(s);
                }
            }
        }
    }

    /**
     * 清除编辑框中信息
     */
    private void clearEdtTxt() {
        edtTxtCustomEdittext.setText("");
    }

    /**
     * 设置字体颜色
     *
     * @param colorResourceId 色值
     */
    public void setEditTextColor(int colorResourceId) {
        // The value is passed straight to setTextColor, so it is a colour int (setEditable passes
        // a getColor result), not a resource id; 0 means leave the colour unchanged.
        if (colorResourceId != 0) {
            edtTxtCustomEdittext.setTextColor(colorResourceId);
        }
    }

    /**
     * 初始化输入框状态 默认为无监控状态
     *
     * @param what 状态
     * @param maxLength 最大长度
     */
    public void initCheckEditTextInfo(int what, int maxLength) {
        // Until this is called with a key of at least 0 and a maximum above 0, no length check is
        // made.
        intCheckKey = what;
        intMaxLenEdtTxt = maxLength;
    }

    /**
     * 设置左边icon的图片
     *
     * @param resourceId 图片资源id
     */
    public void setLeftIconImageResource(int resourceId) {
        if (ivLefticon != null) {
            ivLefticon.setImageResource(resourceId);
        }
    }

    /**
     * 左侧icon是否显示
     */
    public void setLeftIconVisibility(int intVisibility) {
        if (ivLefticon != null) {
            ivLefticon.setVisibility(intVisibility);
        }
    }

    /**
     * 编辑框左侧间隔
     */
    public void setEditTextPadding(Context context) {
        if (edtTxtCustomEdittext != null) {
            // Converts 10dp to pixels for the left padding; the top, right and bottom padding are
            // set to 0.
            int paddingLeft = DensityUtil.dip2px(context, 10);
            edtTxtCustomEdittext.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    /**
     * 初始编辑框键盘信息
     *
     * @param key 0:电话号码键盘 1：密码键盘 2:数字键盘
     */
    public void initKeyBoardInfo(int key) {
        if (edtTxtCustomEdittext != null) {
            switch (key) {
                case 0:
                    edtTxtCustomEdittext.setRawInputType(InputType.TYPE_CLASS_PHONE);
                    // The digits-only key listener limits the characters accepted, while the raw
                    // input type only picks the phone keyboard layout.
                    edtTxtCustomEdittext.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                    break;
                case 1:
                    // Key 1 sets a text input type with the password variation, so the characters
                    // are masked.
                    edtTxtCustomEdittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case 2:
                    edtTxtCustomEdittext.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                    edtTxtCustomEdittext.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
                    break;
                default:
                    break;
            }
        }
    }

    // 设置编辑框提示文字
    public void setCustomEdittextHintText(String strHint) {
        if (edtTxtCustomEdittext != null) {
            edtTxtCustomEdittext.setHint(strHint);
        }
    }

    // 获取editext中的文字
    public String getEdittextText() {
        String strContent = "";
        if (edtTxtCustomEdittext != null) {
            strContent = edtTxtCustomEdittext.getText().toString();
        }
        return strContent;
    }


    // 需要获取焦点
    public void setFocus() {
        edtTxtCustomEdittext.setFocusable(true);
        edtTxtCustomEdittext.setFocusableInTouchMode(true);
        edtTxtCustomEdittext.requestFocus();
        edtTxtCustomEdittext.requestFocusFromTouch();
    }

    /**
     * editText是否可编辑
     */
    public void setEditable(boolean isEditable) {
        edtTxtCustomEdittext.setEnabled(isEditable);
        edtTxtCustomEdittext.setFocusable(isEditable);
        edtTxtCustomEdittext.setFocusableInTouchMode(isEditable);

        if (isEditable) {
            // Disabling also grays the text, and enabling sets it back to light black, so it
            // overrides any colour given in initEditView.
            setEditTextColor(getResources().getColor(R.color.light_black));
        } else {
            setEditTextColor(getResources().getColor(R.color.text_gray_color));
        }
    }

    /**
     * 初始化编辑框view
     *
     * @param styleType 编辑框类型type
     * @param hintText 编辑框hint info
     * @param LeftIconVisibilibty 左侧icon的可见性
     * @param editTextColor 编辑框字体颜色
     * @param keyBoardType 键盘类型
     */
	public void initEditView(int styleType, String hintText, int LeftIconVisibilibty,int editTextColor, int keyBoardType) {
        updateStyle(styleType);
        setCustomEdittextHintText(hintText);
        // 8 equals View.GONE; when the left icon is hidden, the text gets left padding so it does
        // not touch the edge.
        if (LeftIconVisibilibty == 8) {
            setEditTextPadding(UILApplication.getAppContext());
        }
        setLeftIconVisibility(LeftIconVisibilibty);
        setEditTextColor(editTextColor);
        initKeyBoardInfo(keyBoardType);
    }

    /**
     * Cancels the previous toast so rapid messages replace each other instead of queuing; loc 1
     * centres it, and a null context shows nothing.
     */
    public void showToast(Context context, String text, int time, int loc) {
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
