/*
 * Checks the credit screen of the logged-in test user: the points total, the credit records, the
 * exchange records, the rules and the mall goods. list finds a tab's fragment among those the
 * support FragmentManager holds, and returns its grid view or else its list view. titles reads
 * each row's title. The second test fetches the mall link's exchange counterpart directly, as the
 * web page would, then delivers the activity result and waits for both lists to reload. Lists come
 * from the backend, so their counts are waited for before their contents are asserted.
 */
package com.pelvevex.quickquan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.CreditActivity;
import com.pelvevex.quickquan.activity.my.MallDetailsWebActivity;
import com.pelvevex.quickquan.fragment.FragmentDetails;
import com.pelvevex.quickquan.fragment.FragmentMall;
import com.pelvevex.quickquan.fragment.FragmentRecords;
import com.pelvevex.quickquan.fragment.FragmentRule;
import com.pelvevex.quickquan.uitl.AppEnvironment;

/** Job: credit (CreditActivity): records, the points mall, exchange records and the rules, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {

	@Test
	public void creditRecordsMallExchangesAndRules() {
		MyScreens.logIn();
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_credit).performClick();
		CreditActivity screen = TestSupport.follow(main, CreditActivity.class);
		// Asserted at once, before any list has loaded.
		assertEquals("60", ((TextView) screen.findViewById(R.id.btn_radiusallview_text)).getText().toString());

		AbsListView details = list(screen, FragmentDetails.class);
		TestSupport.waitUntil("the credit records", () -> titles(details).size() == 4);
		assertEquals(Arrays.asList("咖啡一杯", "领取快券成功", "开通服务成功", "注册成功"), titles(details));
		// The sign is part of the text: spending shows a minus and earning a plus.
		assertEquals(Arrays.asList("-100", "+10", "+50", "+100"), MyScreens.texts(details, R.id.tv_creditlistitem_credit));

		MyScreens.tab(screen, "兑换记录");
		AbsListView records = list(screen, FragmentRecords.class);
		TestSupport.waitUntil("the exchange records", () -> titles(records).size() == 1);
		assertEquals(Arrays.asList("兑换码:QK20481632"), MyScreens.texts(records, R.id.tv_creditlistitem_content));

		MyScreens.tab(screen, "积分规则");
		// Read without waiting: the test expects the rules list to be filled as soon as its tab
		// shows.
		List<String> rules = MyScreens.texts(list(screen, FragmentRule.class), R.id.tv_faqlist_title);
		assertEquals(3, rules.size());
		assertEquals("积分有效期", rules.get(2));

		MyScreens.tab(screen, "积分商城");
		AbsListView mall = list(screen, FragmentMall.class);
		TestSupport.waitUntil("the goods", () -> titles(mall).size() == 3);
		assertEquals(Arrays.asList("电影票兑换券", "咖啡一杯", "幸运抽奖"), titles(mall));
		// Position 1 is the second good, and the id=2 in the expected link comes from it.
		mall.performItemClick(mall.getChildAt(1), 1, 1);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MallDetailsWebActivity.class.getName(), next.getComponent().getClassName());
		String link = next.getStringExtra(AppEnvironment.Key_TopicUrl);
		String host = TestSupport.backend().getHost();
		String token = UserCenter.getInstance().getSessionToken();
		// Either order of the uid and sessionToken parameters is accepted, so the test does not
		// fix how the query is built.
		assertTrue(Arrays.asList("http://" + host + "/kq/web/mall?id=2&uid=1&sessionToken=" + token,
				"http://" + host + "/kq/web/mall?id=2&sessionToken=" + token + "&uid=1").contains(link));
	}

	@Test
	public void backFromTheMallTheRecordsShowTheExchange() throws Exception {
		MyScreens.logIn();
		CreditActivity screen = TestSupport.launch(CreditActivity.class);
		AbsListView details = list(screen, FragmentDetails.class);
		MyScreens.tab(screen, "兑换记录");
		AbsListView records = list(screen, FragmentRecords.class);
		// Both lists are awaited together, so that the later counts start from the loaded 4 and 1
		// rows.
		TestSupport.waitUntil("the records", () -> titles(details).size() == 4 && titles(records).size() == 1);

		MyScreens.tab(screen, "积分商城");
		AbsListView mall = list(screen, FragmentMall.class);
		TestSupport.waitUntil("the goods", () -> titles(mall).size() == 3);
		// Position 2 is the third good, the lucky draw.
		mall.performItemClick(mall.getChildAt(2), 2, 2);
		Intent web = shadowOf(screen).getNextStartedActivity();
		// on the goods page (its link carries the user on to the draw) the user spends 10 points on the lucky draw, then goes back
		try (InputStream page = new URL(web.getStringExtra(AppEnvironment.Key_TopicUrl).replace("/mall?", "/exchange?")).openStream()) {
			// Reading the whole response ensures the exchange has completed before the result is
			// delivered.
			page.readAllBytes();
		}
		// Result code 0 with no data, as on coming back from the web page; the screen is expected
		// to reload both lists on it.
		shadowOf(screen).receiveResult(web, 0, null);
		// rows and the footer
		TestSupport.waitUntil("the new records", () -> details.getCount() == 5 + 1 && records.getCount() == 2 + 1);
		// The new -10 entry comes first, so the newest record must show at the top.
		assertEquals("-10", MyScreens.texts(details, R.id.tv_creditlistitem_credit).get(0));
		assertEquals("幸运抽奖", titles(records).get(0));
	}

	private static AbsListView list(CreditActivity screen, Class<? extends Fragment> tab) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				// A tab may hold a grid or a list; the grid is tried first.
				View grid = f.getView().findViewById(R.id.gridview_layout);
				return (AbsListView) (grid != null ? grid : f.getView().findViewById(R.id.listview_layout));
			}
		}
		// Fails the test when no fragment of that class is among the manager's fragments.
		throw new AssertionError("no " + tab.getSimpleName());
	}

	private static List<String> titles(View list) {
		return MyScreens.texts(list, R.id.tv_creditlistitem_title);
	}
}
