/*
 * Validates form input for the login, password-reset, registration, nickname, avatar, card-number
 * and password-change screens. Each check method tests its rules in a fixed order and returns
 * HTTP_CHECK_SUCCESS or the code of the first rule that fails. showToast then turns such a code
 * into a user message, passes a type flag to the caller's callback, and shows the message as a
 * toast or, for the card-prefix code, in a DialogNormalSingle dialog. The only state is the last
 * toast, kept so that a new message cancels the one still on screen.
 */
package com.pelvevex.quickquan.help;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.pelvevex.quickquan.Interface.QuickQuanCallBack;
import com.pelvevex.quickquan.dialog.DialogNormalSingle;
import com.pelvevex.quickquan.uitl.MD5Util;

public class HttpCheckHelper {

	//==登录=========================================
	public static final int HTTP_CHECK_SUCCESS = 10000;//登录验证success
	public static final int HTTP_CHECK_USERNAME_NULL = 10001;//手机号为空
	public static final int HTTP_CHECK_USERNAME_LENGTH = 10002;//请输入11位手机号
	public static final int HTTP_CHECK_PASSWORD_NULL = 10003;//密码为空
	public static final int HTTP_CHECK_PASSWORD_LENGTH = 10004;//密码长度为6-23位
	/**
	 * The phone number must be exactly this long: 10 or 12 characters both fail.
	 */
	public static final int USERNAME_LENGTH = 11;//公共长度
	/**
	 * Lower bound of the password window, inclusive: a 6-character password passes and a
	 * 5-character one fails.
	 */
	public static final int PASSWORD_MIN_LENGTH = 6;//公共长度
	/**
	 * Upper bound, inclusive: 23 characters pass and 24 fail.
	 */
	public static final int PASSWORD_MAX_LENGTH = 23;//公共长度
	
	//==忘记密码=========================================
	public static final int HTTP_CHECK_CAPTCHA_NULL = 10005;//验证码为空
	public static final int HTTP_CHECK_CAPTCHA_LENGTH = 10006;//验证码长度为6位
	/**
	 * The typed captcha must be exactly this long before it is hashed and compared.
	 */
	public static final int CAPTCHA_LENGTH = 6;//公共长度
	public static final int HTTP_CHECK_CAPTCHA_UNGET = 10007;//未获取验证码
	public static final int HTTP_CHECK_CAPTCHA_ERROR = 10008;//验证码错误
	//==重设密码=========================================
	public static final int HTTP_CHECK_NEW_PWD_NULL = 10009;//新密码为空
	public static final int HTTP_CHECK_NEW_PWD_LENGTH = 10010;//新密码长度为6-23位
	public static final int HTTP_CHECK_CONFIRM_PWD_NULL = 10011;//再次输入密码为空
	public static final int HTTP_CHECK_CONFIRM_PWD_LENGTH = 10012;//再次确认密码长度为6-23位
	public static final int HTTP_CHECK_CONFIRM_PWD_ERROR = 10013;//两次输入的密码不一致
	//==注册=========================================
	public static final int HTTP_CHECK_UNREAD_QUICKQUAN_AGREEMENT = 10014;//未阅读快券注册协议
	//==修改昵称=========================================
	public static final int HTTP_CHECK_NICKNAME_NULL = 10015;//昵称为空
	public static final int NICKNAME_MAX_LENGTH = 20;//注册昵称的长度
	//==修改密码=========================================
	public static final int HTTP_CHECK_OLD_PWD_NULL = 10016;//旧密码为空
	public static final int HTTP_CHECK_OLD_PWD_LENGTH = 10017;//旧密码长度为6-23位
	
	//==修改头像=========================================
	public static final int HTTP_CHECK_AVATAR_NULL = 10018;//图片为空
	
	//==修改卡券验证=====================================
	public static final int HTTP_CHECK_CARDNUM_NULL = 10019;//卡号为空
	public static final int HTTP_CHECK_CARDNUM_MIN_LENGTH = 10020;//卡号不能小于13位
	/**
	 * Inclusive lower bound for card numbers: 13 characters pass and 12 return
	 * HTTP_CHECK_CARDNUM_MIN_LENGTH.
	 */
	public static final int BANKCARDNUM_MIN_LENGTH = 13;//银行卡号最小长度
	public static final int HTTP_CHECK_CARDNUM_MAX_LENGTH = 10021;//卡号不能大于19位
	/**
	 * Inclusive upper bound: 19 characters pass and 20 return HTTP_CHECK_CARDNUM_MAX_LENGTH.
	 */
	public static final int BANKCARDNUM_MAX_LENGTH = 19;//银行卡号最大长度
	/**
	 * showToast treats this code differently from all others: it shows a dialog instead of a toast
	 * and passes 1 to the callback.
	 */
	public static final int HTTP_CHECK_CARDNUM_SIXTWO = 10022;//卡号不是62开头
	
	
	/**
	 * Kept per helper instance so that show can cancel the previous toast before making a new one.
	 */
	private Toast mToast = null;
	
	/**登录验证**/
	public int httpCheckLogin(String strUsername, String strPassword){
		// Starts as success and is overwritten by at most one failure code, because each later
		// rule sits in the else branch of the one before.
		int checkCode = HTTP_CHECK_SUCCESS;
		if(strUsername == null || "".equals(strUsername)){
			checkCode = HTTP_CHECK_USERNAME_NULL;
		}else{
			// The password is examined only after the username passes. For example, username
			// "12345" with an empty password returns 10002, not 10003.
			if(strUsername.length() != USERNAME_LENGTH){
				checkCode = HTTP_CHECK_USERNAME_LENGTH;
			}else{
				if(strPassword == null || "".equals(strPassword)){
					checkCode = HTTP_CHECK_PASSWORD_NULL;
				}else{
					if(!(strPassword.length() >= PASSWORD_MIN_LENGTH && strPassword.length() <= PASSWORD_MAX_LENGTH)){
						checkCode = HTTP_CHECK_PASSWORD_LENGTH;
					}
				}
			}
		}
		return checkCode;
	}
	
	/**验证手机号**/
	public int httpCheckUsername(String strUsername){
		int checkCode = HTTP_CHECK_SUCCESS;
		// Only the length is tested, so strUsername must be non-null; an empty string gives length
		// 0 and returns HTTP_CHECK_USERNAME_LENGTH.
		if(strUsername.length() != USERNAME_LENGTH){
			checkCode = HTTP_CHECK_USERNAME_LENGTH;
		}
		return checkCode;
	}
	
	/**忘记密码验证**/
	public int httpCheckForgetPwdSubmit(String strUsername, String captchaUsername, String strCaptcha, String returnCaptcha){
		int checkCode = HTTP_CHECK_SUCCESS;
		// Rule order: phone present, phone length, captcha present, captcha length, server captcha
		// received, and finally the hash comparison, so the digest is computed only for
		// well-formed input.
		if(!(strUsername != null && !("".equals(strUsername)))){
			checkCode = HTTP_CHECK_USERNAME_NULL;
		}else if(strUsername.length() != USERNAME_LENGTH){
			checkCode = HTTP_CHECK_USERNAME_LENGTH;
		}else if(!(strCaptcha != null && !("".equals(strCaptcha)))){
			checkCode = HTTP_CHECK_CAPTCHA_NULL;
		}else if(strCaptcha.length() != CAPTCHA_LENGTH){//验证码长度
			checkCode = HTTP_CHECK_CAPTCHA_LENGTH;
		}else if(!(returnCaptcha != null && !("".equals(returnCaptcha)))){
			checkCode = HTTP_CHECK_CAPTCHA_UNGET;//未获取验证码
		}else{
			final String md5CaptchaReturn = MD5Util.stringToMD5(strCaptcha);//字符串转成MD5加密
			// The comparison is exact and case-sensitive, so returnCaptcha must be in the same
			// form that MD5Util.stringToMD5 produces for the typed code.
			if(!(md5CaptchaReturn != null && md5CaptchaReturn.equals(returnCaptcha))){
				checkCode = HTTP_CHECK_CAPTCHA_ERROR;//验证码错误
			}
		}
		return checkCode;
	}
	
	/**重设密码验证**/
	public int httpCheckSettingPwdSubmit(String strUsername, String strNewPwd, String strConfirmPwd){
		int checkCode = HTTP_CHECK_SUCCESS;
		// The username is checked only for presence here, not for its 11-character length.
		if(!(strUsername != null && !("".equals(strUsername)))){
			checkCode = HTTP_CHECK_USERNAME_NULL;
		}else{
			if(!(strNewPwd != null && !("".equals(strNewPwd)))){
				checkCode = HTTP_CHECK_NEW_PWD_NULL;
			}else{
				if(!(strNewPwd.length() >= PASSWORD_MIN_LENGTH && strNewPwd.length() <= PASSWORD_MAX_LENGTH)){
					checkCode = HTTP_CHECK_NEW_PWD_LENGTH;
				}else{
					if(!(strConfirmPwd != null && !("".equals(strConfirmPwd)))){
						checkCode = HTTP_CHECK_CONFIRM_PWD_NULL;
					}else{
						// The confirmation must pass the length rule before equality is tested.
						// New "abcdef" with confirm "abc" returns 10012, and with confirm "abcdeg"
						// it returns 10013.
						if(!(strConfirmPwd.length() >= PASSWORD_MIN_LENGTH && strConfirmPwd.length() <= PASSWORD_MAX_LENGTH)){
							checkCode = HTTP_CHECK_CONFIRM_PWD_LENGTH;
						}else{
							if(!(strConfirmPwd.equals(strNewPwd))){
								checkCode = HTTP_CHECK_CONFIRM_PWD_ERROR;
							}
						}
					}
				}
			}
		}
		return checkCode;
	}
	
	
	/**注册**/
	public int httpCheckRegister(String strUsername, String strPassword, String strCaptcha, String returnCaptcha, boolean isRead){
		int checkCode = HTTP_CHECK_SUCCESS;
		// The order differs from the forgot-password check. The password is validated after the
		// captcha format, and the agreement flag is checked before whether a captcha was
		// requested. So valid fields with isRead false and no returnCaptcha return 10014, not
		// 10007.
		if(!(strUsername != null && !("".equals(strUsername)))){
			checkCode = HTTP_CHECK_USERNAME_NULL;
		}else if(strUsername.length() != USERNAME_LENGTH){
			checkCode = HTTP_CHECK_USERNAME_LENGTH;
		}else if(!(strCaptcha != null && !("".equals(strCaptcha)))){
			checkCode = HTTP_CHECK_CAPTCHA_NULL;
		}else if(strCaptcha.length() != CAPTCHA_LENGTH){//验证码长度
			checkCode = HTTP_CHECK_CAPTCHA_LENGTH;
		}else if(!(strPassword != null && !("".equals(strPassword)))){
			checkCode = HTTP_CHECK_PASSWORD_NULL;
		}else if(!(strPassword.length() >= PASSWORD_MIN_LENGTH && strPassword.length() <= PASSWORD_MAX_LENGTH)){
			checkCode = HTTP_CHECK_PASSWORD_LENGTH;
		}else if(!(isRead)){
			checkCode = HTTP_CHECK_UNREAD_QUICKQUAN_AGREEMENT;//未阅读
		}else if(!(returnCaptcha != null && !("".equals(returnCaptcha)))){
			checkCode = HTTP_CHECK_CAPTCHA_UNGET;//未获取验证码
		}else{
			final String md5CaptchaReturn = MD5Util.stringToMD5(strCaptcha);//字符串转成MD5加密
			if(!(md5CaptchaReturn != null && md5CaptchaReturn.equals(returnCaptcha))){
				checkCode = HTTP_CHECK_CAPTCHA_ERROR;//验证码错误
			}
		}
		return checkCode;
	}
	
	
	/**修改昵称**/
	public int httpCheckUpdateName(String strUsername, String strNickname){
		int checkCode = HTTP_CHECK_SUCCESS;
		// Only presence is checked: any non-empty nickname passes, whatever its length.
		if(!(strUsername != null && !("".equals(strUsername)))){
			checkCode = HTTP_CHECK_USERNAME_NULL;
		}else if(!(strNickname != null && !("".equals(strNickname)))){
			checkCode = HTTP_CHECK_NICKNAME_NULL;
		}
		return checkCode;
	}
	
	/**修改卡券**/
	public int httpCheckOpenCard(String strCardNum){
		int checkCode = HTTP_CHECK_SUCCESS;
		// Only emptiness and the 13 to 19 length window are checked here; the characters
		// themselves are not inspected.
		if(!(strCardNum != null && !("".equals(strCardNum)))){
			checkCode = HTTP_CHECK_CARDNUM_NULL;
		}else if(strCardNum.length() < BANKCARDNUM_MIN_LENGTH){
			checkCode = HTTP_CHECK_CARDNUM_MIN_LENGTH;
		}else if(strCardNum.length() > BANKCARDNUM_MAX_LENGTH){
			checkCode = HTTP_CHECK_CARDNUM_MAX_LENGTH;
		}
		return checkCode;
	}
	
	/**修改密码**/
	public int httpCheckUpdatePwd(String strOldPwd, String strNewPwd, String strConfirmPwd){
		int checkCode = HTTP_CHECK_SUCCESS;
		// Same chain as the reset check, preceded by presence and length checks on the old
		// password; the old password is never compared with the new one.
		if(!(strOldPwd != null && !("".equals(strOldPwd)))){
			checkCode = HTTP_CHECK_OLD_PWD_NULL;
		}else{
			if(!(strOldPwd.length() >= PASSWORD_MIN_LENGTH && strOldPwd.length() <= PASSWORD_MAX_LENGTH)){
				checkCode = HTTP_CHECK_OLD_PWD_LENGTH;
			}else{
				if(!(strNewPwd != null && !("".equals(strNewPwd)))){
					checkCode = HTTP_CHECK_NEW_PWD_NULL;
				}else{
					if(!(strNewPwd.length() >= PASSWORD_MIN_LENGTH && strNewPwd.length() <= PASSWORD_MAX_LENGTH)){
						checkCode = HTTP_CHECK_NEW_PWD_LENGTH;
					}else{
						if(!(strConfirmPwd != null && !("".equals(strConfirmPwd)))){
							checkCode = HTTP_CHECK_CONFIRM_PWD_NULL;
						}else{
							if(!(strConfirmPwd.length() >= PASSWORD_MIN_LENGTH && strConfirmPwd.length() <= PASSWORD_MAX_LENGTH)){
								checkCode = HTTP_CHECK_CONFIRM_PWD_LENGTH;
							}else{
								if(!(strConfirmPwd.equals(strNewPwd))){
									checkCode = HTTP_CHECK_CONFIRM_PWD_ERROR;
								}
							}
						}
					}
				}
			}
		}
		return checkCode;
	}
	
	/**修改头像**/
	public int httpCheckAvatar(String strAvatarBase64, String strUsername){
		int checkCode = HTTP_CHECK_SUCCESS;
		// The username is tested first, so when both arguments are empty the result is
		// HTTP_CHECK_USERNAME_NULL.
		if(!(strUsername != null && !("".equals(strUsername)))){
			checkCode = HTTP_CHECK_USERNAME_NULL;
		}else if(!(strAvatarBase64 != null && !("".equals(strAvatarBase64)))){
			checkCode = HTTP_CHECK_AVATAR_NULL;
		}
		return checkCode;
	}
	
	
	
	
	
	/**错误验证提示**/
	public void showToast(final Context mContext, int loc, int httpCheckCode, QuickQuanCallBack callback){
		// Codes with no case, HTTP_CHECK_SUCCESS among them, leave strMsg null, so nothing is
		// shown and the callback is not called.
		String strMsg = null;
		int singleCallbackType = 0;
		switch (httpCheckCode) {
		case HttpCheckHelper.HTTP_CHECK_USERNAME_NULL://手机号为空
			strMsg = "手机号不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_USERNAME_LENGTH://请输入11位手机号
			strMsg = "请输入11位手机号";
			break;
		case HttpCheckHelper.HTTP_CHECK_PASSWORD_NULL://密码为空
			strMsg = "密码不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_PASSWORD_LENGTH://密码长度为6-23位
			strMsg = "密码为6-23位";
			break;
		case HttpCheckHelper.HTTP_CHECK_CAPTCHA_NULL://验证码为空
			strMsg = "验证码不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_CAPTCHA_LENGTH://验证码长度为6位
			strMsg = "验证码为6位";
			break;
		case HttpCheckHelper.HTTP_CHECK_CAPTCHA_UNGET://未获取验证码
			strMsg = "请获取验证码";
			break;
		case HttpCheckHelper.HTTP_CHECK_CAPTCHA_ERROR://验证码错误
			strMsg = "验证码错误,请重新输入";
			break;
		case HttpCheckHelper.HTTP_CHECK_NEW_PWD_NULL://新密码为空
			strMsg = "新密码不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_NEW_PWD_LENGTH://新密码长度为6-23位
			strMsg = "新密码为6-23位";
			break;
		case HttpCheckHelper.HTTP_CHECK_CONFIRM_PWD_NULL://再次输入密码为空
			strMsg = "再次输入密码不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_CONFIRM_PWD_LENGTH://再次确认密码长度为6-23位
			strMsg = "再次确认密码为6-23位";
			break;
		case HttpCheckHelper.HTTP_CHECK_CONFIRM_PWD_ERROR://两次输入的密码不一致
			strMsg = "两次输入的密码不一致";
			break;
		case HttpCheckHelper.HTTP_CHECK_UNREAD_QUICKQUAN_AGREEMENT://未阅读快券注册协议
			strMsg = "请阅读《快券注册协议》";
			break;
		case HttpCheckHelper.HTTP_CHECK_NICKNAME_NULL://昵称为空
			strMsg = "昵称不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_OLD_PWD_NULL://旧密码为空
			strMsg = "旧密码不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_OLD_PWD_LENGTH://旧密码长度为6-23位
			strMsg = "旧密码为6-23位";
			break;
		case HttpCheckHelper.HTTP_CHECK_AVATAR_NULL://图片为空
			strMsg = "头像图片不能为空,请选择图片";
			break;
			
		case HttpCheckHelper.HTTP_CHECK_CARDNUM_NULL:
			strMsg = " 银行卡号不能为空";
			break;
		case HttpCheckHelper.HTTP_CHECK_CARDNUM_MIN_LENGTH:
			strMsg = "银行卡号不能小于13位";
			break;
		case HttpCheckHelper.HTTP_CHECK_CARDNUM_MAX_LENGTH:
			strMsg = "银行卡号不能大于19位";
			break;
		case HttpCheckHelper.HTTP_CHECK_CARDNUM_SIXTWO:
			strMsg = "请输入62开头的银行卡号";
			singleCallbackType = 1;
			break;
		}
		// The callback runs before anything is displayed: it receives 1 for the card-prefix code
		// and 0 for every other message. It must be non-null whenever a message was found.
		if(strMsg != null){
			callback.onCallback(singleCallbackType);
			if(singleCallbackType == 1){
				DialogNormalSingle dialogSingle = new DialogNormalSingle();
				// The dialog gets a callback that does nothing, an empty string and the message;
				// the caller learns of the dialog only through the earlier onCallback(1).
				dialogSingle.showDialog(mContext, new QuickQuanCallBack() {
					@Override
					public void onCallback(int Type) {
						
					}
				}, "", strMsg);
			}else{
				// Duration 0 equals Toast.LENGTH_SHORT; loc is passed through, and only the value
				// 1 centres the toast.
				show(mContext, strMsg, 0, loc);
			}
		}
		
	}

	private void show(final Context c, String s, int duration, int loc) {
		if(c != null){
			// Cancelling the old toast makes quick successive errors replace each other instead of
			// queueing.
			if (mToast != null) mToast.cancel();
			mToast = Toast.makeText(c, s , duration);
			if(loc == 1){
				mToast.setGravity(Gravity.CENTER, 0, 0);
			}
			mToast.show();
		}
	}
	
}
