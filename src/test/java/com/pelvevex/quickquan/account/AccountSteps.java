package com.pelvevex.quickquan.account;

import static org.junit.Assert.assertEquals;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.quickquan.Interface.HttpHelperCallBack;
import com.pelvevex.quickquan.R;
import com.pelvevex.quickquan.Singleton.UserCenter;
import com.pelvevex.quickquan.TestSupport;
import com.pelvevex.quickquan.activity.MainActivity;
import com.pelvevex.quickquan.model.ReturnJsonData;

/** What a user does on the account screens: type into the app's edit views, tap its buttons, read its toasts. */
final class AccountSteps {
	private AccountSteps() {
	}

	/** The started main screen with its drawer slid open. */
	static MainActivity openDrawer(ActivityController<MainActivity> controller) {
		MainActivity main = controller.get();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_main);
		drawer.openDrawer(Gravity.START);
		settle(drawer);
		return main;
	}

	/** Lets the drawer slide (the slide moves on in computeScroll, which a frame would run). */
	static void settle(DrawerLayout drawer) {
		TestSupport.idleFor(1000);
		drawer.computeScroll();
		TestSupport.idleFor(100);
	}

	/** The view with that id inside the fragment (or activity) the screen shows. */
	static View view(Activity screen, int id) {
		View found = null;
		if (screen instanceof FragmentActivity && !((FragmentActivity) screen).getSupportFragmentManager().getFragments().isEmpty()) {
			for (android.support.v4.app.Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
				if (f != null && f.getView() != null && found == null) {
					found = f.getView().findViewById(id);
				}
			}
		}
		return found != null ? found : screen.findViewById(id);
	}

	/** Types into one of the app's edit views (BaseEditText or QuickquanEditText). */
	static void type(Activity screen, int editId, String text) {
		TextView edit = (TextView) view(screen, editId).findViewById(R.id.edt_baseedittext);
		if (edit == null) {
			edit = (TextView) view(screen, editId).findViewById(R.id.edtTxt_customedittext);
		}
		edit.setText(text);
	}

	/** Taps one of the app's buttons (BaseButton or QuickquanButton). */
	static void tap(Activity screen, int buttonId) {
		view(screen, buttonId).findViewById(R.id.btn_custombutton).performClick();
		TestSupport.idleFor(100);
	}

	static String buttonText(Activity screen, int buttonId) {
		return ((TextView) view(screen, buttonId).findViewById(R.id.btn_custombutton)).getText().toString();
	}

	static void waitForToast(String text) {
		TestSupport.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Logs in (or out, with a null mobile) through UserCenter, as the login screen and the setting screen do. */
	static void loginAs(String mobile, String password) {
		if (UserCenter.getInstance().getUser() != null && UserCenter.getInstance().isLogin()) {
			UserCenter.getInstance().ExitUser();
		}
		if (mobile == null) {
			return;
		}
		final ReturnJsonData[] reply = new ReturnJsonData[1];
		UserCenter.getInstance().login(mobile, password, new HttpHelperCallBack() {
			@Override
			public void onHttpReturnJson(ReturnJsonData returnJsonData, int key) {
				reply[0] = returnJsonData;
			}
		});
		TestSupport.waitUntil("login", () -> reply[0] != null);
		assertEquals(1, reply[0].getStatus());
	}
}
