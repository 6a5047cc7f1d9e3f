/*
 * Binds the feedback screen's content field and submit button from an Activity and routes submit
 * clicks to onClick, which does nothing. The constructor keeps only the Activity, so init_view
 * must run after that Activity's content view is set.
 */
package com.pelvevex.quickquan.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.uitl.ViewHelper;

@SuppressLint("HandlerLeak")
public class FeedBackView extends ViewHelper implements View.OnClickListener {
	private Activity activity;
	protected EditText email_Content_Edit;
	private Button submit_Btn;

	
	public FeedBackView(Activity activity,Context context,Intent get_intent) {
		this.activity = activity;

	}
	
	public void init_view(){
		email_Content_Edit = (EditText) activity.findViewById(R.id.my_feedback_feed_content);
		submit_Btn = (Button) activity.findViewById(R.id.my_feedback_feed_submit);
		submit_Btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {


		
	}
}
