package com.alvivia.acloud.os;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.AcloudStubServer;

/**
 * Shared base of the screen tests (subclasses add @RunWith(RobolectricTestRunner.class)): starts the replacement
 * server of stubs/server on a free port, points the app's one setting (HttpUtil.serverHost) at it, and logs in a
 * seeded account of stubs/server/data.json through the app's own UserBiz calls, as LauncherBaseActivity does.
 */
public abstract class AppTestSupport {

	/** Seeded accounts (stubs/server/data.json). */
	public static final String ADMIN = "demoadmin", ADMIN_PWD = "admin123", STAFF = "demostaff", STAFF_PWD = "staff123";

	protected AcloudStubServer server;
	protected Context context;

	@Before
	public void startServer() throws Exception {
		server = new AcloudStubServer(0, new File("stubs/server/data.json")).start();
		HttpUtil.serverHost = "127.0.0.1:" + server.getPort();
		context = RuntimeEnvironment.getApplication();
		// the client id every login's push registration waits for, handed over as at start (ShapeScreenActivity)
		PushManager.getInstance().initialize(context);
		shadowOf(Looper.getMainLooper()).idle();
		hostTabs();
	}

	/**
	 * Lets the main screen's LocalActivityManager start its tab activities under Robolectric's SDK 35:
	 * ActivityThread asks the SDK-sandbox check of that flag, which Robolectric's package manager can't
	 * answer; a device without the sandbox has it off.
	 */
	public static void hostTabs() {
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				ReflectionHelpers.getStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS"));
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
	}

	/**
	 * Lets the app's background work of this test end against its own server first: a sync still running when
	 * the server stops fails, and its failure flips the sync state that the next test's uploads share.
	 */
	@After
	public void stopServer() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ThreadPoolExecutor background = ReflectionHelpers.getField(
				ReflectionHelpers.getStaticField(BackgroundExecutor.class, "instance"), "executor");
		waitFor(() -> tasks.getActiveCount() + tasks.getQueue().size() + background.getActiveCount()
				+ background.getQueue().size() == 0);
		server.stop();
	}

	/** Logs in as LauncherBaseActivity.loginWithCredentials does (registry, tenant, first sync); returns the user id. */
	protected String login(String user, String password) {
		PrefsUtils.setDbUser(context, user); // the account's own database, as LoginTask does
		UserBiz biz = new UserBiz(context);
		String result = biz.login(user, password);
		if (!HtmlTextUtils.isHashTagged(result))
			result = biz.loginUser(biz.getCurrentUser(), true);
		if (result == null || HtmlTextUtils.isHashTagged(result))
			throw new AssertionError("login of " + user + " failed: " + result);
		return result;
	}

	protected String login() {
		return login(ADMIN, ADMIN_PWD);
	}

	/** Runs the main looper until the condition holds (background tasks post back to it); false after 15 s. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * Starts, as Android would, each activity the app asks for (Robolectric records the startActivity calls)
	 * until one of the target class is up, and returns it; null if none comes within 15 s.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Class<T> target) {
		Activity[] found = new Activity[1];
		waitFor(() -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				Activity activity = start(intent);
				if (target.isInstance(activity))
					found[0] = activity;
			}
			return found[0] != null;
		});
		return (T) found[0];
	}

	/** Creates, starts and resumes the activity the intent names. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Robolectric's own TabHost shadow keeps tabs as bare records and never starts a tab's activity: these
	 * two replace it with the platform's TabHost, so that the main screen's tabs run their activities
	 * (use with @Config(shadows = { RealTabHost.class, RealTabSpec.class })).
	 */
	@org.robolectric.annotation.Implements(android.widget.TabHost.class)
	public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@org.robolectric.annotation.Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
