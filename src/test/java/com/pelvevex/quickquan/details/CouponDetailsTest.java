/*
 * Exercises the coupon details screen against the test backend: its texts and counts, its tabs,
 * nearest branch and branch list, favouriting, downloading with and without a card, and the
 * download button's sold-out and inactive states. Every screen comes from open, which starts it
 * through ActivityHelper from a plain activity and waits for both the details and the download
 * area, so later clicks find their views. logIn and logOut drive the UserCenter singleton, and
 * tests that depend on a session set it first. The last test calls NetWorkHttpHelper directly to
 * check that two replies handled together each reach their own callback.
 */
package com.pelvevex.quickquan.details;

import static com.pelvevex.quickquan.TestSupport.follow;
import static com.pelvevex.quickquan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.CouponDetailsActivity;
import com.pelvevex.quickquan.activity.ShopBranchInfoActivity;
import com.pelvevex.quickquan.activity.ShopBranchListActivity;
import com.pelvevex.quickquan.activity.my.DownloadedCouponActivity;
import com.pelvevex.quickquan.activity.my.LoginActivity;
import com.pelvevex.quickquan.activity.my.OpenCardDownActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.help.NetWorkHttpHelper;
import com.pelvevex.quickquan.model.Coupon;
import com.pelvevex.quickquan.model.ReturnJsonData;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

import backend.Backend;

/** Job 5: a coupon's details screen, opened from a coupon of the home list. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailsTest {

	@Before
	public void setUp() {
		TestSupport.backend().reset();
		// The location property gives the screens a fix, which the nearest-branch and map checks
		// depend on.
		System.setProperty("quickquan.location", "31.2304,121.4737,上海市");
	}

	@Test
	public void showsDetailsUsageNearestBranchOnTheMapAllBranchesAndShare() throws Exception {
		CouponDetailsActivity details = open("79");
		assertEquals("8折", text(details, R.id.tv_coupondetails_outdiscountcontent));
		assertEquals("招牌菜品8折优惠", text(details, R.id.tv_coupondetails_short_desc));
		assertEquals("本帮菜老字号，招牌红烧肉。", text(details, R.id.tv_coupondetails_shopdesc));
		// The counts fill in after the texts open waits for, hence a wait of their own.
		waitUntil("the counts", () -> "80".equals(text(details, R.id.tv_coupondetails_downloadcount)));
		assertEquals("30", text(details, R.id.tv_coupondetails_favoritedcountout));
		// 同店其他在期的券列在下面，本券不在其中
		assertEquals(2, ((ViewGroup) details.findViewById(R.id.ll_coupondetails_shopcoupons)).getChildCount());

		// click idles 100 ms after each tap, so the tab switch has taken effect before its views
		// are read.
		click(details, R.id.rb_coupondetails_details);
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_coupondetails_usage).getVisibility());
		assertEquals("仅限堂食", text(details, R.id.tv_coupondetails_usage));

		click(details, R.id.rb_coupondetails_address);
		waitUntil("the nearest branch", () -> "味之源餐厅(南京东路店)".equals(text(details, R.id.tv_nearestshop_shopname)));
		assertEquals("地址：黄浦区南京东路100号", text(details, R.id.tv_nearestshop_address));
		// Only the nearest branch is marked on the details map.
		assertEquals("[味之源餐厅(南京东路店)]", markers(details).toString());

		click(details, R.id.tv_nearestshop_allshop);
		ShopBranchListActivity list = follow(details, ShopBranchListActivity.class);
		ListView branches = (ListView) list.findViewById(R.id.listview_layout);
		waitUntil("the branches", () -> branches.getCount() == 2);
		// Position 1 is expected to be the Jing'an Temple branch, the second of the two.
		shadowOf(branches).performItemClick(1);
		ShopBranchInfoActivity info = follow(list, ShopBranchInfoActivity.class);
		assertEquals("味之源餐厅(静安寺店)", text(info, R.id.tv_nearestshop_shopname));
		assertEquals("电话：021-62480002", text(info, R.id.tv_nearestshop_phone));
		assertEquals("[味之源餐厅(静安寺店)]", markers(info).toString());

		// Share opens a dialog; its second button's label shows it is the share choice.
		click(details, R.id.iv_coupondetails_share);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		assertEquals("微信好友", ((Button) share.findViewById(R.id.btn_downloadsucess_two)).getText().toString());
	}

	@Test
	public void favouriteSendsALoggedOutUserToLoginThenTogglesTheFavourite() {
		// Starts logged out, so the favourite tap must go through login first.
		logOut();
		CouponDetailsActivity details = open("79");
		waitUntil("the counts", () -> "30".equals(text(details, R.id.tv_coupondetails_favoritedcountout)));
		click(details, R.id.ll_coupondetails_favoritedlayout);
		LoginActivity login = follow(details, LoginActivity.class);
		edit(login.findViewById(R.id.edtTxt_login_username)).setText("13800138000");
		edit(login.findViewById(R.id.edtTxt_login_password)).setText("123456");
		// The login button is a custom view; the click goes to its inner btn_custombutton.
		login.findViewById(R.id.btn_loginre_login).findViewById(R.id.btn_custombutton).performClick();
		Backend.User user = TestSupport.backend().getUser("1");
		// 登录后收藏接着完成
		waitUntil("the favourite", () -> user.favoritedCoupons.contains("79"));
		waitUntil("the new count", () -> "31".equals(text(details, R.id.tv_coupondetails_favoritedcountout)));
		// The backend's own count went from 30 to 31, not only the label.
		assertEquals("31", TestSupport.backend().getCoupons().get("79").get("favoritedCount").getAsString());

		// Tapping the icon again removes the favourite, and both the set and the count go back.
		click(details, R.id.iv_coupondetails_ficon);
		waitUntil("the favourite removed", () -> !user.favoritedCoupons.contains("79"));
		waitUntil("the count back", () -> "30".equals(text(details, R.id.tv_coupondetails_favoritedcountout)));
	}

	@Test
	public void downloadWithACardStoresTheCouponAndShowsTheSuccessDialog() {
		logIn();
		CouponDetailsActivity details = open("79");
		click(details, R.id.btn_coupondetails_receive);
		// Waits for a view of the success dialog, not just any dialog.
		Dialog dialog = waitForDialog(R.id.sv_downloadsuccess_view);
		assertEquals("79", TestSupport.backend().getUser("1").downloads.get(0).couponId);
		// The card number fills in after the dialog opens, so it is awaited; texts joins all of
		// the dialog's text for contains.
		waitUntil("the card it went to", () -> texts(dialog.getWindow().getDecorView()).contains("3446"));
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("味之源招牌菜8折"));
	}

	@Test
	public void downloadWithoutACardStoresTheCouponAndAsksToBindOne() {
		// With user 1's cards cleared before login, the download takes the no-card path.
		TestSupport.backend().getUser("1").cards.clear();
		logIn();
		CouponDetailsActivity details = open("107");
		click(details, R.id.btn_coupondetails_receive);
		Dialog dialog = waitForDialog(R.id.btn_dialognormal_two);
		assertEquals("107", TestSupport.backend().getUser("1").downloads.get(0).couponId);
		// Compared with the string resource, so the check follows the app's own wording.
		assertTrue(texts(dialog.getWindow().getDecorView()).contains(details.getString(R.string.DialogContentAlertDSuccessBind)));
		dialog.findViewById(R.id.btn_dialognormal_two).performClick();
		follow(details, OpenCardDownActivity.class);
	}

	/** 领取按钮随券的状态：抢光的不能点，未激活的没有按钮 */
	@Test
	public void theDownloadButtonFollowsStockAndActivity() {
		CouponDetailsActivity soldOut = open("102");
		Button button = (Button) soldOut.findViewById(R.id.btn_coupondetails_receive);
		assertEquals("已抢光", button.getText().toString());
		assertFalse(button.isClickable());
		// Coupon 105 is inactive, so open waits on the backend's active flag instead, and the
		// screen has no button at all.
		CouponDetailsActivity inactive = open("105");
		assertNull(inactive.findViewById(R.id.btn_coupondetails_receive));
	}

	/** 还有一张未用的同券时，服务器拒绝（805），弹框可去“我的快券” */
	@Test
	public void downloadOfACouponStillUnusedOffersTheDownloadedCoupons() {
		logIn();
		CouponDetailsActivity details = open("101");
		// The download count before and after shows the refused request stored nothing.
		int before = TestSupport.backend().getUser("1").downloads.size();
		click(details, R.id.btn_coupondetails_receive);
		Dialog dialog = waitForDialog(R.id.btn_dialognormal_two);
		assertTrue(texts(dialog.getWindow().getDecorView()).contains(details.getString(R.string.DialogTitleDownAlertUnused)));
		assertEquals(before, TestSupport.backend().getUser("1").downloads.size());
		dialog.findViewById(R.id.btn_dialognormal_two).performClick();
		follow(details, DownloadedCouponActivity.class);
	}

	/** 详情页的几个请求一起回来时，每个回调拿到的是自己那个请求的结果 */
	@Test
	public void repliesArrivingTogetherEachReachTheirOwnCaller() throws Exception {
		// Each callback stores its reply in its own slot: details of 79 in the first, coupon data
		// of 107 in the second.
		final ReturnJsonData[] replies = new ReturnJsonData[2];
		NetWorkHttpHelper.getInstance().getHttpCouponDetails("79", (reply, key) -> replies[0] = reply);
		NetWorkHttpHelper.getInstance().getHttp_CouponData("107", (reply, key) -> replies[1] = reply);
		// 主线程不动，直到两个回复都已从工作线程发出
		long end = System.currentTimeMillis() + 10000;
		while (TestSupport.backend().getRequests().size() < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The extra half second lets both replies be queued before waitUntil runs the main thread,
		// which is the case under test.
		Thread.sleep(500);
		waitUntil("both replies", () -> replies[0] != null && replies[1] != null);
		// The two replies differ in shape, an object with id against a coupons array with
		// couponId, so replies swapped between callbacks fail both checks.
		assertEquals("79", replies[0].getData().getAsJsonObject().get("id").getAsString());
		assertEquals("107", replies[1].getData().getAsJsonObject().getAsJsonArray("coupons").get(0).getAsJsonObject().get("couponId").getAsString());
	}

	// ---- helpers ----

	/** 首页列表点一张券时 ActivityHelper 给出的 Intent */
	private static CouponDetailsActivity open(String id) {
		// A plain activity acts as the home screen the intent starts from.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Coupon coupon = new Coupon();
		coupon.setId(id);
		ActivityHelper.To_Coupon_DetailsActivity(home, coupon, new Intent(), false);
		final CouponDetailsActivity details = follow(home, CouponDetailsActivity.class);
		// Waits first for the short description, then for the download area.
		waitUntil("the details", () -> text(details, R.id.tv_coupondetails_short_desc).length() > 0);
		// An inactive coupon gets no button, so the wait also ends when the backend's active flag
		// is "0"; otherwise it would run out.
		waitUntil("the download state", () -> ((ViewGroup) details.findViewById(R.id.down_coupondetails_layout)).getChildCount() > 0
				|| "0".equals(TestSupport.backend().getCoupons().get(id).get("active").getAsString()));
		return details;
	}

	private static void logIn() {
		// Logs out first, so login starts without an earlier session.
		logOut();
		final boolean[] done = { false };
		UserCenter.getInstance().login("13800138000", "123456", (reply, key) -> done[0] = true);
		waitUntil("the login", () -> done[0]);
	}

	private static void logOut() {
		// ExitUser is called only when a user is set.
		if (UserCenter.getInstance().getUser() != null) {
			UserCenter.getInstance().ExitUser();
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The short idle lets the tap's effects settle before the caller reads views.
		TestSupport.idleFor(100);
	}

	/**
	 * Depth-first search for the first EditText inside view, since the login fields are composite
	 * views; null when there is none.
	 */
	private static EditText edit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = edit(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Dialog waitForDialog(final int viewId) {
		// The dialog must be showing and hold viewId, which tells the wanted dialog from any shown
		// before it.
		waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(viewId) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** 界面上所有文字（含文字里的片段可用 contains 查整段） */
	private static String texts(View view) {
		// Appends each TextView's text and a newline, depth first, so contains on the result finds
		// text anywhere in the tree.
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** 地图替身上标出的点的标题 */
	private static List<String> markers(Activity activity) throws Exception {
		// Reads the map's items list and each item's title by reflection; a missing field throws
		// NoSuchFieldException and fails the test.
		MapView map = (MapView) activity.findViewById(R.id.view_shopbranch_mapview);
		Field items = MapView.class.getDeclaredField("items");
		Field title = OverlayItem.class.getDeclaredField("title");
		items.setAccessible(true);
		title.setAccessible(true);
		List<String> titles = new ArrayList<String>();
		for (Object item : (List<?>) items.get(map)) {
			titles.add((String) title.get(item));
		}
		return titles;
	}
}
