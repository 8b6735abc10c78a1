/*
 * Schedules a repeating wake-up alarm that broadcasts to this receiver, and on each broadcast may
 * post a water-drinking reminder. startAt registers the alarm with an interval derived from a cups
 * count. cancelarAt removes it by building an equal PendingIntent in the shared static field.
 * onReceive posts a reminder only when the "agua" flag in the "minhapreferencia" preferences is
 * true and the hour fits. It then passes a randomly chosen message to setUpNotification, which
 * picks the notification API by platform level.
 */
package com.eldevan.drandroid;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

	private static PendingIntent pendingIntent;
	public static final int API = Build.VERSION.SDK_INT;
	private SharedPreferences mPreferences;

	public AlarmReceiver() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Preferência compartilhada
		mPreferences = context.getSharedPreferences(
				"minhapreferencia", Context.MODE_PRIVATE);
		boolean lembrar_agua = mPreferences.getBoolean(
				"agua", false);

		int hora = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int rnd = new Random().nextInt(10);

		if (lembrar_agua == true) {
			// Only broadcasts arriving from 9:00 to 23:59 post a notification; those from midnight
			// to 8:59 are dropped.
			if (hora > 8 && hora < 24) {
				setUpNotification(context, mensagem[rnd]);
			}
		}

	}

	/**
	 * hora and minuto give today's first trigger time, and copos must be above zero because the
	 * repeat interval is divided by it.
	 */
	public static void startAt(int hora, int minuto, int copos,
			Context context) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);

		// Guardado em campo estático; cancelarAt monta um igual a este

		pendingIntent = PendingIntent
				.getBroadcast(context, 0, intent, 0);

		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());

		// Only hour and minute are replaced, so seconds and milliseconds stay as they were when
		// startAt was called.
		calendar.set(Calendar.HOUR_OF_DAY, hora);
		calendar.set(Calendar.MINUTE, minuto);

		// The interval spreads copos reminders over four hours: with copos = 8, 4 × 3,600,000 ms /
		// 8 = 1,800,000 ms, one alarm every 30 minutes; RTC_WAKEUP wakes the device to deliver it.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), (4 * AlarmManager.INTERVAL_HOUR) / copos,
				pendingIntent);
	}

	public static void cancelarAt(Context context) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Builds the same PendingIntent as startAt, so the alarm is found even when startAt has not
		// run in this process (after a restart or a reboot).
		pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
		alarmManager.cancel(pendingIntent);
		Toast.makeText(context, "Avisos cancelados", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reminder texts indexed by onReceive; this is an instance field, so the static
	 * setUpNotification receives the chosen text as a parameter.
	 */
	String[] mensagem = {
			"A água elimina as toxinas do organismo, protege o corpo contra doenças e até aumenta a resistência física. Que tal se hidratar agora?",
			"Quer uma pele bonita? A água promove a revitalização das células. Na pele, isso resulta em uma hidratação de dentro para fora. Que tal se hidratar agora?",
			"A água é essencial no processo de emagrecimento saudável. O que permite que o organismo equilibre suas funções. Que tal se hidratar agora?",
			"Você sabia que o organismo pode confundir fome com sede?. Beba antes de comer, assim você se sentirá saciado por mais tempo. Que tal se hidratar agora?",
			"Beber agua evita dores de cabeça e mau humor, Que tal se hidratar agora?",
			"Não espere sentir sede para beber agua! Isso é indicio de desidratação. Que tal se hidratar agora?",
			"Que tal se hidratar agora?", "Que tal se hidratar agora?",
			"Que tal se hidratar agora?", "Que tal se hidratar agora?",
			"Que tal se hidratar agora?", };

	public static void setUpNotification(Context context, String mensagem) {

		Intent contentIntent = new Intent(context, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				contentIntent, 0);

		// BigTextStyle needs Notification.Builder from API 16 on; older devices get a plain compat
		// notification carrying the message as content text and the default sound.
		if (API >= Build.VERSION_CODES.JELLY_BEAN) {

			Notification.Builder mNotifyBuilder = new Notification.Builder(context);

			mNotifyBuilder
					.setStyle(
							new Notification.BigTextStyle(mNotifyBuilder)
									.bigText(mensagem).setBigContentTitle("Dr.Android")
									.setSummaryText("Quanto eu devo tomar?"))
					.setContentTitle("Dica saudável")
					.setContentText("Você ja tomou agua hoje?")
					.setSmallIcon(R.drawable.dr).setContentIntent(pendingIntent)
					.setAutoCancel(true);

			// Obtem uma referencia ao notification manager

			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Gera uma unica notificacao

			nm.notify(0, mNotifyBuilder.build());

		}
		else {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.dr)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(mensagem);

		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		mBuilder.setAutoCancel(true);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Ids differ per branch (0 above, 1 here), and within a branch each new reminder replaces
		// the previous one instead of stacking.
		mNotificationManager.notify(1, mBuilder.build());

		}
		
	}

}
