/*
 * Robolectric tests for the user's downloaded-coupon screen, run against the in-process test
 * backend. Each test first calls MyScreens.logIn, which resets the backend to its seed and logs in
 * user 1, so any backend changes a test makes must come after that call. The tests then launch the
 * screen and poll with waitUntil, because list data arrives from HTTP replies rather than
 * synchronously. Each tab's list is found by fragment class through the support fragment manager.
 * Rows are read through their title TextViews.
 */
package com.pelvevex.quickquan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.CombiCouponDetailsActivity;
import com.pelvevex.quickquan.activity.CouponDetailsActivity;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.DownloadedCouponActivity;
import com.pelvevex.quickquan.activity.my.OpenCardActivity;
import com.pelvevex.quickquan.fragment.FragmentExpired;
import com.pelvevex.quickquan.fragment.FragmentUnused;
import com.pelvevex.quickquan.fragment.FragmentUsed;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;

import backend.Backend;

/** Job: my coupons (DownloadedCouponActivity), reached from the main screen's float button. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

	@Test
	public void eachTabShowsItsCouponsAndATapOpensTheDetails() {
		MyScreens.logIn();
		MainActivity main = TestSupport.launch(MainActivity.class);
		main.findViewById(R.id.iv_main_float).performClick();
		DownloadedCouponActivity screen = TestSupport.follow(main, DownloadedCouponActivity.class);

		// list() throws an AssertionError when no fragment of that class is attached yet, so this
		// lookup depends on the launch having created the unused tab.
		ListView unused = list(screen, FragmentUnused.class);
		TestSupport.waitUntil("unused coupons", () -> titles(unused).size() == 3);
		// the combi coupon 501 shows its two coupons, then the plain coupon 101
		assertEquals(Arrays.asList("味之源招牌菜8折", "咖啡时光第二杯半价", "星光影城观影立减10元"), titles(unused));
		// MyScreens.tab idles 500 ms after the tap, and list() for FragmentUsed is only called
		// after that.
		MyScreens.tab(screen, "已使用");
		ListView used = list(screen, FragmentUsed.class);
		TestSupport.waitUntil("used coupons", () -> titles(used).size() == 1);
		assertEquals(Arrays.asList("丽颜美容面部护理体验"), titles(used));
		MyScreens.tab(screen, "已过期");
		ListView expired = list(screen, FragmentExpired.class);
		TestSupport.waitUntil("expired coupons", () -> titles(expired).size() == 1);
		assertEquals(Arrays.asList("咖啡时光早餐套餐"), titles(expired));

		MyScreens.tab(screen, "未使用");
		// Row positions are rows, not titles. Row 0 is combi 501, which accounts for the first two
		// titles; row 1 is coupon 101. So position 1 should open the plain coupon screen with a
		// Coupon parcelable.
		MyScreens.tapRow(unused, 1);
		// getNextStartedActivity removes the intent it returns, so the check after the second tap
		// sees only that tap's intent.
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(CouponDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("101", ((Coupon) details.getParcelableExtra(AppEnvironment.Key_CouponDetails_Info)).getId());
		MyScreens.tapRow(unused, 0);
		details = shadowOf(screen).getNextStartedActivity();
		assertEquals(CombiCouponDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The combi row uses the same extra key as the plain coupon but carries a CombiCoupon,
		// which is why the cast differs.
		assertEquals("501", ((CombiCoupon) details.getParcelableExtra(AppEnvironment.Key_CouponDetails_Info)).getId());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() {
		MyScreens.logIn();
		// The backend is changed after logIn, because logIn's reset would otherwise discard these
		// additions.
		Backend backend = TestSupport.backend();
		// 32 more unused coupons next to 501 and 101: a first page of 30, a second of 4
		for (int i = 0; i < 32; i++) {
			// Each extra coupon is a deep copy of 101, so changing its id and title leaves 101
			// itself unchanged. The copy is stored under its own new id.
			JsonObject copy = backend.getCoupons().get("101").deepCopy();
			copy.addProperty("id", String.valueOf(2000 + i));
			copy.addProperty("title", "券" + i);
			backend.getCoupons().put(String.valueOf(2000 + i), copy);
			// A holding whose usedStatus is [0] counts as unused in the backend's mode check, so
			// all 32 land on the unused tab.
			Backend.Holding h = new Backend.Holding();
			h.couponId = String.valueOf(2000 + i);
			h.transSeq = String.valueOf(3000 + i);
			h.createdAt = "2020-01-01 00:00:00";
			h.usedStatus.add(0);
			backend.getUser("1").downloads.add(h);
		}
		DownloadedCouponActivity screen = TestSupport.launch(DownloadedCouponActivity.class);
		ListView unused = list(screen, FragmentUnused.class);
		// 30 rows and the footer
		TestSupport.waitUntil("the first page", () -> unused.getCount() == 31);

		MyScreens.scrollToEnd(unused);
		// 35 is all 34 rows plus the footer, which shows the second page of 4 was appended.
		TestSupport.waitUntil("the second page", () -> unused.getCount() == 35);
		// The newest recorded request line must carry skip=30, the offset the screen sends for its
		// second page.
		assertTrue(backend.getRequests().get(backend.getRequests().size() - 1).contains("skip=30"));
	}

	@Test
	public void withoutACardTheScreenAsksToBindOne() {
		MyScreens.logIn();
		// With user 1's cards emptied before launch, the screen should open the bind-a-card dialog
		// instead of showing its lists.
		TestSupport.backend().getUser("1").cards.clear();
		DownloadedCouponActivity screen = TestSupport.launch(DownloadedCouponActivity.class);
		TestSupport.waitUntil("the bind-a-card dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(MyScreens.texts(dialog.getWindow().getDecorView(), R.id.tv_toastnormal_texttwo)
				.contains(screen.getString(R.string.DialogTitleDownCouponUnBind)));
		// The dialog's second button should lead to the card screen. The 100 ms idle lets the
		// click's work run before the started intent is read.
		dialog.findViewById(R.id.btn_dialognormal_two).performClick();
		TestSupport.idleFor(100);
		assertEquals(OpenCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private static ListView list(DownloadedCouponActivity screen, Class<? extends Fragment> tab) {
		// The first attached fragment of the requested class wins, and its view must already
		// exist, because getView is used directly.
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				return (ListView) f.getView().findViewById(R.id.listview_layout);
			}
		}
		throw new AssertionError("no " + tab.getSimpleName());
	}

	/**
	 * MyScreens.texts walks the ListView's current child views, so only laid-out, visible rows
	 * contribute titles.
	 */
	private static List<String> titles(ListView list) {
		return MyScreens.texts(list, R.id.tv_dcoupon_itemtitle);
	}
}
