/*
 * Checks the forgotten-password flow against the test backend: asking for a captcha, checking it,
 * and setting a new password that is stored and logs the user in. requestCaptcha types MOBILE,
 * taps send, waits for the sent message and returns the code the backend recorded for that mobile.
 * The tests then type either that code or one chosen to differ from it.
 */
package com.pelvevex.quickquan.account;

import static com.pelvevex.quickquan.account.AccountSteps.assertToast;
import static com.pelvevex.quickquan.account.AccountSteps.loginAs;
import static com.pelvevex.quickquan.account.AccountSteps.tap;
import static com.pelvevex.quickquan.account.AccountSteps.type;
import static com.pelvevex.quickquan.account.AccountSteps.view;
import static com.pelvevex.quickquan.account.AccountSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.my.ForgetPwdActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.SettingPwdActivity;

/** Job: forgotten password from the login screen: captcha, then a new password that logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
	private static final String MOBILE = "13800138000";

	@Before
	public void loggedOut() {
		TestSupport.backend().reset();
		// Starting logged out matters, because the first test ends by checking that the login
		// screen closes once the new password has logged the user in.
		loginAs(null, null);
	}

	@Test
	public void captchaThenANewPasswordThatLogsIn() {
		LoginActivity login = TestSupport.launch(LoginActivity.class);
		view(login, R.id.btn_loginre_forgetpwd).performClick();
		// The intent is peeked rather than consumed before follow, so the same intent can be
		// handed back to the login screen as this request's result at the end.
		Intent toForget = shadowOf(login).peekNextStartedActivity();
		ForgetPwdActivity forget = TestSupport.follow(login, ForgetPwdActivity.class);
		String captcha = requestCaptcha(forget);
		type(forget, R.id.edt_forgetpwd_captcha, captcha);
		tap(forget, R.id.btn_forgetpwd_sumbit);
		// A right captcha finishes this screen and starts SettingPwdActivity, which the next
		// follow picks up.
		assertTrue(forget.isFinishing());

		SettingPwdActivity setting = TestSupport.follow(forget, SettingPwdActivity.class);
		type(setting, R.id.edt_forgetpwd_pwd1, "newpass1");
		type(setting, R.id.edt_forgetpwd_pwd2, "newpass1");
		tap(setting, R.id.btn_forgetpwd_sumbit);
		waitForToast("登录成功");
		TestSupport.idleFor(200);
		assertTrue(setting.isFinishing());
		assertEquals("fcbce94b2ec1b5e41383ce8d5cc5dadb", TestSupport.backend().getUser(MOBILE).password); // md5("newpass1")
		assertTrue(UserCenter.getInstance().isLogin());
		assertEquals(TestSupport.backend().getUser(MOBILE).sessionToken, UserCenter.getInstance().getSessionToken());
		// 回到登录界面时，已登录，登录界面随之关闭
		shadowOf(login).receiveResult(toForget, Activity.RESULT_CANCELED, null);
		TestSupport.idleFor(200);
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongCaptchaOrMismatchedConfirmationIsRefused() {
		ForgetPwdActivity forget = TestSupport.launch(ForgetPwdActivity.class);
		String captcha = requestCaptcha(forget);
		// The wrong code always differs from the real one: if the backend sent "000000", then
		// "000001" is typed, otherwise "000000".
		type(forget, R.id.edt_forgetpwd_captcha, captcha.equals("000000") ? "000001" : "000000");
		tap(forget, R.id.btn_forgetpwd_sumbit);
		assertToast("验证码错误,请重新输入");
		assertFalse(forget.isFinishing());

		// The setting screen is launched directly, with MOBILE under AppEnvironment.Key_UserName,
		// so the mismatch check can be reached without a captcha.
		Intent intent = new Intent().putExtra(com.pelvevex.quickquan.uitl.AppEnvironment.Key_UserName, MOBILE);
		SettingPwdActivity setting = TestSupport.launch(SettingPwdActivity.class, intent.setClass(forget, SettingPwdActivity.class));
		type(setting, R.id.edt_forgetpwd_pwd1, "newpass1");
		type(setting, R.id.edt_forgetpwd_pwd2, "newpass2");
		tap(setting, R.id.btn_forgetpwd_sumbit);
		assertToast("两次输入的密码不一致");
		// The idle gives any request from the refused submit time to land before the stored
		// password is checked as still the reset backend's one.
		TestSupport.idleFor(500);
		assertEquals("e14fcd72fc01736928c70c08a0328de5", TestSupport.backend().getUser(MOBILE).password);
	}

	private static String requestCaptcha(ForgetPwdActivity forget) {
		type(forget, R.id.edt_forgetpwd_username, MOBILE);
		tap(forget, R.id.btn_forgetpwd_sendcaptcha);
		waitForToast("已发送");
		return TestSupport.backend().getCaptchas().get(MOBILE);
	}
}
