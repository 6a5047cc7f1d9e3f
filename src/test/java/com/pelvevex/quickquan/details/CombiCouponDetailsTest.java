/*
 * Logs the test user in, opens the details screen for combi coupon 502 through ActivityHelper, and
 * checks which sub-coupon is selected before and after a tap, then that receiving records a
 * download. Selection is read from text sizes, the selected sub-coupon's discount being drawn
 * larger, and from the shop description. Each step waits through TestSupport.waitUntil, because
 * the details, branch and download replies come from the test backend asynchronously.
 */
package com.pelvevex.quickquan.details;

import static com.pelvevex.quickquan.TestSupport.follow;
import static com.pelvevex.quickquan.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.CombiCouponDetailsActivity;
import com.pelvevex.quickquan.help.ActivityHelper;
import com.pelvevex.quickquan.model.CombiCoupon;

/** Job 6: a combi coupon's details: its two sub-coupons, switching between them, and its download. */
@RunWith(RobolectricTestRunner.class)
public class CombiCouponDetailsTest {

	@Test
	public void showsBothSubCouponsSwitchesToTheTappedOneAndDownloadsTheCombi() {
		TestSupport.backend().reset();
		// The location property gives the screen a fix, which the nearest-branch check needs.
		System.setProperty("quickquan.location", "31.2304,121.4737,上海市");
		// A one-element array lets the callback set a flag the wait can read.
		final boolean[] done = { false };
		UserCenter.getInstance().login("13800138000", "123456", (reply, key) -> done[0] = true);
		waitUntil("the login", () -> done[0]);

		// A plain Activity is enough as the caller; follow then reads the intent started from it.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		CombiCoupon combi = new CombiCoupon();
		// Only the id is set, so the screen's titles and discounts must come from the backend.
		combi.setId("502");
		ActivityHelper.To_CombiCouponDetailsActivity(home, combi, null);
		final CombiCouponDetailsActivity details = follow(home, CombiCouponDetailsActivity.class);
		waitUntil("the sub-coupons", () -> "星光影城观影立减10元".equals(text(details, R.id.tv_combicoupon_titleA)));
		assertEquals("丽颜美容面部护理体验", text(details, R.id.tv_combicoupon_titleB));
		assertEquals("立减10元", text(details, R.id.tv_combicoupon_discountA));
		assertEquals("68元体验", text(details, R.id.tv_combicoupon_discountB));
		// 先选中 A 券：大字是 A 的优惠，下面是 A 券商户的介绍
		assertEquals("IMAX巨幕影厅。", text(details, R.id.tv_coupondetails_shopdesc));
		assertTrue(size(details, R.id.tv_combicoupon_discountA) > size(details, R.id.tv_combicoupon_discountB));

		// Tapping B's big avatar selects it; the wait is on the shop text because it changes once
		// B is shown.
		details.findViewById(R.id.fresco_iv_combicoupon_bigAvatarB).performClick();
		waitUntil("coupon B selected", () -> "专业皮肤护理。".equals(text(details, R.id.tv_coupondetails_shopdesc)));
		assertTrue(size(details, R.id.tv_combicoupon_discountB) > size(details, R.id.tv_combicoupon_discountA));
		assertEquals("需提前一天预约", text(details, R.id.tv_coupondetails_usage));
		waitUntil("B's nearest branch", () -> "丽颜美容(静安店)".equals(text(details, R.id.tv_nearestshop_shopname)));

		details.findViewById(R.id.btn_coupondetails_receive).performClick();
		waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.sv_downloadsuccess_view) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The download stored for user 1 is the combi itself, 502, with one used flag per
		// sub-coupon, both 0.
		assertEquals("502", TestSupport.backend().getUser("1").downloads.get(0).couponId);
		assertEquals("[0, 0]", TestSupport.backend().getUser("1").downloads.get(0).usedStatus.toString());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static float size(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getTextSize();
	}
}
