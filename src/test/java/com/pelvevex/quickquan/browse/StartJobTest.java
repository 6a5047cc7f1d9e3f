/*
 * Checks where the splash leads by launching SplashActivity against the test backend and following
 * the activity it starts. start idles the main looper in real-time steps until the backend has
 * logged a serverUpdate request and ServerUpdate reports the expected event flag, then moves the
 * clock past the splash delay. Each test first sets the state the routing reads: the stored guide
 * version in SharedPreferencesUtil and the event window, which moveEvent shifts relative to now.
 * The announcement test then relaunches MainActivity to check the dialog stays away once read.
 */
package com.pelvevex.quickquan.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.EventActivity;
import com.pelvevex.quickquan.activity.GuideActivity;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.SplashActivity;
import com.pelvevex.quickquan.uitl.DeviceUtil;
import com.pelvevex.quickquan.uitl.ServerUpdate;
import com.pelvevex.quickquan.uitl.SharedPreferencesUtil;

/** Job 1: the splash routes to the guide, home or the event screen; home shows the announcement once. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Before
	public void seed() {
		// Each test starts from the backend's reset data, including the serverUpdate reply whose
		// event moveEvent edits.
		TestSupport.backend().reset();
	}

	/** Launches the splash, lets serverUpdate (and the event image) arrive within its 1.5 s, then lets it route. */
	private static SplashActivity start(boolean eventExpected) {
		SplashActivity splash = TestSupport.launch(SplashActivity.class);
		// Waits on both the logged request and the parsed event flag, since the request alone
		// doesn't mean the reply has been handled.
		BooleanSupplier replied = () -> TestSupport.backend().getRequests().toString().contains("serverUpdate")
				&& ServerUpdate.getInstance().isShowEvent() == eventExpected;
		// Bounds the wait at 10 seconds of real time; on timeout the loop falls through and the
		// caller's checks decide.
		long end = System.currentTimeMillis() + 10000;
		while (!replied.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle(); // the splash's clock stays before its 1.5 s
			// Real sleeps give the backend time to reply, while idle runs only what is due now.
			sleep(20);
		}
		sleep(300); // the serverUpdate reply of this start has been handled
		shadowOf(Looper.getMainLooper()).idle();
		// Then moves the clock 1.6 s, past the splash's 1.5 s, so the splash routes.
		TestSupport.idleFor(1600);
		return splash;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interrupted sleep fails the test instead of letting it go on after too short a
			// wait.
			throw new AssertionError(e);
		}
	}

	/**
	 * Shifts the window in whole days from now; e.g. moveEvent(-3, -1) runs from three days ago to
	 * a day ago, so the event has ended, and the long literal keeps the millisecond product from
	 * overflowing int.
	 */
	private static void moveEvent(int startDays, int endDays) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JsonObject event = TestSupport.backend().getServerUpdate().getAsJsonObject("event");
		event.addProperty("startAt", f.format(new Date(System.currentTimeMillis() + startDays * 86400000L)));
		event.addProperty("endAt", f.format(new Date(System.currentTimeMillis() + endDays * 86400000L)));
	}

	@Test
	public void firstRunSwipesTheGuideWhoseFinishStoresTheVersionAndOpensHome() {
		// The event has ended, so start waits for isShowEvent to be false.
		moveEvent(-3, -1);
		SharedPreferencesUtil.getInstance().setGuidePage_SharedPreference(-1); // nothing stored: a first run
		GuideActivity guide = TestSupport.follow(start(false), GuideActivity.class);

		ViewPager pager = (ViewPager) guide.findViewById(R.id.tutorial_viewpager);
		View dots = guide.findViewById(R.id.tutorial_ll);
		// Four pages; the dots row shows on pages 1 and 2 and is gone on page 3, the last.
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 1; page < 4; page++) {
			// An animated swipe, so the idle lets the page change finish before the dots are
			// checked.
			pager.setCurrentItem(page, true);
			TestSupport.idleFor(1000);
			assertEquals(page == 3 ? View.GONE : View.VISIBLE, dots.getVisibility());
		}
		guide.findViewById(R.id.guide_finish_btn).performClick();

		// Finishing stores the app's version code, the same value the other tests preset to skip
		// the guide.
		assertEquals(DeviceUtil.getVersionCode(), SharedPreferencesUtil.getInstance().getGuidePage_SharedPreference());
		assertTrue(guide.isFinishing());
		TestSupport.follow(guide, MainActivity.class);
	}

	@Test
	public void anEventInItsTimeWindowOpensTheEventScreen() {
		// With the version stored, the guide is skipped, and start waits for the event flag to
		// turn true.
		SharedPreferencesUtil.getInstance().setGuidePage_SharedPreference(DeviceUtil.getVersionCode());
		TestSupport.follow(start(true), EventActivity.class);
	}

	@Test
	public void nextStartOpensHomeWhereTheAnnouncementShowsOnce() {
		moveEvent(1, 3); // not begun yet
		SharedPreferencesUtil.getInstance().setGuidePage_SharedPreference(DeviceUtil.getVersionCode());
		SharedPreferencesUtil.getInstance().setAnnouncement_SharedPreference("", true); // an older one was read
		TestSupport.follow(start(false), MainActivity.class);

		// Five seconds lets the announcement load and its dialog appear.
		TestSupport.idleFor(5000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("快券新版上线，领券更方便！", ((TextView) dialog.findViewById(R.id.tv_toastnormal_texttwo)).getText().toString());
		// The dialog's second button closes it and marks the announcement read.
		dialog.findViewById(R.id.btn_dialognormal_two).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(SharedPreferencesUtil.getInstance().getAnnouncementIsRead_SharedPreference());

		// Clears the recorded dialogs, so the null check below sees only what the second launch
		// shows.
		ShadowDialog.reset();
		TestSupport.launch(MainActivity.class);
		TestSupport.idleFor(5000);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
