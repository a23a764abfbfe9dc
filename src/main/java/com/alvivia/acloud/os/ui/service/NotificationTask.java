/*
 * Reads the due reminders through WarnDao.queryDueReminders and posts one notification per cursor
 * row, titled with the app name and showing the row's item name. Tapping a notification opens
 * WaitDetailActivity for that item. The notification manager is looked up once and kept on the
 * service for later runs. The cursor is closed in finally, whatever happens.
 */
package com.alvivia.acloud.os.ui.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.ui.WaitDetailActivity;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.TimerTask;

/**
 * Runs every minute while notifications are on (pref "is_notifation"): each active reminder of the
 * current user that falls within this minute becomes a notification that opens its to-do.
 */
class NotificationTask extends TimerTask {
	final NotifactionService service;

	NotificationTask(NotifactionService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Cursor cursor = null;
		try {
			Context appContext = this.service.getApplicationContext();
			// A null cursor means there is nothing to post; the finally block then has nothing to
			// close.
			cursor = new WarnDao(appContext).queryDueReminders();
			if (cursor == null) {
				return;
			}
			Resources resources = appContext.getResources();
			if (this.service.notificationManager == null) {
				this.service.notificationManager = (NotificationManager) service
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			while (cursor.moveToNext()) {
				String itemId = cursor.getString(cursor.getColumnIndex("item_id"));
				String text = cursor.getString(cursor.getColumnIndex("item_name"));
				Intent intent = new Intent(appContext, WaitDetailActivity.class);
				intent.putExtra("_itemId", itemId);
				// NEW_TASK is needed to start an activity from a service context. CLEAR_TOP reuses
				// a detail screen already in the task instead of stacking another.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// one notification per to-do: its id and request code come from the item id
				int id = itemId == null ? 0 : itemId.hashCode();
				// Rows with a null item id all share id 0, so they replace one another.
				// UPDATE_CURRENT gives a reused request code the new extras.
				PendingIntent contentIntent = PendingIntent.getActivity(appContext, id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service);
				builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_launcher))
						.setSmallIcon(R.drawable.small_icon)
						.setAutoCancel(true)
						.setContentTitle(resources.getString(R.string.app_name))
						.setContentText(text).setTicker(text)
						.setWhen(System.currentTimeMillis())
						.setContentIntent(contentIntent);
				this.service.notificationManager.notify(id,
						UiUtils.onAppChannel(service, this.service.notificationManager, builder.build()));
			}
		} catch (Exception e) {
			// Catching here keeps an exception from ending the Timer thread, but it skips the rest
			// of this run's rows.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
