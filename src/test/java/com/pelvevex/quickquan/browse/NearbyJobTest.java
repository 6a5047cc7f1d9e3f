package com.pelvevex.quickquan.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.adapter.SCouponListAdapter;
import com.pelvevex.quickquan.help.LocationHelper;
import com.pelvevex.quickquan.model.Coupon;

/** Job 3: the nearby tab lists the coupons near the device, nearest first, filtered by shop type and district. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobTest {
	private static final String SHANGHAI = "31.2304,121.4737,上海市";
	private MainActivity main;

	@Before
	public void seed() {
		TestSupport.backend().reset();
		LocationHelper.tlocation = null; // no fix yet, as on a fresh start
	}

	@After
	public void noLocation() {
		System.clearProperty("quickquan.location");
	}

	private SCouponListAdapter adapter() {
		ListView list = (ListView) main.findViewById(R.id.mylist);
		return list.getAdapter() == null ? null : (SCouponListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private List<String> shownIds() {
		List<String> ids = new ArrayList<String>();
		for (Coupon c : adapter().getList()) {
			ids.add(c.getId());
		}
		return ids;
	}

	/** Waits for the list to hold these coupons (in any order). */
	private void expect(String... ids) {
		TreeSet<String> expected = new TreeSet<String>(Arrays.asList(ids));
		try {
			TestSupport.waitUntil("the coupons " + expected, () -> adapter() != null && expected.equals(new TreeSet<String>(shownIds())));
		} catch (AssertionError e) {
			assertEquals(expected, adapter() == null ? null : new TreeSet<String>(shownIds()));
		}
	}

	private void pick(int button, String title) {
		SearchJobTest.pick(main, button, title);
	}

	private String header() {
		return ((TextView) main.findViewById(R.id.header_text)).getText().toString();
	}

	@Test
	public void nearbyListsCouponsNearestFirstAndFiltersByTypeAndDistrict() {
		System.setProperty("quickquan.location", SHANGHAI);
		main = TestSupport.launch(MainActivity.class);

		// every coupon in its dates (106 has ended), nearest first
		expect("39", "78", "79", "96", "101", "102", "103", "104", "105", "107", "108", "501", "502");
		assertEquals("您附近的快券", header());
		double last = 0;
		for (Coupon c : adapter().getList()) {
			assertTrue(c.getTitle() + " is nearer than the one before", Double.parseDouble(c.getDistance()) >= last);
			last = Double.parseDouble(c.getDistance());
		}

		// 美食: the shops 味之源 and 咖啡时光, with the combi coupon of both
		pick(R.id.btn_searchcoupons_type, "美食");
		expect("39", "79", "96", "107", "501");
		assertEquals("美食", ((TextView) main.findViewById(R.id.btn_searchcoupons_type)).getText().toString());
		// and 静安区, where only 味之源 has a branch
		pick(R.id.btn_searchcoupons_district, "静安区");
		expect("39", "79", "107", "501");

		// 购物 in 静安区 matches nothing: the hottest coupons are offered instead
		pick(R.id.btn_searchcoupons_type, "购物");
		expect("39", "78", "79", "96", "101", "102", "103", "104", "105", "107", "108", "501", "502");
		assertEquals("没有找到相关快券，试试热门推荐", header());
	}

	@Test
	public void withoutALocationTheListWaitsAndAsksForNothing() {
		main = TestSupport.launch(MainActivity.class);
		TestSupport.idleFor(3000);
		assertTrue(adapter() == null);
		View nearby = (View) main.findViewById(R.id.mylist).getParent().getParent();
		assertEquals(View.VISIBLE, nearby.findViewById(R.id.view_progresscustom).getVisibility());
		assertTrue(!TestSupport.backend().getRequests().toString().contains("searchCoupon"));
	}
}
