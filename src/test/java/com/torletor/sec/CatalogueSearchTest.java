/*
 * Exercises the drug and treatment catalogue screens reached from the medical hub. It covers hot
 * words from the server, or a built-in list when the server cannot be reached, and a search that
 * switches from the search pane to the result pane. It also covers pages of eight behind a footer
 * button, rows that expand on click, and a search history kept per catalogue, newest first.
 * search, panes, words and tap read everything through adapters and visibilities; row, click and
 * more come from MedicalHubTest.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torletor.sec.MedicalHubTest.click;
import static com.torletor.sec.MedicalHubTest.more;
import static com.torletor.sec.MedicalHubTest.row;
import static com.torletor.sec.StandIn.text;
import static com.torletor.sec.MedicalHubTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/* The drug and treatment catalogues of the 医保报销 hub: hot words, search history, paged results. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSearchTest {

	@Test
	public void drugCatalogueSearchesPagesExpandsRowsAndKeepsItsHistory() throws Exception {
		// Hub entry 1 opens the drug catalogue; entry 2, in the next test, opens the treatment
		// catalogue.
		Activity drugs = MedicalHubTest.open(MedicalHubTest.hub(StandIn.launch()), 1);
		assertEquals("药品目录查询", text(drugs, R.id.main_title));
		StandIn.waitUntil(() -> words(drugs, R.id.search_hot_grid).equals(Arrays.asList("阿莫西林", "盐酸", "胶囊", "注射")));
		// There is no history yet, so its section is hidden.
		assertEquals(View.GONE, drugs.findViewById(R.id.search_history_layout).getVisibility());

		// Nine matches: eight on the first page and one more after the footer button.
		ListView list = search(drugs, "片", 9);
		assertEquals("名称：盐酸左氧氟沙星片", texts(list, R.id.item_name).get(8));
		assertEquals(Arrays.asList("名称：左甲状腺素钠片（优甲乐）", "化学名称：左甲状腺素钠"), StandIn.texts(row(list, 1)));
		// The first click expands the row to its full detail lines; the second click collapses it
		// back to two.
		click(list, 1);
		assertEquals(Arrays.asList("名称：左甲状腺素钠片（优甲乐）", "化学名称：左甲状腺素钠", "化学名称：左甲状腺素钠", "性质：乙类",
				"助记码：ZJZXSNP", "自付比例：10%", "离休自付比例：5%", "儿童诊疗自付比例：5%"), StandIn.texts(row(list, 1)));
		click(list, 1);
		// Position 9 is the footer after the nine rows, and clicking it leaves row 1 collapsed.
		click(list, 9); // the footer
		assertEquals(2, StandIn.texts(row(list, 1)).size());

		// The title bar's left button leads from the results back to the search pane.
		drugs.findViewById(R.id.main_left).performClick();
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE), panes(drugs));
		assertEquals(Arrays.asList("片"), words(drugs, R.id.search_history_grid));
		// Tapping hot word 1 searches it and puts it at the front of the history.
		tap(drugs, R.id.search_hot_grid, 1);
		StandIn.waitUntil(() -> text(drugs, R.id.total_num).equals("------共查询到2条数据"));
		assertEquals(Arrays.asList("名称：盐酸二甲双胍片", "名称：盐酸左氧氟沙星片"), texts(list, R.id.item_name));
		drugs.onBackPressed();
		assertEquals(Arrays.asList("盐酸", "片"), words(drugs, R.id.search_history_grid));
		// Clearing hides the history section and leaves the search pane showing.
		drugs.findViewById(R.id.clear_history).performClick();
		assertEquals(View.GONE, drugs.findViewById(R.id.search_history_layout).getVisibility());
		assertEquals(Arrays.asList(View.VISIBLE, View.GONE), panes(drugs));
	}

	@Test
	public void treatmentCatalogueSearchesPagesAndExpandsRows() throws Exception {
		Activity treatments = MedicalHubTest.open(MedicalHubTest.hub(StandIn.launch()), 2);
		assertEquals("诊疗目录查询", text(treatments, R.id.main_title));
		StandIn.waitUntil(() -> words(treatments, R.id.search_hot_grid).equals(Arrays.asList("CT", "牙", "支架")));
		ListView list = search(treatments, "术", 9);
		click(list, 0);
		assertEquals(Arrays.asList("名称：冠状动脉支架置入术", "助记码：GZDMZJZRS", "住院限额：12000元", "助记码：GZDMZJZRS",
				"自付比例：20%", "离休自付比例：10%", "儿童诊疗自付比例：10%"), StandIn.texts(row(list, 0)));
		click(list, 9); // the footer
		treatments.onBackPressed();
		assertEquals(Arrays.asList("术"), words(treatments, R.id.search_history_grid));
		// 牙周洁治术's row view (no 住院限额) reused for the opened 烤瓷牙冠 shows its 住院限额
		ListView teeth = search(treatments, "牙", 2);
		assertEquals("名称：牙周洁治术", texts(teeth, R.id.item_name).get(1));
		// Item 1's collapsed row view is passed back as convertView for the opened item 0, which
		// checks that the adapter fills a field the reused view did not show.
		View reused = row(teeth, 1);
		click(teeth, 0);
		assertTrue(StandIn.texts(teeth.getAdapter().getView(0, reused, teeth)).contains("住院限额：500元"));
	}

	@Test
	public void withoutTheServerHotWordsFallBackAndSearchesFindNothing() throws Exception {
		StandIn.start();
		String port = System.getProperty("http.proxyPort");
		// http.proxyPort is pointed at a port that was bound and then released, so requests cannot
		// connect. Both screens fall back to their built-in hot words, and searches fail with a
		// toast. The old port is restored in finally.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
		try {
			Activity drugs = catalogue(SSMedicalCareSingleListActivity.class, "1308");
			StandIn.waitUntil(() -> words(drugs, R.id.search_hot_grid).equals(Arrays.asList("亚莫利", "注射", "胶囊", "盐酸", "优甲乐")));
			Activity treatments = catalogue(SSMedicalCareSingleList1Activity.class, "1309");
			StandIn.waitUntil(() -> words(treatments, R.id.search_hot_grid).equals(Arrays.asList("加固", "牙", "装置", "支架", "护板")));
			for (Activity a : new Activity[] {drugs, treatments}) {
				((TextView) a.findViewById(R.id.search_edit)).setText("片");
				a.findViewById(R.id.search_btn).performClick();
				StandIn.waitUntil(() -> "数据获取失败！！".equals(ShadowToast.getTextOfLatestToast()));
				ShadowToast.reset();
				assertEquals("------共查询到0条数据", text(a, R.id.total_num));
				// Subtracting one discounts the footer, so no result rows were added.
				assertEquals(0, ((ListView) a.findViewById(R.id.medical_list)).getCount() - 1);
			}
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void historyKeepsEachNewWordOnceNewestFirstAndApartPerCatalogue() throws Exception {
		StandIn.start();
		Activity drugs = catalogue(SSMedicalCareSingleListActivity.class, "1308");
		search(drugs, "盐酸", 2);
		search(drugs, "片", 9);
		// A repeated word is not moved, so the history keeps first-searched order, newest first.
		search(drugs, "盐酸", 2);
		// an empty box lists the whole catalogue and is not kept
		search(drugs, "", 11);
		drugs.onBackPressed();
		assertEquals(Arrays.asList("片", "盐酸"), words(drugs, R.id.search_history_grid));
		// Tapping history entry 1 puts the word back in the box and searches it.
		tap(drugs, R.id.search_history_grid, 1);
		StandIn.waitUntil(() -> text(drugs, R.id.total_num).equals("------共查询到2条数据"));
		assertEquals("盐酸", text(drugs, R.id.search_edit));

		// Another classId on the same drug screen shares its history, while the treatment screen
		// keeps its own, still empty.
		Activity again = catalogue(SSMedicalCareSingleListActivity.class, "1310");
		assertEquals(Arrays.asList("片", "盐酸"), words(again, R.id.search_history_grid));
		Activity treatments = catalogue(SSMedicalCareSingleList1Activity.class, "1309");
		assertEquals(View.GONE, treatments.findViewById(R.id.search_history_layout).getVisibility());
	}

	private static Activity catalogue(Class<? extends Activity> screen, String classId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("classId", classId).putExtra("title", "目录");
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	// types the word and searches: the results pane shows the n matches, a page of 8 and the rest after "more"
	private static ListView search(Activity a, String word, int n) {
		((TextView) a.findViewById(R.id.search_edit)).setText(word);
		a.findViewById(R.id.search_btn).performClick();
		ListView list = (ListView) a.findViewById(R.id.medical_list);
		StandIn.waitUntil(() -> text(a, R.id.total_num).equals("------共查询到" + n + "条数据"));
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE), panes(a));
		// Counts discount the footer view. The first page holds at most 8 rows, and the footer
		// click loads up to 16.
		assertEquals(Math.min(n, 8), list.getCount() - 1);
		if (n > 8) {
			more(list).performClick();
			StandIn.waitUntil(() -> list.getCount() - 1 == Math.min(n, 16));
			// The footer hides once every match is loaded; more than 16 matches would need another
			// page, which this helper does not request.
			assertEquals(View.GONE, more(list).getVisibility());
		}
		return list;
	}

	private static List<Integer> panes(Activity a) {
		return Arrays.asList(a.findViewById(R.id.search_layout).getVisibility(), a.findViewById(R.id.result_layout).getVisibility());
	}

	private static List<String> words(Activity a, int grid) {
		GridView g = (GridView) a.findViewById(grid);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < g.getAdapter().getCount(); i++)
			words.add(((TextView) g.getAdapter().getView(i, null, g)).getText().toString());
		return words;
	}

	private static void tap(Activity a, int grid, int i) {
		GridView g = (GridView) a.findViewById(grid);
		// Taps through the adapter's view for position i, passing 0 as the id.
		g.performItemClick(g.getAdapter().getView(i, null, g), i, 0);
	}
}
