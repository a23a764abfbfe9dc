/*
 * Background service that drives periodic work from one static Timer. Every minute it runs a
 * session ping and a check-in reminder check. It also runs a notification task while
 * "is_notifation" is on, and a data sync at the "time_interval" spacing while "sync_way" is not 0.
 * onCreate schedules all of these, and each later onStartCommand reschedules the notification and
 * sync tasks so changed preferences take effect. onDestroy cancels the timer and starts the
 * service again.
 */
package com.alvivia.acloud.os.ui.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class NotifactionService extends Service {
	/**
	 * Static, so it is shared across service instances. onDestroy cancels it and sets it to null,
	 * because a cancelled Timer accepts no new tasks.
	 */
	private static Timer timer;
	public static boolean running = false;
	static boolean alive = false;
	private NotificationTask notificationTask;
	private SyncTask syncTask;
	NotificationManager notificationManager;
	static boolean canNotify = true;
	private static boolean firstStart = true;

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		try {
			if(timer == null){
				timer = new Timer();
			}
			this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			running = true;
			alive = true;
			// Makes the onStartCommand that follows onCreate skip rescheduling, since onCreate has
			// just scheduled both tasks.
			firstStart = true;
			canNotify = true;
			
			Date start = DateUtils.parseMinute(DateUtils.getNowDateTime());
			// If start already lies in the past, fixed-rate scheduling runs the task at once and keeps
			// later runs 60000 ms apart.
			timer.scheduleAtFixedRate(new CloudSyncTask(this), start, 60000);
			timer.scheduleAtFixedRate(new CheckInReminderTask(this), start, 60000);
			this.scheduleNotification();
			this.scheduleSync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		alive = false;
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if(this.notificationManager != null){
			this.notificationManager.cancelAll();
			this.notificationManager = null;
		}
		// Requests a new start of this service after teardown.
		Context context = getBaseContext();
		if (context != null) {
			Intent restartIntent = new Intent(context, NotifactionService.class);
			restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			restartIntent.setPackage(getPackageName());
			startService(restartIntent);
		}
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		try {
			if(firstStart){
				firstStart = false;
			}else{
				this.scheduleNotification();
				this.scheduleSync();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return Service.START_STICKY;
	}
	
	private void scheduleNotification(){
		try {
			boolean receiveNotifFlag = PrefsUtils.getBooleanPref(getApplicationContext(), "is_notifation", true);
			if(receiveNotifFlag){
				if(notificationTask == null){
					notificationTask = new NotificationTask(NotifactionService.this);
				}else{
					// A TimerTask that has been scheduled cannot be scheduled again, so
					// rescheduling cancels the old task, purges it from the queue and creates a
					// new one.
					notificationTask.cancel();
					timer.purge();
					notificationTask = new NotificationTask(NotifactionService.this);
				}
				Date start = DateUtils.parseMinute(DateUtils.getNowDateTime());
				timer.scheduleAtFixedRate(notificationTask, start, 60000);
			}else{
				if(notificationTask != null){
					notificationTask.cancel();
					notificationTask = null;
					timer.purge();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void scheduleSync() {
		try {
			Context context = getApplicationContext();
			int way = PrefsUtils.getIntPref(context, "sync_way", 2);
			// 不自动同步的话
			if (way == 0) {
				if (this.syncTask != null) {
					this.syncTask.cancel();
					this.syncTask = null;
					timer.purge();
				}
			} else {
				if (this.syncTask == null) {
					this.syncTask = new SyncTask(NotifactionService.this);
				} else {
					this.syncTask.cancel();
					this.syncTask = null;
					timer.purge();
					this.syncTask = new SyncTask(NotifactionService.this);
				}
				
				// The interval defaults to 30 minutes. The first run waits for nextAlignedTime,
				// and later runs use fixed-delay spacing.
				long interval = PrefsUtils.getLongPref(context,
						"time_interval", 30*60*1000);
				timer.schedule(syncTask, this.nextAlignedTime(), interval);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the next five-minute mark that lies at least five minutes ahead, keeping the current
	 * seconds. Minute 15 gives 20, minute 12 adds 3 + 5 = 8 to give 20, and minute 16 adds 9 to
	 * give 25.
	 */
	private Date nextAlignedTime(){
		Calendar cal = Calendar.getInstance();
		int currMin = cal.get(Calendar.MINUTE);
		if(currMin % 5 == 0){
			cal.add(Calendar.MINUTE, 5);
		}else{
			int delta = (5 - (currMin % 5)) + 5;
			cal.add(Calendar.MINUTE, delta);
		}
		return cal.getTime();
	}

	/**
	 * Called each minute by CloudSyncTask. Failures are caught here, because an uncaught exception
	 * would end the shared Timer thread.
	 */
	final void syncCloud() {
		try {
			UserBiz userBiz = new UserBiz(getApplicationContext());
			if(userBiz.isNetworkAvailable()){
				userBiz.pingSession();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
