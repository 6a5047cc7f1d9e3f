/*
 * Drives the home tab of MainActivity under Robolectric against the test backend and checks the
 * list against an order rebuilt from the backend's own coupon data. openHome launches the
 * activity, stores the list view and its wrapped adapter in fields, and waits for both coupons and
 * topic views, so every other helper here needs it to run first. hottest recomputes the expected
 * title order from the backend maps, shown reads the adapter's order, and position turns a data
 * type into a list position that counts header views. The paging test seeds extra coupons, pages
 * by reporting an idle scroll at the end, and counts hotestCoupon requests in the backend's
 * request log.
 */
package com.pelvevex.quickquan.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.CombiCouponDetailsActivity;
import com.pelvevex.quickquan.activity.CouponDetailsActivity;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.adapter.BCouponListAdapter;
import com.pelvevex.quickquan.fragment.FragmentHome;
import com.pelvevex.quickquan.model.CombiCoupon;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.uitl.AppEnvironment;

/** Job 2: the home tab lists the hottest coupons under the topics, refreshes, pages, and opens what is tapped. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
	/**
	 * Set by openHome and null until it runs, so shown, position and scrollToEnd must come after
	 * it.
	 */
	private MainActivity main;
	private ListView list;
	private BCouponListAdapter adapter;

	@Before
	public void seed() {
		// Each test starts from the backend's reset data, since the paging test adds and edits
		// coupons in the same maps that hottest reads.
		TestSupport.backend().reset();
	}

	private FragmentHome openHome() {
		main = TestSupport.launch(MainActivity.class);
		list = (ListView) main.findViewById(R.id.listview_layout);
		// The ListView has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
		// gives the coupon adapter, whose getCount and getList hold only coupons, not headers.
		adapter = (BCouponListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Both conditions are awaited because the tests read the coupons and click the topic
		// views, and either may still be empty when launch returns.
		TestSupport.waitUntil("hot coupons and topics", () -> adapter.getCount() > 0
				&& ((ViewGroup) main.findViewById(R.id.rlTopic)).getChildCount() > 0);
		// The home fragment is found by type; the paging test needs it to call onRefresh and
		// onScrollStateChanged directly.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentHome) {
				return (FragmentHome) f;
			}
		}
		throw new AssertionError("no FragmentHome");
	}

	/** Titles of the coupons and combi coupons in their dates, hottest (downloaded + favorited) first. */
	private static List<String> hottest() {
		// The yyyy-MM-dd strings sort in calendar order, so comparing them as text keeps a coupon
		// live from its start day through its end day, both days included.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// A new list is built from the values, so adding the combi coupons and sorting leave the
		// backend maps as they are.
		List<JsonObject> all = new ArrayList<JsonObject>(TestSupport.backend().getCoupons().values());
		all.addAll(TestSupport.backend().getCombiCoupons().values());
		List<JsonObject> live = new ArrayList<JsonObject>();
		for (JsonObject c : all) {
			if (c.get("startDate").getAsString().compareTo(today) <= 0 && c.get("endDate").getAsString().compareTo(today) >= 0) {
				live.add(c);
			}
		}
		// Hottest first, then by numeric id ascending to break ties; e.g. a coupon with 80
		// downloads and 30 favourites (110) comes before one at 50, and two copies at 0 with ids
		// 2003 and 2010 come out 2003 first.
		live.sort((a, b) -> hot(b) != hot(a) ? hot(b) - hot(a)
				: Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
		List<String> titles = new ArrayList<String>();
		for (JsonObject c : live) {
			titles.add(c.get("title").getAsString());
		}
		return titles;
	}

	/**
	 * getAsInt also reads the counts the paging test stores as strings, such as "0" or "100000".
	 */
	private static int hot(JsonObject c) {
		return c.get("downloadedCount").getAsInt() + c.get("favoritedCount").getAsInt();
	}

	/**
	 * Keeps the adapter's order, so comparing with hottest checks order as well as content.
	 */
	private List<String> shown() {
		List<String> titles = new ArrayList<String>();
		for (Coupon c : adapter.getList()) {
			titles.add(c.getTitle());
		}
		return titles;
	}

	/**
	 * Adds the header count because performItemClick positions include headers; e.g. with one
	 * header and the first coupon at adapter index 2, the position is 3.
	 */
	private int position(String dataType) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (dataType.equals(adapter.getList().get(i).getDataType())) {
				return i + list.getHeaderViewsCount();
			}
		}
		throw new AssertionError("no " + dataType + " in the list");
	}

	@Test
	public void homeListsTheHottestCouponsAndTopicsAndOpensWhatIsTapped() {
		openHome();
		// The whole ordered list must match, with combi coupons placed among coupons by hotness.
		assertEquals(hottest(), shown());

		int coupon = position(AppEnvironment.DATATYPE_COUPON);
		// No view is passed; the same number serves as position and row id.
		list.performItemClick(null, coupon, coupon);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(CouponDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Subtracting 1 turns the list position back into an adapter index, which holds for a
		// single header view.
		assertEquals(adapter.getList().get(coupon - 1).getId(),
				((Coupon) details.getParcelableExtra(AppEnvironment.Key_CouponDetails_Info)).getId());
		int combi = position(AppEnvironment.DATATYPE_COMBICOUPON);
		list.performItemClick(null, combi, combi);
		details = shadowOf(main).getNextStartedActivity();
		assertEquals(CombiCouponDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(adapter.getList().get(combi - 1).getId(),
				((CombiCoupon) details.getParcelableExtra(AppEnvironment.Key_CouponDetails_Info)).getId());

		// Taps each topic icon in view order and records the screen each one starts, so the
		// expected list pins both the order and which kind of screen each topic opens.
		ViewGroup topics = (ViewGroup) main.findViewById(R.id.rlTopic);
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < topics.getChildCount(); i++) {
			topics.getChildAt(i).findViewById(R.id.fresco_iv_home_topic_icon).performClick();
			opened.add(opened(shadowOf(main).getNextStartedActivity()));
		}
		// The addresses are built from the host the test backend reports, so the check follows
		// that host.
		String web = "http://" + TestSupport.backend().getHost() + "/kq/web/";
		assertEquals(Arrays.asList("TopicWebActivity " + web + "guide?couponType=coupon&id=39",
				"TopicWebActivity " + web + "topic?title=weekend", "CouponDetailsActivity 39", "CombiCouponDetailsActivity 501",
				"TopFavoritedListActivity 收藏排行榜", "TopAcceptedListActivity 领取排行榜"), opened);
	}

	/** The screen an intent opens, with its page address, coupon id or title. */
	private static String opened(Intent intent) {
		// A topic web screen is described by its address; otherwise by the parcelled coupon or
		// combi coupon id; failing both, by the topic title extra the ranking screens carry.
		String name = intent.getComponent().getClassName();
		Object coupon = intent.getParcelableExtra(AppEnvironment.Key_CouponDetails_Info);
		String what = name.endsWith("TopicWebActivity") ? intent.getStringExtra(AppEnvironment.Key_TopicUrl)
				: coupon instanceof Coupon ? ((Coupon) coupon).getId()
				: coupon instanceof CombiCoupon ? ((CombiCoupon) coupon).getId()
				: intent.getStringExtra(AppEnvironment.Key_TopicTitle);
		// Keeps the simple class name after the last dot; e.g. a CouponDetailsActivity intent
		// carrying coupon 39 gives "CouponDetailsActivity 39".
		return name.substring(name.lastIndexOf('.') + 1) + " " + what;
	}

	@Test
	public void pullToRefreshReloadsAndScrollingToTheEndLoadsTheNextPageUntilTheLast() {
		// The map is edited in place, so changes made after openHome show in the app only after
		// its next request.
		Map<String, JsonObject> coupons = TestSupport.backend().getCoupons();
		JsonObject model = coupons.get("39");
		for (int i = 0; i < 25; i++) { // 38 coupons in their dates: a page of 30 and one of 8
			// Each copy keeps coupon 39's dates, so it is live, and has zero counts, so the copies
			// sort last among themselves by id, 2000 to 2024.
			JsonObject c = model.deepCopy();
			c.addProperty("id", String.valueOf(2000 + i));
			c.addProperty("title", "周年庆加券" + i);
			c.addProperty("downloadedCount", "0");
			c.addProperty("favoritedCount", "0");
			coupons.put(String.valueOf(2000 + i), c);
		}
		FragmentHome home = openHome();
		// Only the first page of 30 of the 38 live coupons is loaded before any scroll.
		assertEquals(hottest().subList(0, 30), shown());

		scrollToEnd(home);
		TestSupport.waitUntil("the second page", () -> adapter.getCount() == 38);
		assertEquals(hottest(), shown());
		// A second scroll at the end must ask for nothing: with all 38 loaded, a skip=38 request
		// would be a third page.
		scrollToEnd(home);
		TestSupport.idleFor(1000);
		assertEquals(0, count("hotestCoupon?appVersion=1.0&limit=30&skip=38"));

		coupons.get("2024").addProperty("downloadedCount", "100000"); // now the hottest
		// Counts first-page requests before the refresh, so the check below sees exactly one new
		// one.
		int before = count("skip=0");
		home.onRefresh(); // what the pull calls
		// Waits for coupon 2024 to reach the top, because the adapter keeps the old rows until the
		// refresh reply is handled.
		TestSupport.waitUntil("the refreshed first page", () -> "周年庆加券24".equals(shown().get(0)));
		assertEquals(before + 1, count("skip=0"));
		// The refresh leaves one page of 30 again, not 38, in the new order.
		assertEquals(hottest().subList(0, 30), shown());
	}

	private void scrollToEnd(FragmentHome home) {
		// Selects the last row, then idles so the list lays out before the fragment's scroll
		// listener is called by hand with the idle state.
		list.setSelection(list.getCount() - 1);
		TestSupport.idleFor(100);
		home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Counts logged hotestCoupon requests whose line contains part; e.g. "skip=0" matches every
	 * first-page load, the initial one included.
	 */
	private static int count(String part) {
		int n = 0;
		for (String line : TestSupport.backend().getRequests()) {
			n += line.contains("hotestCoupon") && line.contains(part) ? 1 : 0;
		}
		return n;
	}
}
