package com.pelvevex.quickquan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;

/** Shared by the tests: the backend replacement, and waiting for what the app's worker threads hand back. */
public final class TestSupport {
	private TestSupport() {
	}

	/** The backend replacement of this JVM (each test class has a JVM of its own). */
	public static Backend backend() {
		return Backend.start();
	}

	/** Runs the main looper, clock included, until the condition holds; fails after 10 s. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on, running what falls due. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	public static <T extends Activity> T launch(Class<T> activityClass) {
		return Robolectric.buildActivity(activityClass).setup().get();
	}

	/** The activity that `from` started last, checked to be of the expected class, launched with its intent. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		return launch(expected, next);
	}
}
