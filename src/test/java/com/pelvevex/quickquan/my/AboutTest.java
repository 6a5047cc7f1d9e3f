/*
 * Opens the about screen from MainActivity's drawer and checks that the version row shows the
 * package's versionName with a V prefix. Then each phone row is tapped, and it must start a dial
 * intent for the number that row shows.
 */
package com.pelvevex.quickquan.my;

import static com.pelvevex.quickquan.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.activity.my.AboutActivity;

/** Job: about the app from the drawer: the version shown, and the phone items open the dialler. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsTheVersionAndDialsThePhoneItems() throws Exception {
		MainActivity main = MyScreens.openDrawer();
		main.findViewById(R.id.item_mainmy_about).performClick();
		AboutActivity about = follow(main, AboutActivity.class);
		// Read from the package manager, so the expected value follows whatever version the build
		// declares.
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertEquals("V" + version, text(about, R.id.item_about_appversion));

		about.findViewById(R.id.item_about_phone).performClick();
		assertDials(about, text(about, R.id.item_about_phone));
		about.findViewById(R.id.item_about_shop).performClick();
		assertDials(about, text(about, R.id.item_about_shop));
	}

	/** The value an item shows on its right. */
	private static String text(AboutActivity about, int item) {
		// Each item is a compound row, and its value sits in the tv_item_nickname child, which is
		// searched for inside that row only.
		return ((TextView) about.findViewById(item).findViewById(R.id.tv_item_nickname)).getText().toString();
	}

	private static void assertDials(AboutActivity about, String number) {
		// Takes the next started activity, so it must be called right after the click; a click
		// that starts nothing gives null and fails on getAction.
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}
}
