/*
 * Drives the main screen's drawer through Robolectric in three states: logged out, logged in, and
 * with the level page swapped in. Each test resets the backend and sets the login state through
 * AccountSteps.loginAs before opening the drawer. assertOpens clicks an item, and assertOpened
 * reads the next started intent off the main activity's shadow to check which screen the click led
 * to. Tests that need the drawer to reload keep the ActivityController, so they can pause and
 * resume the activity after changing backend or login state.
 */
package com.pelvevex.quickquan.account;

import static com.pelvevex.quickquan.account.AccountSteps.loginAs;
import static com.pelvevex.quickquan.account.AccountSteps.tap;
import static com.pelvevex.quickquan.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.AboutActivity;
import com.pelvevex.quickquan.activity.my.BankcardListActivity;
import com.pelvevex.quickquan.activity.my.CreditActivity;
import com.pelvevex.quickquan.activity.my.FavoritedCouponActivity;
import com.pelvevex.quickquan.activity.my.FeedBackActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.MessageActivity;
import com.pelvevex.quickquan.activity.my.OpenCardActivity;
import com.pelvevex.quickquan.activity.my.SettingActivity;
import com.pelvevex.quickquan.activity.my.TopicWebActivity;
import com.pelvevex.quickquan.fragment.FragmentLevel;

/** Job: the drawer (FragmentMy) logged out and logged in, each item's screen, and the level page. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Before
	public void fresh() {
		// Each test starts from a reset backend, so the card list that the logged-in test empties
		// does not carry over into the next test.
		TestSupport.backend().reset();
	}

	@Test
	public void loggedOutUserItemsGoToLoginFirstThenToTheirScreen() {
		loginAs(null, null);
		MainActivity main = openDrawer();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mainmy_unlogin).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_mainmy_login).getVisibility());
		// These four items need a login, so while logged out each one starts LoginActivity instead
		// of its own screen.
		for (int item : new int[] { R.id.item_mainmy_card, R.id.item_mainmy_credit, R.id.item_mainmy_favorited,
				R.id.item_mainmy_message }) {
			assertOpens(main, item, LoginActivity.class);
		}
		// 首页的专题带来新手指南的网址后，新手指南打开网页
		TestSupport.waitUntil("the home topics", () -> !MainActivity.GUIDE_URL.isEmpty());
		assertOpens(main, R.id.item_mainmy_tutorial, TopicWebActivity.class);
		assertOpens(main, R.id.item_mainmy_feedback, FeedBackActivity.class);
		assertOpens(main, R.id.item_mainmy_about, AboutActivity.class);

		// Setting also goes to login first. After the login screen succeeds, the main activity
		// itself starts the settings screen, and the wait below looks for that start.
		main.findViewById(R.id.item_mainmy_setting).performClick();
		LoginActivity login = TestSupport.follow(main, LoginActivity.class);
		type(login, R.id.edtTxt_login_username, "13800138000");
		type(login, R.id.edtTxt_login_password, "123456");
		tap(login, R.id.btn_loginre_login);
		TestSupport.waitUntil("the screen the user asked for", () -> shadowOf(main).peekNextStartedActivity() != null);
		assertOpened(main, SettingActivity.class);
	}

	@Test
	public void loggedInItemsOpenTheirScreens() {
		loginAs("13800138000", "123456");
		// The controller is kept, unlike in openDrawer(), so the activity can be paused and
		// resumed later to make the drawer reload its counts.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = AccountSteps.openDrawer(controller);
		// The counts arrive after the drawer opens. "1 张" is user "1"'s card count in a freshly
		// reset backend.
		TestSupport.waitUntil("the counts", () -> "1 张".equals(cardCount(main)));
		assertOpens(main, R.id.item_mainmy_card, BankcardListActivity.class);
		assertOpens(main, R.id.item_mainmy_credit, CreditActivity.class);
		assertOpens(main, R.id.item_mainmy_favorited, FavoritedCouponActivity.class);
		assertOpens(main, R.id.item_mainmy_message, MessageActivity.class);
		assertOpens(main, R.id.item_mainmy_setting, SettingActivity.class);

		// 没有银行卡时，我的银行卡进入开卡
		TestSupport.backend().getUser("1").cards.clear();
		// Pausing and resuming makes the drawer fetch its counts again, so it sees the emptied
		// card list. With 0 cards, the card item routes to OpenCardActivity instead of the list.
		controller.pause().resume();
		TestSupport.waitUntil("the new count", () -> "0 张".equals(cardCount(main)));
		assertOpens(main, R.id.item_mainmy_card, OpenCardActivity.class);

		// 在别处退出登录后回到抽屉，上一个用户的数量不再显示
		loginAs(null, null);
		controller.pause().resume();
		assertEquals("", cardCount(main));
	}

	@Test
	public void loggedInHeaderSwapsInTheLevelPageAndBackReturnsToMy() {
		loginAs("13800138000", "123456");
		MainActivity main = openDrawer();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_main);
		// Clicking the logged-in header puts FragmentLevel into the drawer's left container. The
		// two settle calls give the swap and the slide time to finish before the checks.
		main.findViewById(R.id.ll_mainmy_login).performClick();
		AccountSteps.settle(drawer);
		AccountSteps.settle(drawer);
		FragmentLevel level = (FragmentLevel) main.getSupportFragmentManager().findFragmentById(R.id.ll_main_drawerleft);
		assertNotNull(level);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertEquals(View.GONE, main.findViewById(R.id.ll_main_my).getVisibility());

		// The level page's back arrow removes the fragment and shows the my panel again, while the
		// drawer stays where it is.
		level.getView().findViewById(R.id.iv_floattitlebar_back).performClick();
		AccountSteps.settle(drawer);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_my).getVisibility());
		assertNull(main.getSupportFragmentManager().findFragmentById(R.id.ll_main_drawerleft));
	}

	private static MainActivity openDrawer() {
		return AccountSteps.openDrawer(Robolectric.buildActivity(MainActivity.class).setup());
	}

	private static String cardCount(MainActivity main) {
		// The count is the text of tv_item_nickname inside the card item, for example "1 张" with
		// one card or "" after logout.
		return ((TextView) main.findViewById(R.id.item_mainmy_card).findViewById(R.id.tv_item_nickname)).getText().toString();
	}


	private static void assertOpens(Activity main, int item, Class<? extends Activity> screen) {
		main.findViewById(item).performClick();
		assertOpened(main, screen);
	}

	private static void assertOpened(Activity main, Class<? extends Activity> screen) {
		// getNextStartedActivity consumes the intent, so consecutive assertOpens calls each see
		// only their own click's screen. A null intent compares as null, so the failure names the
		// expected class instead of throwing a NullPointerException.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
	}
}
