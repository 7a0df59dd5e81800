/*
 * Drives MainActivity under Robolectric through launch, the binding prompt, tab switching with the
 * back key, the drill-down area picker and recreation. Work that clicks post to the main looper
 * runs only when the looper is idled, so the click helper and the explicit idles come before any
 * assertion reads titles or visibility. ShadowDialog keeps every dialog shown during a test. The
 * tests therefore dismiss the start prompt before tapping, and they find the picker by the list
 * view it contains rather than by its being the latest dialog.
 */
package com.torletor.sec;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* J1 start, J2 tabs, J3 area picker */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs the queued main-looper tasks after the click, so anything the click handler posted has
	 * taken effect before the caller reads the screen.
	 */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Casts to TextView, so an id that names another kind of view fails with a ClassCastException
	 * instead of returning text.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheMainScreenWithTheDefaultAreaAndTheBindingPrompt() throws Exception {
		MainActivity main = StandIn.launch();
		assertEquals("51社保", text(main.getWindow().getDecorView(), R.id.main_title));
		assertEquals("太仓市", text(main.getWindow().getDecorView(), R.id.main_left));
		// Six tiles is the default home grid; adding a service raises it to seven.
		assertEquals(6, ((android.widget.GridView) main.findViewById(R.id.main_grid)).getAdapter().getCount());
		assertTrue(main.findViewById(R.id.main_grid).isShown());
		// The prompt opened at start is the latest dialog here, and its title view comes from the
		// com.mc.utils library's layout.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("温馨提示", text(prompt.getWindow().getDecorView(), com.mc.utils.R.id.content));
	}

	@Test
	public void tabsShowTheirPagesAndBackReturnsHome() throws Exception {
		MainActivity main = StandIn.launch();
		// Dismissing the start prompt first means the later latest-dialog lookup sees only the
		// prompt that the user tab opens.
		ShadowDialog.getLatestDialog().dismiss();
		click(main.getWindow().getDecorView(), R.id.more_btn);
		assertEquals("更多", text(main.getWindow().getDecorView(), R.id.main_title));
		assertFalse(main.findViewById(R.id.main_grid).isShown());
		click(main.getWindow().getDecorView(), R.id.collection_btn);
		assertEquals("收藏夹", text(main.getWindow().getDecorView(), R.id.main_title));
		assertTrue(((View) main.findViewById(R.id.collection_list).getParent()).isShown());
		// The user tab opens a prompt instead of switching, so the title still names the
		// collection tab.
		click(main.getWindow().getDecorView(), R.id.user_btn);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("收藏夹", text(main.getWindow().getDecorView(), R.id.main_title));
		prompt.dismiss();
		// The first back press from another tab returns to the home page, and the idle lets that
		// switch finish before the title is read.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("51社保", text(main.getWindow().getDecorView(), R.id.main_title));
		assertTrue(main.findViewById(R.id.main_grid).isShown());
		// On the home page, back does not close the screen at once but asks for a second press
		// with a toast.
		main.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds each row fresh from the adapter, so the result reflects whatever level the picker
	 * shows now; each row view must itself be a TextView.
	 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		return rows;
	}

	private static void tap(ListView list, String name) {
		// indexOf gives -1 for a name that is not listed, which then fails inside getView, so
		// tests only tap names they have just asserted.
		int position = rows(list).indexOf(name);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void areaPickerDrillsDownGoesBackAndKeepsTheChosenLeaf() throws Exception {
		MainActivity main = StandIn.launch();
		ShadowDialog.getLatestDialog().dismiss();
		main.findViewById(R.id.main_left).performClick();
		Dialog picker = null;
		// A loading dialog may be the latest one, so the picker is taken as the shown dialog that
		// holds the area list.
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown.findViewById(R.id.main_area_listview) != null)
				picker = shown;
		final ListView list = (ListView) picker.findViewById(R.id.main_area_listview);
		// The area list fills asynchronously; waiting for a non-empty adapter avoids reading an
		// empty first level.
		StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(List.of("江苏省", "上海市"), rows(list));
		tap(list, "江苏省");
		assertEquals(List.of("苏州市", "南京市"), rows(list));
		tap(list, "苏州市");
		// A city level lists the city itself first and then its districts.
		assertEquals(List.of("苏州市", "太仓市", "昆山市", "常熟市"), rows(list));
		// Back goes up exactly one level, here from the Suzhou districts to the cities of Jiangsu.
		picker.findViewById(R.id.main_area_back).performClick();
		assertEquals(List.of("苏州市", "南京市"), rows(list));
		tap(list, "苏州市");
		// Tapping a leaf closes the picker, shows the name on the left and stores id and name in
		// the areaInfo preferences, read with 0 and empty defaults so a missing key fails.
		tap(list, "昆山市");
		assertFalse(picker.isShowing());
		assertEquals("昆山市", text(main.getWindow().getDecorView(), R.id.main_left));
		android.content.SharedPreferences area = main.getSharedPreferences("areaInfo", Context.MODE_PRIVATE);
		assertEquals(320583, area.getInt("areaID", 0));
		assertEquals("昆山市", area.getString("areaName", ""));

		// cancelled while a sync loads: the next picker still goes back out level by level
		main.findViewById(R.id.main_left).performClick();
		Dialog cancelled = ShadowDialog.getLatestDialog();
		// Sync opens a loading dialog; the picker is cancelled while that is showing, and the next
		// picker must still keep its level history.
		cancelled.findViewById(R.id.main_area_synchro).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		cancelled.cancel();
		StandIn.waitUntil(() -> !loading.isShowing());
		main.findViewById(R.id.main_left).performClick();
		picker = ShadowDialog.getLatestDialog();
		ListView again = (ListView) picker.findViewById(R.id.main_area_listview);
		tap(again, "江苏省");
		picker.findViewById(R.id.main_area_back).performClick();
		assertEquals(List.of("江苏省", "上海市"), rows(again));
		// Back on the first level closes the picker instead of going further up.
		picker.findViewById(R.id.main_area_back).performClick();
		assertFalse(picker.isShowing());
	}

	@Test
	public void aRecreatedScreenKeepsOnePageEachAndItsTabsStillSwitch() {
		// The server is started and the activity is built directly instead of through launch, then
		// recreated as a configuration change would.
		StandIn.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		// After recreation the body holds exactly four pages, one per tab, rather than a second
		// set added beside the restored ones.
		assertEquals(4, ((android.view.ViewGroup) main.findViewById(R.id.main_body)).getChildCount());
		click(main.getWindow().getDecorView(), R.id.more_btn);
		assertEquals("更多", text(main.getWindow().getDecorView(), R.id.main_title));
		assertFalse(main.findViewById(R.id.main_grid).isShown());
		click(main.getWindow().getDecorView(), R.id.home_btn);
		assertTrue(main.findViewById(R.id.main_grid).isShown());
	}
}
