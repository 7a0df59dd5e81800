/*
 * Tests the More tab's rows and the series screens by launching MainActivity and following the
 * screens its taps start. Each test instance starts its own server through a field initialiser,
 * and several checks read back what that server recorded, such as request counts and stored
 * suggestions. The helpers share state through fields. more launches the main screen, records the
 * latest dialog in before and taps the named row, and dialogText then waits for a newer dialog, so
 * more must run first. Screens are reached through StandIn.next and checked through their views,
 * toasts, notifications and started intents.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mc.utils.File.FileUtils;
import com.torletor.sec.util.ApkDownLoad;
import com.torletor.sec.util.CheckLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static com.torletor.sec.StandIn.next;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* The More tab's rows and the 51 series (J22, J23, J27-J31b), from the main screen on. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
	/**
	 * File names are appended to this base path to ask the server for an apk.
	 */
	private static final String APK = "http://203.0.113.10:9880/51SOCIALSECURITYPORT/Admin/apk/";
	/**
	 * As a field initialiser this runs before each test, so the server is up before any screen is
	 * launched.
	 */
	private final StandInServer server = StandIn.start();
	private MainActivity main;
	/**
	 * Holds the dialog already showing before the row tap, such as the start prompt, so dialogText
	 * can tell when a new one has opened.
	 */
	private Dialog before;

	// The main screen, its More tab shown and the row of that name tapped.
	private void more(String row) throws Exception {
		main = StandIn.launch();
		main.findViewById(R.id.more_btn).performClick();
		AdapterView<?> list = main.findViewById(R.id.classify_list);
		before = ShadowDialog.getLatestDialog();
		for (int i = 0; i < list.getCount(); i++)
			if (row.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString()))
				list.performItemClick(null, i, i);
	}

	// The rows of a 51 series list once the reply is in (the list's footer is not a row).
	private List<View> rows(Activity screen) {
		AdapterView<?> list = screen.findViewById(R.id.classify_51_list);
		// The list has a footer, so a count above 1 means at least one row has come back.
		StandIn.waitUntil(() -> list.getCount() > 1);
		List<View> rows = new ArrayList<>();
		ListAdapter a = (ListAdapter) list.getAdapter();
		for (int i = 0; i < a.getCount() - 1; i++)
			rows.add(a.getView(i, null, list));
		return rows;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String title(Activity a) {
		return text(a.getWindow().getDecorView(), R.id.main_title);
	}

	// The text of the app's own dialog (title and message) that opened after the row was tapped.
	private String dialogText() {
		// Waits for a dialog newer than before that has a message view, which skips progress or
		// loading dialogs.
		StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.content_msg) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return text(d.getWindow().getDecorView(), R.id.content) + "/" + text(d.getWindow().getDecorView(), R.id.content_msg);
	}

	private static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
	}

	/**
	 * Waits for the download to finish and start the installer, then checks that it is a view
	 * intent typed as an apk.
	 */
	private Intent installed(Activity a) {
		StandIn.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		return install;
	}

	@Test
	public void seriesListsTheOtherAppsToDownloadOrOpen() throws Exception {
		// Downloads need mounted external storage; without it ApkDownLoad only shows a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ComponentName job = new ComponentName("com.torletor.job", "com.torletor.job.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registering a launcher activity for com.torletor.job makes that app count as installed
		// for the series list.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(job);
		pm.addIntentFilterForActivity(job, launcher);
		main = StandIn.launch();
		AdapterView<?> grid = main.findViewById(R.id.main_grid);
		// The series tile is always the last tile in the grid.
		View tile = ((ListAdapter) grid.getAdapter()).getView(grid.getCount() - 1, null, grid);
		assertEquals("51系列", text(tile, R.id.txt));
		// Counting icon requests before opening lets the later check prove that this list asked
		// for the icon itself.
		int icons = server.requests("icon2.png");
		tile.findViewById(R.id.item).performClick();
		SSClassify51ListActivity series = next(main, SSClassify51ListActivity.class);
		List<View> rows = rows(series);
		assertEquals("51系列", title(series));
		assertEquals(3, rows.size());
		View rights = rows.get(0), jobRow = rows.get(1);
		assertEquals("51维权|劳动维权助手|大小： 2.8M|劳动纠纷咨询与维权指引。", text(rights, R.id.tv_name) + "|" + text(rights, R.id.tv_sub)
				+ "|" + text(rights, R.id.tv_size) + "|" + text(rights, R.id.content));
		assertEquals("51就业", text(jobRow, R.id.tv_name));
		assertEquals("其它系列", text(rows.get(2), R.id.tv_name));
		// the icon the server sends replaces the loading picture
		ImageView icon = rights.findViewById(R.id.iv);
		// A drawable decoded from the downloaded icon has no resource id, which Robolectric
		// reports as -1, unlike the loading picture set from a resource.
		StandIn.waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == -1);
		assertTrue(server.requests("icon2.png") > icons);
		// 51就业 is installed: open; 51维权 is not: download
		assertEquals(View.VISIBLE, jobRow.findViewById(R.id.down_btn1).getVisibility());
		assertEquals(View.INVISIBLE, jobRow.findViewById(R.id.down_btn).getVisibility());
		jobRow.findViewById(R.id.down_btn1).performClick();
		assertEquals(job, shadowOf(series).getNextStartedActivity().getComponent());
		assertEquals(View.INVISIBLE, rights.findViewById(R.id.down_btn1).getVisibility());
		// a row that showed 其它系列 (no size) shows the size again when it is reused for an app
		AdapterView<?> list = series.findViewById(R.id.classify_51_list);
		// Passing the 其它系列 row as convertView makes the adapter reuse it, and the size view hidden
		// for that row must be visible again.
		View reused = ((ListAdapter) list.getAdapter()).getView(0, rows.get(2), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_size).getVisibility());
		rights.findViewById(R.id.down_btn).performClick();
		Intent install = installed(series);
		// The apk is saved under the app's package name plus .apk.
		File apk = new File(install.getData().getPath());
		assertEquals("com.torletor.rights.apk", apk.getName());
		// The saved file must match the server's file byte for byte, so a truncated download fails
		// here.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/Admin/apk/51SocialSecurity.apk").toPath()), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void otherSeriesListsTheWebLinksThatOpenInTheApp() throws Exception {
		more("51系列");
		SSClassify51ListActivity series = next(main, SSClassify51ListActivity.class);
		// The 其它系列 row's open button starts a second series list that holds web links instead of
		// apps.
		rows(series).get(2).findViewById(R.id.down_btn1).performClick();
		SSClassify51ListActivity other = next(series, SSClassify51ListActivity.class);
		List<View> rows = rows(other);
		assertEquals("其它系列", title(other));
		assertEquals(2, rows.size());
		assertEquals("51医保地图", text(rows.get(1), R.id.tv_name));
		rows.get(1).findViewById(R.id.down_btn1).performClick();
		WebView web = next(other, OpenWebActivity.class).findViewById(R.id.web_view);
		assertEquals("http://203.0.113.10:9880/51SOCIALSECURITYPORT/Admin/web/map.html", shadowOf(web).getLastLoadedUrl());
		// Fetches the loaded url to check that the server answers it with an html page.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		assertEquals(200, page.getResponseCode());
		assertEquals("text/html; charset=utf-8", page.getContentType());
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>51医保地图</h1>"));
	}

	@Test
	public void addedServiceGetsItsHomeTile() throws Exception {
		// Built directly, with no main screen launched.
		SSClassifyAddListActivity add = Robolectric.buildActivity(SSClassifyAddListActivity.class).setup().get();
		AdapterView<?> list = add.findViewById(R.id.classify_list);
		View row = ((ListAdapter) list.getAdapter()).getView(0, null, list);
		assertEquals("51服务", text(row, R.id.txt));
		assertEquals("添加", text(row, R.id.add_btn));
		// Adding flips the button to 移除 and stores 1 under the service name in the classify
		// preferences, which the main screen reads when it is launched next.
		row.findViewById(R.id.add_btn).performClick();
		assertEquals("移除", text(((ListAdapter) list.getAdapter()).getView(0, null, list), R.id.add_btn));
		assertEquals("1", add.getSharedPreferences("classify", Context.MODE_PRIVATE).getString("51服务", ""));

		main = StandIn.launch();
		AdapterView<?> grid = main.findViewById(R.id.main_grid);
		// Six default tiles plus the added service make seven, and the new tile sits at index 5,
		// just before the series tile at the end.
		assertEquals(7, grid.getCount());
		View tile = ((ListAdapter) grid.getAdapter()).getView(5, null, grid);
		assertEquals("51服务", text(tile, R.id.txt));
		assertEquals(2130837671, shadowOf(tile.findViewById(R.id.item).getBackground()).getCreatedFromResId());
	}

	@Test
	public void updateDownloadsTheNewerApkAndAsksToInstallIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		more("检测更新");
		assertEquals("温馨提示/检测到有新版本，请更新最新版本！！！\n\n修改内容：\n1. 新增社保卡状态查询\n2. 修复已知问题", dialogText());
		// Confirming starts the download and shows a dialog holding a progress bar.
		ok();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing() && progress.findViewById(R.id.pb) != null);
		Intent install = installed(main);
		assertEquals("下载完成！", ShadowToast.getTextOfLatestToast());
		// The update is saved under the SD file path with the name the server gave.
		assertEquals(FileUtils.getSDFilePath() + "51SocialSecurity.apk", install.getData().getPath());
		assertFalse(progress.isShowing());
		// The download's notification, posted under id 0, ends with the app name and a finished
		// text.
		Notification n = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("51社保", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("下载完成", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// the download's hooks reach the caller on the main thread
		List<Object> states = new ArrayList<>();
		// Calls the download service directly with a callback that records each state, or "off
		// main" when it runs on another thread.
		MainApp.theApp.downloadService.start(main, APK + "51SocialSecurity.apk", "51SocialSecurity.apk", FileUtils.getFilePath(),
				s -> states.add(Looper.myLooper() == Looper.getMainLooper() ? s : "off main"), false);
		// finish is the last state, so waiting for it means every earlier callback has already
		// been recorded.
		StandIn.waitUntil(() -> states.contains("finish"));
		assertFalse(states.contains("off main"));
	}

	@Test
	public void updateChecksVersionAndStorageAndReportsAFailedDownload() throws Exception {
		PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.torletor.sec");
		// With the installed versionCode raised to 2, the server's version is not newer, so the
		// check says the app is up to date.
		self.versionCode = 2;
		more("检测更新");
		assertEquals("温馨提示/已是最新版本！", dialogText());
		ok();

		// Storage is not mounted at this point in this test, so the download stops at once with a
		// toast.
		new ApkDownLoad(main).download(APK + "51SocialSecurity.apk", "51SocialSecurity.apk", "51社保", true);
		assertEquals("SD卡不存在无法更新！", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A file the server does not have makes the download fail with an error toast, and no
		// installer is started.
		new ApkDownLoad(main).download(APK + "none.apk", "none.apk", "51社保", true);
		StandIn.waitUntil(() -> "下载出错！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		// a download cancelled on its way is neither kept nor installed
		ShadowToast.reset();
		new ApkDownLoad(main).download(APK + "51SocialSecurity.apk", "51SocialSecurity.apk", "51社保", true);
		// Cancelling right after the start must end in the error toast, with no installer and no
		// partial file left behind.
		MainApp.theApp.downloadService.cancel();
		StandIn.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("下载出错！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertFalse(new File(FileUtils.getSDFilePath() + "51SocialSecurity.apk").exists());
	}

	@Test
	public void helpOpensTheGuide() throws Exception {
		more("用户帮助");
		assertEquals("用户帮助", title(next(main, MoreGuideActivity.class)));
	}

	@Test
	public void recommendOpensTheShareChooser() throws Exception {
		more("推荐朋友");
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("51社保，你的好帮手", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackIsSentAndStored() throws Exception {
		// Clears what the server recorded, so suggestions().get(0) is the one this test sent.
		server.reset();
		more("意见反馈");
		SSFeedbackActivity feedback = next(main, SSFeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_title)).setText("查询太慢");
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("缴费明细要等很久。");
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		// The screen finishes only after the server has accepted the feedback.
		StandIn.waitUntil(feedback::isFinishing);
		assertEquals("提交成功，感谢您的参与！", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new String[] {"查询太慢", "缴费明细要等很久。"}, server.suggestions().get(0));
	}

	@Test
	public void feedbackNeedsTitleAndContentAndTellsARejection() {
		server.reset();
		SSFeedbackActivity feedback = Robolectric.buildActivity(SSFeedbackActivity.class).setup().get();
		EditText title = feedback.findViewById(R.id.feedback_title), content = feedback.findViewById(R.id.feedback_content);
		View submit = feedback.findViewById(R.id.feedback_submit_btn);
		// Checks run in order: an empty title is reported first on the title field, then an empty
		// content on the content field.
		submit.performClick();
		assertEquals("请输入反馈标题", title.getError().toString());
		title.setText("查询太慢");
		submit.performClick();
		assertEquals("请输入反馈内容", content.getError().toString());
		// spaces pass the screen's check; the server turns them down
		content.setText("  ");
		submit.performClick();
		StandIn.waitUntil(() -> "提交失败，请稍候再试！".equals(ShadowToast.getTextOfLatestToast()));
		// After a rejection the screen stays open and the server stores nothing.
		assertFalse(feedback.isFinishing());
		assertTrue(server.suggestions().isEmpty());
	}

	@Test
	public void aboutUsOpens() throws Exception {
		more("关于我们");
		assertEquals("关于我们", title(next(main, SSAboutUsActivity.class)));
	}

	// 社保政策's categories, asked for or taken from the cache
	private void policyGrid() {
		// Each call builds a new grid screen, so the server's request count shows whether its
		// categories came from the network or from the cache.
		Intent grid = new Intent(RuntimeEnvironment.getApplication(), SSClassifyGridActivity.class).putExtra("ClassifyType", 1);
		AdapterView<?> cells = Robolectric.buildActivity(SSClassifyGridActivity.class, grid).setup().get().findViewById(R.id.classify_grid);
		StandIn.waitUntil(() -> cells.getCount() > 0);
	}

	@Test
	public void clearCacheAsksForCachedRepliesAgain() throws Exception {
		policyGrid();
		int asked = server.requests("getsubClassByID.action");
		policyGrid();
		// The second build is served from the cache, so the count does not change; after clearing,
		// one more request is made.
		assertEquals(asked, server.requests("getsubClassByID.action"));
		more("清除缓存");
		assertEquals("温馨提示/是否清除缓存文件？\n", dialogText());
		ok();
		assertEquals("清除完成！", ShadowToast.getTextOfLatestToast());
		policyGrid();
		assertEquals(asked + 1, server.requests("getsubClassByID.action"));
	}

	@Test
	public void clearDataAlsoForgetsTheBoundUser() throws Exception {
		more("清除数据");
		// The user is saved after the row tap but before confirming, so clearing data must remove
		// a binding that exists when ok is pressed.
		MainApp.theApp.userInfo.save("3205851001", "3205851001", "32058519800315119X", "13912345678", "123456", true);
		assertTrue(CheckLogin.isLogin());
		assertEquals("温馨提示/是否清除数据文件？\n", dialogText());
		ok();
		assertEquals("清除完成！", ShadowToast.getTextOfLatestToast());
		// After clearing, the app no longer counts as logged in and the stored id card reads as
		// empty.
		assertFalse(CheckLogin.isLogin());
		assertEquals("", MainApp.theApp.userInfo.getIdCard());
	}
}
