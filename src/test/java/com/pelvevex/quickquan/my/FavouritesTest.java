/*
 * Checks logged-in user 1's favourites list: the rows, deleting a favourite through the long-press
 * popup, the backend's favoritedCoupons after each delete, and the empty notice. The second test
 * removes 501 in the backend first, so that one favourite is left; deleting it must make
 * favorite_null visible. Rows load from the backend, so they are waited for before being read.
 */
package com.pelvevex.quickquan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.CombiCouponDetailsActivity;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.FavoritedCouponActivity;

/** Job: favourite coupons (FavoritedCouponActivity), from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Test
	public void longPressDeletesAFavourite() {
		MyScreens.logIn();
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_favorited).performClick();
		FavoritedCouponActivity screen = TestSupport.follow(main, FavoritedCouponActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listview_layout);
		// newest first: the combi coupon 501 (its second coupon drawn over its first), then 39
		TestSupport.waitUntil("the favourites", () -> titles(list).size() == 3);
		// Titles are collected by view id across all rows, so the combi coupon's two titles make
		// three entries for two favourites.
		assertEquals(Arrays.asList("咖啡时光第二杯半价", "味之源招牌菜8折", "味之源双人套餐"), titles(list));

		// Row 1 is coupon 39, so deleting it leaves only 501 in the backend.
		MyScreens.longPressRow(list, 1);
		// The popup is found through the application shadow, not through the list.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.listitem_popup_btn).performClick();
		// Two titles remain: the combi coupon's pair.
		TestSupport.waitUntil("the row to go", () -> titles(list).size() == 2);
		assertEquals("已取消收藏快券", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("501"), TestSupport.backend().getUser("1").favoritedCoupons);

		// The remaining row 0 is the combi coupon, and it opens the combi details screen.
		MyScreens.tapRow(list, 0);
		assertEquals(CombiCouponDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletingTheLastFavouriteShowsTheEmptyNotice() {
		MyScreens.logIn();
		TestSupport.backend().getUser("1").favoritedCoupons.remove("501");
		FavoritedCouponActivity screen = TestSupport.launch(FavoritedCouponActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listview_layout);
		TestSupport.waitUntil("the favourite", () -> titles(list).size() == 1);
		// While a favourite is present, the empty notice is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.favorite_null).getVisibility());

		MyScreens.longPressRow(list, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listitem_popup_btn).performClick();
		TestSupport.waitUntil("the empty notice", () -> screen.findViewById(R.id.favorite_null).getVisibility() == View.VISIBLE);
		assertTrue(TestSupport.backend().getUser("1").favoritedCoupons.isEmpty());
	}

	private static List<String> titles(ListView list) {
		return MyScreens.texts(list, R.id.tv_dcoupon_itemtitle);
	}
}
