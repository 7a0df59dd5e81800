/*
 * Drives the bind, unbind, user-centre and query-password screens through Robolectric against
 * StandInServer. Each step asserts the toast a reply produces and what MainApp.theApp.userInfo and
 * the server keep afterwards. setUp starts the server, resets its data and puts MainActivity on
 * its first tab, so each test begins unbound unless it calls bindZhang. The helpers share one
 * pattern: fill types into EditTexts by id, row clicks a list item through its adapter view, and
 * toast clicks and then waits, so replies that arrive on Volley threads are covered.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torletor.sec.androidpn.SSService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.StandInServer;

import static com.torletor.sec.StandIn.next;
import static com.torletor.sec.StandIn.text;
import static com.torletor.sec.R.id.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* Bind, unbind, the user tab, the user centre and the query passwords, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * ID and NO are the identity number and social-security number of a person the server already
	 * holds as bound. LI_ID and LI_NO are a matching pair that is unbound at the start.
	 */
	private static final String ID = "32058519800315119X", NO = "3205851001", LI_ID = "320585198507224321", LI_NO = "3205851002";
	/**
	 * Field ids in the order fill takes its texts. BIND is phone, identity number, social-security
	 * number and query password; UNBIND drops the phone; CHANGE is old, new and repeated password.
	 */
	private static final int[] BIND = {supply_bind_social_edt1, supply_bind_social_edt2, supply_bind_social_edt3, supply_bind_social_edt4};
	private static final int[] UNBIND = {supply_bind_social_edt2, supply_bind_social_edt3, supply_bind_social_edt4};
	private static final int[] CHANGE = {supply_change_social_edt3, supply_change_social_edt4, supply_change_social_edt5};
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
		// Reset restores the server's data, so binds and password changes from an earlier test do
		// not carry over.
		server.reset();
		// Set through a static method before any activity exists, so each launch opens on the
		// first tab.
		MainActivity.setTab(0);
	}

	@Test
	public void bindFromThePromptRestartsPushUnderTheNewIdAndFillsTheUserTab() throws Exception {
		MainActivity main = StandIn.launch();
		// An unbound launch shows a dialog whose ok button leads to binding.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("前往绑定", ((Button) prompt.findViewById(ok)).getText());
		prompt.findViewById(ok).performClick();
		Activity bind = next(main, SSbindActivity.class);
		fill(bind, BIND, "13800001111", LI_ID, LI_NO, "abc123");
		// AsyncTasks run on a private single-thread executor so the countdown keeps going while
		// the test thread waits. shutdownNow in finally stops it ticking into later steps.
		ExecutorService countdown = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(countdown);
		try {
			TextView code = bind.findViewById(get_code_tv), left = bind.findViewById(countdown_tv);
			code.performClick();
			// Seeing "59" shows that the countdown started after the code request.
			StandIn.waitUntil(() -> "59".equals(left.getText().toString()));
			assertEquals("验证码已发送", code.getText());
			assertTrue(server.pin(LI_NO) != null);
			((EditText) bind.findViewById(code_et)).setText(server.pin(LI_NO));
		} finally {
			countdown.shutdownNow();
		}
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Cleared so that the service stop and start checked after the bind can only come from the
		// bind.
		app.clearStartedServices();
		// A push is queued for the new displayed id before binding, so the restarted push service
		// has something to fetch.
		server.push("C10293847", Map.of("id", "7", "title", "缴费提醒"));
		assertEquals("绑定成功", toast(bind.findViewById(supply_bind_social_submit)));
		assertEquals("C10293847", MainApp.theApp.userInfo.getUserShowSSCID());
		assertEquals(LI_ID, MainApp.theApp.userInfo.getIdCard());
		// binding returns the phone and the password as the server stored them.
		assertArrayEquals(new String[] {"13800001111", "abc123"}, server.binding(LI_NO));
		// the typed code goes with the bind request
		assertTrue(ShadowLog.getLogsForTag("com.sarft.send").stream().anyMatch(l -> l.msg.contains("bindNewSecurityNumberSocial.action?")
				&& l.msg.endsWith("&pinStr=" + server.pin(LI_NO))));
		assertEquals("解绑社保", ((Button) bind.findViewById(supply_bind_social_submit)).getText());
		// The bind stops the push service and starts it again. The restarted service is created
		// from its recorded intent and drains the queued push.
		assertEquals(SSService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		ServiceController<SSService> push = Robolectric.buildService(SSService.class, app.getNextStartedService()).create();
		StandIn.waitUntil(() -> server.pushes("C10293847").isEmpty());
		push.destroy();
		main.findViewById(user_btn).performClick();
		StandIn.waitUntil(() -> text(main, user_name).equals("李娜"));

		// unbound and another person bound from the same tab: shown again, the tab shows him
		row(main, user_info_list, 1);
		Activity unbind = next(main, SSunbindActivity.class);
		fill(unbind, UNBIND, LI_ID, LI_NO, "abc123");
		assertEquals("解绑成功！", toast(unbind.findViewById(supply_bind_social_submit)));
		// Once the first person is unbound, row 0 of the same list opens binding, as row 1 opened
		// unbinding just before.
		row(main, user_info_list, 0);
		Activity rebind = next(main, SSbindActivity.class);
		fill(rebind, BIND, "13700002222", "320585195801060811", "3205850873", "222222");
		assertEquals("绑定成功", toast(rebind.findViewById(supply_bind_social_submit)));
		// Switching tabs away and back reloads the user tab, which now shows the second person.
		main.findViewById(home_btn).performClick();
		main.findViewById(user_btn).performClick();
		StandIn.waitUntil(() -> text(main, user_name).equals("王建国"));
	}

	@Test
	public void bindChecksAndReplies() {
		// Built directly rather than launched from MainActivity, so no prompt dialog is involved.
		Activity bind = Robolectric.buildActivity(SSbindActivity.class).setup().get();
		View submit = bind.findViewById(supply_bind_social_submit);
		assertEquals("请输入绑定信息！", toast(submit));
		// This identity number differs from ID only in its last character.
		fill(bind, BIND, "13912345678", "320585198003151190", NO, "123456");
		assertEquals("身份证验证错误！", toast(submit));
		// A number starting with 12 fails the phone check, as in StringCheckTest.
		fill(bind, BIND, "12912345678", ID, NO, "123456");
		assertEquals("手机号验证错误！", toast(submit));
		fill(bind, BIND, "13912345678", LI_ID, NO, "123456");
		assertEquals("社保编号与身份证不一致", toast(submit));
		fill(bind, BIND, "13912345678", "320581199004112562", "3205812001", "123456");
		assertEquals("该社保编号不属于该地区", toast(submit));
		// Re-binding an already bound number with a different phone is refused as a mismatch. The
		// matching data is then accepted, and the button text changes to unbind.
		fill(bind, BIND, "13900000000", ID, NO, "123456");
		assertEquals("社保已经绑定  输入的再次绑定信息和已有的信息不符合！", toast(submit));
		fill(bind, BIND, "13912345678", ID, NO, "123456");
		assertEquals("社保已经绑定  输入的再次绑定信息和已有的信息符合", toast(submit));
		assertEquals(NO, MainApp.theApp.userInfo.getUserSSCID());
		assertEquals("解绑社保", ((Button) submit).getText());
		// The same submit button now unbinds, and its text switches back.
		assertEquals("解绑成功！", toast(submit));
		assertEquals("绑定社保", ((Button) submit).getText());
		assertNull(server.binding(NO));
	}

	@Test
	public void unbindFromMore() throws Exception {
		bindZhang();
		MainActivity main = StandIn.launch();
		main.findViewById(more_btn).performClick();
		// With someone bound, row 0 of the more tab's list opens unbinding.
		row(main, classify_list, 0);
		Activity unbind = next(main, SSunbindActivity.class);
		fill(unbind, UNBIND, ID, NO, "123456");
		assertEquals("解绑成功！", toast(unbind.findViewById(supply_bind_social_submit)));
		// After unbinding, the stored social-security number is the empty string, not null.
		assertEquals("", MainApp.theApp.userInfo.getUserSSCID());
		assertNull(server.binding(NO));
	}

	@Test
	public void unbindChecksAndReplies() {
		Activity unbind = Robolectric.buildActivity(SSunbindActivity.class).setup().get();
		View submit = unbind.findViewById(supply_bind_social_submit);
		fill(unbind, UNBIND, ID, NO, "");
		assertEquals("请输入绑定信息！", toast(submit));
		// One character short of ID fails the identity check.
		fill(unbind, UNBIND, "32058519800315119", NO, "123456");
		assertEquals("身份证验证错误！", toast(submit));
		// LI_ID with NO pairs two different people. LI_ID with LI_NO is consistent but not bound.
		// ID with NO and a wrong password is refused on the password.
		fill(unbind, UNBIND, LI_ID, NO, "123456");
		assertEquals("解绑信息与绑定信息不一致，解绑失败！", toast(submit));
		fill(unbind, UNBIND, LI_ID, LI_NO, "123456");
		assertEquals("该社保未绑定！", toast(submit));
		fill(unbind, UNBIND, ID, NO, "654321");
		assertEquals("查询密码错误！", toast(submit));
	}

	@Test
	public void userTabShowsTheBoundPersonAndItsRows() throws Exception {
		bindZhang();
		MainActivity main = StandIn.launch();
		main.findViewById(user_btn).performClick();
		assertEquals("用户中心", ((TextView) main.findViewById(main_title)).getText());
		StandIn.waitUntil(() -> text(main, user_name).equals("张伟"));
		// The six fields are joined with spaces so one assertion covers them all. The identity
		// number is shown masked in the middle.
		assertEquals("32058510 1980-03-15 太仓市明远机械有限公司 320*************19X 在职缴费 " + NO, text(main, user_company_social_num) + " "
				+ text(main, user_birthday) + " " + text(main, user_company) + " " + text(main, user_idcard) + " "
				+ text(main, user_insured_status) + " " + text(main, user_social_num));
		// Rows 0 and 1 open binding and unbinding. Row 2 starts MainActivity again, which then
		// shows the favourites title.
		row(main, user_info_list, 0);
		next(main, SSbindActivity.class);
		row(main, user_info_list, 2);
		front(main);
		assertEquals("收藏夹", ((TextView) main.findViewById(main_title)).getText());
		main.findViewById(user_btn).performClick();
		row(main, user_info_list, 1);
		Activity unbind = next(main, SSunbindActivity.class);
		fill(unbind, UNBIND, ID, NO, "123456");
		assertEquals("解绑成功！", toast(unbind.findViewById(supply_bind_social_submit)));
		// Once unbound, row 2 starts nothing and shows the binding prompt instead.
		row(main, user_info_list, 2);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("前往绑定", ((Button) ShadowDialog.getLatestDialog().findViewById(ok)).getText());
	}

	@Test
	public void favouritesFromMore() throws Exception {
		Intent kept = new Intent().putExtra("Title", "养老保险政策").putExtra("Content", "内容").putExtra("Date", "2025-06-01");
		// Clicking the collect icon on an article screen built from these extras stores the item
		// that the favourites list shows later.
		Robolectric.buildActivity(SSArticleDetailActivity.class, kept).setup().get().findViewById(collection_iv).performClick();
		MainActivity main = StandIn.launch();
		main.findViewById(more_btn).performClick();
		// Row 3 of the more list reaches favourites through MainActivity, as row 2 of the user
		// list does.
		row(main, classify_list, 3);
		front(main);
		assertEquals("收藏夹", ((TextView) main.findViewById(main_title)).getText());
		// a long press on the kept item asks to remove it and opens nothing
		StandIn.longPress(main.findViewById(collection_list), 0);
		assertEquals("是否取消收藏？", ((TextView) ShadowDialog.getLatestDialog().findViewById(content_msg)).getText().toString().trim());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void userCentreAndChangedPasswordServesTheNextRecordsCheck() throws Exception {
		MainActivity main = StandIn.launch();
		main.findViewById(more_btn).performClick();
		// Row 11 of the more list opens the user centre.
		row(main, classify_list, 11);
		Activity centre = next(main, SSUserCenterActivity.class);
		ShadowToast.reset();
		// Before binding, changing the password from row 0 is refused with a toast, and row 1
		// opens recovery.
		row(centre, classify_list, 0);
		assertEquals("绑定才可以进行密码修改！", ShadowToast.getTextOfLatestToast());
		row(centre, classify_list, 1);
		next(centre, SSFindPasswordActivity.class);
		bindZhang();
		row(centre, classify_list, 0);
		Activity change = next(centre, SSChangePWD.class);
		fill(change, CHANGE, "123456", "654321", "654321");
		assertEquals("修改查询密码成功", toast(change.findViewById(supply_change_social_submit)));
		// The new password is also kept locally, so tapping the home grid's second tile goes on to
		// the inquiry screen.
		assertEquals("654321", MainApp.theApp.userInfo.getPassword());
		main.findViewById(home_btn).performClick();
		GridView grid = main.findViewById(main_grid);
		grid.getAdapter().getView(1, null, grid).findViewById(item).performClick();
		// peek does not consume the intent, so the get that follows still returns it.
		StandIn.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(SocialSecurityInquireActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksAndReplies() {
		bindZhang();
		Activity change = Robolectric.buildActivity(SSChangePWD.class).setup().get();
		View submit = change.findViewById(supply_change_social_submit);
		fill(change, CHANGE, "123456", "654321", "");
		assertEquals("请输入修改信息！", toast(submit));
		fill(change, CHANGE, "123456", "654321", "654320");
		assertEquals("密码输入不一致！", toast(submit));
		fill(change, CHANGE, "000000", "654321", "654321");
		assertEquals("旧密码错误", toast(submit));
		// Each userInfo.save rewrites the local binding between clicks, so the same submit draws
		// the server's other refusals: mismatched identity, an unbound number, a number from
		// another area.
		MainApp.theApp.userInfo.save(NO, NO, LI_ID, "", "123456", true);
		assertEquals("身份证号码与社保编号对应的身份证号码不一致", toast(submit));
		MainApp.theApp.userInfo.save(LI_NO, LI_NO, LI_ID, "", "123456", true);
		assertEquals("该用户未绑定", toast(submit));
		MainApp.theApp.userInfo.save("3205812001", "3205812001", "320581199004112562", "", "123456", true);
		assertEquals("该社保编号错误，或该社保编号不属于该地区", toast(submit));
		// None of the refused attempts changed the stored password.
		assertEquals("123456", server.binding(NO)[1]);
		// a new password with '&' and '+' reaches the server whole
		bindZhang();
		fill(change, CHANGE, "123456", "6&5+4", "6&5+4");
		assertEquals("修改查询密码成功", toast(submit));
		assertEquals("6&5+4", server.binding(NO)[1]);
	}

	@Test
	public void recoverPasswordByMessageAndPhone() {
		Activity find = Robolectric.buildActivity(SSFindPasswordActivity.class).setup().get();
		View sure = find.findViewById(R.id.sure);
		// Recovery by message needs a local binding; without one, the screen points to recovery by
		// phone.
		assertEquals("社保绑定后才能使用密码短信找回，请使用电话找回！", toast(sure));
		bindZhang();
		assertEquals("发送成功", toast(sure));
		// A sent message changes the server's password away from the old one.
		assertTrue(!"123456".equals(server.binding(NO)[1]));
		MainApp.theApp.userInfo.save(NO, NO, LI_ID, "", "", false);
		assertEquals("身份证号码与社保编号对应的身份证号码不一致", toast(sure));
		MainApp.theApp.userInfo.save(LI_NO, LI_NO, LI_ID, "", "", false);
		assertEquals("社保未绑定", toast(sure));
		MainApp.theApp.userInfo.save("3205812001", "3205812001", "320581199004112562", "", "", false);
		assertEquals("该社保编号错误，或该社保编号不属于该地区", toast(sure));
		// The phone icon places the call directly with ACTION_CALL.
		find.findViewById(tel_img).performClick();
		Intent call = shadowOf(find).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:0000-00000000", call.getAction() + " " + call.getData());
	}

	@Test
	public void recoveryMenuChecksTheMessageDialogAndDials() {
		Activity find = Robolectric.buildActivity(SSFindPWDActivity.class).setup().get();
		// Row 0 opens an input dialog whose positive button checks the fields itself. After a
		// successful send, the dialog is dismissed, which shows as its decor view being detached.
		row(find, classify_list, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("请输入信息！", toast(ok));
		((EditText) dialog.findViewById(supply_social_card)).setText("320585198003151190");
		((EditText) dialog.findViewById(supply_social_num)).setText(NO);
		assertEquals("身份证验证错误！", toast(ok));
		((EditText) dialog.findViewById(supply_social_card)).setText(ID);
		assertEquals("发送成功", toast(ok));
		assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
		// Row 1 opens the dialer with ACTION_DIAL instead of calling.
		row(find, classify_list, 1);
		Intent dial = shadowOf(find).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:0000-00000000", dial.getAction() + " " + dial.getData());
	}

	// 张伟, bound in the stand-in's data, with his query password remembered
	private static void bindZhang() {
		// Writes the binding only into local userInfo. The server already has NO bound to ID with
		// this phone and password.
		MainApp.theApp.userInfo.save(NO, NO, ID, "13912345678", "123456", true);
	}

	// Clicks and returns the toast that follows (a server reply is waited for)
	private static String toast(View v) {
		// Reset first, so a toast from an earlier step is not taken as this click's reply.
		ShadowToast.reset();
		v.performClick();
		StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void fill(Activity a, int[] ids, String... texts) {
		// texts needs at least ids.length entries; any extra entries are ignored.
		for (int i = 0; i < ids.length; i++)
			((EditText) a.findViewById(ids[i])).setText(texts[i]);
	}

	private static void row(Activity a, int list, int position) {
		ListView l = a.findViewById(list);
		// The item view comes from the adapter, not from the laid-out list, so this works before
		// layout. The position is also passed as the id.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
	}

	// MainActivity.backToMain: the singleTask main screen comes to the front again
	private static void front(MainActivity main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// The started intent is only checked, not delivered. Pausing and resuming the same
		// instance drives its resume path instead.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		StandIn.waitUntil(() -> true);
	}
}
