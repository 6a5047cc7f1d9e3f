/*
 * Lets the user change their nickname. The username and current nickname arrive as intent extras.
 * The new nickname is read from a custom edit field, checked locally through httpCheck, then sent
 * with UserCenter.updateUserName. onCreate reads the extras before building the views. checkSave
 * must run before the request because it fills strNickname and httpCheckCode, which the request
 * and the error toast then use. The save button is disabled while the request is pending and
 * re-enabled on each reply; on success the nickname is written into the intent, result code 2002
 * is set and the screen closes.
 */
package com.pelvevex.quickquan.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.view.QuickquanButton;
import com.pelvevex.quickquan.view.QuickquanEditText;

public class UpdateNameActivity extends BaseActivity{
	/**
	 * Both default to empty strings so later code never sees null here; getUserName overwrites
	 * them only when the intent carries extras.
	 */
	private String strUsername= "";
	private String strNickname="";
	/**
	 * Holds the result of the last local validation; 10000 is the only value treated as passing,
	 * and any other code is handed to httpCheck.showToast.
	 */
	private int httpCheckCode;
	public QuickquanButton btnSave;
	public QuickquanEditText edtTxtNickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatename);
		
		getUserName();
		initTitle(R.string.title_center_text_update_username);
		initView();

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
	public boolean onKeyDown(int keyCode, KeyEvent event){
	    // The back key goes through goBack and the event is reported as handled (true); all other
	    // keys keep the default handling.
	    boolean back =true;
	    if(keyCode==KeyEvent.KEYCODE_BACK){   	
	    	goBack();
	    }else{
	    	back = super.onKeyDown(keyCode, event);
	    }
	    return back;
	}
	
	//按钮的监听:
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_back_image://返回
				goBack();
				break;
			// This case matches btn_custombutton, not the btn_updatename_save id the button was
			// looked up by; initButton registers this activity as the button's listener.
			case R.id.btn_custombutton://提交
				saveNickname();
				break;
			default:
				break;
		}
		
	}
	
	private void getUserName(){
		Bundle b = this.getIntent().getExtras();//得到传过来的bundle对象
        if(b!=null){
            String tempUserName = b.getString(AppEnvironment.Key_UserName);//获得键对应的值
            // A missing key yields null, which is stored as an empty string; for example, extras
            // carrying only a username leave strNickname empty.
            this.strUsername = tempUserName ==null? "":tempUserName;
            String tempNickName = b.getString(AppEnvironment.Key_NickName);//获得键对应的值
            this.strNickname = tempNickName ==null? "":tempNickName;
        }
    }
	
	//初始化界面:
	private void initView(){
		initEditTextView();
		initButton();
		initSize();
	}
	
	private void initSize() {
		LinearLayout llLayout = (LinearLayout) findViewById(R.id.ll_view_layout);
		DeviceSizeUtil.getInstance().setPaddings(llLayout, 0, Scale.HSOpenCardPT, 0, 0);	
		TextView tvToast = (TextView) findViewById(R.id.tv_opencard_taost62);
		DeviceSizeUtil.getInstance().setTextSize(tvToast, TextSize.TSSize40);
		DeviceSizeUtil.getInstance().setPaddings(tvToast, Scale.HSCustomEditViewPLR, Scale.HSOpenCardToastT, Scale.HSCustomEditViewPLR, Scale.HSOpenCardToastB);
		
	}

	private void initEditTextView(){
		edtTxtNickname = (QuickquanEditText) findViewById(R.id.edtTxt_updatename_nickname);
		edtTxtNickname.initEditView(1, getString(R.string.my_updatenickname_newnickname), 8, 0, -1);
		edtTxtNickname.initCheckEditTextInfo(6, 20);
	}
	
	private void initButton(){
		btnSave = (QuickquanButton) findViewById(R.id.btn_updatename_save);
		btnSave.initOneThirdView(getString(R.string.main_my_confirm),this);

	}

	private void setBundle(){
		// Puts the new nickname on this activity's own intent under Result_Key_NickName, before
		// the result code is set and the screen is closed.
		getIntent().putExtra("Result_Key_NickName", strNickname);
	}
	
	
	private void requestSuccess(ReturnJsonData rjd){
		btnSave.clickableCustomButton();
		//提示
		viewHelper.showToast(UpdateNameActivity.this, "修改成功", 0, 0);
		//关闭本页面
		if(strNickname!=null){
			setBundle();
			this.setResultCode(2002);
			goBack();
		}
	}
	
	private boolean checkSave(){
		// Captures the field text before validation, so the request in saveNickname sends exactly
		// the value that was checked.
		strNickname = edtTxtNickname.getEdittextText();
    	httpCheckCode = httpCheck.httpCheckUpdateName(strUsername, strNickname);
    	return (httpCheckCode == 10000)?true:false;
	}
	
	public void saveNickname(){
		if(checkSave()){
			btnSave.unClickableCustomButton();
			UserCenter.getInstance().updateUserName(strNickname, new HttpHelperCallBack() {
				@Override
				public void onHttpReturnJson(ReturnJsonData rjd, int action) {
					// Status 1 is the only success path; any other status re-enables the button
					// and passes the response to request_Error, so the user can try again.
					if(rjd.getStatus() == 1){
					    requestSuccess(rjd);
				  }else{
					  btnSave.clickableCustomButton();
					  viewHelper.request_Error(rjd);  
				  }
				}
			}); 
		}else{
			httpCheck.showToast(UpdateNameActivity.this, 0, httpCheckCode, new QuickQuanCallBack() {	
				@Override
				public void onCallback(int Type) {
					// Type 1 from the toast hides the keyboard; any other type returns focus to
					// the nickname field for correction.
					if(Type==1){
						hideSoftKeyBoard();
					}else{
						edtTxtNickname.setFocus();
					}
				}
			});
		}
	}
	
}
