/*
 * Registers a new mobile from the login screen against the test backend, opens a card on the
 * screen that registration leads to, and checks each way a registration can be refused.
 * requestCaptcha types MOBILE, asks for a code, and checks that the send button counts down and
 * then resets. It returns the code the backend recorded. Intents are peeked before follow wherever
 * the test later hands a result back to the login screen.
 */
package com.pelvevex.quickquan.account;

import static com.pelvevex.quickquan.account.AccountSteps.assertToast;
import static com.pelvevex.quickquan.account.AccountSteps.buttonText;
import static com.pelvevex.quickquan.account.AccountSteps.loginAs;
import static com.pelvevex.quickquan.account.AccountSteps.tap;
import static com.pelvevex.quickquan.account.AccountSteps.type;
import static com.pelvevex.quickquan.account.AccountSteps.view;
import static com.pelvevex.quickquan.account.AccountSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.pelvevex.quickquan.activity.my.AgreementActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.OpenCardRegisterActivity;
import com.pelvevex.quickquan.activity.my.RegisterActivity;

import backend.Backend;

/** Job: register from the login screen (captcha, agreement), then the open-card screen it routes to. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * This mobile differs from the 13800138000 the other account tests log in with, so registering
	 * it creates a new backend user. The refusal test checks that no such user appears.
	 */
	private static final String MOBILE = "13900139000";

	@Before
	public void loggedOut() {
		TestSupport.backend().reset();
		loginAs(null, null);
	}

	@Test
	public void rightCaptchaMakesTheAccountLogsInAndOpensACard() {
		LoginActivity login = TestSupport.launch(LoginActivity.class);
		view(login, R.id.btn_loginre_register).findViewById(R.id.btn_custombutton).performClick();
		Intent toRegister = shadowOf(login).peekNextStartedActivity();
		RegisterActivity register = TestSupport.follow(login, RegisterActivity.class);
		String captcha = requestCaptcha(register);
		type(register, R.id.edt_forgetpwd_captcha, captcha);
		type(register, R.id.edtTxt_login_password, "abc123");
		tap(register, R.id.btn_loginre_register);
		// Registration has gone through once the register screen starts its next screen. The
		// backend user and the login state are checked right after.
		TestSupport.waitUntil("the open-card screen", () -> shadowOf(register).peekNextStartedActivity() != null);

		Backend.User made = TestSupport.backend().getUser(MOBILE);
		assertEquals("e9a5b934db6905019371cfe0d9a9ede8", made.password); // md5("abc123")
		assertEquals(made.sessionToken, UserCenter.getInstance().getSessionToken());
		assertTrue(UserCenter.getInstance().isLogin());

		OpenCardRegisterActivity openCard = TestSupport.follow(register, OpenCardRegisterActivity.class);
		type(openCard, R.id.edtTxt_updatename_nickname, "6214830100000001235");
		tap(openCard, R.id.btn_opencard_open);
		waitForToast("成功开通服务");
		// The card is stored as the user's first card with the typed number as its title, and
		// UserCenter's card count becomes 1.
		assertEquals("6214830100000001235", made.cards.get(0).title);
		assertEquals(1, UserCenter.getInstance().getCardNum());
		// 开卡后回到登录界面（CLEAR_TOP 关掉注册界面），登录界面见已登录便关闭
		Intent back = shadowOf(openCard).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Login still finishes on RESULT_CANCELED under the intent that opened register, because
		// the user is now logged in.
		shadowOf(login).receiveResult(toRegister, Activity.RESULT_CANCELED, null);
		TestSupport.idleFor(200);
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongCaptchaShortPasswordOrUnreadAgreementIsRefused() throws Exception {
		RegisterActivity register = TestSupport.launch(RegisterActivity.class);
		type(register, R.id.edtTxt_login_username, MOBILE);
		// A captcha typed before any was requested is refused with the request-a-captcha message,
		// before the code itself is checked.
		type(register, R.id.edt_forgetpwd_captcha, "123456");
		type(register, R.id.edtTxt_login_password, "abc123");
		tap(register, R.id.btn_loginre_register);
		assertToast("请获取验证码");

		String captcha = requestCaptcha(register);
		// As in the forgotten-password test, the typed code always differs from the sent one:
		// "000001" if the backend sent "000000", else "000000".
		type(register, R.id.edt_forgetpwd_captcha, captcha.equals("000000") ? "000001" : "000000");
		tap(register, R.id.btn_loginre_register);
		assertToast("验证码错误,请重新输入");
		type(register, R.id.edt_forgetpwd_captcha, captcha);
		type(register, R.id.edtTxt_login_password, "abc12");
		tap(register, R.id.btn_loginre_register);
		assertToast("密码为6-23位");

		type(register, R.id.edtTxt_login_password, "abc123");
		// This click turns the agreement off, so an otherwise valid form is refused. The null user
		// after the idle shows that none of the refused submits created an account.
		view(register, R.id.iv_agreement_select).performClick();
		tap(register, R.id.btn_loginre_register);
		assertToast("请阅读《快券注册协议》");
		TestSupport.idleFor(500);
		assertNull(TestSupport.backend().getUser(MOBILE));

		view(register, R.id.btn_agreement_details).performClick();
		AgreementActivity agreement = TestSupport.follow(register, AgreementActivity.class);
		assertFalse(agreement.isFinishing());
		assertEquals("file:///android_asset/html/quickquan_agreement.html",
				shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webVi_agreement)).getLastLoadedUrl());
		// Opening the asset throws, failing the test, if the page the WebView loads is missing
		// from the app's assets. That is the reason for the throws clause.
		agreement.getAssets().open("html/quickquan_agreement.html").close();
	}

	/** Types the mobile and asks for a captcha: the button counts down, and the code is the one the SMS carried. */
	private static String requestCaptcha(RegisterActivity register) {
		type(register, R.id.edtTxt_login_username, MOBILE);
		tap(register, R.id.btn_forgetpwd_sendcaptcha);
		waitForToast("已发送");
		assertTrue(buttonText(register, R.id.btn_forgetpwd_sendcaptcha).endsWith("秒重发"));
		// The idle outlasts the countdown, so the button is back to its idle label.
		TestSupport.idleFor(61000);
		assertEquals("获取验证码", buttonText(register, R.id.btn_forgetpwd_sendcaptcha));
		return TestSupport.backend().getCaptchas().get(MOBILE);
	}
}
