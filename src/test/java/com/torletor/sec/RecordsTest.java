/*
 * Drives the personal-records screens under Robolectric against the StandIn server. Most tests
 * call start(), which resets the server and launches the app through its splash. They then use
 * bind or inquire to save a person both on the server and in MainApp's userInfo, and tap the home
 * grid's second tile. Each person array is read by index: 0 card number, 1 number shown, 2 ID, 3
 * query password. The screens load over the network, so the helpers turn asynchronous results into
 * waits: StandIn.waitUntil runs the main looper until a view changes, toast waits for a new toast,
 * and loaded waits on a list footer's spinner. A few tests skip the launch, save userInfo by hand
 * and build one activity directly.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mc.utils.Slidinglayer.SlidingLayer;
import com.torletor.sec.util.CheckLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.torletor.sec.StandIn.next;
import static com.torletor.sec.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/*
 * The personal records (home tile 参保记录, jobs J10, J15-J21) through the real screens, against
 * the stand-in's persons: card number, number shown, ID, query password.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	/**
	 * For ZHANG, WANG and CHEN indexes 0 and 1 are equal; only LI shows a number different from
	 * the card number.
	 */
	static final String[] ZHANG = {"3205851001", "3205851001", "32058519800315119X", "123456"}; // old card
	static final String[] LI = {"3205851002", "C10293847", "320585198507224321", "222222"}; // new card
	static final String[] WANG = {"3205850873", "3205850873", "320585195801060811", "333333"}; // retired
	static final String[] CHEN = {"3205812001", "3205812001", "320581199004112562", "444444"};

	/**
	 * Set by start(); StandIn.start creates the server only while its static field is null, so
	 * reset() is what gives a test the server's starting data.
	 */
	private StandInServer server;

	/**
	 * reset runs before launch, so the splash and the main screen's first requests already reach
	 * the reset server; the main screen is returned only once main_left shows text.
	 */
	private MainActivity start() throws Exception {
		server = StandIn.start();
		server.reset();
		return StandIn.launch();
	}

	// The stand-in holds p as bound and the app keeps p, as the bind screen does
	private void bind(String[] p, boolean remember) {
		// The server gets card number, phone and password; userInfo also gets the shown number and
		// ID. The remember flag decides whether a later tile tap skips the password dialog.
		server.bind(p[0], "13912345678", p[3]);
		MainApp.theApp.userInfo.save(p[0], p[1], p[2], "13912345678", p[3], remember);
	}

	/**
	 * The loop drains every queued started-activity intent, so a following next(main, ...) sees
	 * only what this tap starts and not an intent left from an earlier tap.
	 */
	private static void tile(MainActivity main) {
		while (shadowOf(main).getNextStartedActivity() != null)
			;
		((ViewGroup) main.findViewById(R.id.main_grid)).getChildAt(1).findViewById(R.id.item).performClick();
	}

	/**
	 * next asserts that the started intent names class c, so a tap that opens a different screen
	 * fails here and not later.
	 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> c) {
		from.findViewById(id).performClick();
		return next(from, c);
	}

	// p bound with the password remembered: the tile opens the records, with the personal info loaded
	private SocialSecurityInquireActivity inquire(MainActivity main, String[] p) {
		// The password is remembered, so the tile opens the records directly with no password
		// dialog.
		bind(p, true);
		tile(main);
		SocialSecurityInquireActivity a = next(main, SocialSecurityInquireActivity.class);
		// http_layout turning GONE is taken as the end of the personal-info load; the returned
		// activity is ready for its entries to be clicked.
		StandIn.waitUntil(() -> a.findViewById(R.id.http_layout).getVisibility() == View.GONE);
		return a;
	}

	// The texts a view shows, each followed by "|"
	static String texts(View v) {
		// Example: a visible group holding text views "a", "" and "b" gives "a|b|". A hidden view
		// or a group with no non-empty shown text gives "", which is how tests assert that a block
		// is absent.
		StringBuilder s = new StringBuilder();
		for (String text : StandIn.texts(v))
			s.append(text).append('|');
		return s.toString();
	}

	// Row i of a list as it shows
	static String row(ListView lv, int i) {
		// A null convertView makes the adapter build and bind a fresh row, so the texts come from
		// the data and not from whatever the list has laid out.
		return texts(lv.getAdapter().getView(i, null, lv));
	}

	// Runs the action and waits for its toast
	static void toast(String text, Runnable action) {
		// The count is read before the action, so a toast shown earlier cannot end the wait. Only
		// the newest toast text is compared.
		int n = ShadowToast.shownToastCount();
		action.run();
		StandIn.waitUntil(() -> ShadowToast.shownToastCount() > n);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	// Picks a value in the list that a picker button opens
	static void pick(Activity a, int button, String value) {
		a.findViewById(button).performClick();
		// The loop ends only on a match, so value must be one of the picker's entries.
		ListView lv = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; ; i++)
			if (value.equals(lv.getItemAtPosition(i).toString())) {
				lv.performItemClick(null, i, i);
				return;
			}
	}

	// The tile's password dialog, once the server has answered
	private static AlertDialog pwdDialog(MainActivity main) {
		// Remembering the previous dialog makes the wait end only on a new one. Requiring editText
		// also skips dialogs without a password field, such as the prompt for users who have not
		// bound.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tile(main);
		StandIn.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editText) != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void enter(AlertDialog d, String pwd, boolean remember) {
		((EditText) d.findViewById(R.id.editText)).setText(pwd);
		((CheckBox) d.findViewById(R.id.remember_pwd)).setChecked(remember);
		// The remember box is set before the positive button, so the choice is in place when the
		// entry is submitted.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void gateOpensTheRecordsWithTheRightPassword() throws Exception {
		MainActivity main = start();
		// Taken before the tap so assertNotSame proves the tap showed a new dialog; with nobody
		// bound, that dialog's ok button offers the way to bind.
		Dialog before = ShadowDialog.getLatestDialog();
		tile(main);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotSame(before, prompt);
		assertEquals("前往绑定", ((TextView) prompt.findViewById(R.id.ok)).getText().toString());
		for (String[] p : new String[][] {ZHANG, LI}) {
			// remember is false here so the first tap must ask for the password; entering it with
			// the box checked must then store both the password and the flag.
			bind(p, false);
			enter(pwdDialog(main), p[3], true);
			next(main, SocialSecurityInquireActivity.class);
			assertEquals(p[3], MainApp.theApp.userInfo.getPassword());
			assertTrue(MainApp.theApp.userInfo.getIsRemember());
			// remembered: straight to the records
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			tile(main);
			next(main, SocialSecurityInquireActivity.class);
			AlertDialog l = ShadowAlertDialog.getLatestAlertDialog();
			// l == d means no alert was shown at all; otherwise the newest alert must lack the
			// password field, so the password dialog did not appear again.
			assertTrue(l == d || l.findViewById(R.id.editText) == null);
		}
	}

	@Test
	public void gateRefusesBadPasswordsAndForgetsAnUnboundUser() throws Exception {
		MainActivity main = start();
		bind(ZHANG, false);
		// Empty input and input with non-digit characters get the same toast; the well-formed
		// wrong password below gets the server's refusal instead.
		toast("请输入正确的密码！", () -> enter(pwdDialog(main), "", true));
		toast("请输入正确的密码！", () -> enter(pwdDialog(main), "密码12", true));
		toast("查询密码错误，请重新输入，忘记请找回", () -> enter(pwdDialog(main), "654321", true));
		// Three failed entries with the box checked leave remember false, the value bind saved.
		assertFalse(MainApp.theApp.userInfo.getIsRemember());
		// a remembered password the server no longer takes: the dialog again
		MainApp.theApp.userInfo.save(ZHANG[0], ZHANG[1], ZHANG[2], "13912345678", "654321", true);
		toast("查询密码错误", () -> tile(main));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing() && d.findViewById(R.id.editText) != null);
		// unbound meanwhile (reply 2): the user is cleared
		server.unbind(ZHANG[0]);
		toast("该社保未绑定，或已解绑！", () -> enter(d, ZHANG[3], true));
		assertFalse(CheckLogin.isLogin());
		// Same case through the remembered path: no dialog, the tile tap itself gets the unbound
		// reply. The app logs out and starts MainActivity again.
		bind(LI, true);
		server.unbind(LI[0]);
		toast("该社保未绑定，或已解绑！", () -> tile(main));
		assertFalse(CheckLogin.isLogin());
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void personalInfoShowsTheCardAndSixEntries() throws Exception {
		MainActivity main = start();
		SocialSecurityInquireActivity a = inquire(main, ZHANG);
		assertEquals("姓名：|张伟|出生日期：|1980-03-15|证件号码：|320*************19X|社会保障号码：|3205851001|",
				texts(a.findViewById(R.id.self_information)));
		assertEquals("", texts(a.findViewById(R.id.self_new_information)));
		// entries[i] and screens[i] are paired by index; for example medical_cost opens
		// SSStateActivity and binding opens SSLostActivity.
		int[] entries = {R.id.self_pay_base, R.id.pension_insurance, R.id.medical_insurance, R.id.medical_cost, R.id.pension_pay, R.id.binding};
		Class<?>[] screens = {SocialSecuritySelfPayBaseActivity.class, SocialSecurityPensionInsuranceActivity.class,
				SocialSecurityMedicalInsuranceActivity.class, SSStateActivity.class, SSRetirementListActivity.class, SSLostActivity.class};
		for (int i = 0; i < 6; i++) {
			a.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// ZHANG has an old card, so only self_information is filled and its ID is masked; LI has a
		// new card, so the reverse holds and the ID shows in full.
		a = inquire(main, LI);
		assertEquals("", texts(a.findViewById(R.id.self_information)));
		assertEquals("姓名：|李娜|证件号码：|320585198507224321|新社保卡号：|C10293847|发卡时间：|2024-05-20|银行卡号：|6217000010001234567|",
				texts(a.findViewById(R.id.self_new_information)));
	}

	// Waits until a list's "more" footer no longer shows its spinner
	static void loaded(ListView lv) {
		// The footer is the adapter's last item. The wait ends when the footer itself is hidden or
		// its bottom_pg spinner is.
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		StandIn.waitUntil(() -> footer.getVisibility() != View.VISIBLE || footer.findViewById(R.id.bottom_pg).getVisibility() != View.VISIBLE);
	}

	static View more(ListView lv) {
		// The footer's bottom_but button asks for the next page.
		return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.bottom_but);
	}

	@Test
	public void contributionsListTheMonthsOfTheRange() throws Exception {
		MainActivity main = start();
		String[] first = {"缴费基数：5600|应缴总额：1344.00|单位金额：896.00|个人金额：448.00|", "缴费基数：6000|应缴总额：1440.00|单位金额：960.00|个人金额：480.00|"};
		for (int i = 0; i < 2; i++) {
			// The first pass uses ZHANG and the second LI, matching first[i]; each pass starts
			// from the home tile.
			SocialSecuritySelfPayBaseActivity a = open(inquire(main, i == 0 ? ZHANG : LI), R.id.self_pay_base, SocialSecuritySelfPayBaseActivity.class);
			pick(a, R.id.inquire_year, "2025");
			pick(a, R.id.inquire_month, "03");
			pick(a, R.id.inquire_month_end, "05");
			assertEquals("当前查询时间： 2025年03月 至 05月", text(a, R.id.inquire_data));
			a.findViewById(R.id.inquire_btn).performClick();
			ListView lv = a.findViewById(R.id.ListView01);
			StandIn.waitUntil(() -> lv.getAdapter().getCount() > 0);
			// Rows run month by month, so row 0 is the first insurance of the start month and row
			// 14 the last of the end month.
			assertEquals(15, lv.getAdapter().getCount()); // 3 months, 5 insurances
			assertEquals("险种：养老保险|应缴年月：202503|" + first[i], row(lv, 0));
			assertTrue(row(lv, 14).startsWith("险种：生育保险|应缴年月：202505|"));
			// a range with none
			pick(a, R.id.inquire_year, "2020");
			toast("暂无数据！", () -> a.findViewById(R.id.inquire_btn).performClick());
			assertEquals(0, lv.getAdapter().getCount());
		}
	}

	@Test
	public void monthPickersKeepTheStartBeforeTheEnd() {
		// Built directly with no login or server call; only the pickers and the inquire_data line
		// are exercised.
		SocialSecuritySelfPayBaseActivity a = Robolectric.buildActivity(SocialSecuritySelfPayBaseActivity.class).setup().get();
		String year = "当前查询时间： " + text(a, R.id.inquire_year) + "年";
		assertEquals(year + "01月 至 02月", text(a, R.id.inquire_data));
		// Traced from the initial 01 to 02: a start of 05 past the end pushes the end to 06; an
		// end of 03 before the start 05 pulls the start to 02; 09 leaves 02; a start of 12 gives
		// an end of 12, not 13; an end of 01 gives a start of 01, not 00.
		String[][] steps = {{"s", "05", "05月 至 06月"}, {"e", "03", "02月 至 03月"}, {"e", "09", "02月 至 09月"},
				{"s", "12", "12月 至 12月"}, {"e", "01", "01月 至 01月"}};
		for (String[] s : steps) {
			pick(a, s[0].equals("s") ? R.id.inquire_month : R.id.inquire_month_end, s[1]);
			assertEquals(year + s[2], text(a, R.id.inquire_data));
		}
	}

	@Test
	public void pensionAccount() throws Exception {
		MainActivity main = start();
		String[][] want = {{"85320.00", "5376.00", "92829.00"}, {"38400.00", "5760.00", "45120.00"}};
		for (int i = 0; i < 2; i++) {
			Activity a = open(inquire(main, i == 0 ? ZHANG : LI), R.id.pension_insurance, SocialSecurityPensionInsuranceActivity.class);
			// pension_insurance becomes visible only once the account has loaded, so the three
			// amounts are read after that.
			StandIn.waitUntil(() -> a.findViewById(R.id.pension_insurance).getVisibility() == View.VISIBLE);
			assertEquals("企业职工基本养老保险", text(a, R.id.insuranceTypeName));
			assertEquals(want[i][0], text(a, R.id.beginningPeriodAccumulatedStorage));
			assertEquals(want[i][1], text(a, R.id.thisPeriodPrincipal));
			assertEquals(want[i][2], text(a, R.id.endPeriodAccumulatedStorage));
		}
	}

	@Test
	public void medicalAccount() throws Exception {
		MainActivity main = start();
		String[][] want = {{"8650.00", "800", "1740.50"}, {"0.00", "600", "2840.00"}};
		for (int i = 0; i < 2; i++) {
			// The second pass uses WANG, not LI; want[i] follows that order.
			Activity a = open(inquire(main, i == 0 ? ZHANG : WANG), R.id.medical_insurance, SocialSecurityMedicalInsuranceActivity.class);
			StandIn.waitUntil(() -> a.findViewById(R.id.self_information).getVisibility() == View.VISIBLE);
			assertEquals(want[i][0], text(a, R.id.user_thisYearHospitalCount));
			assertEquals(want[i][1], text(a, R.id.user_excludingPayLine));
			assertEquals(want[i][2], text(a, R.id.user_outpatientAccountBalance));
		}
	}

	/**
	 * Returns the same activity so a caller can chain on it. Only year and start month are picked,
	 * and the wait is on the footer spinner rather than on a row count.
	 */
	private static SocialSecurityMedicalInsuranceChargeActivity query(SocialSecurityMedicalInsuranceChargeActivity a, String month) {
		pick(a, R.id.inquire_year, "2025");
		pick(a, R.id.inquire_month, month);
		a.findViewById(R.id.inquire_btn).performClick();
		loaded(a.findViewById(R.id.result_list));
		return a;
	}

	@Test
	public void medicalChargesOfAMonthPageByPageWithDetail() throws Exception {
		MainActivity main = start();
		Activity medical = open(inquire(main, ZHANG), R.id.medical_insurance, SocialSecurityMedicalInsuranceActivity.class);
		SocialSecurityMedicalInsuranceChargeActivity a = query(open(medical, R.id.fun_charge, SocialSecurityMedicalInsuranceChargeActivity.class), "03");
		assertEquals("当前查询时间：2025年03月", text(a, R.id.inquire_data));
		ListView lv = a.findViewById(R.id.result_list);
		// The first query of a month shows a page of 8 rows.
		assertEquals(8 + 1, lv.getAdapter().getCount()); // a page and the footer
		assertEquals("太仓市第一人民医院|356.80|2025-03-12 09:30|", row(lv, 0));
		// a tap slides in the detail, back closes it
		lv.performItemClick(null, 0, 0);
		SlidingLayer layer = a.findViewById(R.id.detail_sliding_layer);
		// The detail is a SlidingLayer inside the same activity, so the test waits for it to open
		// and show; no new activity starts.
		StandIn.waitUntil(() -> layer.isOpened() && layer.getVisibility() == View.VISIBLE);
		assertEquals("医疗保险费用消费详情", ((TextView) layer.findViewById(R.id.main_title)).getText().toString());
		assertEquals("35.68", ((TextView) layer.findViewById(R.id.detail_cashPayment)).getText().toString());
		a.onBackPressed();
		// Back closes the layer, hides it and removes its children, so a new detail is built on
		// the next tap.
		StandIn.waitUntil(() -> layer.getVisibility() != View.VISIBLE && layer.getChildCount() == 0);
		lv.performItemClick(null, 8, 8); // the footer: no detail
		// Position 8 is the footer: tapping it must neither finish the screen nor open the layer.
		assertFalse(a.isFinishing() || layer.isOpened());
		// "more": the next page replaces the rows
		more(lv).performClick();
		loaded(lv);
		assertEquals(1 + 1, lv.getAdapter().getCount());
		assertEquals("太仓市仁济医院|146.20|2025-03-28 15:50|", row(lv, 0));
		// After the last page the footer row is GONE, so no further "more" is offered.
		assertEquals(View.GONE, lv.getAdapter().getView(1, null, lv).getVisibility());

		medical = open(inquire(main, LI), R.id.medical_insurance, SocialSecurityMedicalInsuranceActivity.class);
		lv = query(open(medical, R.id.fun_charge, SocialSecurityMedicalInsuranceChargeActivity.class), "04").findViewById(R.id.result_list);
		assertEquals(2 + 1, lv.getAdapter().getCount());
		// LI's month has 2 rows, fewer than a page, so the footer at position 2 is already GONE
		// after the first query.
		assertEquals("太仓市城厢镇社区卫生服务中心|87.00|2025-04-21 08:45|", row(lv, 1));
		assertEquals(View.GONE, lv.getAdapter().getView(2, null, lv).getVisibility());
	}

	@Test
	public void aNewChargesQueryAsksForPageOne() {
		// No reset and no launch; userInfo is saved by hand and the charges screen is built
		// directly.
		StandIn.start();
		MainApp.theApp.userInfo.save(ZHANG[0], ZHANG[1], ZHANG[2], "13912345678", ZHANG[3], true);
		SocialSecurityMedicalInsuranceChargeActivity a = query(Robolectric.buildActivity(SocialSecurityMedicalInsuranceChargeActivity.class).setup().get(), "03");
		ListView lv = a.findViewById(R.id.result_list);
		more(lv).performClick();
		loaded(lv);
		assertEquals("太仓市仁济医院|146.20|2025-03-28 15:50|", row(lv, 0));
		// After "more" moved to page 2 of one month, a new query of another month must show its
		// first row, so a new query starts again at page one.
		query(a, "06");
		assertEquals(1 + 1, lv.getAdapter().getCount());
		assertEquals("太仓市第一人民医院|8650.00|2025-06-03 11:20|", row(lv, 0));
		// none in a month: "暂无数据！"
		toast("暂无数据！", () -> query(a, "07"));
		// Only the footer remains after a month with no rows.
		assertEquals(1, lv.getAdapter().getCount());
		// "more" for a month with none keeps the rows, and a row still shows its detail
		query(a, "03");
		// The month is changed without querying, so "more" asks for a month with no rows; the
		// toast shows and the earlier rows stay, with their details still opening.
		pick(a, R.id.inquire_month, "07");
		toast("暂无数据！", () -> more(lv).performClick());
		lv.performItemClick(null, 0, 0);
		assertEquals("35.68", text(a, R.id.detail_cashPayment));
	}

	// The list of a tab of the designated units, once loaded
	private static ListView units(FragmentActivity a, int tab) {
		// FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>", so
		// tab is the pager position, 0 to 2.
		String tag = "android:switcher:" + R.id.insurance_place_view_pager + ":" + tab;
		StandIn.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		ListView lv = a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.place_list);
		loaded(lv);
		return lv;
	}

	@Test
	public void designatedUnitsInThreeTabs() throws Exception {
		MainActivity main = start();
		Activity medical = open(inquire(main, ZHANG), R.id.medical_insurance, SocialSecurityMedicalInsuranceActivity.class);
		FragmentActivity a = open(medical, R.id.fun_place, SocialSecurityMedicalInsurancePlaceActivity.class);
		int[] tabs = {R.id.hospital, R.id.pharmacy, R.id.community};
		String[] first = {"太仓市第一人民医院|综合医院|公立|城厢镇|太仓市常胜南路58号|", "太仓市同仁药店|零售药店|民营|城厢镇|太仓市人民南路22号|",
				"城厢镇社区卫生服务中心|社区卫生服务中心|公立|城厢镇|太仓市城厢镇东门街30号|"};
		// Tabs are tapped from last to first; units(a, i) finds the fragment at position i after
		// the tap.
		for (int i = 2; i >= 0; i--) {
			a.findViewById(tabs[i]).performClick();
			ListView lv = units(a, i);
			assertEquals(first[i], row(lv, 0));
		}
		// hospitals: 9, a page of 8 and "more" for the rest
		ListView lv = units(a, 0);
		assertEquals(8 + 1, lv.getAdapter().getCount());
		more(lv).performClick();
		loaded(lv);
		assertEquals(9 + 1, lv.getAdapter().getCount());
		assertEquals("太仓市康复医院|专科医院|公立|璜泾镇|太仓市璜泾镇永乐路20号|", row(lv, 8));
		assertEquals(2 + 1, units(a, 1).getAdapter().getCount());
	}

	@Test
	public void cardStateForEachPerson() throws Exception {
		MainActivity main = start();
		String[][] p = {ZHANG, LI, WANG, CHEN};
		String[] msg = {"温馨提示：亲爱的用户，您的新社保卡尚未制发！", "温馨提示：您的新社保卡已已于 2024-06-01 被领取，领取人 李娜 ！",
				"温馨提示：您的新社保卡已于 2024-03-15 被领取，代领取人 王小明 ！", "温馨提示：您的新社保卡未领取，请至 常熟市社会保障卡服务中心 领取！"};
		// Each person reaches SSStateActivity through the medical_cost entry; the message differs
		// per person's card state.
		for (int i = 0; i < 4; i++) {
			Activity a = open(inquire(main, p[i]), R.id.medical_cost, SSStateActivity.class);
			StandIn.waitUntil(() -> text(a, R.id.msg).length() > 0);
			assertEquals(msg[i], text(a, R.id.msg));
			// Only ZHANG has an old card: its block shows the masked ID and the new-card block is
			// empty. The others show the new card with the ID from p[i][2] in full.
			if (i == 0) {
				assertEquals("您的旧社保卡信息为：", text(a, R.id.self_information_title));
				assertEquals("320*************19X", text(a, R.id.user_idcard));
				assertEquals("", texts(a.findViewById(R.id.self_new_information)));
			} else {
				assertEquals("您的新社保卡信息为：", text(a, R.id.self_information_title));
				assertEquals(p[i][2], text(a, R.id.new_idcard));
				assertEquals("", texts(a.findViewById(R.id.self_information)));
			}
		}
	}

	@Test
	public void pensionAdjustmentForTheRetired() throws Exception {
		MainActivity main = start();
		// WANG is retired, so body is filled; for ZHANG the screen shows shownomsg and keeps body
		// GONE.
		Activity a = open(inquire(main, WANG), R.id.pension_pay, SSRetirementListActivity.class);
		StandIn.waitUntil(() -> a.findViewById(R.id.body).getVisibility() == View.VISIBLE);
		assertEquals("姓名： 王建国|养老金： 3260.50 元|本次调整金额： 95.00 元|调整开始享受年月： 202501|", texts(a.findViewById(R.id.body)));
		Activity none = open(inquire(main, ZHANG), R.id.pension_pay, SSRetirementListActivity.class);
		StandIn.waitUntil(() -> none.findViewById(R.id.shownomsg).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.body).getVisibility());
	}

	@Test
	public void cardLossArticle() throws Exception {
		MainActivity main = start();
		for (String[] p : new String[][] {ZHANG, LI}) {
			// Both persons get the same article, and its collection_iv stays hidden.
			Activity a = open(inquire(main, p), R.id.binding, SSLostActivity.class);
			StandIn.waitUntil(() -> text(a, R.id.policy_title).length() > 0);
			assertEquals("文章详情", text(a, R.id.main_title));
			assertEquals("社会保障卡挂失及补办", text(a, R.id.policy_title));
			assertTrue(text(a, R.id.policy_content).startsWith("社保卡遗失后请立即拨打服务热线"));
			assertEquals("2025-03-01", text(a, R.id.policy_date));
			assertEquals(View.GONE, a.findViewById(R.id.collection_iv).getVisibility());
		}
	}

	@Test
	public void screensWithoutTheirData() {
		StandIn.start();
		// a number the stand-in does not know: no personal info, so no card state or pension entry
		MainApp.theApp.userInfo.save("3205859999", "3205859999", "320585199001011234", "", "", true);
		SocialSecurityInquireActivity a = Robolectric.buildActivity(SocialSecurityInquireActivity.class).setup().get();
		StandIn.waitUntil(() -> a.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
		assertEquals("个人信息数据获取失败！", text(a, R.id.error_txt));
		// Without personal info these two entries only toast; the next assert shows neither
		// started a screen.
		toast("未获取到个人信息，请检查网络连接！", () -> a.findViewById(R.id.medical_cost).performClick());
		toast("未获取到个人信息，请检查网络连接！", () -> a.findViewById(R.id.pension_pay).performClick());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		// Building the activity is the toast's action, so the toast it shows while loading is the
		// one checked.
		toast("数据获取失败！！", () -> Robolectric.buildActivity(SSStateActivity.class).setup());
		// 王建国 has no pension account, 陈静 no medical one
		MainApp.theApp.userInfo.save(WANG[0], WANG[1], WANG[2], "", "", true);
		// WANG's pension account load fails: the error text shows and the account block stays
		// GONE.
		Activity p = Robolectric.buildActivity(SocialSecurityPensionInsuranceActivity.class).setup().get();
		StandIn.waitUntil(() -> p.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
		assertEquals("养老保险数据获取失败！", text(p, R.id.error_txt));
		assertEquals(View.GONE, p.findViewById(R.id.pension_insurance).getVisibility());
		MainApp.theApp.userInfo.save(CHEN[0], CHEN[1], CHEN[2], "", "", true);
		Activity m = Robolectric.buildActivity(SocialSecurityMedicalInsuranceActivity.class).setup().get();
		StandIn.waitUntil(() -> m.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
		// For CHEN the medical screen shows the personal-info failure text, not a medical one.
		assertEquals("个人信息数据获取失败！", text(m, R.id.error_txt));
	}
}
