/*
 * Checks the settings screen, the suggestion screen and the background service's scheduled tasks,
 * with the service's static timer swapped for one that only records what is scheduled.
 * startService() puts the recording timer in place before the service is created. Tests then
 * either read the recorded periods or pick a recorded task by its class's simple name and run it
 * on the test thread. After each test the timer is cancelled and the static field and running flag
 * are reset, so the next test's service starts fresh.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.ui.service.NotifactionService;
import com.alvivia.acloud.os.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** Settings and the background service (scheduled sync, the settings screen, the service's ping), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

	/** Stands in for the service's Timer: keeps what is scheduled, runs nothing by itself. */
	static class RecordingTimer extends Timer {
		/**
		 * The two lists grow together, so index i of periods belongs to the task at index i.
		 */
		final List<TimerTask> tasks = new ArrayList<>();
		final List<Long> periods = new ArrayList<>();

		/**
		 * Only these two Date-first overloads are overridden, so only they are recorded; the
		 * others keep Timer's own behaviour.
		 */
		@Override
		public void schedule(TimerTask task, Date firstTime, long period) {
			tasks.add(task);
			periods.add(period);
		}

		@Override
		public void scheduleAtFixedRate(TimerTask task, Date firstTime, long period) {
			tasks.add(task);
			periods.add(period);
		}

		/** The period the task of that class was last scheduled with. */
		long periodOf(String simpleName) {
			// Searches from the end so that the latest schedule wins. A SyncTask scheduled at
			// 1,800,000 ms and then at 900,000 ms yields 900,000.
			for (int i = tasks.size() - 1; i >= 0; i--)
				if (tasks.get(i).getClass().getSimpleName().equals(simpleName))
					return periods.get(i);
			// Returns -1 when no task of that class was scheduled.
			return -1;
		}
	}

	/**
	 * JUnit makes a new test instance for each test, so each test gets an empty timer.
	 */
	private final RecordingTimer timer = new RecordingTimer();

	private ServiceController<NotifactionService> startService() {
		// Set before create() so that the service picks up the recording timer instead of making
		// its own.
		ReflectionHelpers.setStaticField(NotifactionService.class, "timer", timer);
		ServiceController<NotifactionService> service = Robolectric.buildService(NotifactionService.class).create();
		service.startCommand(0, 1);
		return service;
	}

	@After
	public void stopTimer() {
		timer.cancel();
		ReflectionHelpers.setStaticField(NotifactionService.class, "timer", null);
		NotifactionService.running = false;
	}

	@Test
	public void changingTheSyncIntervalReschedulesTheServicesSync() {
		login();
		ServiceController<NotifactionService> service = startService();
		// 30 × 60 × 1000 = 1,800,000 ms is the period expected for the first start.
		assertEquals(30 * 60 * 1000L, timer.periodOf("SyncTask"));

		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		settings.get().findViewById(R.id.relative_sync_rate).performClick();
		Dialog rates = ShadowDialog.getLatestDialog();
		((ListView) rates.findViewById(R.id.listview_my_dialog)).performItemClick(null, 0, 0); // 15 minutes
		settings.pause().stop().destroy(); // leaving the screen restarts the service
		// The restart that leaving the settings screen triggers is read off the application's
		// started-service queue.
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotifactionService.class.getName(), restart.getComponent().getClassName());
		// The restart is delivered to the same service instance with start id 2, so it reschedules
		// on the same recording timer.
		service.withIntent(restart).startCommand(0, 2);
		// The first list row must give 15 × 60 × 1000 = 900,000 ms.
		assertEquals(15 * 60 * 1000L, timer.periodOf("SyncTask"));
	}

	@Test
	public void aReminderDueThisMinuteIsNotifiedOnTheAppsChannel() {
		String me = login();
		ContentValues warn = new ContentValues();
		warn.put("item_id", "warn0001");
		warn.put("item_name", "交周报");
		// The date and the time are taken from one formatted string, so the reminder falls in the
		// current minute.
		String[] now = DateUtils.formatNow("yyyy-MM-dd HH:mm").split(" ");
		warn.put("remind_date", now[0]);
		warn.put("remind_time", now[1]);
		warn.put("item_warn", 1);
		warn.put("item_del", 0);
		warn.put("userID", me);
		context.getContentResolver().insert(TableContract.itemWarnUri, warn);
		startService();
		// Iterates over a copy, so that tasks scheduled while one runs do not disturb the loop.
		for (TimerTask task : new ArrayList<>(timer.tasks))
			if (task.getClass().getSimpleName().equals("NotificationTask"))
				task.run();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		// Exactly one notification is expected for the one reminder inserted.
		assertEquals(1, shown.size());
		assertNotNull(manager.getNotificationChannel(shown.get(0).getChannelId()));
	}

	@Test
	public void pingFindsTheSessionTheServerEndedAndLogsInAgain() {
		login();
		String before = new UserBiz(context).getCurrentUser().sessionId;
		Map<String, String[]> sessions = ReflectionHelpers.getField(server, "sessions");
		sessions.clear(); // the server ends every session
		startService();
		// Only the CloudSyncTask is run; it is the task that must notice the lost session.
		for (TimerTask task : new ArrayList<>(timer.tasks))
			if (task.getClass().getSimpleName().equals("CloudSyncTask"))
				task.run();
		String after = new UserBiz(context).getCurrentUser().sessionId;
		assertNotEquals(before, after);
		// A ping with the new session id must be answered with "1" by the server.
		assertEquals("1", HttpUtil.postJson(HttpUtil.serverUrl, "JsonPing", "{\"sessionID\":\"" + after + "\"}"));
	}

	@Test
	public void suggestionIsSentAndAnEmptyOneRefused() {
		login();
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		// Saving with nothing typed must close the screen at once and send nothing, so no waitFor
		// is used.
		SuggestActivity empty = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		empty.findViewById(R.id.frame_save).performClick();
		assertTrue(empty.isFinishing());
		// The table may not exist yet, or may exist with no rows.
		assertTrue(tables.get("god_suggest") == null || tables.get("god_suggest").isEmpty());

		SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		((EditText) suggest.findViewById(R.id.edit_suggest)).setText("希望增加导出功能");
		suggest.findViewById(R.id.frame_save).performClick();
		assertTrue("the suggestion screen did not close", waitFor(suggest::isFinishing));
		assertEquals("希望增加导出功能", tables.get("god_suggest").get(0).get("sug_name"));
	}
}
