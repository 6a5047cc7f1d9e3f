/*
 * Shows one FAQ entry with a feedback form. The module code, title and body arrive as intent
 * extras: the code picks the header title, and a blank title or body hides those views and changes
 * the feedback hint. A digits-only card-number field shows its clear image only while focused, and
 * afterTextChanged passes it to check_edit, which removes the character before the cursor once the
 * text is longer than 19. A gallery pick returns through onActivityResult, which previews, decodes
 * and compresses the image and falls back to the add icon on any exception. The back key and the
 * title back image both hide the keyboard for the last focused field, then finish after a delayed
 * handler message.
 */
package com.pelvevex.quickquan.activity.my;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ExitApplication;
import com.pelvevex.quickquan.uitl.ImageTools;

/**
 * @ClassName: FAQDetailsActivity
 * @Description: FAQ详情页面
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class FAQDetailsActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

	private TextView faq_Details_Title_Text;

	private TextView faq_Details_Content_Text;

	private TextView faq_Details_Feedback_Title_Text;

	private EditText faq_Details_Feedback_Content_Edit;

	// Module code from the intent extras; it stays -1 when absent, which gives the default header
	// title.
	private int faq_Model = -1;

	private String faq_Title = null;

	private String faq_Content = null;

	// 编辑控件原始焦点ID
	private int edit_focused_id = R.id.faq_details_feedback_card_edit;

	// 银行卡背景图片
	private ImageView image_CardNum_Left;

	// 银行卡后清除图片
	private ImageView image_CardNum_Right;

	// 银行卡号控件
	private View view_CardNum;

	// 银行卡编辑
	private EditText faq_Details_Feedback_Card_Edit;

	// 银行卡号最大长度
	private int maxLength_BankCards = 19;

	/**
	 * 问题反馈图标添加
	 */
	private ImageView faq_details_add_image;

	/**
	 * 问题反馈图标删除
	 */
	private ImageView faq_details_delete_image;

	// Only message 0 is acted on: it finishes the activity. The back paths send it with a delay
	// after asking for the keyboard to hide.
	protected Handler handler = new Handler() {

		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				go_Back();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faqdetails);
		ExitApplication.getInstance().addActivity(this);
		this.faq_Model = this.getFAQ_Model();
		this.initTitle();
		this.initFAQ_Title_Content();
		this.initUI();
		this.init_card_UI();
		this.init_Feedback_Image();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.hide_keyboard();
			// Finishing waits 200 ms after the keyboard hide request, by way of message 0 on the
			// handler.
			this.handler.sendEmptyMessageDelayed(0, 200);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// 标题返回键
		case R.id.title_left_back_image:
			this.hide_keyboard();
			// Same path as the back key, but the delay is 100 ms.
			this.handler.sendEmptyMessageDelayed(0, 100);
			break;
		default:
			break;
		}

		// 获取点击控件的父控件ID
		final int view_parentId = ((View) v.getParent()).getId();
		switch (view_parentId) {
		// 银行卡清除键
		case R.id.faq_details_feedback_card_edit:
			this.faq_Details_Feedback_Card_Edit.setText("");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Only request code 2 with a non-null result intent is handled. Other codes, and a pick
		// with no data, go straight to the superclass.
		if (requestCode == 2 && data != null) {
			try {
				final Uri uri = data.getData();
				if (resultCode == RESULT_OK) {
					// The preview is shown from the uri before decoding. If decoding fails, the
					// default image comes back and the user is told.
					this.show_Feedback_Iamge(uri);
					final ContentResolver resolver = this
							.getContentResolver();
					// The full bitmap is recycled right after compression, and the compressed one
					// right after set_Feedback_ImageBase64 returns, so neither can be used past
					// this block.
					final Bitmap photo = MediaStore.Images.Media
							.getBitmap(resolver, uri);
					if (photo != null) {
						final Bitmap smallBitmap = ImageTools.comp(photo);
						photo.recycle();
						if (smallBitmap != null) {
							this.set_Feedback_ImageBase64(smallBitmap);
							smallBitmap.recycle();
						}
					}
				}
			} catch (final Exception e) {
				// Any exception, including a failed decode, brings back the add icon and hides the
				// delete image.
				this.set_Feedback_Default_Image();
				this.viewHelper.showToast(this, "图片读取失败，请重试！", 500, 1);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @Title: getFAQ_Model
	 * @Description: 获取FAQ模块
	 * @return
	 */
	private int getFAQ_Model() {
		// Returns -1 when there are no extras or the key is missing.
		int temp_faq_model = -1;
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			temp_faq_model = bundle.getInt(AppEnvironment.Key_FAQModel,
					temp_faq_model);
		}
		return temp_faq_model;
	}

	/**
	 * @Title: initFAQ_Title_Content
	 * @Description: 获取FAQ详情标题和内容
	 */
	private void initFAQ_Title_Content() {
		// A missing title or body stays null, and updateTitle_Content_UI treats null as no
		// content.
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.faq_Title = bundle.getString(AppEnvironment.Key_FAQTitle);
			this.faq_Content = bundle.getString(AppEnvironment.Key_FAQContent);
		}
	}

	private void initTitle() {
		// Codes 1001 to 1004 each pick a header string; anything else, including -1, gets the
		// generic title.
		switch (this.faq_Model) {
		case 1001:
			this.initTitle(R.string.faq_register_bcard);
			break;
		case 1002:
			this.initTitle(R.string.faq_card_consume);
			break;
		case 1003:
			this.initTitle(R.string.faq_other_advise);
			break;
		case 1004:
			this.initTitle(R.string.faq_functional_operation);
			break;
		default:
			this.initTitle(R.string.faq_other);
			break;
		}
	}

	/**
	 * @Title: initUI
	 * @Description: 初始化UI
	 */
	private void initUI() {
		this.faq_Details_Title_Text = (TextView) findViewById(R.id.faq_details_title_text);
		this.faq_Details_Content_Text = (TextView) findViewById(R.id.faq_details_content_text);
		this.faq_Details_Feedback_Title_Text = (TextView) findViewById(R.id.faq_details_need_feedback_title_text);
		this.faq_Details_Feedback_Content_Edit = (EditText) findViewById(R.id.faq_details_feedback_context_edit);
		// Must run after initFAQ_Title_Content, because it reads faq_Title and faq_Content;
		// onCreate keeps that order.
		this.updateTitle_Content_UI();
	}

	/**
	 * @Title: updateTitle_Content_UI
	 * @Description: 如果标题和内容有问题，则隐藏
	 */
	private void updateTitle_Content_UI() {
		// Title and body show only when both are non-null and not blank. If either fails, all
		// three text views are hidden, including the feedback title, and the feedback box gets its
		// standalone hint.
		if (this.faq_Title == null || this.faq_Content == null
				|| this.faq_Title.trim().length() <= 0
				|| this.faq_Content.trim().length() <= 0) {
			// 标题隐藏
			this.faq_Details_Title_Text.setVisibility(View.GONE);
			// 内容隐藏
			this.faq_Details_Content_Text.setVisibility(View.GONE);
			// 反馈标题隐藏
			this.faq_Details_Feedback_Title_Text.setVisibility(View.GONE);
			// 反馈内容提示文字
			this.faq_Details_Feedback_Content_Edit
					.setHint(R.string.faq_need_feedback_title_hint_edit);
		} else {
			this.faq_Details_Title_Text.setText(this.faq_Title);
			this.faq_Details_Content_Text.setText(this.faq_Content);
		}
	}

	/**
	 * @Title: init_card_UI
	 * @Description: 初始化银行卡UI
	 */
	private void init_card_UI() {
		// The card field is a compound item: a container holding a left icon, a right clear image
		// and an edit text, each looked up by its item ID inside the container.
		this.view_CardNum = this.findViewById(R.id.faq_details_feedback_card_edit);
		this.image_CardNum_Left = (ImageView) this.view_CardNum
				.findViewById(R.id.my_item_image_left);
		this.image_CardNum_Right = (ImageView) this.view_CardNum
				.findViewById(R.id.my_item_image_right);
		this.image_CardNum_Right.setOnClickListener(this);
		// The clear image starts hidden; onFocusChange shows it only while the card field has
		// focus.
		this.image_CardNum_Right.setVisibility(View.GONE);
		this.image_CardNum_Left.setImageResource(R.drawable.bankcards_left_icon);
		this.faq_Details_Feedback_Card_Edit = (EditText) this.view_CardNum
				.findViewById(R.id.my_item_edit);
		this.faq_Details_Feedback_Card_Edit.addTextChangedListener(this);
		this.faq_Details_Feedback_Card_Edit.setOnFocusChangeListener(this);
		this.faq_Details_Feedback_Card_Edit
				.setHint(this.getString(R.string.my_addbankcards_cardnum));
		// The key listener allows digits only. Raw input type 2 is the number input class, which
		// asks for a numeric keyboard.
		this.faq_Details_Feedback_Card_Edit
				.setKeyListener(DigitsKeyListener
						.getInstance("1234567890"));
		this.faq_Details_Feedback_Card_Edit
				.setRawInputType(2);
	}

	/**
	 * @Title: onFocusChange
	 * @Description: 焦点事件
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
	 *      boolean)
	 */
	public void onFocusChange(final View v, final boolean hasFocus) {

		// 获取父控件ID
		final int view_parentId = ((View) v.getParent()).getId();
		// The focused field is found by its parent container's ID. edit_focused_id is updated when
		// focus is gained and also when it is lost, so it records the last field that had any
		// focus event; afterTextChanged and hide_keyboard both read it.
		switch (view_parentId) {
		// 反馈内容焦点
		case R.id.faq_details_feedback_context_edit:
			this.edit_focused_id = R.id.faq_details_feedback_context_edit;
			break;
		//  银行卡焦点
		case R.id.faq_details_feedback_card_edit:
			this.edit_focused_id = R.id.faq_details_feedback_card_edit;
			this.set_edit_delete(hasFocus, this.image_CardNum_Right);
			break;
		default:
			break;
		}

	}

	/**
	 * @Title: beforeTextChanged
	 * @Description: 文字改变前的响应事件
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 *      int, int, int)
	 */
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	/**
	 * @Title: onTextChanged
	 * @Description: 文字改变时的响应事件
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 *      int, int)
	 */
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

	/**
	 * @Title: afterTextChanged
	 * @Description: 文字改变后的响应事件
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	public void afterTextChanged(final Editable s) {
		// Only the card field is length-checked. edit_focused_id starts at the card ID, so edits
		// made before any focus change are checked too.
		switch (this.edit_focused_id) {

		case R.id.faq_details_feedback_card_edit:
			this.check_edit(this.faq_Details_Feedback_Card_Edit, s,
					3, this.maxLength_BankCards);
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: set_edit_delete
	 * @Description: 清除键显示和隐藏
	 * @param hasFocus
	 * @param image_right
	 */
	private void set_edit_delete(final boolean hasFocus,
			final ImageView image_right) {
		if (hasFocus) {
			image_right.setVisibility(View.VISIBLE);
		} else {
			image_right.setVisibility(View.GONE);
		}
	}

	/**
	 * @Title: check_edit
	 * @Description: 检查编辑框内容
	 * @param edit_text
	 * @param s
	 * @param what
	 * @param maxLength
	 */
	private void check_edit(final EditText edit_text, final Editable s,
			final int what, final int maxLength) {
		// Example: with 19 digits and the cursor at the end, typing a 20th gives length 20 > 19
		// and selection 20..20, so s.delete(19, 20) drops the new digit. Message 3 goes to
		// viewHelper's handler first, and the repeated watcher calls find length 19 and stop.
		final int nSelStart = edit_text.getSelectionStart();
		final int nSelEnd = edit_text.getSelectionEnd();
		if (s != null && s.length() > 0) {
			boolean nOverMaxLength;
			if (s.length() > maxLength) {
				nOverMaxLength = true;
			} else {
				nOverMaxLength = false;
			}
			if (nOverMaxLength) {
				final Message message = new Message();
				message.what = what;
				this.viewHelper.handler.sendMessage(message);
				s.delete(nSelStart - 1, nSelEnd);
				edit_text.setTextKeepState(s);
			}
		}
	}

	/**
	 * @Title: go_Back
	 * @Description: 返回键功能
	 */
	private void go_Back() {
		this.finish();
	}

	/**
	 * @Title: hide_keyboard
	 * @Description: 隐藏键盘
	 */
	private void hide_keyboard() {
		// If the feedback box had the last focus event, its keyboard is hidden. Any other value,
		// including the initial card ID, hides the card field's keyboard.
		if (this.edit_focused_id == R.id.faq_details_feedback_context_edit) {
			this.viewHelper.hide_KeyBoard(this,
					this.faq_Details_Feedback_Content_Edit);
		} else {
			this.viewHelper
					.hide_KeyBoard(this, this.faq_Details_Feedback_Card_Edit);
		}
	}

	//region 问题反馈添加图标

	private void init_Feedback_Image() {
		this.faq_details_add_image = (ImageView) this
				.findViewById(R.id.faq_details_feedback_add_image);
		this.faq_details_delete_image = (ImageView) this
				.findViewById(R.id.faq_details_feedback_delete_image);
		// Starts with the add icon shown and the delete image hidden.
		this.set_Feedback_Default_Image();
	}

	/**
	 * @Title: click_FAQ_Feedback_AddImage
	 * @Description: 添加图片事件
	 * @param view
	 */
	public void click_FAQ_Feedback_AddImage(final View view) {
		ActivityHelper.ToGallery(this);
	}

	/**
	 * @Title: click_FAQ_Feedback_DeleteImage
	 * @Description: 删除图片事件
	 * @param view
	 */
	public void click_FAQ_Feedback_DeleteImage(final View view) {
		this.set_Feedback_Default_Image();
	}

	/**
	 * @Title: set_Feedback_Default_Image
	 * @Description: 显示默认图标
	 */
	private void set_Feedback_Default_Image() {
		final String imageUrl = "drawable://" + R.drawable.icon_feedback_add_image;
		SingleImageLoaderHelper.loadSingleImage(this.faq_details_add_image,
				imageUrl, R.color.white);
		this.faq_details_delete_image.setVisibility(View.GONE);
	}

	/**
	 * @Title: show_Feedback_Iamge
	 * @Description: 展示选择的图片
	 * @param uri
	 * @return
	 */
	public boolean show_Feedback_Iamge(final Uri uri) {
		// Returns true whenever no exception is thrown, even for a null uri, where nothing
		// changes. The null checks on the views let this run before init_Feedback_Image.
		boolean isTrue = false;
		try {
			if (uri != null) {
				if (this.faq_details_add_image != null) {
					SingleImageLoaderHelper
							.loadSingleImage(this.faq_details_add_image, uri
									.toString(), R.color.white, 5, 100);
				}
				if (this.faq_details_delete_image != null) {
					this.faq_details_delete_image.setVisibility(View.VISIBLE);
				}
			}
			isTrue = true;
		} catch (final Exception e) {
		}
		return isTrue;
	}

	public void set_Feedback_ImageBase64(final Bitmap bitmap){

	}

	//endregion

}
