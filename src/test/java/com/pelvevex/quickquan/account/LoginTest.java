/*
 * Logs in from the drawer and exercises the login screen's field checks, driving the screens
 * through Robolectric against the test backend. The first test goes from the main screen to the
 * login screen and back, handing the login screen's result to the main activity by hand. It then
 * waits for the drawer to show the user's counts. The second test taps login after each field
 * change and reads the toast the app raised.
 */
package com.pelvevex.quickquan.account;

import static com.pelvevex.quickquan.account.AccountSteps.assertToast;
import static com.pelvevex.quickquan.account.AccountSteps.loginAs;
import static com.pelvevex.quickquan.account.AccountSteps.tap;
import static com.pelvevex.quickquan.account.AccountSteps.type;
import static com.pelvevex.quickquan.account.AccountSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;

/** Job: log in from the drawer; the app's own messages for a wrong password and empty fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void loggedOut() {
		TestSupport.backend().reset();
		loginAs(null, null);
	}

	@Test
	public void rightPasswordLogsInAndTheDrawerShowsTheUserAndCounts() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = AccountSteps.openDrawer(controller);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mainmy_unlogin).getVisibility());

		main.findViewById(R.id.btn_mainmy_login).performClick();
		Intent toLogin = shadowOf(main).peekNextStartedActivity();
		LoginActivity login = TestSupport.follow(main, LoginActivity.class);
		type(login, R.id.edtTxt_login_username, "13800138000");
		type(login, R.id.edtTxt_login_password, "123456");
		// Main is paused and stopped before the login tap, as it would be behind the login screen.
		// This way the later restart().resume() runs its return-to-foreground path.
		controller.pause().stop();
		tap(login, R.id.btn_loginre_login);
		TestSupport.waitUntil("the login screen to close", login::isFinishing);

		// A session for user "1" shows that the backend accepted the login.
		assertTrue(TestSupport.backend().getSessions().containsKey("1"));
		// The login screen finishes with result code 11. The same code and result intent are then
		// delivered to main under the intent that opened the login screen.
		assertEquals(11, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(toLogin, 11, shadowOf(login).getResultIntent());
		controller.restart().resume();
		TestSupport.waitUntil("the counts from userInfo", () -> "60 分".equals(text(main, R.id.item_mainmy_credit)));
		assertEquals(View.GONE, main.findViewById(R.id.ll_mainmy_unlogin).getVisibility());
		assertEquals("快券用户", ((TextView) main.findViewById(R.id.tv_mainmy_nickname)).getText().toString());
		assertEquals("1 张", text(main, R.id.item_mainmy_card));
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefusedWithTheAppsMessage() {
		LoginActivity login = TestSupport.launch(LoginActivity.class);
		// Each tap fixes one more field, so the toasts follow the checks in order: empty mobile, a
		// 10-digit mobile, empty password, then a 5-character password.
		tap(login, R.id.btn_loginre_login);
		assertToast("手机号不能为空");
		type(login, R.id.edtTxt_login_username, "1380013800");
		tap(login, R.id.btn_loginre_login);
		assertToast("请输入11位手机号");
		type(login, R.id.edtTxt_login_username, "13800138000");
		tap(login, R.id.btn_loginre_login);
		assertToast("密码不能为空");
		type(login, R.id.edtTxt_login_password, "12345");
		tap(login, R.id.btn_loginre_login);
		assertToast("密码为6-23位");

		type(login, R.id.edtTxt_login_password, "654321");
		tap(login, R.id.btn_loginre_login);
		waitForToast("您的用户名或密码不正确");
		// The idle lets any late reply arrive before checking that the screen stayed open and that
		// no session was made.
		TestSupport.idleFor(500);
		assertFalse(login.isFinishing());
		assertTrue(TestSupport.backend().getSessions().isEmpty());
	}

	private static String text(MainActivity main, int itemId) {
		return ((TextView) main.findViewById(itemId).findViewById(R.id.tv_item_nickname)).getText().toString();
	}
}
