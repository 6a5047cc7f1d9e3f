/*
 * Checks that page visits are recorded and uploaded. Each test resets the test backend, starts
 * SplashActivity, and opens coupon 79's details through ActivityHelper as the app would. The first
 * test then leaves the app with two back presses on MainActivity; the second only pauses and
 * resumes the details screen and expects the pages to be stored locally and sent at the next
 * SplashActivity start. pages reduces an upload to its page names. stored reads the local
 * statistics preference, which must become null once an upload has gone through.
 */
package com.pelvevex.quickquan.details;

import static com.pelvevex.quickquan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.CouponDetailsActivity;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.SplashActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

import backend.Backend;

/** Job 8: the pages a user visits are recorded by StatisticsManager and uploaded to the backend. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Before
	public void setUp() {
		// Reset, so that the size checks on the statistics list count only this test's uploads.
		TestSupport.backend().reset();
		System.setProperty("quickquan.location", "31.2304,121.4737,上海市");
	}

	/** 启动、看一张券、在首页连按两次返回退出：三页一起上传 */
	@Test
	public void theVisitedPagesAreUploadedWhenTheUserLeaves() throws Exception {
		// The splash start records the START page that the upload is expected to begin with.
		Robolectric.buildActivity(SplashActivity.class).setup();
		ActivityController<CouponDetailsActivity> details = openCoupon("79");
		// Keeps the coupon page open for a moment so that its recorded duration is above zero, as
		// asserted below.
		Thread.sleep(20);
		// Pausing and stopping end the coupon page's visit before MainActivity is built.
		details.pause().stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The expected list ends with EXIT, so these two presses are what leave the app and
		// trigger the upload.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitUntil("the upload", () -> TestSupport.backend().getStatistics().size() == 1);

		Backend.Statistics upload = TestSupport.backend().getStatistics().get(0);
		assertEquals("Android", upload.device);
		// MainActivity itself does not appear between the coupon page and EXIT.
		assertEquals("[START, coupondetails, EXIT]", pages(upload).toString());
		JsonObject coupon = upload.pages.get(1).getAsJsonObject();
		// param carries the id that the details screen was opened with.
		assertEquals("79", coupon.get("param").getAsString());
		assertTrue(Double.parseDouble(coupon.get("duration").getAsString()) > 0);
		// Polled, because removing the local copy can happen after the upload has arrived.
		waitUntil("the uploaded pages deleted", () -> stored() == null);
	}

	/** 不退出时每满 20 页存一次，不上传；下次启动时上传 */
	@Test
	public void pagesStoredWithoutLeavingAreUploadedAtTheNextStart() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		ActivityController<CouponDetailsActivity> details = openCoupon("79");
		// Each pause and resume counts as a further visit to the coupon page. With a short sleep
		// between them, the loop brings the record up to the point at which pages are stored
		// locally.
		for (int i = 0; i < 19; i++) {
			Thread.sleep(2);
			details.pause().resume();
		}
		// Gives any upload time to happen, so the empty list that follows shows that nothing was
		// sent.
		TestSupport.idleFor(1000);
		assertTrue(TestSupport.backend().getStatistics().isEmpty());
		assertTrue(stored().contains("coupondetails"));

		// This second splash start is what sends the stored pages.
		Robolectric.buildActivity(SplashActivity.class).setup();
		waitUntil("the upload", () -> TestSupport.backend().getStatistics().size() == 1);
		List<String> pages = pages(TestSupport.backend().getStatistics().get(0));
		// The upload is exactly the 20 stored pages, starting with START and ending on the coupon
		// page.
		assertEquals(20, pages.size());
		assertEquals("START", pages.get(0));
		assertEquals("coupondetails", pages.get(19));
		waitUntil("the uploaded pages deleted", () -> stored() == null);
	}

	/**
	 * Opens the coupon as the app does: ActivityHelper starts an intent from a plain host
	 * activity, and that intent builds CouponDetailsActivity.
	 */
	private static ActivityController<CouponDetailsActivity> openCoupon(String id) {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Coupon coupon = new Coupon();
		coupon.setId(id);
		ActivityHelper.To_Coupon_DetailsActivity(home, coupon, new Intent(), false);
		final ActivityController<CouponDetailsActivity> details = Robolectric.buildActivity(CouponDetailsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		// Returns only once the short description is filled, so the coupon has loaded before the
		// caller pauses it.
		waitUntil("the details", () -> ((TextView) details.get().findViewById(R.id.tv_coupondetails_short_desc)).length() > 0);
		return details;
	}

	/** 本地存着、还没上传的统计 */
	private static String stored() {
		return SharedPreferencesUtil.getInstance().getSharedPStatistics(AppEnvironment.SharedP_Key_Statistics);
	}

	/**
	 * Takes the page field from each uploaded page object, in upload order; an upload with no
	 * pages gives an empty list.
	 */
	private static List<String> pages(Backend.Statistics upload) {
		List<String> names = new ArrayList<String>();
		for (JsonElement page : upload.pages) {
			names.add(page.getAsJsonObject().get("page").getAsString());
		}
		return names;
	}
}
