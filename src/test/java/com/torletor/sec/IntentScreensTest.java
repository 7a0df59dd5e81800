/*
 * Tests the phone-state receiver and the screens reached only by an intent: the fraud tabs and
 * notice detail, favourites, the login form and the Start51SR open-or-download path. Each screen
 * is built directly with Robolectric.buildActivity, driven by taps, and checked through its views,
 * the started-activity queue, dialogs, toasts or the "fraud" log tag. The call test registers
 * CallLogProvider under CallLog.AUTHORITY, so that call-log reads receive its fixed rows. The
 * helpers tab, rows and checked find a FraudListActivity tab's fragment by its pager tag and read
 * its fraud_list without the footer row.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mc.utils.JazzyViewPager.JazzyViewPager;
import com.torletor.sec.util.Start51SR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* J44-J50: the receiver and the screens that only an intent opens. */
@RunWith(RobolectricTestRunner.class)
public class IntentScreensTest {
	/**
	 * The Robolectric application, used for broadcasts, the package manager and the intents built
	 * in keep().
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The call log: two calls from 13000000000, the last incoming one of 45 s. */
	public static class CallLogProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION});
			c.addRow(new Object[] {"13000000000", CallLog.Calls.OUTGOING_TYPE, 7});
			c.addRow(new Object[] {"13000000000", CallLog.Calls.INCOMING_TYPE, 45});
			return c;
		}

		/**
		 * Returning true marks the provider as loaded, so Robolectric can hand out its queries.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * This method and the ones below exist only because ContentProvider requires them; the
		 * test never writes, so they do nothing.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void endedCallIsLookedUpInTheCallLog() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		// Sent twice on purpose: the log check below proves the receiver still registers a single
		// phone-state listener.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Runs the receivers queued by both broadcasts before the call state changes.
		ShadowLooper.idleMainLooper();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13000000000");
		// one listener, however many broadcasts came
		assertEquals(1, ShadowLog.getLogsForTag("fraud").stream().filter(l -> l.msg.startsWith("CALL_STATE_RINGING")).count());
		// the shadow passes no number with IDLE; the system passes the call's
		shadowOf(phone).getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "13000000000");
		StandIn.waitUntil(() -> ShadowLog.getLogsForTag("fraud").stream().anyMatch(l -> l.msg.equals("通话时长：45")));
	}

	// the FraudListActivity tab at this position
	private static View tab(FraudListActivity screen, int position) {
		((JazzyViewPager) screen.findViewById(R.id.repair_view_pager)).setCurrentItem(position, false);
		ShadowLooper.idleMainLooper();
		Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.repair_view_pager + ":" + position);
		return f.getView();
	}

	private static int rows(View tab) {
		ListView list = (ListView) tab.findViewById(R.id.fraud_list);
		// The footer is left out, so the count is data rows only.
		return list.getCount() - list.getFooterViewsCount();
	}

	private static boolean checked(View tab, int row) {
		// getChildAt takes the visible child index, which equals the row position only while the
		// list is scrolled to its top.
		return ((CheckBox) ((ListView) tab.findViewById(R.id.fraud_list)).getChildAt(row).findViewById(R.id.check)).isChecked();
	}

	@Test
	public void fraudNoticesOpenAndCanBeKept() {
		StandIn.start();
		FraudListActivity screen = Robolectric.buildActivity(FraudListActivity.class, new Intent()).setup().get();
		View notices = tab(screen, 0);
		ListView list = (ListView) notices.findViewById(R.id.fraud_list);
		StandIn.waitUntil(() -> rows(notices) >= 2);
		// each of the stand-in's two notices once, also after any later reply
		long settled = System.currentTimeMillis() + 500;
		StandIn.waitUntil(() -> System.currentTimeMillis() > settled);
		assertEquals(2, rows(notices));
		// the footer opens nothing
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("警惕冒充社保局的诈骗电话", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		FraudArticleDetailActivity detail = Robolectric.buildActivity(FraudArticleDetailActivity.class, open).setup().get();
		assertEquals("公告详情", ((TextView) detail.findViewById(R.id.main_title)).getText().toString());
		assertEquals("2025-05-20", ((TextView) detail.findViewById(R.id.fraud_date)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.fraud_content)).getText().toString().startsWith("社保部门不会"));
		ImageView star = (ImageView) detail.findViewById(R.id.collection_iv);
		assertEquals(R.drawable.ss_icon_uncollection, shadowOf(star.getBackground()).getCreatedFromResId());
		star.performClick();
		assertEquals(R.drawable.ss_icon_collection, shadowOf(star.getBackground()).getCreatedFromResId());
		assertFalse(star.isClickable());
	}

	@Test
	public void interceptedCallsAndMessagesAreMarkedAndDeleted() {
		FraudListActivity screen = Robolectric.buildActivity(FraudListActivity.class, new Intent()).setup().get();
		View calls = tab(screen, 1);
		assertEquals(4, rows(calls));
		ListView list = (ListView) calls.findViewById(R.id.fraud_list);
		// Row 0 is ticked, row 2 is ticked and then unticked, and position 4 is the footer below
		// the four rows; only row 0 ends up checked.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 0);
		list.performItemClick(list.getChildAt(2), 2, 0);
		list.performItemClick(list.getChildAt(4), 4, 0);
		ShadowLooper.idleMainLooper();
		assertTrue(checked(calls, 0));
		assertFalse(checked(calls, 2));
		// batchDel removes only the checked rows, so one of the four goes.
		calls.findViewById(R.id.batchDel).performClick();
		assertEquals(3, rows(calls));

		View messages = tab(screen, 2);
		assertEquals(4, rows(messages));
		ListView texts = (ListView) messages.findViewById(R.id.fraud_list);
		// Another tap on the footer, which must not tick anything.
		texts.performItemClick(texts.getChildAt(4), 4, 0);
		messages.findViewById(R.id.allDel).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定删除？", ((TextView) ask.findViewById(R.id.content_msg)).getText().toString().trim());
		// Cancel must leave all four rows, none of them ticked.
		ask.findViewById(R.id.cancel).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(4, rows(messages));
		assertFalse(checked(messages, 0));
		messages.findViewById(R.id.allDel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(0, rows(messages));
		// Deleting everything on the messages tab leaves the calls tab's three rows in place.
		assertEquals(3, rows(calls));
	}

	private void keep(String title) {
		// Builds an article detail screen from these extras and taps its star, so the article is
		// saved under whichever user is bound at that moment.
		Intent article = new Intent(app, SSArticleDetailActivity.class).putExtra("Title", title).putExtra("Content", "内容").putExtra("Date", "2025-06-01");
		Robolectric.buildActivity(SSArticleDetailActivity.class, article).setup().get().findViewById(R.id.collection_iv).performClick();
	}

	@Test
	public void favouritesListShowsTheBoundUsersOnly() {
		// Kept while no user is bound, so it must not show in the bound user's list.
		keep("未绑定时收藏");
		// Binds a user with the last argument false, before the second article is kept.
		MainApp.theApp.userInfo.save("3205851001", "3205851001", "32058519800315119X", "13912345678", "123456", false);
		keep("养老保险政策");
		SSCollectionListActivity screen = Robolectric.buildActivity(SSCollectionListActivity.class, new Intent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.collection_list);
		assertEquals(1, list.getCount());
		assertEquals("养老保险政策", ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
	}

	@Test
	public void loginFormRefusesWhatTheActivityRejects() {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// The form is the first child of the content view; its children are used by position:
		// spinner, two fields, then the button.
		ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("社保卡号", ((Spinner) form.getChildAt(0)).getSelectedItem());
		((EditText) form.getChildAt(1)).setText("3205851001");
		((EditText) form.getChildAt(2)).setText("123456");
		Button login = (Button) form.getChildAt(3);
		assertEquals("登录", login.getText().toString());
		login.performClick();
		// The tap must start no activity and must not finish the screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void rightsAppOpensWhenInstalledOrIsDownloaded() throws Exception {
		StandIn.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The package is not installed yet, so onOpen asks whether to download it.
		Start51SR.onOpen(activity, "com.torletor.rights");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您尚未安装51维权，是否下载安装？", ((TextView) ask.findViewById(R.id.content_msg)).getText().toString().trim());
		// no SD card
		ask.findViewById(R.id.ok).performClick();
		assertEquals("SD卡不存在无法更新！", ShadowToast.getTextOfLatestToast());

		// With storage mounted, the same confirmation now downloads and then starts an ACTION_VIEW
		// install intent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Start51SR.onOpen(activity, "com.torletor.rights");
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		StandIn.waitUntil(() -> "下载完成！".equals(ShadowToast.getTextOfLatestToast()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent's data path points at a file, and the test reads its contents to
		// check what was saved.
		assertEquals("stand-in apk", Files.readString(new File(install.getData().getPath()).toPath()));

		ComponentName rights = new ComponentName("com.torletor.rights", "com.torletor.rights.Main");
		// Registers a launcher activity for the package, so this time onOpen finds it and starts
		// that component instead of asking.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(rights);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(rights, launcher);
		Start51SR.onOpen(activity, "com.torletor.rights");
		assertEquals(rights, shadowOf(activity).getNextStartedActivity().getComponent());
	}
}
