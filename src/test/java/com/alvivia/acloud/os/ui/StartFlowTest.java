/*
 * Walks the app from its launch intent through log-in, registration, password reset, account
 * switching and phone binding. The test server hands out verification codes and holds the accounts
 * that are checked afterwards. Most tests start with launchToLogin(), which starts the package's
 * launch intent and follows to the login screen. submit() fills the two login fields and taps the
 * login button. The class runs with AppTestSupport's RealTabHost and RealTabSpec shadows, and
 * under them the main screen's five tabs are checked for the activities they host.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The start jobs through the app as it joins itself, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTestSupport.RealTabHost.class, AppTestSupport.RealTabSpec.class })
public class StartFlowTest extends AppTestSupport {

	private LoginActivity launchToLogin() {
		// Starts the same intent a home-screen tap would, and expects ShapeScreenActivity as the
		// first screen.
		Activity launcher = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		assertTrue(launcher instanceof ShapeScreenActivity);
		LoginActivity login = follow(LoginActivity.class);
		assertNotNull("the launcher did not reach the login screen", login);
		return login;
	}

	private static void submit(LoginActivity login, String user, String password) {
		login.loginNameEdit.setText(user);
		login.loginPwdEdit.setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	// Turns the latest toast's CharSequence into a String, or gives null when no toast has been
	// shown.
	private String latestToast() {
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void newInstallReachesTheLoginScreen() {
		LoginActivity login = launchToLogin();
		assertTrue(login.loginNameEdit.isShown());
		// A new install has no saved account, so the name field starts empty.
		assertEquals("", login.loginNameEdit.getText().toString());
	}

	@Test
	public void goodCredentialsReachTheMainScreenWithItsFiveTabs() {
		submit(launchToLogin(), ADMIN, ADMIN_PWD);
		MainIndexActivity main = follow(MainIndexActivity.class);
		assertNotNull("no main screen after log-in", main);
		// A successful log-in stores the account as the default user name.
		assertEquals(ADMIN, PrefsUtils.getDefaultUserName(context));
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		// The tab activities are reached through the main screen's private LocalActivityManager,
		// found by reflection.
		LocalActivityManager manager = ReflectionHelpers.getField(main, "activityManager");
		// tags and screens are matched by index to the tab order 0–4.
		String[] tags = { "chats", "works", "customs", "notes", "index" };
		Class<?>[] screens = { ChatSessionActivity.class, WorkingCircleActivity.class, CustomerMainActivity.class,
				ApplicationActivity.class, DiscoverActivity.class };
		assertEquals(5, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			tabs.setCurrentTab(i);
			// Idling the main looper lets the tab switch finish before its tag and activity are
			// checked.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(tags[i], tabs.getCurrentTabTag());
			assertTrue(tags[i], screens[i].isInstance(manager.getActivity(tags[i])));
		}
		// the notes tab: the work types as tiles (the seeded B12 type) and the recent items list
		ApplicationActivity apps = (ApplicationActivity) manager.getActivity("notes");
		assertTrue(waitFor(() -> apps.pagerAdapter != null && apps.adapter != null));
		// One pager page is expected, and its grid must have one tile per row of the screen's
		// cursor.
		assertEquals(1, apps.pagerAdapter.getCount());
		android.widget.GridView tiles = (android.widget.GridView) ((android.view.View) apps.pageViews.get(0))
				.findViewById(R.id.langsi_popup_gridview);
		assertEquals(apps.cursor.getCount(), tiles.getAdapter().getCount());
		assertTrue(apps.cursor.getCount() > 0);

		// closing the main screen closes the tabs' screens with it
		main.finish();
		// finish() only marks the screen as finishing, so the destroy callback is called here to
		// run the teardown the assertion needs.
		new android.app.Instrumentation().callActivityOnDestroy(main);
		assertTrue(apps.isDestroyed());
	}

	@Test
	public void wrongPasswordShowsTheServersErrorAndStaysOnLogin() {
		submit(launchToLogin(), ADMIN, "not-the-password");
		// The toast must contain the server's own error text.
		assertTrue(waitFor(() -> latestToast() != null && latestToast().contains("用户名或密码错误")));
		assertTrue(follow(LoginActivity.class) != null);
		// A refused log-in leaves the default user name empty.
		assertEquals("", PrefsUtils.getDefaultUserName(context));
	}

	@Test
	public void emptyAccountIsRefusedBeforeAnyRequest() {
		LoginActivity login = launchToLogin();
		// Dialogs are cleared so that any dialog seen afterwards comes from this submit.
		ShadowDialog.reset();
		submit(login, "", ADMIN_PWD);
		assertEquals(context.getString(R.string.name_isnot_null), latestToast());
		// loginState stays 0 and no dialog appears, which shows no log-in task was started.
		assertEquals(0, login.loginState);
		assertNull("a log-in task was started", ShadowDialog.getLatestDialog());
	}

	@Test
	public void registeringANewPhoneNumberLogsItIn() {
		// The "login" extra "register" opens the login screen on its registration form.
		Intent intent = new Intent(context, LoginActivity.class).putExtra("login", "register");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		String phone = "13912345678";
		login.regAccountEdit.setText(phone);
		login.regPwdEdit.setText("secret1");
		login.speedyRegisterButton.performClick();
		RegisterActivity register = follow(RegisterActivity.class);
		assertNotNull("no code step after the phone check", register);
		assertTrue(waitFor(() -> server.issuedCode(phone) != null));
		register.codeEdit.setText(server.issuedCode(phone));
		register.registerButton.performClick();
		assertNotNull("the new account did not reach the main screen", follow(MainIndexActivity.class));
		String userId = new UserBiz(context).login(phone, "secret1");
		// The login result must not start with "##", the prefix the server's error text carries in
		// the bind test below.
		assertFalse(userId, userId.startsWith("##"));
	}

	@Test
	public void resettingThePasswordLetsTheNewOneLogIn() {
		launchToLogin().findViewById(R.id.tv_findpwd).performClick();
		FindPwdActivity find = follow(FindPwdActivity.class);
		// Logging in below as STAFF with the new password must return the id "10001001".
		String phone = "13800000001"; // the seeded account "staff"
		((android.widget.EditText) find.findViewById(R.id.edit_phone)).setText(phone);
		find.getCodeButton.performClick();
		assertTrue(waitFor(() -> server.issuedCode(phone) != null));
		find.codeEdit.setText(server.issuedCode(phone));
		find.pwdEdit.setText("newpass1");
		find.findViewById(R.id.btn_f_ok).performClick();
		assertNotNull(follow(LoginActivity.class));
		assertEquals(context.getString(R.string.pwd_modify_success), latestToast());
		assertEquals("10001001", new UserBiz(context).login(STAFF, "newpass1"));
	}

	@Test
	public void managerSwitchesToAnotherSavedAccount() {
		// Logging in twice saves both accounts; ADMIN, the second, becomes the current one.
		login(STAFF, STAFF_PWD);
		login(ADMIN, ADMIN_PWD);
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		ListView list = manager.accountList;
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4)); // 2 + 2 footers
		int staffRow = -1;
		// Only the first two adapter rows are accounts; the rest are footers.
		for (int i = 0; i < 2; i++)
			if (STAFF.equals(((com.alvivia.acloud.os.models.User) list.getAdapter().getItem(i)).userId))
				staffRow = i;
		// The click passes the row's view so that the list's handler sees a real row.
		list.performItemClick(list.getAdapter().getView(staffRow, null, list), staffRow, staffRow);
		assertTrue(waitFor(() -> STAFF.equals(PrefsUtils.getDefaultUserName(context))));
		assertEquals("10001001", new UserBiz(context).getCurrentUser().userId);
	}

	@Test
	public void backOnAFreshLoginScreenOpensTheLandingPage() {
		LoginActivity login = launchToLogin();
		shadowOf(android.os.Looper.getMainLooper()).idle(); // laid out: the keyboard watcher has measured the screen
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull("back did not open the landing page", follow(LandingPageActivity.class));
		assertTrue(login.isFinishing());
	}

	@Test
	public void savedAccountsDropDownFillsTheChosenAccount() {
		// Stores both accounts with their passwords encrypted under their own names, as a saved
		// log-in would.
		PrefsUtils.saveUser(context, new String[] { ADMIN, DesCipher.encrypt(ADMIN, ADMIN_PWD), "", "" });
		PrefsUtils.saveUser(context, new String[] { STAFF, DesCipher.encrypt(STAFF, STAFF_PWD), "", "" });
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.frame_down).performClick();
		ListView accounts = login.accountListView;
		assertTrue("the drop-down rows were not drawn", waitFor(() -> accounts.getChildCount() == 2));
		// The two rows' order is not assumed; the ADMIN row is found by its item.
		int row = ADMIN.equals(accounts.getItemAtPosition(0)) ? 0 : 1;
		accounts.performItemClick(accounts.getChildAt(row), row, row);
		assertEquals(ADMIN, login.loginNameEdit.getText().toString());
		// The chosen row must fill the decrypted password as well as the name.
		assertEquals(ADMIN_PWD, login.loginPwdEdit.getText().toString());
	}

	@Test
	public void removingAnotherAccountDropsItAndKeepsTheCurrentOne() {
		login(STAFF, STAFF_PWD);
		login(ADMIN, ADMIN_PWD);
		ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
		ListView list = manager.accountList;
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 && list.getChildCount() > 1)); // 2 + 2 footers
		// Edit mode shows each row's delete button.
		manager.findViewById(R.id.frame_edit).performClick();
		int staffRow = STAFF.equals(((User) list.getAdapter().getItem(0)).userId) ? 0 : 1;
		list.getChildAt(staffRow).findViewById(R.id.btn_del).performClick();
		// Three rows remain: the current account and the two footers.
		assertTrue("the removed account is still listed", waitFor(() -> list.getAdapter().getCount() == 3));
		assertEquals(ADMIN, ((User) list.getAdapter().getItem(0)).userId);
		assertEquals(ADMIN, PrefsUtils.getDefaultUserName(context)); // the one the next start signs in
	}

	@Test
	public void bindingThePhoneOnceStopsTheBindScreen() {
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		tables.get("god_org").get(0).put("org_auth", "0"); // the company has bound no phone yet
		login();
		// Opening the main screen for a company with org_auth "0" must start the bind screen.
		Robolectric.buildActivity(MainIndexActivity.class).setup();
		BindCodeActivity bind = follow(BindCodeActivity.class);
		assertNotNull("no bind screen for an unbound company", bind);
		String phone = "13800000000";
		bind.phoneEdit.setText(phone);
		bind.getCodeButton.performClick();
		assertTrue(waitFor(() -> server.issuedCode(phone) != null));
		bind.codeEdit.setText(phone); // a made-up code
		bind.findViewById(R.id.btnSubmit).performClick();
		// Waits for either outcome; the next line then requires that the screen stayed open with
		// the made-up code.
		assertTrue(waitFor(() -> "##验证码错误".equals(latestToast()) || bind.isFinishing()));
		assertFalse("a made-up code was taken", bind.isFinishing());
		bind.codeEdit.setText(server.issuedCode(phone));
		bind.findViewById(R.id.btnSubmit).performClick();
		assertTrue(waitFor(bind::isFinishing));

		// the next day's check finds the company bound
		PrefsUtils.putLongPref(context, "valid_notic_time", System.currentTimeMillis() - 25 * 3600 * 1000L);
		// With valid_notic_time set 25 hours back, the daily check is due again when the main
		// screen opens.
		Robolectric.buildActivity(MainIndexActivity.class).setup();
		// The check's run shows in valid_notic_time being refreshed within the last 60,000 ms.
		assertTrue(waitFor(() -> System.currentTimeMillis() - PrefsUtils.getLongPref(context, "valid_notic_time", 0) < 60000));
		Intent next;
		// Drains every started activity; none of them may be the bind screen.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			assertFalse("the bind screen came back", next.getComponent().getClassName().equals(BindCodeActivity.class.getName()));
	}
}
