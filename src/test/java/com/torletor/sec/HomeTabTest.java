/*
 * Drives the home tab and the screens it opens under Robolectric, and checks what each screen
 * shows and what it starts next. Each test first seeds state, such as message-store rows through
 * store(), a bound user or area preferences. It then launches MainActivity through StandIn or
 * builds one screen directly from an Intent, and follows taps from screen to screen, with next()
 * handing over each started activity. Lists fill after a screen is built, so every wait goes
 * through StandIn.waitUntil, and the helpers tile, cell, tab and list return only once their view
 * holds enough rows. Assertions compare rows(), the flattened texts of all adapter rows, as one
 * string, so order, badges and footer text all count.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.utils.Pullrefresh.PullToRefreshListView;
import com.torletor.sec.Bean.NewMessageBean;
import com.torletor.sec.util.NewMsgDataBaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static com.torletor.sec.StandIn.next;
import static com.torletor.sec.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/*
 * The home tab's jobs (issue 6) through the real screens, against the stand-in: banner, tiles and
 * badge, 社保政策, articles and favourites, offices of a guide, news detail, 相关待遇, 要闻快讯;
 * then the paging, search, message-store and failure rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	// the stand-in's port; a test that takes the server away points the proxy elsewhere
	private static final String PORT = System.getProperty("http.proxyPort");
	/**
	 * The current home screen, set by a test or by tile(), so that later steps such as back(main)
	 * reach the same activity instance.
	 */
	private MainActivity main;

	/**
	 * Runs after every test: it puts MainActivity back on tab 0 through its static setter, and
	 * restores the proxy port that the unreachable-server test redirects, so no test leaks either
	 * setting into the next.
	 */
	@After
	public void homeAndServerBack() {
		MainActivity.setTab(0);
		System.setProperty("http.proxyPort", PORT);
	}

	@Test
	public void bannerShowsEachAdTurnsAndOpensItsNews() throws Exception {
		main = StandIn.launch();
		final ViewPager banner = main.findViewById(R.id.main_ad);
		ViewGroup dots = main.findViewById(R.id.view_page_selector);
		// loaded() accepts only a BitmapDrawable 200 pixels wide, so a default or still-empty
		// image does not satisfy the wait; both ads must have actually arrived.
		StandIn.waitUntil(() -> banner.getChildCount() == 2 && loaded(banner.getChildAt(0)) && loaded(banner.getChildAt(1)));
		assertEquals(2, dots.getChildCount());
		// Tapping ad 0 is checked before the auto-turn wait, so the news screen belongs to the
		// first ad whatever page the pager moves to later.
		banner.getChildAt(0).performClick();
		SSNewsDetailActivity news = next(main, SSNewsDetailActivity.class);
		// Once the pager has turned to item 1, dot 0 must fall back to round_normal and dot 1 must
		// take round_select.
		StandIn.waitUntil(() -> banner.getCurrentItem() == 1);
		assertEquals(R.drawable.round_normal, drawable(dots.getChildAt(0)));
		assertEquals(R.drawable.round_select, drawable(dots.getChildAt(1)));
		assertTrue(page(news).contains("<p>自2025年7月起执行新的缴费基数上下限。</p>"));
	}

	@Test
	public void tilesOpenTheirScreensAndNewsTileCountsUnreadNews() throws Exception {
		// Two groups stored as unread ("0") and one as read ("1"), so the news tile's badge must
		// read 2; the badge text shows up in rows() just before 要闻快讯, which gives 7 strings for 6
		// tiles.
		store("1316", "p1", "0");
		store("1317", "p2", "0");
		store("1318", "p3", "1");
		main = StandIn.launch();
		AdapterView<?> tiles = main.findViewById(R.id.main_grid);
		assertEquals("[社保政策, 参保记录, 相关待遇, 医保报销, 2, 要闻快讯, 51系列]", rows(tiles).toString());
		// Indexed by tile position; null marks the tile that must open a binding dialog instead of
		// an activity, and types holds the expected ClassifyType extra, with 0 also covering tiles
		// that send none, since getIntExtra defaults to 0.
		Class<?>[] screens = {SSClassifyGridActivity.class, null, SSClassifyGridActivity.class, SSClassifyListActivity.class,
				SSClassifyGridActivity.class, SSClassify51ListActivity.class};
		int[] types = {1, 0, 2, 0, 3, 0};
		for (int i = 0; i < 6; i++) {
			// Captured so that assertNotSame can prove the tap raised a new dialog rather than
			// finding an older one.
			Dialog before = ShadowDialog.getLatestDialog();
			tiles.getChildAt(i).findViewById(R.id.item).performClick();
			// getNextStartedActivity removes the intent it returns, so each loop pass sees only
			// what its own tap started.
			Intent intent = shadowOf(main).getNextStartedActivity();
			if (screens[i] == null) {
				// 参保记录 asks nobody-bound users to bind first
				assertNull(intent);
				assertNotSame(before, ShadowDialog.getLatestDialog());
				assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("前往绑定"));
			} else {
				assertEquals(screens[i].getName(), intent.getComponent().getClassName());
				assertEquals(types[i], intent.getIntExtra("ClassifyType", 0));
			}
		}
	}

	@Test
	public void policyGridTabsListsAndArticle() throws Exception {
		// One unread group in class 1289, which shows up as the badge "1" just before 养老保险 in the
		// grid's rows.
		store("1289", "a1", "0");
		SSClassifyGridActivity grid = tile(0);
		assertEquals("学学社保政策", title(grid));
		assertEquals("[社会保险法律法规, 1, 养老保险, 医疗保险, 生育保险, 失业保险, 工伤保险]", rows(grid.findViewById(R.id.classify_grid)).toString());
		// Cell 1 is 养老保险, because rows() counts the badge as its own string; that is why the
		// expected ID extra is "1".
		SSClassifyPolicyListActivity tabs = cell(grid, 1, SSClassifyPolicyListActivity.class);
		assertEquals("1", tabs.getIntent().getStringExtra("ID"));
		ListView policies = tab(tabs, 0, R.id.policy_list, 2).findViewById(R.id.policy_list);
		assertEquals("养老保险", title(tabs));
		assertEquals("[政策法规, 办事指南, 办事机构, 咨询解答]", texts(tabs.findViewById(R.id.indicator)).toString());
		assertEquals("[关于建立统一的城乡居民基本养老保险制度的意见, 2014-02-21, 企业职工基本养老保险待遇计发办法, 2023-07-01]", rows(policies).toString());
		assertEquals("[养老保险关系转移办理指南, 2025-04-10, 灵活就业人员参保登记指南, 2025-02-18]",
				rows(tab(tabs, 1, R.id.policy_list, 2).findViewById(R.id.policy_list)).toString());
		// 办事机构 lists groups of offices, which open their office list
		ListView groups = tab(tabs, 2, R.id.classify_list, 2).findViewById(R.id.classify_list);
		assertEquals("[太仓市社会保险基金管理中心, 镇区社保服务站]", rows(groups).toString());
		// Clicks the item view inside a freshly built row, not the list itself, so the handler set
		// on the row is the one that runs.
		groups.getAdapter().getView(0, null, groups).findViewById(R.id.item).performClick();
		assertEquals("1298", next(tabs, SSToDoActivity.class).getIntent().getStringExtra("classId"));

		// Position 1 is the second policy, so its title and date are the ones the article screen
		// must show.
		policies.performItemClick(null, 1, 0);
		SSArticleDetailActivity article = next(tabs, SSArticleDetailActivity.class);
		assertEquals("[返回, 文章详情, 企业职工基本养老保险待遇计发办法, 2023-07-01, 基本养老金由基础养老金和个人账户养老金组成。]",
				texts(article.getWindow().getDecorView()).toString());
	}

	@Test
	public void starredArticlesStayStarredAndFillTheFavourites() throws Exception {
		// Binds a user (last argument true) before any article is starred, so the favourites are
		// saved under that user.
		MainApp.theApp.userInfo.save("3205851001", "3205851001", "32058519800315119X", "13912345678", "123456", true);
		// Cell 4 of the 相关待遇 grid is 生育待遇.
		SSClassifyPolicyDetailListActivity benefits = cell(tile(2), 4, SSClassifyPolicyDetailListActivity.class);
		ListView list = list(benefits, 2);
		for (int i = 0; i < 2; i++) {
			list.performItemClick(null, i, 0);
			// peek keeps the intent in the queue for next(), while the copy kept here is used
			// below to rebuild the same article from scratch.
			Intent intent = shadowOf(benefits).peekNextStartedActivity();
			ImageView star = next(benefits, SSArticleDetailActivity.class).findViewById(R.id.collection_iv);
			assertEquals(R.drawable.ss_icon_uncollection, drawable(star));
			star.performClick();
			assertEquals(R.drawable.ss_icon_collection, drawable(star));
			// After starring, the icon also stops taking taps, so the same article cannot be
			// starred twice.
			assertFalse(star.isClickable());
			// A brand-new activity from the same intent shows the filled star, which proves the
			// star was stored and not just kept in the first view.
			star = Robolectric.buildActivity(SSArticleDetailActivity.class, intent).setup().get().findViewById(R.id.collection_iv);
			assertEquals(R.drawable.ss_icon_collection, drawable(star));
		}
		// Pausing and resuming the home screen makes it show the favourites starred on the other
		// screens.
		back(main);
		main.findViewById(R.id.collection_btn).performClick();
		ListView saved = main.findViewById(R.id.collection_list);
		assertEquals("[职工养老保险补缴办法, 2025-05-12, 生育津贴申领条件, 2024-11-30]", rows(saved).toString());
		saved.performItemClick(null, 1, 0);
		assertEquals("生育津贴申领条件", next(main, SSArticleDetailActivity.class).<TextView>findViewById(R.id.policy_title).getText());
		// Calls the long-click listener directly on row 0; confirming the dialog removes that
		// favourite, which shows after the next resume.
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("是否取消收藏？"));
		dialog.findViewById(R.id.ok).performClick();
		back(main);
		assertEquals("[生育津贴申领条件, 2024-11-30]", rows(saved).toString());
	}

	@Test
	public void guideRowListsItsOfficesAndOpensThePlace() throws Exception {
		SSClassifyPolicyDetailListActivity guides = cell(tile(2), 1, SSClassifyPolicyDetailListActivity.class);
		// Unlike the 政策法规 and 保险补缴 lists, the 办事指南 list hides its search bar.
		assertEquals(View.GONE, guides.findViewById(R.id.search_layout).getVisibility());
		ListView list = list(guides, 4);
		assertEquals("[养老保险待遇申领, 2025-01-10, 医疗费用零星报销, 2025-01-10, 失业保险金申领, 2024-12-02, 工伤认定申请, 2024-12-02]",
				rows(list).toString());
		// Row 2 is 失业保险金申领, whose offices open in SSToDoActivity.
		list.performItemClick(null, 2, 0);
		SSToDoActivity offices = next(guides, SSToDoActivity.class);
		assertEquals("办事机构", title(offices));
		ListView places = list(offices, 2);
		// rebuilt by the system (a rotation), it lists the same offices
		list(Robolectric.buildActivity(SSToDoActivity.class, offices.getIntent()).setup().recreate().get(), 2);
		// The check runs on the first activity's list; the recreated one above only had to reach
		// two rows.
		assertEquals("[城厢镇社保服务站, 地址：太仓市城厢镇新华西路12号, 电话：0512-53500003, 沙溪镇社保服务站, 地址：太仓市沙溪镇印溪路8号, 电话：0512-53500004]",
				rows(places).toString());
		places.performItemClick(null, 1, 0);
		SSLocationActivity place = next(offices, SSLocationActivity.class);
		assertEquals("[沙溪镇社保服务站, 地址：太仓市沙溪镇印溪路8号, 联系电话：0512-53500004]",
				texts(place.getWindow().getDecorView()).subList(1, 4).toString());
	}

	@Test
	public void benefitCategoriesShowPoliciesByEightAndSearchArticles() throws Exception {
		SSClassifyGridActivity grid = tile(2);
		assertEquals("算算相关待遇", title(grid));
		assertEquals("[政策法规, 办事指南, 保险补缴, 大病保险, 生育待遇]", rows(grid.findViewById(R.id.classify_grid)).toString());
		SSClassifyPolicyDetailListActivity policies = cell(grid, 0, SSClassifyPolicyDetailListActivity.class);
		// Waits for at least 8 non-footer rows; each policy row gives two texts, so 8 rows plus
		// the footer's "更多" make the 17 strings checked below.
		ListView list = list(policies, 8);
		List<String> rows = rows(list);
		assertEquals("[中华人民共和国社会保险法, 2018-12-29]", rows.subList(0, 2).toString());
		assertEquals(17, rows.size());
		assertEquals("更多", rows.get(16));
		// a tap on the footer row beside its button opens nothing
		list.performItemClick(null, 8, 0);
		assertNull(shadowOf(policies).getNextStartedActivity());
		policies.findViewById(R.id.bottom_but).performClick();
		// The button loads the next page: 11 counts 10 policies plus the footer, and 20 strings
		// means the footer no longer shows "更多" once fewer than a full page came back.
		StandIn.waitUntil(() -> list.getCount() == 11);
		rows = rows(list);
		assertEquals(20, rows.size());
		assertEquals("[企业年金办法, 2017-12-18]", rows.subList(18, 20).toString());

		SSClassifyPolicyDetailListActivity articles = cell(grid, 2, SSClassifyPolicyDetailListActivity.class);
		ListView found = list(articles, 2);
		articles.<TextView>findViewById(R.id.search_edit).setText("生育");
		articles.findViewById(R.id.search_btn).performClick();
		// A count of 2 is one found article plus the footer, which adds no text here, so rows()
		// gives just its title and date.
		StandIn.waitUntil(() -> found.getCount() == 2);
		assertEquals("[生育津贴申领条件, 2024-11-30]", rows(found).toString());
	}

	@Test
	public void newsCategoryStoresItsNewsMarksThemReadAndOpensOne() throws Exception {
		// One unread group in class 1316, the first news category, which is why the grid starts
		// with the badge "1".
		store("1316", "p1", "0");
		SSClassifyGridActivity grid = tile(4);
		assertEquals("看看要闻快讯", title(grid));
		assertEquals("[1, 热点新闻, 社会新闻, 通知公告, 医保刷卡, 友情提醒]", rows(grid.findViewById(R.id.classify_grid)).toString());
		SSClassifyNewsListActivity news = cell(grid, 0, SSClassifyNewsListActivity.class);
		ListView list = news.<PullToRefreshListView>findViewById(R.id.classify_list).getRefreshableView();
		StandIn.waitUntil(() -> list.getCount() == 4);
		// The stored group's news comes first, then the fetched items; two items show no date.
		assertEquals("[旧闻p1, 2025-05-01, 2025年度社保缴费基数调整, 2025-07-01, 医保电子凭证全面启用, 退休人员基本养老金再上调, 2025-06-15, 门诊慢特病待遇申请须知]",
				rows(list).toString());
		back(grid);
		// After the list screen, the grid loses its badge, so the group was marked read while the
		// list showed it.
		assertEquals("[热点新闻, 社会新闻]", rows(grid.findViewById(R.id.classify_grid)).subList(0, 2).toString());
		back(main);
		assertEquals("要闻快讯", rows(main.findViewById(R.id.main_grid)).get(4));

		// Row 2's main_news view is clicked, so the news screen must show 退休人员基本养老金再上调.
		list.getAdapter().getView(2, null, list).findViewById(R.id.main_news).performClick();
		SSNewsDetailActivity detail = next(news, SSNewsDetailActivity.class);
		assertEquals("退休人员基本养老金再上调", detail.<TextView>findViewById(R.id.main_title).getText());
		assertTrue(page(detail).contains("<p>2025年1月1日起，退休人员基本养老金总体上调2%。</p>"));
	}

	@Test
	public void policyTabsPageByEightAndSearch() throws Exception {
		// Starts only StandIn and builds the tab screen straight from its intent, with no home
		// screen.
		StandIn.start();
		Intent intent = new Intent().putExtra("classId", "1288").putExtra("ID", "0").putExtra("title", "社会保险法律法规");
		SSClassifyPolicyListActivity tabs = Robolectric.buildActivity(SSClassifyPolicyListActivity.class, intent).setup().get();
		View page = tab(tabs, 0, R.id.policy_list, 8);
		ListView policies = page.findViewById(R.id.policy_list);
		assertEquals("更多", rows(policies).get(16));
		// Position 8 is the footer below the first eight policies; the tap on the row itself must
		// start nothing.
		policies.performItemClick(null, 8, 0);
		assertNull(shadowOf(tabs).getNextStartedActivity());
		page.findViewById(R.id.bottom_but).performClick();
		StandIn.waitUntil(() -> policies.getCount() == 11);
		assertEquals(20, rows(policies).size());
		// The search replaces the paged rows: a count of 3 is two matches plus the footer.
		search(page, "条例");
		StandIn.waitUntil(() -> policies.getCount() == 3);
		assertEquals("[社会保险费征缴暂行条例, 2019-03-24, 社会保险经办条例, 2023-08-16]", rows(policies).toString());

		page = tab(tabs, 1, R.id.policy_list, 2);
		ListView guides = page.findViewById(R.id.policy_list);
		search(page, "灵活");
		StandIn.waitUntil(() -> guides.getCount() == 2);
		assertEquals("[灵活就业人员参保登记指南, 2025-02-18]", rows(guides).toString());
		// rebuilt by the system (a rotation), each tab loads its own list again
		page = tab(Robolectric.buildActivity(SSClassifyPolicyListActivity.class, intent).setup().recreate().get(), 1, R.id.policy_list, 2);
		assertEquals("[养老保险关系转移办理指南, 2025-04-10, 灵活就业人员参保登记指南, 2025-02-18]", rows(page.findViewById(R.id.policy_list)).toString());
	}

	@Test
	public void newsListShowsEightStoredGroupsAndAPullAddsTheOlderOnes() throws Exception {
		for (int i = 1; i <= 9; i++)
			store("1317", "s" + i, "1");
		StandIn.start();
		Intent intent = new Intent().putExtra("ClassID", 1317).putExtra("title", "社会新闻");
		SSClassifyNewsListActivity news = Robolectric.buildActivity(SSClassifyNewsListActivity.class, intent).setup().get();
		PullToRefreshListView pull = news.findViewById(R.id.classify_list);
		ListView list = pull.getRefreshableView();
		// 9 is the count once the first eight stored groups are shown.
		StandIn.waitUntil(() -> list.getCount() == 9);
		assertEquals("[旧闻s4, 2025-05-01]", rows(list).subList(0, 2).toString());
		// news of another category leaves this list's paging alone
		news.sendBroadcast(new Intent("NewMsgAction").putExtra("classId", "1316"));
		// The drag below has to start with the list at its top.
		list.setSelection(0);
		StandIn.waitUntil(() -> list.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++)
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, i == 0 ? 10 : 400, 0));
		// The pull adds the older groups: the count goes from 9 to 12 and the first row becomes
		// group s1.
		StandIn.waitUntil(() -> list.getCount() == 12);
		assertEquals("[旧闻s1, 2025-05-01]", rows(list).subList(0, 2).toString());
		// with its stored news gone, news of this category empties the list
		new NewMsgDataBaseHelper(news).getWritableDatabase().delete("newMsg", null, null);
		news.sendBroadcast(new Intent("NewMsgAction").putExtra("classId", "1317"));
		StandIn.waitUntil(() -> list.getCount() == 1);
	}

	@Test
	public void aServerThatDoesNotAnswerGivesTheDefaultAdAndFailureToasts() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("areaInfo", 0).edit().putInt("areaID", 320585)
				.putString("areaName", "太仓市").commit();
		StandIn.start();
		// Port 0 lets the system pick a free port; once the try block closes the socket, nothing
		// listens there, so every request through the proxy fails.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			System.setProperty("http.proxyPort", "" + s.getLocalPort());
		}
		main = StandIn.launch();
		ViewPager banner = main.findViewById(R.id.main_ad);
		// With no answer, the banner holds one child, the default ad drawable, and no dots are
		// added.
		StandIn.waitUntil(() -> banner.getChildCount() == 1);
		assertEquals(R.drawable.ss_icon_main_ad_default, drawable(banner.getChildAt(0)));
		assertEquals(0, main.<ViewGroup>findViewById(R.id.view_page_selector).getChildCount());

		// A baseline, since earlier toasts in the run still count; each failing screen must add
		// exactly one.
		int toasts = ShadowToast.shownToastCount();
		Robolectric.buildActivity(SSClassifyPolicyListActivity.class, new Intent().putExtra("classId", "1289")).setup();
		StandIn.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
		assertEquals("数据获取失败！！", ShadowToast.getTextOfLatestToast());
		Robolectric.buildActivity(SSNewsDetailActivity.class, new Intent().putExtra("newsId", "n1")).setup();
		StandIn.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
		assertEquals("数据获取失败！！", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	/** Home tile n, opening a category grid, once the grid has its cells. */
	private SSClassifyGridActivity tile(int n) throws Exception {
		// Relaunches the home screen and stores it in main, so the calling test can use back(main)
		// afterwards.
		main = StandIn.launch();
		main.<ViewGroup>findViewById(R.id.main_grid).getChildAt(n).findViewById(R.id.item).performClick();
		SSClassifyGridActivity grid = next(main, SSClassifyGridActivity.class);
		StandIn.waitUntil(() -> grid.<AdapterView<?>>findViewById(R.id.classify_grid).getCount() > 0);
		return grid;
	}

	private static <T extends Activity> T cell(SSClassifyGridActivity grid, int n, Class<T> cls) {
		// performItemClick with a null view still runs the grid's item listener for position n.
		grid.<AdapterView<?>>findViewById(R.id.classify_grid).performItemClick(null, n, 0);
		return next(grid, cls);
	}

	/** The activity's list (policy_list), once it has at least n rows. */
	private static ListView list(Activity a, int n) {
		ListView list = a.findViewById(R.id.policy_list);
		// The footer is subtracted so that the "更多" row never counts toward n.
		StandIn.waitUntil(() -> list.getCount() - list.getFooterViewsCount() >= n);
		return list;
	}

	/** Tab n, tapped, once its list (id) has at least n rows. */
	private static View tab(FragmentActivity a, int n, int id, int rows) {
		// The indicator is created only after the screen sets up its tabs, so it is waited for
		// before tapping.
		StandIn.waitUntil(() -> a.findViewById(R.id.indicator) != null);
		((ViewGroup) a.<ViewGroup>findViewById(R.id.indicator).getChildAt(0)).getChildAt(n).performClick();
		// page(a, n) is looked up again on every poll, because the tab's fragment and its view
		// exist only after the tap has taken effect.
		StandIn.waitUntil(() -> page(a, n) != null && page(a, n).<ListView>findViewById(id).getCount() >= rows);
		return page(a, n);
	}

	private static View page(FragmentActivity a, int n) {
		// The tag has the form "android:switcher:" + pager id + ":" + position, which
		// FragmentPagerAdapter gives the fragments it adds; a tab never shown has none, and the
		// method returns null for it.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.repair_view_pager + ":" + n);
		return f == null ? null : f.getView();
	}

	private static CharSequence title(Activity a) {
		return a.<TextView>findViewById(R.id.main_title).getText();
	}

	private static void search(View page, String text) {
		page.<TextView>findViewById(R.id.search_edit).setText(text);
		page.findViewById(R.id.search_btn).performClick();
	}

	/** What the rows of a list show (each row as its adapter makes it, the footer's "更多" when shown). */
	private static List<String> rows(AdapterView<?> list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			texts.addAll(texts(list.getAdapter().getView(i, null, (ViewGroup) list)));
		return texts;
	}

	private static int drawable(View view) {
		// Gives the resource id the background drawable was created from, so a view whose
		// background was not made from a resource cannot be compared this way.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static boolean loaded(View ad) {
		// Width 200 is what the tests treat as a downloaded ad; any other drawable, such as the
		// default ad, returns false.
		return ((ImageView) ad).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) ad).getDrawable()).getBitmap().getWidth() == 200;
	}

	/** The HTML the news screen's WebView shows, once it has it. */
	private static String page(SSNewsDetailActivity news) {
		WebView web = news.findViewById(R.id.web_view);
		// Waits for the first loadDataWithBaseURL call on the WebView and returns the HTML it was
		// given.
		StandIn.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** The user comes back to a screen: it pauses and resumes. */
	private static void back(Activity a) {
		// Only pause and resume are called, with no stop, so this matches coming back from a
		// screen that covered this one.
		new Instrumentation().callActivityOnPause(a);
		new Instrumentation().callActivityOnResume(a);
		// Runs work posted to the main looper during resume before the caller checks the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A news group in the message store, as a push or an earlier visit leaves it. */
	private static void store(String classId, String newsId, String read) {
		NewMessageBean bean = new NewMessageBean();
		bean.setId(classId);
		bean.setNewsId(newsId);
		// One news entry whose title is 旧闻 followed by the group's newsId, so tests can tell the
		// groups apart in rows().
		bean.setContent("[{\"newsId\":\"n2\",\"title\":\"旧闻" + newsId + "\",\"create_date\":\"2025-05-01\",\"title_pic_url\":\"icon1.png\"}]");
		bean.setFlag("2");
		// "0" stores the group as unread and "1" as read, which is what the badges count.
		bean.setRead(read);
		// Written through the application context, so it can run before any activity exists.
		new NewMsgDataBaseHelper(RuntimeEnvironment.getApplication()).doRecord(bean);
	}
}
