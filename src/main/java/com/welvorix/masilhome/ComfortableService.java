/*
 * Sticky service that shows an ongoing notification while Home's hot flag is unset and cancels it
 * once the flag is set. Each start command may first update that flag from the intent's purchase
 * extra.
 */
package com.welvorix.masilhome;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class ComfortableService extends Service {
	@SuppressWarnings("unused") private static final String TAG = ComfortableService.class.getSimpleName();
	private NotificationManager notificationManager;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	private void showNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.ic_launcher_notification_premium)
				.setContentTitle(getResources().getString(R.string.stand_buy_me_notification_title))
				.setContentText(getResources().getString(R.string.stand_buy_me_notification_body))
				.setOngoing(true)
				.setAutoCancel(false)
				.setNumber(0)
				.setWhen(0)
				.setDefaults(0);
		// Tapping opens StandBuyMe when Home's mode is 0 and StandBuyMeT otherwise;
		// FLAG_UPDATE_CURRENT reuses any matching pending intent.
		builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Home.getMode() == 0 ? StandBuyMe.class : StandBuyMeT.class), PendingIntent.FLAG_UPDATE_CURRENT));
		notificationManager.notify(2, builder.build());
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (notificationManager == null)
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A sticky restart delivers a null intent, and then the stored flag is kept; a missing
		// extra counts as true.
		if (intent != null)
			Home.setHot(intent.getBooleanExtra("purchase", true));
		if (Home.isHot())
			notificationManager.cancel(2);
		else
			showNotification();
		// Asks the system to recreate the service after it is killed, so the notification state is
		// reapplied.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
