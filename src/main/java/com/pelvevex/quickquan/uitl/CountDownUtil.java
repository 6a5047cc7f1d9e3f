/*
 * Drives a verification-code button through a countdown. Construction makes the button
 * unclickable, each tick shows the whole seconds left, and onFinish makes it clickable again with
 * its label restored.
 */
package com.pelvevex.quickquan.uitl;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownUtil extends CountDownTimer {
	
	private Button get_verCode_Btn;

	public CountDownUtil(long millisInFuture, long countDownInterval,Button get_verCode_Btn) {
		 super(millisInFuture, countDownInterval);
		 
		 this.get_verCode_Btn = get_verCode_Btn;
		 this.get_verCode_Btn.setClickable(false);
	}

	@Override
	public void onFinish() {
		
		get_verCode_Btn.setClickable(true);
		get_verCode_Btn.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		
		// Integer division truncates, so 59,900 ms left reads as 59.
		get_verCode_Btn.setText(millisUntilFinished /1000 +"秒重发");
	}
	

}
