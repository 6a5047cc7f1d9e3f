package com.pelvevex.quickquan.my;

import static com.pelvevex.quickquan.TestSupport.backend;
import static com.pelvevex.quickquan.TestSupport.follow;
import static com.pelvevex.quickquan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.TutorialSingleActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.MessageActivity;

/** Job: the message center from the drawer: broadcasts, the user's news, and their new-item dots. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	@Test
	public void broadcastsAndNewsAreShownAndTheirDotsClearedOnceRead() {
		MyScreens.logIn();
		backend().useCoupon("1", "101"); // the user pays with a coupon: the server writes him a news item
		MainActivity main = MyScreens.openDrawer();
		View item = main.findViewById(R.id.item_mainmy_message);
		View itemDot = item.findViewById(R.id.tv_item_flagcontent);
		waitUntil("the new-item dot on 消息中心", itemDot::isSelected);

		item.performClick();
		MessageActivity center = follow(main, MessageActivity.class);
		ViewPager pager = (ViewPager) center.findViewById(R.id.viewpager_main);
		ListView broadcasts = list(pager, 0);
		waitUntil("the broadcasts", () -> broadcasts.getAdapter().getCount() > 1);
		assertEquals("[新手教程, 三步学会领券用券, 3小时前, 周末特惠, 本周末美食券限时加量, 1天前, 系统维护通知, 本周三凌晨系统维护一小时, 3天前]",
				MyScreens.rowTexts(broadcasts).toString());
		assertFalse("broadcasts read", tabDot(center, 0).isSelected());
		assertTrue("news not read yet", tabDot(center, 1).isSelected());
		assertTrue(itemDot.isSelected());

		pager.setCurrentItem(1);
		ListView news = list(pager, 1);
		waitUntil("the news", () -> news.getAdapter().getCount() > 1);
		assertEquals("[承兑快券成功, 您已成功使用:星光影城观影立减10元, 刚刚, 领取快券成功]",
				MyScreens.rowTexts(news).subList(0, 4).toString());
		assertFalse(tabDot(center, 1).isSelected());
		assertFalse(itemDot.isSelected());

		// a tutorial broadcast opens the tutorial
		broadcasts.performItemClick(null, 0, 0);
		assertEquals(TutorialSingleActivity.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());

		// what has been read stays read when the drawer asks the server again
		MainActivity again = MyScreens.openDrawer();
		TextView cards = (TextView) again.findViewById(R.id.item_mainmy_card).findViewById(R.id.tv_item_nickname);
		waitUntil("the user info", () -> cards.getText().length() > 0);
		assertFalse(again.findViewById(R.id.item_mainmy_message).findViewById(R.id.tv_item_flagcontent).isSelected());
	}

	@Test
	public void aBroadcastOnTheSecondPageOpensWhatItSays() {
		MyScreens.logIn();
		List<JsonObject> sent = backend().getBroadcasts();
		for (int i = 1; i <= 30; i++) { // 30 newer notices push the seeded three onto the second page
			JsonObject notice = sent.get(sent.size() - 1).deepCopy(); // 系统维护通知
			notice.addProperty("id", String.valueOf(100 + i));
			sent.add(0, notice);
		}
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_message).performClick();
		MessageActivity center = follow(main, MessageActivity.class);
		ListView broadcasts = list((ViewPager) center.findViewById(R.id.viewpager_main), 0);
		waitUntil("the first page", () -> broadcasts.getAdapter().getCount() > 30);
		MyScreens.scrollToEnd(broadcasts);
		waitUntil("the second page", () -> broadcasts.getAdapter().getCount() == 34);

		broadcasts.performItemClick(null, 30, 30); // 新手教程, first on the second page
		assertEquals(TutorialSingleActivity.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutTheMessageCenterWaitsForTheLogin() {
		MyScreens.logIn();
		UserCenter.getInstance().ExitUser();
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_message).performClick();
		follow(main, LoginActivity.class);
		assertNull(shadowOf(main).getNextStartedActivity());

		// the login screen logs in and reports it
		MyScreens.logIn();
		UserCenter.getInstance().updateIsLogin(true);
		follow(main, MessageActivity.class);
	}

	/** The list on a page of the message center (the pager holds each page's view in order). */
	private static ListView list(ViewPager pager, int page) {
		return (ListView) pager.getChildAt(page).findViewById(R.id.listview_layout);
	}

	/** The new-item dot over a tab of the message center. */
	private static View tabDot(MessageActivity center, int tab) {
		return ((ViewGroup) ((ViewGroup) center.findViewById(R.id.ll_flagnew_tablayout)).getChildAt(tab)).getChildAt(0);
	}
}
