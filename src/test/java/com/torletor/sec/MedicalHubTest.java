/*
 * Covers the hub reached from the home grid and the screens it opens, by tapping views and then
 * building each started screen by hand. A tap only records an intent, which build turns into a
 * live activity with its extras. Lists fill asynchronously, so hub and tab wait with
 * StandIn.waitUntil until the expected number of rows, including a footer, has arrived. Unread
 * state is set up by writing records straight into NewMsgDataBaseHelper before the hub opens.
 * Location fixes come from the shadow LocationManager, so the map tests can check exact distances.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torletor.sec.Bean.NewMessageBean;
import com.torletor.sec.util.LocationTools;
import com.torletor.sec.util.NewMsgDataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torletor.sec.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* 医保报销 (home tile 3): the hub, the places directory, the out-of-city places and the place map. */
@RunWith(RobolectricTestRunner.class)
public class MedicalHubTest {

	@Test
	public void hubListsCategoriesWithUnreadBadgesAndOpensEachByName() throws Exception {
		MainActivity main = StandIn.launch();
		// Two unread records under classId 1308 give the second row a badge of 2; rows without
		// unread records hide the badge, which badges reports as empty.
		unread("1308", "a");
		unread("1308", "b");
		NotificationManager notes = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification posted under this id before the hub opens must be gone afterwards, as the
		// assertNull below checks.
		notes.notify(916916, new Notification());
		Activity hub = hub(main);
		assertNull(shadowOf(notes).getNotification(916916));
		ListView list = (ListView) hub.findViewById(R.id.classify_list);
		assertEquals("搜搜医保报销", ((TextView) hub.findViewById(R.id.main_title)).getText());
		assertEquals(Arrays.asList("医疗定点查询", "药品目录查询", "诊疗目录查询", "药店药品查询", "医保报销查询", "市外定点查询"), texts(list, R.id.item));
		assertEquals(Arrays.asList("", "2", "", "", "", ""), badges(list));
		// a message that comes while the hub is open
		unread("1309", "c");
		// The broadcast makes the open hub count again, so the third row (classId 1309) shows 1
		// without the hub being reopened.
		hub.sendBroadcast(new Intent("NewMsgAction"));
		StandIn.waitUntil(() -> badges(list).get(2).equals("1"));

		// Expected screen and classId for each row in order; the out-of-city row passes no
		// classId, so getStringExtra returns null, matching the null here.
		String[][] opens = {{"SSMedicalCareActivity", "1307"}, {"SSMedicalCareSingleListActivity", "1308"},
				{"SSMedicalCareSingleList1Activity", "1309"}, {"SSMedicalCareSingleListActivity", "1310"},
				{"SSMedicalCareSingleListActivity", "1311"}, {"SSOutCityActivity", null}};
		for (int i = 0; i < opens.length; i++) {
			row(list, i).findViewById(R.id.item).performClick();
			Intent started = shadowOf(hub).getNextStartedActivity();
			assertEquals("com.torletor.sec." + opens[i][0], started.getComponent().getClassName());
			assertEquals(opens[i][1], started.getStringExtra("classId"));
			// Each started screen gets the row's label as its title extra.
			assertEquals(texts(list, R.id.item).get(i), started.getStringExtra("title"));
		}
	}

	@Test
	public void placesDirectoryListsSearchesAndPagesEachTab() throws Exception {
		FragmentActivity care = (FragmentActivity) open(hub(StandIn.launch()), 0);
		// The tab indicator appears only once the pager is set up, so reading tabs earlier would
		// fail.
		StandIn.waitUntil(() -> care.findViewById(R.id.indicator) != null);
		assertEquals(Arrays.asList("定点医院", "乡镇卫生院", "社区服务", "定点药店", "健身机构", "商业保险机构", "市外定点"),
				tabs(care));
		// A page holds 8 places and getCount also counts the footer, so 9 means 8 places and the
		// footer; after more loads the ninth place, the more button is hidden.
		ListView hospitals = tab(care, 0, 9);
		assertEquals(8, hospitals.getCount() - 1);
		more(hospitals).performClick();
		StandIn.waitUntil(() -> hospitals.getCount() - 1 == 9);
		assertEquals("太仓市眼科医院", texts(hospitals, R.id.item_name).get(8));
		assertEquals(View.GONE, more(hospitals).getVisibility());

		// The search field and button sit in the same parent view as the list.
		View page = (View) hospitals.getParent();
		((TextView) page.findViewById(R.id.search_edit)).setText("新华");
		page.findViewById(R.id.search_btn).performClick();
		// Searching for the text leaves two places, whose addresses both contain it, plus the
		// footer.
		StandIn.waitUntil(() -> hospitals.getCount() - 1 == 2);
		assertEquals(Arrays.asList("太仓市中医医院", "太仓市第二人民医院"), texts(hospitals, R.id.item_name));
		assertEquals("地址：太仓市新华东路140号", texts(hospitals, R.id.item_address).get(0));
		// The started intent carries the bare address; the 地址： prefix appears only in the row
		// view.
		Intent place = click(hospitals, 1);
		assertEquals(SSLocationActivity.class.getName(), place.getComponent().getClassName());
		assertEquals(Arrays.asList("太仓市第二人民医院", "太仓市城厢镇新华西路26号", "0512-53530001"),
				Arrays.asList(place.getStringExtra("name"), place.getStringExtra("address"), place.getStringExtra("phone")));

		// every tab asks for the places of its type
		String[] first = {"沙溪镇卫生院", "城厢镇社区卫生服务中心", "太仓市同仁药店", "太仓市体育中心健身馆", "中国人寿太仓支公司"};
		// Each of these tabs is waited on for two rows, so each must return exactly two places of
		// its own type.
		for (int i = 1; i <= 5; i++)
			assertEquals(first[i - 1], texts(tab(care, i, 2), R.id.item_name).get(0));

		// The last tab lists cities, not places, and opens city place lists.
		cities(tab(care, 6, 2));
	}

	@Test
	public void outOfCityEntryListsTheCities() throws Exception {
		FragmentActivity out = (FragmentActivity) open(hub(StandIn.launch()), 5);
		assertEquals("市外定点查询", ((TextView) out.findViewById(R.id.main_title)).getText());
		cities(tab(out, 0, 2));
	}

	@Test
	public void placeScreenShowsThePlaceOnTheMapWithItsDistance() throws Exception {
		// the device's last fix, which the splash's LocationTools takes: 0.02° north of the hospital
		fix(31.4668, 121.0985);
		// The fix is 0.02° of latitude from the hospital, about 2.2 km, which the screen shows as
		// 2km.
		FragmentActivity care = (FragmentActivity) open(hub(StandIn.launch()), 0);
		StandIn.waitUntil(() -> care.findViewById(R.id.indicator) != null);
		Activity map = build(click(tab(care, 0, 9), 0));
		// The distance is filled in once the location and the place's point are both known, so the
		// test waits for it.
		StandIn.waitUntil(() -> text(map, R.id.item_distance).length() > 0);
		assertEquals(Arrays.asList("太仓市第一人民医院", "地址：太仓市常胜南路58号", "联系电话：0512-53102222", "2km"),
				Arrays.asList(text(map, R.id.item_name), text(map, R.id.item_address), text(map, R.id.item_phone), text(map, R.id.item_distance)));
		// Points are in micro-degrees, so 31.4468° is 31446800.
		assertMarkedAt(map, 31446800, 121098500);
	}

	@Test
	public void placeScreenGivesMetresNearByGeocodesTheNameWithoutAddressAndShowsGeocoderErrors() throws Exception {
		// This fix is 0.003° of latitude from the geocoded point, about 333 m, so a distance under
		// a kilometre is shown in metres.
		fix(31.4617, 121.1165);
		// No screen launch happens in this test, so the fix is handed to LocationTools directly.
		LocationTools.onLocation(RuntimeEnvironment.getApplication());
		// With an empty address the screen geocodes the name instead; an empty phone still leaves
		// the label in place.
		Activity map = place("", "太仓市中医医院", "");
		StandIn.waitUntil(() -> text(map, R.id.item_distance).length() > 0);
		assertEquals("333m", text(map, R.id.item_distance));
		assertEquals("联系电话：", text(map, R.id.item_phone));
		assertMarkedAt(map, 31458700, 121116500);

		Activity unknown = place("太仓市无名路1号", "无名诊所", "0512-1");
		// A geocoder failure shows its error number in a toast, and the screen then shows no
		// distance and adds no overlay.
		StandIn.waitUntil(() -> "错误号：100".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(unknown, R.id.item_distance));
		assertTrue(((MapView) unknown.findViewById(R.id.bmapView)).getOverlays().isEmpty());
	}

	// the cities of the out-of-city places, each with its places, which open the map without a phone
	private static void cities(ListView cities) throws Exception {
		assertEquals(Arrays.asList("苏州市", "上海市"), texts(cities, R.id.item_name));
		// City lists hide the search box, unlike the place tabs.
		assertEquals(View.GONE, ((View) cities.getParent()).findViewById(R.id.search_view).getVisibility());
		Activity places = build(click(cities, 1));
		// Position 2 is the footer after the two cities; clicking it starts nothing, so click
		// returns null.
		assertNull(click(cities, 2)); // the footer
		assertEquals("上海市", text(places, R.id.main_title));
		ListView list = (ListView) places.findViewById(R.id.policy_list);
		// Count minus footer equals 2 once both Shanghai places have arrived.
		StandIn.waitUntil(() -> list.getCount() - 1 == 2);
		assertEquals(Arrays.asList("复旦大学附属华山医院", "上海交通大学医学院附属瑞金医院"), texts(list, R.id.item_name));
		Intent place = click(list, 0);
		assertEquals("上海市静安区乌鲁木齐中路12号", place.getStringExtra("address"));
		// Out-of-city places pass an empty phone rather than leaving the extra out.
		assertEquals("", place.getStringExtra("phone"));
		assertNull(click(list, 2));
	}

	/**
	 * Compares centre, first marker and overlay count as one list, so a failure message shows all
	 * five values at once; a second overlay would fail the count.
	 */
	private static void assertMarkedAt(Activity map, int latE6, int lonE6) {
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		GeoPoint centre = view.getMapCenter(), marker = ((ItemizedOverlay<?>) view.getOverlays().get(0)).getItem(0).getPoint();
		assertEquals(Arrays.asList(latE6, lonE6, latE6, lonE6, 1),
				Arrays.asList(centre.getLatitudeE6(), centre.getLongitudeE6(), marker.getLatitudeE6(), marker.getLongitudeE6(), view.getOverlays().size()));
	}

	private static void fix(double lat, double lon) {
		// The shadow location manager takes this fix as a GPS location, which the app then reads
		// as the device's position.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/**
	 * Builds the map screen from only the three extras, without going through the directory.
	 */
	private static Activity place(String address, String name, String phone) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SSLocationActivity.class);
		i.putExtra("address", address).putExtra("name", name).putExtra("phone", phone);
		return Robolectric.buildActivity(SSLocationActivity.class, i).setup().get();
	}

	/**
	 * A record with flag 1 and read 0 under a classId is what the hub counts as unread for that
	 * category.
	 */
	private static void unread(String classId, String newsId) {
		NewMessageBean m = new NewMessageBean();
		m.setId(classId);
		m.setNewsId(newsId);
		m.setFlag("1");
		m.setRead("0");
		new NewMsgDataBaseHelper(RuntimeEnvironment.getApplication()).doRecord(m);
	}

	// home tile 3, 医保报销, once its list has come
	static Activity hub(MainActivity main) throws Exception {
		((GridView) main.findViewById(R.id.main_grid)).getChildAt(3).findViewById(R.id.item).performClick();
		// The hub's list arrives asynchronously; six rows means every category is in.
		Activity hub = build(shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) hub.findViewById(R.id.classify_list);
		StandIn.waitUntil(() -> list.getCount() == 6);
		return hub;
	}

	static Activity open(Activity hub, int row) throws Exception {
		// Taps the row's item view and builds the screen that tap started.
		row((ListView) hub.findViewById(R.id.classify_list), row).findViewById(R.id.item).performClick();
		return build(shadowOf(hub).getNextStartedActivity());
	}

	static Activity build(Intent i) throws Exception {
		// Loads whatever class the intent names and passes the intent, so extras such as classId
		// reach the screen; a non-Activity class fails in asSubclass.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	private static List<String> tabs(Activity a) {
		// The indicator's first child holds one TextView per tab, in pager order.
		return texts((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0));
	}

	// clicks the tab and gives its list once it holds n rows or a full page
	private static ListView tab(FragmentActivity a, int n, int rows) {
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(n).performClick();
		// A one-element array lets the waiting lambda hand the found list back out.
		ListView[] list = new ListView[1];
		StandIn.waitUntil(() -> {
			// FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so
			// the page for tab n is found by that tag.
			android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.repair_view_pager + ":" + n);
			list[0] = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.medical_list);
			// A page never shows more than 8 places, so the target is capped: asking for 9 rows
			// waits for 8 plus the footer.
			return list[0] != null && list[0].getCount() - 1 == Math.min(rows, 8);
		});
		return list[0];
	}

	static View row(ListView list, int i) {
		// Makes a new row view on each call; it is not attached to the list, but clicks on it
		// still reach the adapter's listeners.
		return list.getAdapter().getView(i, null, list);
	}

	static Intent click(ListView list, int i) {
		list.performItemClick(row(list, i), i, 0);
		// Returns null when the click started no screen, such as a click on the footer.
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	// the "more" button of a list's footer
	static View more(ListView list) {
		// The footer is the list's last position.
		return row(list, list.getCount() - 1).findViewById(R.id.bottom_but);
	}

	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Footer rows are left out, so the result holds only data rows.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
		return texts;
	}

	private static List<String> badges(ListView list) {
		List<String> badges = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			TextView badge = (TextView) row(list, i).findViewById(R.id.new_message);
			// A hidden badge is recorded as an empty string so every row keeps its place in the
			// result.
			badges.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
		}
		return badges;
	}

	private static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++)
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		return texts;
	}
}
