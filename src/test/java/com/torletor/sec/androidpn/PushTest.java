/*
 * Tests push delivery end to end under Robolectric. They queue notifications on the in-process
 * server for a push id and build SSService from the intent the app started. They then check the
 * posted notification's tap intent, the grid badges and what NewMessageUtils stored. receive()
 * skips the server and sends the SHOW_NOTIFICATION broadcast directly, to test the receiver's
 * other branches: the offline notice, notifications switched off, and flag 4 retire notices. The
 * two tests that queue pushes call reset first, because the server's state outlives a single test.
 */
package com.torletor.sec.androidpn;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torletor.sec.MainActivity;
import com.torletor.sec.MainApp;
import com.torletor.sec.NewRetireInfoActivity;
import com.torletor.sec.R;
import com.torletor.sec.SSArticleDetailActivity;
import com.torletor.sec.SSClassifyGridActivity;
import com.torletor.sec.StandIn;
import com.torletor.sec.util.CommonStaticUtil;
import com.torletor.sec.util.NewMessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* J41-J42: SSService asks the push stand-in, NotificationReceiver and Notifier show what it gets. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The server keeps its state in a map held by the system properties, so queued pushes and
	 * bindings carry over from test to test until reset() clears them.
	 */
	private final StandInServer server = StandIn.start();

	/**
	 * Map.of is immutable, so callers that change a key copy the result into a HashMap first.
	 * server.push fills any missing key with "".
	 */
	private static Map<String, String> push(String id, String title, String flag) {
		return Map.of("id", id, "title", title, "content", title + "的内容", "sendDate", "2025-06-01", "outLine", "0", "flag", flag, "newsId", "77");
	}

	// the notification 916916
	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(916916);
	}

	// its tap
	private Intent tap() {
		Notification n = notification();
		// Returns null while nothing is posted, so waitUntil can poll on it. getSavedIntent gives
		// the Intent wrapped by the PendingIntent.
		return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
	}

	private static String badge(View cell) {
		TextView badge = (TextView) cell.findViewById(R.id.new_message);
		// A hidden badge reads as "", so assertions compare strings whether or not a count is
		// shown.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	// the broadcast SSService sends for a notification, to the manifest's receiver
	private void receive(Map<String, String> notification) {
		Intent broadcast = new Intent("org.shebao.client.SHOW_NOTIFICATION").setPackage(app.getPackageName());
		for (Map.Entry<String, String> e : notification.entrySet())
			broadcast.putExtra(e.getKey(), e.getValue());
		// Idling the main looper right after sending runs the receiver before this method returns.
		app.sendBroadcast(broadcast);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void queuedNewsReachesTheBadgesAndTheNotification() throws Exception {
		server.reset();
		MainActivity main = StandIn.launch();
		// Robolectric only records started services, so the test takes that intent and builds
		// SSService from it itself.
		Intent service = shadowOf(app).getNextStartedService();
		// The queue has to be keyed by the push id that the app saved, because the service asks
		// with that id.
		String pushId = app.getSharedPreferences("normal_pushid", 0).getString("pushId", "");
		// 要闻快讯 content is the news array that the news list reads
		Map<String, String> newsPush = new HashMap<>(push("1316", "社保新闻", "2"));
		newsPush.put("content", "[{\"newsId\":\"n9\",\"title\":\"社保新闻\",\"create_date\":\"2025-06-01\",\"title_pic_url\":\"icon1.png\"}]");
		server.push(pushId, newsPush);
		Robolectric.buildService(SSService.class, service).create().startCommand(0, 1);

		GridView home = (GridView) main.findViewById(R.id.main_grid);
		StandIn.waitUntil(() -> "1".equals(badge(home.getChildAt(4))));
		// getNotifications.action removes the queue it hands over, so an empty queue shows the
		// service fetched it.
		assertTrue(server.pushes(pushId).isEmpty());
		Intent tap = tap();
		assertEquals(SSClassifyGridActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(3, tap.getIntExtra("ClassifyType", 0));
		GridView news = (GridView) Robolectric.buildActivity(SSClassifyGridActivity.class, tap).setup().get().findViewById(R.id.classify_grid);
		StandIn.waitUntil(() -> news.getChildCount() == 5);
		assertEquals("1", badge(news.getChildAt(0)));
		assertEquals("", badge(news.getChildAt(1)));

		// a minute later it asks again: an article
		server.push(pushId, push("201", "养老金上调", "1"));
		// Advancing the looper clock by 60 s runs the delayed main-thread work that falls due
		// within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		StandIn.waitUntil(() -> SSArticleDetailActivity.class.getName().equals(tap().getComponent().getClassName()));
		assertEquals("养老金上调", tap().getStringExtra("Title"));
		assertEquals("养老金上调的内容", tap().getStringExtra("Content"));
		assertEquals("2025-06-01", tap().getStringExtra("Date"));
		// The flag 1 article leaves the count in home cell 4 at 1.
		assertEquals("1", badge(home.getChildAt(4)));
	}

	@Test
	public void boundUserGetsThePushesOfItsNumberAndNotificationsCanBeOff() {
		server.reset();
		// as the bind screen does after binding
		MainApp.theApp.userInfo.save("3205851001", "3205851001", "32058519800315119X", "13912345678", "123456", false);
		// Restarting the service lets it pick up the newly saved user, whose card number is the
		// push id queued below.
		CommonStaticUtil.stopService(app);
		CommonStaticUtil.startService(app);
		server.push("3205851001", push("202", "缴费提醒", "1"));
		// Only create() is called here, no startCommand; the notification still appears, and the
		// queue for the number is emptied.
		Robolectric.buildService(SSService.class, shadowOf(app).getNextStartedService()).create();
		StandIn.waitUntil(() -> tap() != null);
		assertEquals("缴费提醒", tap().getStringExtra("Title"));
		assertTrue(server.pushes("3205851001").isEmpty());

		// logged in elsewhere (outLine -1): the offline notice, and nothing stored
		Map<String, String> offline = new HashMap<>(push("203", "异地登录", "1"));
		offline.put("outLine", "-1");
		receive(offline);
		assertEquals("下线通知", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The offline notice stores nothing, so the count for flag "1" stays at the one earlier
		// message.
		assertEquals(1, NewMessageUtils.checkNewMessageAll(app, "1"));

		// switched off: nothing is stored or shown
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// commit() writes synchronously, so the setting is in place before the next broadcast is
		// received.
		app.getSharedPreferences("client_preferences", 0).edit().putBoolean("SETTINGS_NOTIFICATION_ENABLED", false).commit();
		receive(push("1316", "关闭时", "2"));
		assertNull(tap());
		assertEquals(0, NewMessageUtils.checkNewMessageAll(app, "2"));
	}

	@Test
	public void retireNoticesListTheStoredFlag4Messages() {
		// Uses receive() only, so no server reset is needed.
		receive(push("301", "法定退休年龄调整", "4"));
		assertEquals("法定退休年龄调整", tap().getStringExtra("Title"));
		receive(push("202", "缴费提醒", "1"));
		// Of the two messages received, only the flag 4 one sends NewRetireInfoAction.
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> "NewRetireInfoAction".equals(i.getAction())).count());

		NewRetireInfoActivity screen = Robolectric.buildActivity(NewRetireInfoActivity.class, new Intent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.infolist);
		// The list shows only the stored flag 4 message, not the flag 1 one.
		assertEquals(1, list.getCount());
		assertEquals("法定退休年龄调整", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent article = shadowOf(screen).getNextStartedActivity();
		assertEquals(SSArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("法定退休年龄调整的内容", article.getStringExtra("Content"));
		SSArticleDetailActivity detail = Robolectric.buildActivity(SSArticleDetailActivity.class, article).setup().get();
		assertEquals("法定退休年龄调整", ((TextView) detail.findViewById(R.id.policy_title)).getText().toString());

		// a long press asks, and 确定 deletes it
		StandIn.longPress(list, 0);
		// A long press opens the confirm dialog instead of the article.
		assertNull(shadowOf(screen).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(0, list.getCount());
		assertTrue(NewMessageUtils.getRetireData(app, "4").isEmpty());
	}
}
