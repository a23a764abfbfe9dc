/*
 * Runs once a minute to remind the user to check in or out. It reads the attendance settings and
 * falls back to 09:00, 18:00 and days 1 to 5 when there are none. On a listed workday it posts one
 * notification when the time is within five minutes before the start or five minutes after the
 * end. The static NotifactionService.canNotify flag allows a single reminder per window: posting
 * clears it, and it is set again by any run outside a window, on a day off, or with reminders
 * turned off.
 */
package com.alvivia.acloud.os.ui.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttendanceSettingsRepository;
import com.alvivia.acloud.os.models.SettingsModel;
import com.alvivia.acloud.os.ui.CheckInManagerActivity;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Date;
import java.util.TimerTask;

class CheckInReminderTask extends TimerTask {
	final NotifactionService service;

	CheckInReminderTask(NotifactionService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			boolean warn = true;
			Context appContext = this.service.getApplicationContext();
			AttendanceSettingsRepository settingsRepository = new AttendanceSettingsRepository(
					appContext);
			settingsRepository.loadSettings();
			SettingsModel settings = settingsRepository.querySettings();
			String onworkTime;
			String leaveworkTime;
			String workday;
			String today = DateUtils.formatNow("yyyy-MM-dd");
			if (settings == null) {
				onworkTime = today + " 09:00";
				leaveworkTime = today + " 18:00";
				workday = "";
			} else {
				onworkTime = today + " " + settings.onWorkTime;
				leaveworkTime = today + " " + settings.leaveWorkTime;
				workday = settings.workDay;
				warn = settings.isWarn;
			}
			// 配置了不提醒，所以可以提醒
			if (!warn) {
				// Reminders are off, but the flag is still set again so that turning them back on
				// can notify in the very next window.
				NotifactionService.canNotify = true;
				return;
			}

			String currTime = DateUtils.getNowDateTime();
			Date nowDate = DateUtils.parseDate(currTime);
			Date onworkDate = DateUtils.parseDate(onworkTime);
			Date leaveworkDate = DateUtils.parseDate(leaveworkTime);
			String[] workdays = null;
			// A blank workday setting means the default list 1 through 5.
			if (HtmlTextUtils.isBlank(workday)) {
				workdays = new String[5];
				workdays[0] = "1";
				workdays[1] = "2";
				workdays[2] = "3";
				workdays[3] = "4";
				workdays[4] = "5";
			} else {
				workdays = workday.split(",");
			}
			// Compared as a string against the workdays entries, so the list must use the same day
			// numbers.
			String day = String.valueOf(DateUtils.getDayOfWeek(currTime) - 1);
			// When the list counts as empty, the day check is skipped and the time window alone
			// decides.
			if (!HtmlTextUtils.isEmptyArray(workdays)) {
				// 不是上班日，所以可以提醒
				if (!HtmlTextUtils.containsString(workdays, day)) {
					NotifactionService.canNotify = true;
					return;
				}
			}
			long now = nowDate.getTime();
			// Both windows exclude the boundary itself: with a 09:00 start, any time from 08:55 up
			// to just before 09:00 qualifies, and with an 18:00 end, any time after 18:00 up to
			// 18:05 qualifies.
			if (now < onworkDate.getTime()
					&& now + 5 * 60 * 1000 >= onworkDate.getTime()
					|| now > leaveworkDate.getTime()
					&& now <= leaveworkDate.getTime() + 5 * 60 * 1000) {
				if (NotifactionService.canNotify) {
					// The flag is cleared before the notification is built, so a failure below
					// still blocks further tries until a run outside the window sets it again.
					NotifactionService.canNotify = false;

					try {
						Resources resources = appContext.getResources();
						String tips = resources.getString(R.string.unforget_checkin);
						// Ticker是状态栏显示的提示
						if (this.service.notificationManager == null) {
							// Created lazily, because NotifactionService.onDestroy sets the
							// manager to null.
							this.service.notificationManager = (NotificationManager) service
									.getSystemService(Context.NOTIFICATION_SERVICE);
						}
						Intent intent = new Intent(appContext, CheckInManagerActivity.class);
						intent.putExtra("_warn", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// The request code and the notification id both use R.string.app_name, so
						// a new reminder replaces the previous one.
						// Android 12 and later refuse a PendingIntent that is not marked immutable.
						PendingIntent contentIntent = PendingIntent.getActivity(
								appContext, R.string.app_name, intent,
								16 | PendingIntent.FLAG_IMMUTABLE);
						NotificationCompat.Builder builder = new NotificationCompat.Builder(
								this.service);
						String uri = "android.resource://"
								+ this.service.getPackageName() + "/"
								+ R.raw.sound_remind_checkin;
						Uri soundUri = Uri.parse(uri);
						builder.setLargeIcon(
								BitmapFactory.decodeResource(
										service.getResources(),
										R.drawable.ic_launcher))
								.setSmallIcon(R.drawable.small_icon)
								.setAutoCancel(true)
								.setContentTitle(
										resources.getString(R.string.check_notification))
								.setContentText(tips).setTicker(tips)
								.setSound(soundUri)
								.setWhen(System.currentTimeMillis())
								.setContentIntent(contentIntent);
						this.service.notificationManager.notify(R.string.app_name,
								UiUtils.onAppChannel(service, this.service.notificationManager, builder.build()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				NotifactionService.canNotify = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
