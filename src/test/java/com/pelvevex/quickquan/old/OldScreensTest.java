/*
 * Robolectric tests for the app's older activities, each started with an explicit Intent and
 * pointed at the test backend. A @Before step resets the backend and logs in the test user, so
 * every test starts from the same seed state. Lists are read with MyScreens.texts and polled with
 * waitUntil, because replies arrive asynchronously. Navigation is checked through Robolectric's
 * record of the next started activity. One test also drives the old main screen's tabs, popups and
 * search records, then destroys it and watches its request thread end.
 */
package com.pelvevex.quickquan.old;

import static com.pelvevex.quickquan.my.MyScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.EventsActivity;
import com.pelvevex.quickquan.activity.QuickquanMainActivity;
import com.pelvevex.quickquan.activity.my.FAQDetailsActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.MyCouponActivity;
import com.pelvevex.quickquan.activity.my.MyFavoritedShopActivity;
import com.pelvevex.quickquan.activity.my.NewsActivity;
import com.pelvevex.quickquan.activity.search.SearchCouponActivity;
import com.pelvevex.quickquan.help.EventCouponHelper;
import com.pelvevex.quickquan.help.HttpAppHelper;
import com.pelvevex.quickquan.my.MyScreens;
import com.pelvevex.quickquan.uitl.AppEnvironment;
import com.pelvevex.quickquan.uitl.UILApplication;

/** The older version's screens, each started by an explicit Intent as the host would, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

	/**
	 * Runs before each test. The logout test then undoes this login itself before launching
	 * screens.
	 */
	@Before
	public void logIn() {
		MyScreens.logIn();
	}

	@Test
	public void oldScreensShowTheirDataFromTheBackend() {
		MyCouponActivity coupons = TestSupport.launch(MyCouponActivity.class, new Intent());
		ListView couponList = (ListView) coupons.findViewById(R.id.listview_layout);
		// Two rows are expected here: the combi coupon shows as one titled row, unlike the newer
		// screen, which lists its sub-coupons.
		TestSupport.waitUntil("my unused coupons", () -> texts(couponList, R.id.mycoupon_listview_item_title).size() == 2);
		assertEquals(Arrays.asList("美食咖啡组合券", "星光影城观影立减10元"), texts(couponList, R.id.mycoupon_listview_item_title));

		NewsActivity news = TestSupport.launch(NewsActivity.class, new Intent());
		ListView newsList = (ListView) news.findViewById(R.id.listview_layout);
		TestSupport.waitUntil("the news", () -> texts(newsList, R.id.news_listview_item_text_title).size() == 3);
		assertEquals(Arrays.asList("领取快券成功", "开通服务成功", "注册成功"), texts(newsList, R.id.news_listview_item_text_title));

		// The keyword travels in the Key_SearchEditText extra. The loop below requires every
		// listed title to contain it, not just one.
		Intent search = new Intent().putExtra(AppEnvironment.Key_SearchEditText, "咖啡");
		SearchCouponActivity found = TestSupport.launch(SearchCouponActivity.class, search);
		ListView foundList = (ListView) found.findViewById(R.id.search_coupons_listview);
		TestSupport.waitUntil("the search results", () -> !texts(foundList, R.id.search_coupon_listview_item_title_text).isEmpty());
		for (String title : texts(foundList, R.id.search_coupon_listview_item_title_text)) {
			assertTrue(title, title.contains("咖啡"));
		}

		// the older version's event loader stores the event, which EventsActivity then shows
		HttpAppHelper.getInstance().init_HttpHelper(UILApplication.getAppContext());
		HttpAppHelper.getInstance().getHttp_Event();
		TestSupport.waitUntil("the stored event", () -> EventCouponHelper.getEventInfoBefore() != null);
		EventsActivity event = TestSupport.launch(EventsActivity.class, new Intent());
		// The check passes only once the ImageView holds a BitmapDrawable, that is, after the
		// picture has been set.
		TestSupport.waitUntil("the event picture", () -> ((ImageView) event.findViewById(R.id.events_image)).getDrawable() instanceof BitmapDrawable);
		event.findViewById(R.id.events_receive_btn).performClick();
		assertEquals("com.pelvevex.quickquan.activity.CouponDetailsActivity", shadowOf(event).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oldMainScreenOpensOnHomeAndItsTabsSwitch() {
		// Built through an ActivityController instead of TestSupport.launch, so that the test can
		// pause, stop and destroy this same instance at the end.
		ActivityController<QuickquanMainActivity> opened = Robolectric.buildActivity(QuickquanMainActivity.class, new Intent()).setup();
		QuickquanMainActivity main = opened.get();
		ListView home = (ListView) main.findViewById(R.id.listview_layout);
		TestSupport.waitUntil("the hottest coupons", () -> !texts(home, R.id.home_listview_item_title).isEmpty());
		assertEquals("优品百货满100减20", texts(home, R.id.home_listview_item_title).get(0));

		// The tab helper clicks the tab, idles 500 ms and asserts the centre title, so a wrong tab
		// fails here, not later.
		tab(main, R.id.mainquickquan_near_layout, "附近");
		TestSupport.waitUntil("the shops nearby", () -> texts(main.findViewById(R.id.mainquickquan_content), R.id.near_listview_item_title_text).contains("味之源餐厅(南京东路店)"));
		// 分类 opens its list; 购物 narrows the shops to 优品百货's branches
		View content = main.findViewById(R.id.mainquickquan_content);
		main.findViewById(R.id.popup_type).performClick();
		// The category list lives in a PopupWindow, so it is reached through the application
		// shadow's latest popup, not the activity's view tree.
		ListView types = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupwindow_listview);
		types.performItemClick(null, 2, 2);
		// Exactly two branches are expected, and each title must start with "优品百货(".
		TestSupport.waitUntil("the shopping branches", () -> texts(content, R.id.near_listview_item_title_text).size() == 2);
		for (String shop : texts(content, R.id.near_listview_item_title_text)) {
			assertTrue(shop, shop.startsWith("优品百货("));
		}
		tab(main, R.id.mainquickquan_search_layout, "搜索");
		// Exactly one search button text inside the content area shows the search layout has
		// replaced the nearby list.
		assertEquals(1, texts(main.findViewById(R.id.mainquickquan_content), R.id.btn_searchcoupon).size());
		// the shop types beside the coupons; a tap on one lists its coupons only
		TestSupport.waitUntil("the shop types", () -> texts(content, R.id.tv_shoptype_name).equals(Arrays.asList("美食", "娱乐", "购物", "丽人")));
		((ListView) content.findViewById(R.id.lv_mainsearch_shoptype)).getChildAt(1).performClick();
		TestSupport.waitUntil("娱乐's coupons", () -> texts(content, R.id.search_coupon_listview_item_title_text).contains("星光影城观影立减10元"));
		for (String coupon : texts(content, R.id.search_coupon_listview_item_title_text)) {
			assertTrue(coupon, coupon.startsWith("星光影城"));
		}
		tab(main, R.id.mainquickquan_my_layout, "我的");
		// The wait requires the bank-card count area to show exactly "2张".
		TestSupport.waitUntil("the user's counts", () -> texts(main.findViewById(R.id.main_my_my_coupon_layout), R.id.main_my_my_coupon_bankcards_count).equals(Arrays.asList("2张")));
		assertEquals(Arrays.asList("13800138000"), texts(main.findViewById(R.id.mainquickquan_content), R.id.main_my_login_username));

		// the my tab starts the older hosts by class
		main.findViewById(R.id.main_my_favorited_shop_layout).performClick();
		// The captured intent is reused to launch the screen, so any extras the my tab put on it
		// reach MyFavoritedShopActivity.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyFavoritedShopActivity.class.getName(), next.getComponent().getClassName());
		MyFavoritedShopActivity shops = TestSupport.launch(MyFavoritedShopActivity.class, next);
		ListView shopList = (ListView) shops.findViewById(R.id.listview_layout);
		TestSupport.waitUntil("the favourite shops", () -> !texts(shopList, R.id.favoritedshop_listview_item_title).isEmpty());
		assertEquals(Arrays.asList("味之源餐厅(南京东路店)"), texts(shopList, R.id.favoritedshop_listview_item_title));

		// closing the screen ends its request thread
		int running = requestThreads("MainThread");
		opened.pause().stop().destroy();
		TestSupport.waitUntil("the request thread to end", () -> requestThreads("MainThread") == running - 1);
	}

	@Test
	public void oldFeedbackScreenShowsItsAddImageIcon() {
		// The screen is started with an int FAQ model extra. Only the add-image icon is checked.
		FAQDetailsActivity feedback = TestSupport.launch(FAQDetailsActivity.class, new Intent().putExtra(AppEnvironment.Key_FAQModel, 1003));
		ImageView add = (ImageView) feedback.findViewById(R.id.faq_details_feedback_add_image);
		File icon = ImageLoader.getInstance().getDiskCache().get("drawable://" + R.drawable.icon_feedback_add_image);
		TestSupport.waitUntil("the add-image icon", () -> icon.exists() && add.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void afterLogoutTheOldScreensSendTheUserToLogin() {
		// Logging out after the @Before login leaves no user. Each screen must start LoginActivity
		// during launch, since its intent is read right away with no wait.
		UserCenter.getInstance().ExitUser();
		for (Class<? extends Activity> screen : Arrays.asList(MyCouponActivity.class, NewsActivity.class)) {
			Activity opened = TestSupport.launch(screen, new Intent());
			assertEquals(LoginActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void oldSearchTabKeepsItsSearchesAndFiltersThemByTextOrPinyin() {
		QuickquanMainActivity main = TestSupport.launch(QuickquanMainActivity.class, new Intent());
		tab(main, R.id.mainquickquan_search_layout, "搜索");
		EditText box = (EditText) main.findViewById(R.id.search_edittext);
		// "咖啡" is searched twice, so the records below must hold it once and at the front. Each
		// search must start SearchCouponActivity with the typed text as its extra.
		for (String keyword : new String[] { "咖啡", "星光", "咖啡" }) {
			box.setText(keyword);
			main.findViewById(R.id.btn_searchcoupon).performClick();
			Intent search = shadowOf(main).getNextStartedActivity();
			assertEquals(SearchCouponActivity.class.getName(), search.getComponent().getClassName());
			assertEquals(keyword, search.getStringExtra(AppEnvironment.Key_SearchEditText));
		}
		ListView records = (ListView) main.findViewById(R.id.search_records_listview);
		// Tapping the box brings up the record list. The short idle lets it lay out before its
		// rows are read.
		box.performClick();
		TestSupport.idleFor(100);
		// the newest first, a repeated search moved to the front
		assertEquals(Arrays.asList("咖啡", "星光"), texts(records, R.id.search_records_listview_item_record_text));
		// "xing" matches 星光 through pinyin, "啡" matches 咖啡 by its characters, and "mei" matches no
		// record, so the list empties.
		box.setText("xing");
		TestSupport.idleFor(100);
		assertEquals(Arrays.asList("星光"), texts(records, R.id.search_records_listview_item_record_text));
		box.setText("啡");
		TestSupport.idleFor(100);
		assertEquals(Arrays.asList("咖啡"), texts(records, R.id.search_records_listview_item_record_text));
		box.setText("mei");
		TestSupport.idleFor(100);
		assertEquals(0, texts(records, R.id.search_records_listview_item_record_text).size());
		// a tap on a filtered record searches that record
		box.setText("xing");
		TestSupport.idleFor(100);
		// With the filter still "xing", position 0 is 星光, not the unfiltered first record 咖啡. This
		// shows a tap uses the filtered list.
		records.performItemClick(records.getChildAt(0), 0, 0);
		assertEquals("星光", shadowOf(main).getNextStartedActivity().getStringExtra(AppEnvironment.Key_SearchEditText));
	}

	/** Live threads of that name. */
	private static int requestThreads(String name) {
		// Threads come from Thread.getAllStackTraces; a thread counts only when its name matches
		// exactly and it is still alive.
		int n = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			n += thread.getName().equals(name) && thread.isAlive() ? 1 : 0;
		}
		return n;
	}

	/**
	 * Besides switching, this asserts the centre title text equals the expected tab title, failing
	 * at once when the click did not take.
	 */
	private static void tab(QuickquanMainActivity main, int tabId, String title) {
		main.findViewById(tabId).performClick();
		TestSupport.idleFor(500);
		assertEquals(title, ((TextView) main.findViewById(R.id.title_center_text)).getText().toString());
	}
}
