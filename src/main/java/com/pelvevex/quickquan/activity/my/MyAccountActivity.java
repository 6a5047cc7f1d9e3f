/*
 * Shows the signed-in user's account page: nickname and password entries, a round avatar, a logout
 * button, and an overlay for changing the avatar by camera or gallery. The User passed in the
 * launch extras fills the view in initView. A picked photo goes through onActivityResult, where it
 * is rotated, shrunk and Base64-encoded into strAvatarBase64, then checked and posted by
 * updateAvatorImage. The server reply comes back through onHttpReturnJson, which replaces user and
 * posts message 0 to updataUIHandler to reload the avatar; message 1 hides the loading bar.
 * Nickname edits come back from another activity under request 1002 and are stored in
 * SharedPreferences.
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

import com.umeng.analytics.MobclickAgent;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.BaseActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.LoadingViewHelper;
import com.pelvevex.quickquan.help.SingleImageLoaderHelper;
import com.pelvevex.quickquan.help.UmengPushHelper;
import com.pelvevex.quickquan.json.Json_Data_Info;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.pelvevex.quickquan.model.User;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.ExitApplication;
import com.pelvevex.quickquan.uitl.ImageTools;
import com.pelvevex.quickquan.uitl.QuickLog;
import com.pelvevex.quickquan.uitl.RoundImageView;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;
import com.pelvevex.quickquan.view.QuickquanButton;
import com.pelvevex.quickquan.view.QuickquanItem;

import java.io.File;

/**
 * 账户详情页面
 */
@SuppressLint("HandlerLeak")
public class MyAccountActivity extends BaseActivity
{
	/**
	 * Name bound to the HTTP helper in onCreate through initHttpHelper.
	 */
	private String threadName = "MyAccountThread";
	/** 
	 * 进入账户页面Activity后，加载头像显示*/
	public View includeViewHead;
	/** 头像*/
	private RoundImageView rivAvatar;
	/** 修改昵称条目*/
	public QuickquanItem itemUpdateName;
	/** 修改密码条目*/
	public QuickquanItem itemUpdatePwd;
	/** 退出按钮*/
	public QuickquanButton btnExit;
	/** 加载条*/
	private LoadingViewHelper loadingView;
	
	/**
	 * Set from the launch extras and replaced by the parsed reply after a successful avatar
	 * update. It stays null when no User was passed, and initUI then leaves the nickname and
	 * avatar untouched.
	 */
	private User user = null;
	
	/** 头像修改控制角*/
	public View rlAvatarLayout;
	/** 拍摄完成后存储照片的文件*/
	private File tempFile;
	/**头像经过base64编码之后保存的字符串*/
	private String strAvatarBase64 = "";
	/** 检查代码*/
	private int httpCheckCode;
	
	/** 
	 * 在线程中更新UI
	 */
	protected Handler updataUIHandler=new Handler(){   
		// Message 0 reloads the avatar from user. Message 1 hides the loading bar and is sent with
		// a 100 ms delay by hideLoadingView. The handler is created while the activity is built,
		// so both run on the main thread.
		public void handleMessage(Message msg) 
		{   
			switch (msg.what) 
			{  
			case 0:
				updateAvatar();
			break;
			case 1:
				if(loadingView != null)
				{
					loadingView.hide_Loading_View();
				}
			break;
			}   
			super.handleMessage(msg);   
		}   
	};   
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		ExitApplication.getInstance().addActivity(this);
		/** 获取从main页面传过来的user*/
		getUserInfoFromMain();
		/** 设置页面标题*/
		initTitle(R.string.title_center_text_my_account);
		/** 初始化httphelper，绑定线程名字*/
		httpHelper = initHttpHelper(threadName);
        // initView must follow getUserInfoFromMain, since initUI reads user to fill the nickname
        // and avatar.
        initView();

	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean isTrue = true;
		
		// Back is always consumed. A visible loading bar is hidden first, and the page is left
		// only when no loading bar shows.
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			if (isShowLoadingView()) 
			{
				hideLoadingView();
			}
			else 
			{
				goBack();
			}
		}
		else 
		{
			isTrue = super.onKeyDown(keyCode, event);
		}
			
		return isTrue;
	}
	
	/***
	 * 接口返回的json对象
	 */
	public void onHttpReturnJson(ReturnJsonData returnJsonData,int key)
	{
		/** 数据接收不能为空！*/
		if(returnJsonData != null)
		{
			/** 打印出json对象到log*/
			QuickLog.Log_onHttpReturnJson(returnJsonData);
			
			// Status 1 means success, and only key 20010 is acted on then; other keys are ignored
			// after logging. Any other status hides the loading bar and hands the reply to
			// viewHelper.request_Error.
			if (returnJsonData.getStatus() == 1)
			{				
				switch (key)
				{	
				case 20010:
					
					hideLoadingView();
					/** 请求成功！ */
					requestSuccess(returnJsonData);
					
				break;
				default :
				break;
				}
				
			}
			else 
			{
				hideLoadingView();
				viewHelper.request_Error(returnJsonData);
			}
		}
		
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Same rule as the back key: a showing loading bar is hidden instead of leaving.
		case R.id.title_left_back_image:
			if (isShowLoadingView()) 
			{
				hideLoadingView();
			}
			else 
			{
				goBack();
			}
			break;
		case R.id.btn_custombutton:
			userExit();
			break;
		case R.id.includeview_account_head:
			showAvatarLayer();
			break;
		case R.id.item_account_updatename:
			toUpdateNameActivity();
			break;
		case R.id.item_account_updatepwd:
			toUpdatePwdActivity();
			break;
		// Tapping the overlay itself closes it.
		case R.id.rl_avatar_layout:
			hideAvatarLayout();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch(requestCode)
		{
		// Nickname edit result. Only result code 2002 with a non-null Result_Key_NickName extra
		// updates the page, and any exception here is swallowed.
		case 1002:
			switch (resultCode)
			{
			case 2002:
				try
				{
					if (data != null
							&& data.getExtras().get("Result_Key_NickName") != null) 
					{
						
						String nickname= String.valueOf
								(data.getExtras().get("Result_Key_NickName"));
						/** 更新用户nickName*/
						updateNickName(nickname);
					}
				} 
				catch (Exception e) 
				{

				}
				
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		/** 从相册里面取*/
		if (requestCode == 2)
		{
			
			// Gallery result (request 2). No data means nothing was picked, so the overlay is
			// closed.
			if(data==null)
			{
				hideAvatarLayout();
			}
			else
			{
		        try 
		        {
		            //获得图片的uri 
		            Uri originalUri = data.getData();       
		            
					// Non-OK results close the overlay. OK results decode the picked image, rotate
					// it by the degree read from its file path, compress it with ImageTools.comp
					// and encode it. The upload starts only once encoding succeeded.
					if (resultCode == RESULT_OK) 
					{
						//读取原始图片的Bitmap
						ContentResolver cr = this.getContentResolver();
					    try 
					    {
					    	
					    	Bitmap photo = MediaStore.Images.Media.getBitmap(cr, originalUri);
					         int degree=0;
							 String strRingPath = null;
					         // The path is read from the DATA column of the first row of the
					         // content query, when there is one. It is used only to look up the
					         // rotation degree, which stays 0 without it.
					         Cursor cursor = getContentResolver().query(originalUri, null, null, null, null);           
					         try
					         {
					        	 int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					        	 if (cursor.moveToFirst() && dataColumn != -1)
					        	 {
					        		 strRingPath = cursor.getString(dataColumn);
					        	 }
					         }
					         finally
					         {
					        	 // Closed in finally so the cursor is released even when reading
					        	 // the column throws. Such an exception still reaches the catch
					        	 // below, which logs, toasts and closes the overlay.
					        	 cursor.close();
					         }
					    	 if (photo!=null) 
							{
					    		 degree = ImageTools.readPictureDegree(strRingPath);
								 photo = ImageTools.rotaingImageView(degree, photo);
							     Bitmap smallBitmap=ImageTools.comp(photo);
							     // The full-size bitmap is recycled once the compressed copy
							     // exists. The copy is recycled after its Base64 string is stored,
							     // so only the string is kept.
							     photo.recycle();
							     if (smallBitmap!=null && setAvatarBase64(smallBitmap))
							     {
							    	 smallBitmap.recycle();
								     updateAvatorImage();
								 }
							}          

							
						} catch (Exception e) {
							QuickLog.d("degree", "degree = "+e.getMessage());
							viewHelper.showToast(this,"照片处理失败！", 
									500, 1);
							hideAvatarLayout();
						}
					    
					} 
					else 
					{
						hideAvatarLayout();
					}

		        } 
		        catch (Exception e) 
				{

		        }
			}
		
		} 
		else if (requestCode == 1) 
		{
			
			
			// Camera result (request 1). Any exception in this branch is logged and toasted, and
			// it closes the overlay.
			try 
			{
				if (resultCode == RESULT_OK) 
				{
					
					// Without mounted external storage there is no file to read, so only a toast
					// is shown and the overlay stays open.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED))
					{
						
						// The photo is read back from the fixed name temp_photo.jpg in the
						// external storage root, so the capture has to have written it there.
						tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
						
			        	Bitmap cameraphoto = BitmapFactory.decodeFile(tempFile.getPath());
			        	
				    	 int degree = ImageTools.readPictureDegree(tempFile.getAbsolutePath());
						
			        	cameraphoto = ImageTools.rotaingImageView(degree, cameraphoto);
			        	
			        	if(cameraphoto != null)
			        	{
			        		Bitmap newBitmap = ImageTools.comp(cameraphoto);
						    
						    cameraphoto.recycle();
						    if (newBitmap!=null && setAvatarBase64(newBitmap))
						    {
						    	newBitmap.recycle();
						    	
						    	updateAvatorImage();
							}
			        	}
						
					} 
					else 
					{
						viewHelper.showToast(this,"未找到存储卡，无法存储照片！", 
								500, 1);
					}
				}
				else 
				{
					hideAvatarLayout();
				}
			} catch (Exception e) 
			{
				QuickLog.d("camera", "camera = "+e.getMessage());
				viewHelper.showToast(this,"照片处理失败！", 
						500, 1);
				hideAvatarLayout();

			}
			
		}
		
		// Called for every result, after both request-code checks.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/** 
	 * 打开相机
	 * @param view
	 */
	public void clickAcatarCameraBtn(View view)
	{
		openCamera();
	}
	
	/** 
	 * 打开图库
	 * @param view
	 */
	public void clickAcatarGalleryBtn(View view)
	{
		openGallery();
	}
	
	/**
	 * 取消操作，隐藏头像修改层
	 * @param view
	 */
	public void clickAcatarCancelBtn(View view) 
	{
		hideAvatarLayer();
	}
	
	//=====================================================================================//
	
	/** 
	 * 获取主页传来的user
	 */
	private void getUserInfoFromMain()
	{
		// Leaves user unchanged when the extras or the Key_User_Info parcelable are missing.
		Bundle bundle=getIntent().getExtras();
		if(bundle != null && bundle.getParcelable(AppEnvironment.Key_User_Info)!=null)
		{
			user=(User) bundle.getParcelable(AppEnvironment.Key_User_Info);
		}
	}
	
	/** 
	 * 设置页面信息
	 */
	private void initView()
	{
		// initHead must run before initItemView, because initItemView calls initUI, which loads
		// the avatar into rivAvatar.
		initHead();
		initItemView();
		initButton();
		initLoadingView();
		initAvatarEditView();
	}
	
	/** 
	 * 初始化头像
	 */
	private void initHead()
	{
		includeViewHead = findViewById(R.id.includeview_account_head);
		rivAvatar = (RoundImageView) findViewById(R.id.riv_account_avatar);
		/** 
		 * 设置头像修改按钮监听事件
		 */
		includeViewHead.setOnClickListener(this);
	}

	/** 
	 * 初始化Items
	 */
	private void initItemView()
	{
		itemUpdateName = (QuickquanItem) findViewById(R.id.item_account_updatename);
		itemUpdatePwd = (QuickquanItem) findViewById(R.id.item_account_updatepwd);
		
		itemUpdateName.setFlagContent(getString(R.string.my_account_username));
		itemUpdatePwd.setFlagContent(getString(R.string.my_account_updatepwd));
		
		/** 
		 * 设置修改昵称监听事件
		 */
		itemUpdateName.setOnClickListener(this);
		/** 
		 * 设置修改密码监听事件
		 */
		itemUpdatePwd.setOnClickListener(this);
		initUI();
	}
	
	/** 
	 * 绑定退出按钮
	 */
	private void initButton()
	{
		btnExit = (QuickquanButton) findViewById(R.id.btn_account_exit);
		btnExit.setText(getString(R.string.main_my_exit));
		btnExit.setCustomButtonOnClickListener(this);
		
	}
	
	/** 
	 * 更新UI
	 */
	private void initUI()
	{
		if (user != null) 
		{
			String nickname = "";
			if(user.getNickname() != null)
			{
				nickname = user.getNickname();
			}
			itemUpdateName.setNickname(nickname);
			// 0 is the value of View.VISIBLE.
			itemUpdateName.setNicknameVisibility(0);
			/** 
			 * 显示头像
			 */
			updateAvatar();
		}
		
		itemUpdateName.setFlagContentPadding(this);
		itemUpdatePwd.setFlagContentPadding(this);
	}
	
	/** 
	 * 获取加载条界面
	 */
	private void initLoadingView()
	{
		loadingView = new LoadingViewHelper(this);
		loadingView.hide_Loading_View();
	}
	
	/** 
	 * 初始化修改头像选择层
	 */
	private void initAvatarEditView()
	{
		/** 获取修改头像的layout*/
		rlAvatarLayout = findViewById(R.id.rl_avatar_layout);
		/** 隐藏*/
		rlAvatarLayout.setVisibility(View.GONE);
		// Registering the overlay as a click target routes taps on it to onClick, which hides it.
		rlAvatarLayout.setOnClickListener(this);
	}
	
	//=====================================================================================//
	
	/** 
	 * 请求成功
	 * @param returnJsonData
	 */
	private void requestSuccess(ReturnJsonData returnJsonData)
	{
		viewHelper.showToast(this,"头像修改成功", 
				0, 0);
		/** 
		 * 获取更新后的user实体类
		 */
		user = getUser(returnJsonData);
		// If the reply data parses to null, user becomes null and neither viewHelper nor the
		// avatar is updated, though the success toast has already shown.
		if(user != null)
		{
			viewHelper.setUserInfo(user);
			/** 发出更新头像信号！*/
			updataUIHandler.sendEmptyMessage(0);
		}
	}
	
	/** 
	 * 从json中获取user对象
	 * @param returnJsonData
	 * @return user
	 */
	private User getUser(ReturnJsonData returnJsonData)
	{
		User user;
		/**json转String*/
		String userInfo = returnJsonData.getData().toString();
		
		user = Json_Data_Info.User_Json(userInfo);
		
		return user;
	}
	
	/** 
	 * 隐藏头像修改layout
	 */
	public void hideAvatarLayout()
	{
		if (rlAvatarLayout != null) 
		{
			rlAvatarLayout.setVisibility(View.GONE);
		}
	}
	
	/** 
	 * 显示头像修改layout
	 */
	public void showAvatarLayout()
	{
		if (rlAvatarLayout != null) 
		{
			rlAvatarLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/** 
	 * 修改头像，获取网络图片
	 */
	private void updateAvatar()
	{
		String avatarUrl = "";
		// A null or empty avatar URL is passed on as an empty string, with
		// R.drawable.main_my_avatar given as the default image. In this class it is reached only
		// after user was checked non-null, in initUI and requestSuccess.
		if(null != user.getAvatarUrl() && !"".equals(user.getAvatarUrl().toString()))
		{
			avatarUrl = user.getAvatarUrl().toString();
		}
		SingleImageLoaderHelper.loadSingleImage(rivAvatar, 
				avatarUrl, R.drawable.main_my_avatar);
	}
	
	
	/** 
	 * 判断是否显示加载条
	 * @return isTrue
	 */
	private boolean isShowLoadingView()
	{
		boolean isTrue = false;
		if (loadingView != null) 
		{
			isTrue = loadingView.isShow_LoadingView();
		}
		return isTrue;
	}
	
	/**
	 * 通过Handler延迟隐藏加载条
	 */
	private void hideLoadingView()
	{
		// Hiding goes through message 1 after 100 ms rather than directly, so it runs on the
		// handler after any messages already queued.
		updataUIHandler.sendEmptyMessageDelayed(1, 100);
	}
	
	/** 
	 * 显示加载条
	 */
	private void showLoadingView()
	{
		if (loadingView != null) 
		{
			loadingView.show_Loading_View();
		}
	}
	
	/** 
	 * 更新用户昵称
	 * @param strNickname
	 */
	private void updateNickName(String strNickname)
	{
		// A null name is stored as an empty string, both in the item and in SharedPreferences.
		// null is passed as the second argument to updateUserInfo_SharedPreferences.
		if (strNickname == null) 
		{
			strNickname = "";
		}
		itemUpdateName.setNickname(strNickname);
		
		/**把nickName保存到SharedPreferences*/
		SharedPreferencesUtil.getInstance().updateUserInfo_SharedPreferences
		(strNickname,null);
	}
	
	/** 
	 * 转码avatar，保存strAvatarBase64
	 * @param bitmap
	 * @return isTrue
	 */
	private boolean setAvatarBase64(Bitmap bitmap)
	{
		boolean isTrue = false;
		
		try 
		{
			// Returns true only when encoding did not throw. On failure strAvatarBase64 keeps its
			// previous value and the caller skips the upload.
			strAvatarBase64 = ImageTools.bitmapToavatar(bitmap);
			isTrue = true;
		} 
		catch (Exception e) 
		{
			
		}
		return isTrue;
	}
	
	/** 
	 * 更换头像
	 */
	private void updateAvatorImage()
	{
		// Nothing is sent unless checkAvatar passes. When it does, the loading bar shows, the
		// upload is posted with viewHelper's user info and the Base64 string, and the overlay
		// closes while the reply comes back through onHttpReturnJson.
		if (checkAvatar()) 
		{
			/** 显示加载条！*/
			showLoadingView();
			/** 发送更新用户头像的请求*/
			httpHelper.postHttp_UpdateUserInfo(viewHelper.getUserInfo(),
					strAvatarBase64, null,null);
			/** 隐藏头像添加layout!*/
			hideAvatarLayout();
		}
	}
	
	/** 
	 * 检查头像是否能够更新
	 * @return isTrue
	 */
	private boolean checkAvatar()
	{
		boolean isTrue = true;
		String userName = "";
		
		// A null string is replaced by an empty one before the check. The user name falls back to
		// an empty string when user or its name is null.
		if(strAvatarBase64 == null)
		{
			strAvatarBase64 = "";
		}
		
		if(user != null && user.getUsername() != null)
		{
			userName = user.getUsername();
		}
		
		httpCheckCode = httpCheck.httpCheckAvatar(strAvatarBase64, userName);
		
		// Only check code 10000 lets the upload go ahead; the code is kept in httpCheckCode.
		if (httpCheckCode != 10000) 
		{
			isTrue = false;
		}
		
		return isTrue;
	}
	
	/** 
	 * 打开拍照
	 */
	public void openCamera()
	{
		ActivityHelper.ToCamera(this);
	}
	
	/** 
	 * 打开相册
	 */
	public void openGallery()
	{
		ActivityHelper.ToGallery(this);
	}
	
	/** 
	 * 隐藏头像添加
	 */
	public void hideAvatarLayer()
	{
		hideAvatarLayout();
	}
	
	/** 
	 * 显示头像添加
	 */
	public void showAvatarLayer()
	{
		showAvatarLayout();
	}
	
	/** 
	 * 添加修改昵称的入口
	 */
	public void toUpdateNameActivity()
	{
		// Passes the nickname currently shown, which can differ from user after an edit returned
		// under request 1002.
		ActivityHelper.ToUpdateNameActivity(this, user, itemUpdateName.getNicknameText());
	}

	public void toUpdatePwdActivity()
	{
		ActivityHelper.ToUpdatePwdActivity(this);
	}
	
	/** 
	 * 用户退出
	 */
	protected void userExit() 
	{
		/** 
		 * 在SharedPreferences中清除user信息
		 */
		SharedPreferencesUtil.getInstance().clearUserInfo_SharedPreferences
		(viewHelper.getUserInfo());
		/** 
		 * 关闭推送
		 */
		UmengPushHelper.Close_User_Push(this, viewHelper.getUserUid());
		/** 
		 * 返回主页面
		 */
		ActivityHelper.FromAccountToMain(this);
	}
}
