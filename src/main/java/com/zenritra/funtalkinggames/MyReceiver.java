/*
 * Turns the reminder alarm into a notification. onReceive reads the reminder text, makes sure the
 * notification channel exists, and posts a notification whose tap opens UnityPlayerActivity. The
 * builder it makes is stored in UnityPlayerActivity's static mojBuilder field, so the activity and
 * this receiver share that object.
 */
package com.zenritra.funtalkinggames;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The alarm that Notifikacija sets a week ahead arrives here, with its text in "subject_key".
 */
public class MyReceiver extends BroadcastReceiver {

	/**
	 * The channel is created and the builder is posted under this one id, so both must stay the
	 * same.
	 */
	private static final String KANAL = "podsetnik";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String subject = intent.getStringExtra("subject_key");
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26. Creating one with an id that already exists adds no
		// second channel, so repeating this on each alarm is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(KANAL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

		// Tapping the notification opens the game.
		Intent otvoriIgru = new Intent(context, UnityPlayerActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, otvoriIgru, 0);

		UnityPlayerActivity.mojBuilder = new NotificationCompat.Builder(context, KANAL)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(subject)
				.setAutoCancel(true)
				.setContentIntent(contentIntent);
		// 10 is the activity's notificationId
		manager.notify(10, UnityPlayerActivity.mojBuilder.build());
	}
}
