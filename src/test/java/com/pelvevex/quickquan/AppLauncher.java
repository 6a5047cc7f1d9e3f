package com.pelvevex.quickquan;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvevex.quickquan.activity.SplashActivity;

/**
 * The start command (README): the host's part only. It starts the backend replacement, launches the app's
 * launcher under Robolectric, lets each screen route on, prints what each screen shows and saves a screenshot
 * under target/. -Dclick=id1,id2,... taps those views in turn, each on the screen the last tap led to.
 * Its name is not a test name, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	private int screens;

	@Test
	public void start() throws Exception {
		backend.Backend.start();
		Activity activity = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			activity = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get());
		}
		String clicks = System.getProperty("click", "");
		for (String click : clicks.split(",")) {
			if (click.trim().isEmpty()) {
				continue;
			}
			View view = find(activity, click.trim());
			System.out.println("== click " + click + (view == null ? ": no such view on this screen" : ""));
			if (view == null) {
				break;
			}
			view.performClick();
			settle();
			next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
			}
			show(activity);
		}
	}

	/** The view with that id name; if no page of the screen holds it yet, turns the screen's pagers page by page, as a swipe would. */
	private View find(Activity activity, String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View view = activity.findViewById(id);
		for (ViewPager pager : pagers(activity.getWindow().getDecorView(), new ArrayList<ViewPager>())) {
			for (int i = 0; view == null && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
				pager.setCurrentItem(i, false);
				shadowOf(Looper.getMainLooper()).idle();
				view = activity.findViewById(id);
			}
		}
		return view;
	}

	private List<ViewPager> pagers(View view, List<ViewPager> found) {
		if (view instanceof ViewPager) {
			found.add((ViewPager) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				pagers(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/** Lets timers and network replies arrive, then prints the screen and saves its picture. */
	private Activity show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		for (int i = 0; i < 10; i++) {
			settle();
			scroll(root);
		}
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		System.out.println("== screen " + (++screens) + ": " + activity.getClass().getName());
		print(root, "");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screen-" + screens + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved " + file.getAbsolutePath());
		return activity;
	}

	/** Lets sliding views (a drawer) move on, as drawing frames would. */
	private void scroll(View view) {
		view.computeScroll();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				scroll(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(100);
		}
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
				.append(view.getWidth()).append('x').append(view.getHeight()).append(']');
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
