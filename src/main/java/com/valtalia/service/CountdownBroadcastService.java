/*
 * Started service that runs a rest countdown and reports it by broadcast. Each start reads the
 * duration in milliseconds from the "Time" extra, cancels any running countdown and starts a new
 * one that ticks every second. It also puts the service in the foreground with a notification that
 * opens MainActivity. Every tick broadcasts the remaining milliseconds with finished=false. At the
 * end the service leaves the foreground, broadcasts finished=true, vibrates for two seconds and,
 * if pref_playsound allows, plays the alarm sound for about two seconds; onDestroy cancels the
 * countdown.
 */
package com.valtalia.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valtalia.R;
import com.valtalia.ui.main.MainActivity;

public class CountdownBroadcastService extends Service {

	private long timeRemaining;
	/**
	 * One Intent is reused for every broadcast, so the finished broadcast still carries the last
	 * countdown extra.
	 */
	public Intent broadcastIntent = new Intent("com.valtalia.countdown_br");
	CountDownTimer timer = null;
	Uri ringtoneUri = null;
	boolean playSound;
	public SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents and answers by
		// broadcast.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A missing extra gives 30000 ms, a 30-second countdown.
		timeRemaining = intent.getLongExtra("Time", 30000);
		Log.i("BroadcastService", "Started timer with time = " + timeRemaining);

		broadcastIntent.setAction("com.valtalia.countdown_br");
		ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The setting is read once per start, so a change only affects the next countdown.
		playSound = preferences.getBoolean("pref_playsound", true);

		// Falls back from the alarm sound to the notification sound, then to the ringtone, so the
		// end sound still has a source when no alarm tone is set.
		if (ringtoneUri == null) {
			ringtoneUri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (ringtoneUri == null) {
				ringtoneUri = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			}
		}

		// A start while a countdown runs replaces it, so only one timer broadcasts and alarms.
		if (timer != null) {
			timer.cancel();
		}
		timer = new CountDownTimer(timeRemaining, 1000) {

			@Override
			public void onTick(long timeRemaining) {
				Log.i("BroadcastService", "Countdown seconds remaining: "
						+ timeRemaining / 1000);
				broadcastIntent.putExtra("countdown", timeRemaining);
				broadcastIntent.putExtra("finished", false);
				sendBroadcast(broadcastIntent);
			}

			@Override
			public void onFinish() {
				Log.i("BroadcastService", "Timer finished");

				stopForeground(true);

				broadcastIntent.putExtra("finished", true);
				sendBroadcast(broadcastIntent);

				Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				long millisec = 2000;
				vb.vibrate(millisec);

				final MediaPlayer player;
				player = MediaPlayer.create(getApplicationContext(), ringtoneUri);
				// create gives null when the sound can't be played, e.g. no alarm sound is set
				if (player == null) {
					return;
				}

				if (playSound) {
					// cut off ringtone after 2 seconds
					new CountDownTimer(2000, 1000) {

						@Override
						public void onTick(long timeRemaining) {
							Log.i("BroadcastService", "Sound timer started");
							player.start();

						}

						@Override
						public void onFinish() {
							player.stop();
							player.release();
						}
					}.start();
				}
				else {
					// With sound off, the player created above is released without playing.
					player.release();
				}

			}
		};

		timer.start();

		Intent notificationIntent = new Intent(this,
				MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Notification notification = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis()).setContentText("Timer")
				.setContentTitle(getText(R.string.Rest_Timer_Notification_Title))
				.setContentText(
						getText(R.string.Rest_Timer_Notification_Subtitle))
				.setContentIntent(pendingIntent).build();

		startForeground(1, notification);

		// NOT_STICKY: if the system kills the service, it is not recreated until another start
		// arrives.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("BroadcastService", "Timer service onCreate()");
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		try {
			stopForeground(true);
		} catch (Exception e) {
		}
		Log.i("BroadcastService", "Timer cancelled");
		super.onDestroy();
	}

}
