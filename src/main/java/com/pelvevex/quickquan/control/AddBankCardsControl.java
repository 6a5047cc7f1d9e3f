/*
 * Controls the add-bank-card screen: it routes clicks, sends the card number through its own
 * HttpHelper thread, and handles the reply in onHttpReturnJson. init_HttpHelper must run before a
 * submit click, because httpHelper is otherwise null.
 */
package com.pelvevex.quickquan.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.HttpHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.thread.HandlerThreadHelper;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.view.AddBankCardsView;

public class AddBankCardsControl extends AddBankCardsView implements
		View.OnClickListener, HandlerThreadHelper.OnGetReturnJsonListener {

	private HttpHelper httpHelper;
	private String threadName = "AddBankCardsThread";
	private Activity activity;
	private Context context;
	private Intent get_intent;

	public AddBankCardsControl(Activity activity, Context context, Intent intent) {
		super(activity, context, intent);
		this.context = context;
		this.activity = activity;
		this.get_intent = intent;
	}

	/***
	 * 初始化http帮助类对象
	 * 
	 * @param httpHelper
	 */
	public void init_HttpHelper(HttpHelper httpHelper) {
		// The parameter is ignored. A new helper is started on the named thread and this object is
		// registered to receive its replies.
		HttpHelper helper = new HttpHelper();
		helper.initThread(threadName, context);
		helper.getThread().setOnGetReturnJsonListener(this);
		this.httpHelper = helper;
	}

	@Override
	public void onClick(View v) {
		// A click on any child of the card-number layout clears the field, then the view's own id
		// is checked in the second switch.
		int view_parentId = ((View) v.getParent()).getId();

		switch (view_parentId) {

		case R.id.my_addbankcards_edit_cardnum_layout:
			text_CardNum.setText("");
			break;

		}

		switch (v.getId()) {
		case R.id.my_agreement_image_layout:
			set_Read_Agreement();
			break;
		case R.id.my_agreement_btn:
			ActivityHelper.To_AgreementActivity(activity,"bankcard_agreement.html", get_intent);
			break;
		case R.id.my_addbankcards_submit_btn:
			// The keyboard is hidden before validation, whether or not validation passes.
			hide_KeyBoard(activity, text_CardNum);
			if (check_AddBankCards()) {
				// The button is disabled and the progress layout shown before sending. Every
				// non-null reply for key 20008 posts message 0 to uihandler, on success or
				// failure.
				UnClickable_Button(submit_Btn, submit_progressbar_layout);
				String cardNum = text_CardNum.getText().toString();
				User user = getUserInfo();
				httpHelper.postHttp_AddBankCards(user, cardNum);
			}
			break;
		case R.id.error_single_alert_know_btn:
			hide_Error_Single_Alert_Layout();
			break;
		}
	}

	/***
	 * httpHelper请求返回的json对象
	 * 
	 * @param returnJsonData
	 *            json对象
	 * @param key
	 *            key：对应的请求方法
	 * */
	@Override
	public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
		ReturnJsonData jsonData = returnJsonData;
		if (jsonData != null) {
			QuickLog.Log_onHttpReturnJson(jsonData);
			if (jsonData.getStatus() == 1) {
				switch (key) {
				case 20008: {
					// If a coupon id is present, or the screen was opened from my coupons, the
					// success view is shown and messages 0 and 2 are posted. Otherwise
					// requestSuccess runs and only message 0 is posted.
					if(couponInfo != null && couponInfo.getId() != null){
						showAddCardsSuccess(jsonData);
						uihandler.sendEmptyMessageDelayed(0, 100);
						uihandler.sendEmptyMessageDelayed(2, 100);
					}else if(isFromMyCoupon){
						showAddCardsSuccess(jsonData);
						uihandler.sendEmptyMessageDelayed(0, 100);
						uihandler.sendEmptyMessageDelayed(2, 100);
					}else{
						requestSuccess(jsonData);
						uihandler.sendEmptyMessageDelayed(0, 100);
					}
					break;
				}
				}
			} else {
				// Errors for any key are shown, but only key 20008 also posts message 0.
				request_Error(jsonData);
				if (key == 20008) {
					uihandler.sendEmptyMessageDelayed(0, 100);
				}			
			}
		}
	}
}
