/*
 * Checks push handling end to end under Robolectric. deliver hands a JSON message built by message
 * to MyPushIntentService and waits for exactly one notification. tap sends that notification's
 * content intent and returns the activity it started. Each test then builds MainActivity from that
 * intent and checks which screen it starts next. A message whose after_open is not go_activity
 * must start SplashActivity instead. setUp runs before every test and sets the backend and the
 * location property; the notifications field is shared by deliver and the assertions, and deliver
 * expects none to be showing when it is called.
 */
package com.pelvevex.quickquan.details;

import static com.pelvevex.quickquan.TestSupport.follow;
import static com.pelvevex.quickquan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.CombiCouponDetailsActivity;
import com.pelvevex.quickquan.activity.CouponDetailsActivity;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.SplashActivity;
import com.pelvevex.quickquan.activity.my.CreditActivity;
import com.pelvevex.quickquan.activity.my.DownloadedCouponActivity;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.MyPushIntentService;

/** Job 7: a push message raises a notification; its tap opens, through MainActivity, the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Obtained in setUp for each test. Its shadow lists the posted notifications, which deliver
	 * counts and the first test checks are gone after the tap.
	 */
	private NotificationManager notifications;

	@Before
	public void setUp() {
		// Called for its effect alone; the returned backend is not kept. It runs before any
		// service or activity is built.
		TestSupport.backend();
		// Set before anything is built, so it is already in place when the screens opened after
		// the tap start.
		System.setProperty("quickquan.location", "31.2304,121.4737,上海市");
		notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void aCouponPushNotifiesAndItsTapOpensTheCoupon() throws Exception {
		// Coupon 79 with after_open go_activity. The title and text checked next are the fixed
		// values that message always writes into body.
		Notification notification = deliver(message("go_activity", "CouponDetails", "79"));
		assertEquals("新券上线", shadowOf(notification).getContentTitle().toString());
		assertEquals("味之源招牌菜8折", shadowOf(notification).getContentText().toString());

		Intent started = tap(notification);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The tap must clear the notification: the count drops from the one that deliver waited
		// for to zero.
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
		// Built from the started intent, so the push extras reach MainActivity's own startup.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		final CouponDetailsActivity details = follow(main, CouponDetailsActivity.class);
		// Waits because the coupon arrives from the backend after startup; the discount view is
		// filled from coupon 79.
		waitUntil("the coupon", () -> "8折".equals(((TextView) details.findViewById(R.id.tv_coupondetails_outdiscountcontent)).getText().toString()));
	}

	/** 其他类型：组合券、我的快券、我的积分；不是 go_activity 的消息只启动应用 */
	@Test
	public void eachPushTypeOpensItsScreen() throws Exception {
		// Each row holds the extra type, the couponId, and the expected class of the activity that
		// MainActivity starts next. A null couponId makes message leave that key out.
		String[][] cases = { { "CombiCouponDetails", "502", CombiCouponDetailsActivity.class.getName() },
				{ "MyCoupon", null, DownloadedCouponActivity.class.getName() },
				{ "MyCredit", null, CreditActivity.class.getName() } };
		for (String[] c : cases) {
			// Each round delivers a fresh message. deliver waits for exactly one notification, so
			// each round relies on the previous tap having removed its notification.
			Intent started = tap(deliver(message("go_activity", c[0], c[1])));
			Activity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
			Intent next = shadowOf(main).getNextStartedActivity();
			// The type string is the assertion message, so a failure names its row.
			assertEquals(c[0], c[2], next.getComponent().getClassName());
			// Only the combi row has an id; its parcel must carry 502 back as the CombiCoupon id.
			if (c[1] != null) {
				assertEquals("502", ((CombiCoupon) next.getExtras()
						.getParcelable(AppEnvironment.Key_CouponDetails_Info)).getId());
			}
		}
		// Same coupon fields, but with go_app: the tap must start the launcher screen rather than
		// MainActivity.
		Intent launcher = tap(deliver(message("go_app", "CouponDetails", "79")));
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
	}

	/**
	 * Builds the JSON by plain concatenation without escaping, so arguments must not hold quotes
	 * or backslashes. For example, message("go_app", "MyCoupon", null) yields an extra of
	 * {"type":"MyCoupon"}.
	 */
	private static String message(String afterOpen, String type, String couponId) {
		return "{\"body\":{\"title\":\"新券上线\",\"text\":\"味之源招牌菜8折\",\"ticker\":\"快券\",\"after_open\":\"" + afterOpen
				+ "\",\"activity\":\"com.pelvevex.quickquan.activity.MainActivity\"},\"extra\":{\"type\":\"" + type + "\""
				+ (couponId == null ? "" : ",\"couponId\":\"" + couponId + "\"") + "}}";
	}

	/** 推送替身把消息交给 MyPushIntentService，等它发出通知 */
	private Notification deliver(String json) {
		// The JSON travels as the body extra. startCommand with flags 0 and start id 1 runs the
		// service's handling of it.
		Robolectric.buildService(MyPushIntentService.class, new Intent().putExtra("body", json)).create().startCommand(0, 1);
		// Polls rather than asserting at once, since the notification may be posted later; any
		// count other than one keeps it waiting.
		waitUntil("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	/** 点通知：它的 PendingIntent 发给 MyReceiver，MyReceiver 再启动页面 */
	private static Intent tap(Notification notification) throws Exception {
		notification.contentIntent.send();
		// peek leaves the intent queued, so the following get can take it and return it.
		waitUntil("the receiver", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
