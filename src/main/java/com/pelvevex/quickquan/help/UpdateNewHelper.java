/*
 * Shows or hides the main screen's new-item marker, turning it on when any of four checks holds: a
 * stored feedback count, a stored letters count for a logged-in user, the tutorial status, or the
 * app update flag. init_Main_My_New finds the view, hides it and registers for change events; each
 * event schedules a recheck 100 ms later on the handler's thread. If the view is missing, nothing
 * is registered and no check ever runs.
 */
package com.pelvevex.quickquan.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.ViewHelper;

@SuppressLint("HandlerLeak")
public class UpdateNewHelper implements CustomListenerHelper.QuickMainMyNewChangeListener{

	private TextView main_my_new_text;
	private Context context;
	
	public void init_Main_My_New(Activity activity,Context context){
		this.context = context;
		main_my_new_text = (TextView)activity.findViewById(R.id.main_my_new_text);
		if(main_my_new_text!=null){
			main_my_new_text.setVisibility(View.GONE);
			CustomListenerHelper.getInstance().setQuickMainMyNewChangeListener(this);
		}
	}


	private void Update_New(){
		if(main_my_new_text!=null){
			// Evaluated left to right with short-circuiting, so later lookups run only while
			// earlier ones are false.
			if(isFBCount() || isLettersCount() || isTutorial() || isUpdateApk()){
				main_my_new_text.setVisibility(View.VISIBLE);
			}else{
				main_my_new_text.setVisibility(View.GONE);
			}
		}
	}
	
	
	private boolean isUpdateApk(){
		return AppEnvironment.isNeed_Update;
	}
	
	private boolean isLettersCount(){
		int newCount = 0;
		if(context!=null){
			newCount = SharedPreferencesUtil.getInstance().getNewCount_SharedPreference(AppEnvironment.SharedP_Key_NewLettersCount);
		}
		// Letters count only for a logged-in user; a null context gives 0 and so false.
		return ((newCount>0)&&isLogin());
	}
	
	private boolean isLogin(){
		ViewHelper viewHelper = new ViewHelper();
		viewHelper.setContext(null, context);
		User user = viewHelper.getUserInfo();
		return (user!=null);
	}
	
	private boolean isFBCount(){
		int fbCount = 0;
		if(context!=null){
			fbCount = SharedPreferencesUtil.getInstance().getNewFbCount_SharedPreference();
		}
		return (fbCount>0);
	}
	
	private boolean isTutorial(){
		// Starts true and stays true when the context is null.
		boolean fbCount = true;
		if(context!=null){
			fbCount = SharedPreferencesUtil.getInstance().getStatus_SharedPreference(AppEnvironment.SharedP_Key_TutorialIsShow,true);
		}
		return fbCount;
	}
	
	/**
	 * Bound to the thread that creates the helper, so Update_New runs there.
	 */
	private Handler updataUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Update_New();
				break;
				

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onMainMyNewChange() {
		updataUIHandler.sendEmptyMessageDelayed(0, 100);
	}
}
