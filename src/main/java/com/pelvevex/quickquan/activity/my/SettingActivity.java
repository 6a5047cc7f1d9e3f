/*
 * Runs the account settings screen: avatar, nickname, password, push toggle, version check and
 * logout. A click on the avatar header opens a camera-or-gallery dialog. onActivityResult then
 * decodes the returned image, rotates it by its EXIF degree and compresses it, and stores it as a
 * Base64 string in strAvatarBase64. updateAvatorImage checks that string and uploads it while a
 * loading view is shown. The nickname editor returns with request code 1002 and result code 2002,
 * and the name row and the stored user info are then updated. hideLoadingView defers hiding by
 * posting message 1 to updataUIHandler 100 ms later.
 */
package com.pelvevex.quickquan.activity.my;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.FlagNewCenter;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.dialog.DialogNormalDouble;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.FrescoImageHelper;
import com.pelvevex.quickquan.help.LoadingViewHelper;
import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.help.UmengUpdateHelper;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.uitl.DeviceSizeUtil;
import com.pelvevex.quickquan.uitl.ImageTools;
import com.pelvevex.quickquan.uitl.Scale;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.uitl.TextSize;
import com.pelvevex.quickquan.uitl.UILApplication;
import com.pelvevex.quickquan.view.MySettingItem;

import java.io.File;

@SuppressLint("HandlerLeak")
public class SettingActivity extends BaseActivity {

	private LoadingViewHelper loadingView;
	private DialogNormalDouble dialogDouble;

	public View includeViewHead;
	public MySettingItem itemUpdateName;
	public MySettingItem itemUpdatePwd;
	public MySettingItem itemBroadcast;
	public MySettingItem itemVersion;
	public MySettingItem itemLoginOut;

	/**
	 * Rebuilt in the camera result branch so it points at temp_photo.jpg in the external storage
	 * root, which is then decoded.
	 */
	private File tempFile;
	
	private SimpleDraweeView draweeRivAvatar;
	/**
	 * Filled by setAvatarBase64 and read by checkAvatar and the upload; it keeps the last
	 * successfully encoded image until a new one replaces it.
	 */
	private String strAvatarBase64 = "";
	
	/**
	 * Result of the last avatar check; only the value 10000 lets the upload go ahead.
	 */
	private int httpCheckCode;

	/**
	 * Message 1, posted by hideLoadingView, hides the loading view if it has been created; any
	 * other message is ignored.
	 */
	protected Handler updataUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (loadingView != null) {
					loadingView.hide_Loading_View();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		
		initTitle(R.string.main_my_setting);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading view is showing, the first back press only hides it (after the 100 ms
		// delay) instead of leaving; the key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowLoadingView()) {
				hideLoadingView();
			} else {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title back button behaves exactly like the back key, dismissing a visible loading
		// view before it would navigate away.
		case R.id.title_left_back_image:
			if (isShowLoadingView()) {
				hideLoadingView();
			} else {
				goBack();
			}
			break;
		case R.id.includeview_account_head:
			showAvatarDialog();
			break;
		case R.id.item_account_updatename:
			toUpdateNameActivity();
			break;
		case R.id.item_account_updatepwd:
			toUpdatePwdActivity();
			break;
		case R.id.item_setting_version:
			checkVersionUpdate();
			break;
		case R.id.item_setting_loginout:
			userExit();
			break;
		default:
			break;
		}
	}

	private void showAvatarDialog(){
		// The dialog is created once and reused. Callback 0 opens the camera, 1 opens the gallery,
		// and any other value does nothing. The dialog stays open and is later dismissed by
		// onActivityResult or updateAvatorImage.
		if (dialogDouble == null){
			dialogDouble = new DialogNormalDouble();
		}
		dialogDouble.showDialog(SettingActivity.this, new QuickQuanCallBack() {
			@Override
			public void onCallback(int callBackData) {
				if (callBackData == 0){
					openCamera();
				}else if (callBackData == 1){
					openGallery();
				}
			}
		}, true, true, getString(R.string.DialogTitleUpdateAvatar),
				getString(R.string.DialogContentUpdateAvatar),
				getString(R.string.DialogBtnOneUpdateAvatar),
				getString(R.string.DialogBtnTwoUpdateAvatar));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Three results are handled: 1002/2002 from the nickname editor, 2 from the gallery and 1
		// from the camera. The base onActivityResult is called last for every request code.
		switch (requestCode) {
			case 1002:
				switch (resultCode) {
					case 2002:
						try {
							// Any exception while reading the nickname extra is swallowed, so the
							// name row keeps its old text.
							if (data != null &&
									(data.getExtras().get("Result_Key_NickName") != null)) {
								String nickname = String.valueOf(data.getExtras().get("Result_Key_NickName"));
								updateNickName(nickname);
							}
						} catch (Exception e) {
						}
						break;
				}
				break;
		}
		
		if (requestCode == 2) { //从相册选取完成回调
	            if (data != null) {
				try{
					Uri uri = data.getData();
		            if (resultCode == RESULT_OK) {
		            		ContentResolver resolver = getContentResolver();  
		                Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, uri); 
		                // The file path is looked up only to read the EXIF rotation. If the cursor
		                // is empty or has no DATA column, strRingPath stays null and is passed to
		                // readPictureDegree as is.
		                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);  
						String strRingPath = null;
						try {
							int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							if (cursor.moveToFirst() && dataColumn != -1) {
								strRingPath = cursor.getString(dataColumn);
							}
						} finally {
		                // Closing in finally releases the cursor even when reading the column
		                // throws.
		                cursor.close();
						}
		                // The order is: rotate by the EXIF degree, compress, then recycle the
		                // full-size bitmap. The compressed copy is recycled once it is encoded,
		                // because only the Base64 string is used after that.
		                if (photo != null) {
		                		int degree = ImageTools.readPictureDegree(strRingPath);
			    				photo = ImageTools.rotaingImageView(degree, photo);
				            Bitmap smallBitmap = ImageTools.comp(photo);
		                photo.recycle();
					if (smallBitmap != null) {
				           if (setAvatarBase64(smallBitmap)){
				        	   		smallBitmap.recycle();
								// updateAvatorImage reads strAvatarBase64, so it runs only
								// after setAvatarBase64 succeeded.
								updateAvatorImage();
				           }
					}
				}
			}else {
				// A cancelled pick only closes the choice dialog; strAvatarBase64 and the avatar
				// stay as they were.
				if (dialogDouble != null){
					dialogDouble.dismiss();
				}
			}
                }catch (Exception e){
					// Any failure while reading or decoding the picked image closes the dialog and
					// shows a retry toast.
					if (dialogDouble != null){
						dialogDouble.dismiss();
					}
					viewHelper.showToast(SettingActivity.this, "图片读取失败，请重试！", 500, 1);
				}
	        }
		} else if (requestCode == 1) {
	        	try{
	            if (resultCode == RESULT_OK) {
	    				// Without mounted external storage the photo file cannot be read, so only
	    				// a toast is shown and no upload is attempted.
	    				if (Environment.getExternalStorageState().equals(  
	    						Environment.MEDIA_MOUNTED)) {  
						tempFile = new File(Environment.getExternalStorageDirectory(),  
	                        "temp_photo.jpg"); 
		                Bitmap cameraphoto = BitmapFactory.decodeFile(tempFile.getPath());
		                int degree = ImageTools.readPictureDegree(tempFile.getAbsolutePath());
		    				cameraphoto = ImageTools.rotaingImageView(degree, cameraphoto);
		                if (cameraphoto != null) {
			                Bitmap newBitmap = ImageTools.comp(cameraphoto);
			                cameraphoto.recycle();
						if (newBitmap != null) {
			                	if (setAvatarBase64(newBitmap)){
			                		newBitmap.recycle();
			                		updateAvatorImage();
			                	}
						}
					}
	    				}else{
	    					viewHelper.showToast(SettingActivity.this, "未找到存储卡，无法存储照片！" , 500, 1);
	    				}
	            }else {
					if (dialogDouble != null){
						dialogDouble.dismiss();
					}
				}
	        	}catch (Exception e){
					viewHelper.showToast(SettingActivity.this, "图片读取失败，请重试！", 500, 1);
				}
	   }
		
		super.onActivityResult(requestCode, resultCode, data);
	}
 
	// 初始化View
	private void initView() {
		initHead();
		initItemView();
		initSettingItemView();
		initLoadingView();
	}

	private void initHead() {
		// The same Scale.HSSettingPT value gives the layout's top padding and the heights of both
		// spacer views, all scaled through DeviceSizeUtil.
		DeviceSizeUtil.getInstance().setPaddings(findViewById(R.id.ll_setting_layout), 0, Scale.HSSettingPT, 0, 0);
		DeviceSizeUtil.getInstance().setHeight(findViewById(R.id.view_setting_padding), Scale.HSSettingPT);
		DeviceSizeUtil.getInstance().setHeight(findViewById(R.id.view_setting_paddingloginouttop), Scale.HSSettingPT);
		includeViewHead = findViewById(R.id.includeview_account_head);
		draweeRivAvatar = (SimpleDraweeView) findViewById(R.id.fresco_riv_account_avatar);

		// The header is clickable as a whole; onClick maps its id to showAvatarDialog.
		includeViewHead.setOnClickListener(this);
		initSizeHead();
	}

	private void initSizeHead(){
		DeviceSizeUtil.getInstance().setHeight(includeViewHead, Scale.HSSettingItemH);
		DeviceSizeUtil.getInstance().setPaddings(includeViewHead,
				Scale.HSSettingItemPLR, Scale.HSSettingHeadPTB, Scale.HSSettingItemPLR, Scale.HSSettingHeadPTB);
		TextView textavatar = (TextView) findViewById(R.id.tv_setting_avatar);
		DeviceSizeUtil.getInstance().setTextSize(textavatar, TextSize.TSSize48);
		DeviceSizeUtil.getInstance().setWidthHeight(Scale.HSSettingHeadAvatarHW,
				Scale.HSSettingHeadAvatarHW, draweeRivAvatar);
	}

	private void initItemView() {
		itemUpdateName = (MySettingItem) findViewById(R.id.item_account_updatename);
		itemUpdatePwd = (MySettingItem) findViewById(R.id.item_account_updatepwd);
		itemUpdateName.setData(getString(R.string.my_account_username),
				0, SettingActivity.this);
		itemUpdatePwd.setData(getString(R.string.my_account_updatepwd),
				0, SettingActivity.this);
		// initUI runs only after both rows are bound, because it writes into itemUpdateName.
		initUI();
	}

	private void initSettingItemView() {
		itemBroadcast = (MySettingItem) findViewById(R.id.item_setting_broadcast);
		itemVersion = (MySettingItem) findViewById(R.id.item_setting_version);
		itemLoginOut = (MySettingItem) findViewById(R.id.item_setting_loginout);
		itemBroadcast.setData(getString(R.string.my_setting_boardcast),
				0, SettingActivity.this);
		itemBroadcast.setToggleButtonSwitchVisibility(View.VISIBLE);
		itemBroadcast.setToggleSwitch(UILApplication.getAppContext(), 1);
		itemVersion.setData(getString(R.string.my_setting_version_update),
				0, SettingActivity.this, 12);
		itemVersion.setVersionUpdateInfo(UILApplication.getAppContext());
		itemLoginOut.setData(getString(R.string.main_my_exit), 0, SettingActivity.this);
	}

	public void checkVersionUpdate() {
		UmengUpdateHelper.Setting_Update_Apk(getApplicationContext());
	}

	private void initUI() {
		// Nickname and avatar are filled only for a logged-in user; otherwise the rows keep their
		// layout defaults.
		if (UserCenter.getInstance().isLogin()) {
				itemUpdateName.showRightContent(
						UserCenter.getInstance().getNickname());
			updateAvatar();
		}
	}

	private void initLoadingView() {
		loadingView = new LoadingViewHelper(SettingActivity.this);
		// The loading view starts hidden; here it is hidden directly rather than through the
		// delayed handler.
		loadingView.hide_Loading_View();;
	}
	
	private void requestSuccess(ReturnJsonData returnJsonData){
		// On success only a toast is shown and the header reloads from UserCenter's avatar URL;
		// the response data itself is not read.
		viewHelper.showToast(SettingActivity.this, "头像修改成功", 0, 0);
		updateAvatar();
	}
	
	private void updateAvatar(){
		FrescoImageHelper.LoadImage(draweeRivAvatar, UserCenter.getInstance().getAvatarUrl());
	}

	private boolean isShowLoadingView() {
		boolean isShow = false;
		if (loadingView != null) {
			isShow = loadingView.isShow_LoadingView();
		}
		return isShow;
	}

	private void hideLoadingView() {
		// Hiding is deferred 100 ms through message 1, so isShowLoadingView can still report true
		// during that window.
		updataUIHandler.sendEmptyMessageDelayed(1, 100);
	}

	private void showLoadingView() {
		if (loadingView != null) {
			loadingView.show_Loading_View();
		}
	}
	
	private void updateNickName(String strNickname){
			// A null nickname is shown and stored as an empty string; null is passed as the second
			// argument of updateUserInfo_SharedPreferences.
			strNickname = strNickname == null ? "" : strNickname;
			itemUpdateName.setNickname(strNickname);
			SharedPreferencesUtil.getInstance()
			.updateUserInfo_SharedPreferences(strNickname, 
					null);
		}

	private boolean setAvatarBase64(Bitmap bitmap){
		// If encoding throws, this returns false and strAvatarBase64 keeps its previous value, so
		// the caller skips the upload.
		boolean isTrue = false;
		try{
			strAvatarBase64 = ImageTools.bitmapToavatar(bitmap);
			isTrue = true;
		}catch (Exception e){}
		return isTrue;
   	}

	private void updateAvatorImage(){
		// The upload runs only when checkAvatar passes. The loading view is shown before the
		// request and hidden when the callback arrives, whatever the status. The choice dialog is
		// dismissed right after the request is issued, without waiting for the reply.
		if (checkAvatar()){
			showLoadingView();
			UserCenter.getInstance().updateAvatar(strAvatarBase64, new HttpHelperCallBack() {

				@Override
				public void onHttpReturnJson(ReturnJsonData returnJsonData, int type) {
					hideLoadingView();
					// Status 1 means success; any other status is passed to the shared
					// request_Error display.
					if (returnJsonData.getStatus() == 1) {
						requestSuccess(returnJsonData);
					} else {
						viewHelper.request_Error(returnJsonData);
					}
				}
			});
			if (dialogDouble != null){
				dialogDouble.dismiss();
			}
		}
	}

	private boolean checkAvatar(){
		// A null string is turned into an empty one before the check, which also sends the current
		// username.
		strAvatarBase64 = strAvatarBase64 == null ? "" : strAvatarBase64;
		httpCheckCode = httpCheck.httpCheckAvatar(strAvatarBase64,
				UserCenter.getInstance().getUsername());
		return httpCheckCode == 10000;
	}

	public void openCamera(){
		ActivityHelper.ToCamera(SettingActivity.this);
	}

	public void openGallery(){
		ActivityHelper.ToGallery(SettingActivity.this);
	}

	public void toUpdateNameActivity() {
		ActivityHelper.ToUpdateNameActivity(SettingActivity.this,
				UserCenter.getInstance().getUser(), itemUpdateName.getNicknameText());
	}

	public void toUpdatePwdActivity() {
		ActivityHelper.ToUpdatePwdActivity(SettingActivity.this);
	}

	protected void userExit() {
		// A new local dialog is built on each call, separate from the avatar dialog field; only
		// button 1 logs out. The steps run in order: clear the user, close push for UserCenter's
		// uid, reset the new-item flags, then go to the main screen.
		DialogNormalDouble dialogDouble = new DialogNormalDouble();
		dialogDouble.showDialog(SettingActivity.this, new QuickQuanCallBack() {

			@Override
			public void onCallback(int callBackData) {
				if (callBackData == 1) {
					UserCenter.getInstance().ExitUser();
					UmengPushHelper.Close_User_Push(SettingActivity.this, UserCenter.getInstance().getUid());
					FlagNewCenter.getInstance().updateFlagNewLoginOut();
					ActivityHelper.FromAccountToMain(SettingActivity.this);
				}
			}
		}, true, false, "", getString(R.string.DialogTitleAlertExit),
				getString(R.string.DialogBtnOneExit),
				getString(R.string.DialogBtnTwoExit));
	}

}
