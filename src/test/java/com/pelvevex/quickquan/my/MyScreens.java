package com.pelvevex.quickquan.my;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.model.ReturnJsonData;

/** Shared by the tests of the user's own screens: a fresh backend and the test user logged in, the drawer, what a screen shows. */
public final class MyScreens {
	private MyScreens() {
	}

	/** The seed state again, and the test user logged in through the app's UserCenter. */
	public static void logIn() {
		TestSupport.backend().reset();
		final ReturnJsonData[] reply = new ReturnJsonData[1];
		UserCenter.getInstance().login("13800138000", "123456", (r, key) -> reply[0] = r);
		TestSupport.waitUntil("login", () -> reply[0] != null);
		assertEquals(1, reply[0].getStatus());
	}

	/** The main screen with its drawer (FragmentMy) opened; for a logged-in user, once the drawer shows the card count. */
	static MainActivity openDrawer() {
		MainActivity main = TestSupport.launch(MainActivity.class);
		TestSupport.idleFor(2000);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_main);
		drawer.openDrawer(Gravity.LEFT);
		TestSupport.idleFor(1000);
		drawer.computeScroll();
		TestSupport.idleFor(100);
		if (UserCenter.getInstance().isLogin()) {
			TestSupport.waitUntil("the drawer's counts", () -> texts(main.findViewById(R.id.item_mainmy_card), R.id.tv_item_nickname).get(0).endsWith("张"));
		}
		return main;
	}

	/** The texts the list's rows show, row by row. */
	static List<String> rowTexts(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), 0, texts);
		}
		return texts;
	}

	/** Texts of the shown TextViews with that id under root, in screen order. */
	public static List<String> texts(View root, int id) {
		List<String> found = new ArrayList<String>();
		collect(root, id, found);
		return found;
	}

	/** id 0: every non-empty text */
	private static void collect(View view, int id, List<String> found) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && (id == 0 ? ((TextView) view).getText().length() > 0 : view.getId() == id)) {
			found.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** Taps the tab with that title on the screen's tab strip. */
	static void tab(Activity screen, String title) {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.strip_main_tabs)).getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			if (tab instanceof TextView && title.equals(((TextView) tab).getText().toString())) {
				tab.performClick();
				TestSupport.idleFor(500);
				return;
			}
		}
		throw new AssertionError("no tab " + title);
	}

	/** A tap on a list row. */
	static void tapRow(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** A finger held on a list row until the long press fires. */
	static void longPressRow(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		TestSupport.idleFor(1000);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		TestSupport.idleFor(100);
	}

	/** Scrolls to the list's end and lets go there, as a swipe up would. */
	static void scrollToEnd(ListView list) {
		// the last row before the footer, which can't be selected
		list.setSelection(list.getCount() - 2);
		TestSupport.idleFor(100);
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			TestSupport.idleFor(100);
			list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
		}
		TestSupport.idleFor(500);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 100, 0));
		TestSupport.idleFor(100);
	}
}
