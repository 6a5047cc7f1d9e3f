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

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.SearchCouponsActivity;
import com.pelvevex.quickquan.adapter.SCouponListAdapter;
import com.pelvevex.quickquan.adapter.TypeDistrictAdapter;
import com.pelvevex.quickquan.fragment.FragmentSearch;
import com.pelvevex.quickquan.model.Coupon;

/** Job 4: the search screen, reached from home's search icon, finds coupons by keyword, shop type and district. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
	/** Every coupon in its dates (106 has ended). */
	private static final String[] ALL = { "39", "78", "79", "96", "101", "102", "103", "104", "105", "107", "108", "501", "502" };
	private SearchCouponsActivity search;

	@Before
	public void openSearch() {
		TestSupport.backend().reset();
		System.setProperty("quickquan.location", "31.2304,121.4737,上海市");
		MainActivity main = TestSupport.launch(MainActivity.class);
		View icon = main.findViewById(R.id.title_right_share); // the search icon
		assertTrue(icon.isShown());
		icon.performClick();
		search = TestSupport.follow(main, SearchCouponsActivity.class);
	}

	@After
	public void noLocation() {
		System.clearProperty("quickquan.location");
	}

	private List<String> shownIds() {
		ListView list = (ListView) search.findViewById(R.id.listview_layout);
		SCouponListAdapter adapter = (SCouponListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> ids = new ArrayList<String>();
		for (Coupon c : adapter.getList()) {
			ids.add(c.getId());
		}
		return ids;
	}

	/** Waits for the list to hold these coupons (in any order) under this top line (null: none shown). */
	private void expect(String top, String... ids) {
		TreeSet<String> expected = new TreeSet<String>(Arrays.asList(ids));
		try {
			TestSupport.waitUntil("the coupons " + expected, () -> expected.equals(new TreeSet<String>(shownIds())));
		} catch (AssertionError e) {
			assertEquals(expected, new TreeSet<String>(shownIds()));
		}
		TextView topText = (TextView) ((ViewGroup) search.findViewById(R.id.ll_listview_topview)).getChildAt(0);
		assertEquals(top, topText.getVisibility() == View.VISIBLE ? topText.getText().toString() : null);
	}

	/** Types the keyword and presses the keyboard's search key. */
	private void searchFor(String keyword) {
		EditText edit = (EditText) search.findViewById(R.id.search_edittext);
		edit.requestFocus();
		edit.setText(keyword);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private void pick(int button, String title) {
		pick(search, button, title);
	}

	/** Opens a filter of the screen's QuickquanSearchView and picks the item with that title (shared with NearbyJobTest). */
	static void pick(Activity screen, int button, String title) {
		screen.findViewById(button).performClick();
		GridView grid = (GridView) screen.findViewById(R.id.gv_seearchcoupons_typedistrict);
		TypeDistrictAdapter items = (TypeDistrictAdapter) grid.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(items.getList().get(i).getTitle())) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + title + " to pick");
	}

	@Test
	public void searchFindsCouponsByKeywordTypeAndDistrict() {
		expect("热门搜索", ALL);

		searchFor("咖啡"); // in the titles of 96 and 501, and the name of 96's shop
		expect(null, "96", "501");
		// a pull to refresh searches again with the same keyword, and a coupon added since shows
		TestSupport.backend().getCoupons().put("196", TestSupport.backend().getCoupons().get("96").deepCopy());
		TestSupport.backend().getCoupons().get("196").addProperty("id", "196");
		((FragmentSearch) search.getSupportFragmentManager().getFragments().get(0)).onRefresh();
		expect(null, "96", "196", "501");
		TestSupport.backend().getCoupons().remove("196");
		pick(R.id.btn_searchcoupons_district, "黄浦区"); // 咖啡时光 has no branch there; 501's 味之源 has
		expect(null, "501");
		pick(R.id.btn_searchcoupons_type, "娱乐"); // nothing matches: the hottest are offered
		expect("没有找到相关优惠券", ALL);
	}

	@Test
	public void anEmptyKeywordSearchesWithTheTypeAndDistrictOnly() {
		expect("热门搜索", ALL);
		pick(R.id.btn_searchcoupons_type, "娱乐"); // 星光影城, and 502 with one of its coupons
		expect(null, "101", "102", "502");
		pick(R.id.btn_searchcoupons_district, "静安区"); // only 502's 丽颜美容 has a branch there
		expect(null, "502");
		searchFor("味之源");
		expect("没有找到相关优惠券", ALL);
		searchFor("");
		expect(null, "502");
	}
}
