package com.pelvevex.quickquan.my;

import static com.pelvevex.quickquan.TestSupport.backend;
import static com.pelvevex.quickquan.TestSupport.idleFor;
import static com.pelvevex.quickquan.TestSupport.launch;
import static com.pelvevex.quickquan.TestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.model.ReturnJsonData;

/** The tests' way into the user's own screens: the app's login, the main screen's drawer (FragmentMy), and what a list shows. */
final class UserScreens {
	private UserScreens() {
	}

	/** Logs the seed user in through UserCenter, as the login screen does. */
	static void login() {
		backend();
		final boolean[] replied = new boolean[1];
		UserCenter.getInstance().login("13800138000", "123456", new HttpHelperCallBack() {
			@Override
			public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
				replied[0] = true;
			}
		});
		waitUntil("the login reply", () -> replied[0]);
		assertTrue(UserCenter.getInstance().isLogin());
	}

	/** Launches the main screen and opens its drawer. */
	static MainActivity openDrawer() {
		backend();
		MainActivity main = launch(MainActivity.class);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_main);
		drawer.openDrawer(Gravity.START);
		idleFor(1000);
		drawer.computeScroll();
		idleFor(100);
		return main;
	}

	/** The texts the list's rows show, row by row. */
	static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			collect(adapter.getView(i, null, list), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
