/*
 * Checks what app start-up triggers when WelcomeActivity is launched as the launcher does. It
 * counts an install on the server once and refreshes the area table and the saved area address
 * once a day. It also takes a location fix, uploads a crash report left by an earlier uncaught
 * exception, and starts SSService through a repeating alarm and the boot receiver. Results are
 * read from SharedPreferences files, the PpAreaSQLite table, StaticMember fields and counters on
 * the shared StandIn server.
 */
package com.torletor.sec;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.torletor.sec.Bean.PpAreaBean;
import com.torletor.sec.androidpn.SSService;
import com.torletor.sec.util.PpAreaSQLite;
import com.torletor.sec.util.StaticMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* J37-J41: what the splash, the alarm and the boot receiver start. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same server serves every test and only crashIsReportedAtTheNextStart resets it, so
	 * counters are compared with values read at the start of a test.
	 */
	private final StandInServer server = StandIn.start();

	// the splash as the launcher starts it
	private void splash() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms that the launcher's intent targets WelcomeActivity before building it with that
		// intent.
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
	}

	private SharedPreferences prefs(String name) {
		// Mode 0 is Context.MODE_PRIVATE.
		return app.getSharedPreferences(name, 0);
	}

	@Test
	public void installIsCountedOnce() {
		int installs = server.installs();
		splash();
		// firstSetup turns "1" once the install report is done; the second splash then finds it
		// set and reports nothing, so the count stays one higher.
		StandIn.waitUntil(() -> "1".equals(prefs("downTimes").getString("firstSetup", "0")));
		assertEquals(installs + 1, server.installs());
		splash();
		ShadowLooper.idleMainLooper();
		assertEquals(installs + 1, server.installs());
	}

	@Test
	public void newDayRefreshesAreasAndTheSavedAreasAddress() {
		PpAreaBean old = new PpAreaBean();
		old.setAreaID(320585);
		old.setParentID(320500);
		old.setAreaName("太仓市");
		old.setIP("203.0.113.10:9881");
		PpAreaSQLite.insert(app, Collections.singletonList(old));
		SharedPreferences area = prefs("areaInfo");
		// An old areaUpdate marks the areas as stale, so the splash must fetch them again.
		area.edit().putString("areaName", "太仓市").putString("areaUpdate", "20000101").commit();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

		splash();
		StandIn.waitUntil(() -> today.equals(area.getString("areaUpdate", "")));
		List<PpAreaBean> rows = PpAreaSQLite.quertAreasByName(app, "太仓市");
		assertEquals(1, rows.size());
		// The refresh replaces the row's address rather than adding a second row for the same
		// name, and the saved URL is that address Base64-encoded.
		assertEquals("203.0.113.10:9880", rows.get(0).getIP());
		assertEquals(3, PpAreaSQLite.quertAreas(app, 320500).size());
		assertEquals("203.0.113.10:9880", new String(Base64.decode(area.getString("URL", ""), Base64.DEFAULT)));
		assertEquals(1, area.getInt("openUp", 0));

		// the same day asks no more
		int asked = server.requests("getAreasConf.action");
		// areaUpdate now holds today, so a second splash sends no new area request.
		splash();
		ShadowLooper.idleMainLooper();
		assertEquals(asked, server.requests("getAreasConf.action"));
	}

	@Test
	public void splashTakesTheLocationFix() {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.457);
		fix.setLongitude(121.1);
		splash();
		// no fix yet: it asks for one
		shadowOf(manager).simulateLocation(fix);
		ShadowLooper.idleMainLooper();
		assertEquals(31.457, StaticMember.Latitude, 1e-9);
		assertEquals(121.1, StaticMember.Longitude, 1e-9);
		// a later start takes the last fix
		StaticMember.Latitude = StaticMember.Longitude = 0;
		splash();
		// Asserted without running the looper, so the second splash reads the last known fix
		// during setup.
		assertEquals(121.1, StaticMember.Longitude, 1e-9);
	}

	@Test
	public void crashIsReportedAtTheNextStart() throws Exception {
		// Reset so the server's crash reports hold only the one this test causes.
		server.reset();
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("J40 crash");
		});
		crash.start();
		crash.join();
		SharedPreferences error = prefs("ErrorInfo");
		// The uncaught exception leaves isSendSuccess "no" and a crash.cr file; the next splash
		// uploads it and sets "ok".
		assertEquals("no", error.getString("isSendSuccess", ""));
		assertTrue(new File(app.getFilesDir(), "crash.cr").isFile());

		splash();
		StandIn.waitUntil(() -> "ok".equals(error.getString("isSendSuccess", "")));
		assertEquals(1, server.crashReports().size());
		assertTrue(server.crashReports().get(0).startsWith("java.lang.IllegalStateException: J40 crash"));
	}

	@Test
	public void startAlarmAndBootStartThePushService() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// no push id before the first start: the boot receiver starts nothing
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedService());

		splash();
		assertService();
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// The splash schedules the check every 5 minutes; firing it starts the service again.
		assertEquals(5 * 60 * 1000, alarm.interval);
		shadowOf(alarms).fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		assertService();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertService();
		alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// The boot receiver, once a push id exists after the first start, replaces the alarm with
		// a one-minute one.
		assertEquals(60 * 1000, alarm.interval);

		// running already: the alarm leaves it be
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, SSService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		shadowOf(alarms).fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		// With SSService listed as running, firing the alarm starts nothing.
		assertNull(shadowOf(app).getNextStartedService());
	}

	private void assertService() {
		// Exactly one start of SSService must be queued: the second read must be null.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SSService.class.getName(), started.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
