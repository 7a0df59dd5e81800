package com.torletor.sec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/*
 * The stand-in server (stubs/server) for tests: the app reaches it through http.proxyHost and
 * http.proxyPort, which surefire sets.
 */
public class StandIn {
	/**
	 * One server serves the whole test JVM and every test class; start is synchronized so only one
	 * is ever made.
	 */
	private static StandInServer server;

	/** Starts the server once, on port http.proxyPort, and returns it. */
	public static synchronized StandInServer start() {
		if (server == null)
			try {
				// The port comes from the system property http.proxyPort, the same one the app's
				// proxy points at.
				server = new StandInServer(new File("stubs/server"), Integer.getInteger("http.proxyPort"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		return server;
	}

	/**
	 * Starts the app as its launcher does, with the stand-in running: the launcher intent's
	 * activity (the splash), its 4 s, then the main screen it starts, once it shows its area.
	 */
	public static MainActivity launch() throws Exception {
		start();
		// a start is a new process: the main screen's remembered tab is home again
		MainActivity.setTab(0);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> splash = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity welcome = Robolectric.buildActivity(splash, launch).setup().get();
		// Advancing the looper clock 4 s fires the splash's delayed start of the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// main_left gains text once the area reply is shown.
		waitUntil(() -> ((android.widget.TextView) main.findViewById(R.id.main_left)).getText().length() > 0);
		return main;
	}

	/** The activity that from starts (waited for), built as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so it is kept in the array for
		// the assert and the build below.
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** A finger's long press on the row: down, a second's wait, up. */
	public static void longPress(ListView list, int row) {
		// The child index counts shown rows, not adapter positions; the touch lands 5 px inside
		// the row's top and left.
		float y = list.getChildAt(row).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		// One second of looper time passes the long-press timeout before the up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
		ShadowLooper.idleMainLooper();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts a view shows: those of its shown, non-empty text views, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A hidden view hides its whole subtree and empty texts are dropped, so a view showing
		// nothing gives an empty list.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/**
	 * Runs the main looper, where Volley delivers, until done, letting its clock follow the real
	 * one (Volley's image loader delivers after a short delay); fails after 10 s.
	 */
	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each round runs 20 ms of looper time, then sleeps 20 ms of real time so network
			// threads can reply; the 10 s limit is wall-clock time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("no reply within 10 s");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
