/*
 * Exercises the bank card screens against the test backend after MyScreens.logIn, whose user 1
 * starts with one card. Each test reaches a screen through the drawer, through launch, or through
 * a start for result, and types a number with open. It then checks the toast, whether the screen
 * finished, and the backend user's cards list. Tests that need no card clear that list before the
 * screen opens, because the drawer item leads to the list or to the open-card screen depending on
 * it.
 */
package com.pelvevex.quickquan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.BankcardListActivity;
import com.pelvevex.quickquan.activity.my.OpenCardActivity;
import com.pelvevex.quickquan.activity.my.OpenCardDownActivity;

import backend.Backend;

/** Job: bank cards (BankcardListActivity, OpenCardActivity, OpenCardDownActivity), from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

	@Test
	public void theCardListShowsTheCardAndClosesIt() {
		MyScreens.logIn();
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_card).performClick();
		BankcardListActivity screen = TestSupport.follow(main, BankcardListActivity.class);
		// Waits for exactly one card row, since the list is filled after a backend reply.
		TestSupport.waitUntil("the card", () -> MyScreens.texts(screen.getWindow().getDecorView(), R.id.tv_bankcardlist_cardnumafter).size() == 1);
		assertEquals(Arrays.asList("工商银行"), MyScreens.texts(screen.getWindow().getDecorView(), R.id.tv_bankcardlist_banktitle));
		assertEquals(Arrays.asList("6222"), MyScreens.texts(screen.getWindow().getDecorView(), R.id.tv_bankcardlist_cardnumbefore));
		assertEquals(Arrays.asList("3446"), MyScreens.texts(screen.getWindow().getDecorView(), R.id.tv_bankcardlist_cardnumafter));

		// The close control is a custom button, so the click goes to its inner btn_custombutton
		// view.
		screen.findViewById(R.id.btn_bankcardlist_close).findViewById(R.id.btn_custombutton).performClick();
		// Confirms with the dialog's second button; the screen finishing is the sign that the
		// close went through.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialognormal_two).performClick();
		TestSupport.waitUntil("the card to close", () -> screen.isFinishing());
		assertEquals("成功关闭服务", ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.backend().getUser("1").cards.isEmpty());
	}

	@Test
	public void withoutACardTheDrawerOpensOneAndThenTheList() {
		MyScreens.logIn();
		Backend backend = TestSupport.backend();
		// Cleared before the drawer click, so that the card item leads to OpenCardActivity instead
		// of the list.
		backend.getUser("1").cards.clear();
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_card).performClick();
		OpenCardActivity screen = TestSupport.follow(main, OpenCardActivity.class);

		open(screen, "6225880123456783");
		TestSupport.waitUntil("the card to open", () -> screen.isFinishing());
		assertEquals("成功开通服务", ShadowToast.getTextOfLatestToast());
		assertEquals("招商银行", backend.getUser("1").cards.get(0).bankTitle);
		// When opened from the drawer, the screen goes on to the card list after a successful
		// open.
		assertEquals(BankcardListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void numbersTheAppOrTheBackendRefuseAreNotOpened() {
		MyScreens.logIn();
		Backend backend = TestSupport.backend();
		OpenCardActivity screen = TestSupport.launch(OpenCardActivity.class);
		// The request count is taken before typing, to show that the short number never reaches
		// the backend.
		int requests = backend.getRequests().size();
		// too short: the app refuses it itself
		open(screen, "622588012345");
		assertEquals("银行卡号不能小于13位", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, backend.getRequests().size());
		// not a UnionPay (62) number: the backend refuses it
		open(screen, "4111111111111111");
		TestSupport.waitUntil("the refusal", () -> "请输入62开头的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
		// The user's original card is still the only one, and the screen stays open for another
		// try.
		assertEquals(1, backend.getUser("1").cards.size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void openingACardWhileDownloadingReturnsToTheCoupon() {
		MyScreens.logIn();
		TestSupport.backend().getUser("1").cards.clear();
		// as the coupon details screen starts it, for a result
		Activity details = Robolectric.buildActivity(Activity.class).setup().get();
		// Request code 1013 stands for the details screen's request; result code 2016, checked
		// below, is what the screen returns to it.
		details.startActivityForResult(new Intent(details, OpenCardDownActivity.class), 1013);
		OpenCardDownActivity screen = TestSupport.follow(details, OpenCardDownActivity.class);

		open(screen, "6225880123456783");
		TestSupport.waitUntil("the card to open", () -> screen.isFinishing());
		assertEquals(2016, shadowOf(screen).getResultCode());
		// Unlike the drawer path, no card list is started here.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(1, TestSupport.backend().getUser("1").cards.size());
	}

	/** Types the number into the open-card field and taps the button. */
	private static void open(Activity screen, String number) {
		((EditText) screen.findViewById(R.id.edt_baseedittext)).setText(number);
		// idleFor lets the click's work run for a short time; callers still wait for the screen to
		// finish or for a toast afterwards.
		screen.findViewById(R.id.btn_opencard_open).findViewById(R.id.btn_custombutton).performClick();
		TestSupport.idleFor(100);
	}
}
