package com.eldevan.drandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DeviceBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			//Register a AlarmReceiver here with AlarmManager to execute a timer for you
			
			SharedPreferences mPreferences = context.getSharedPreferences("minhapreferencia", Context.MODE_PRIVATE);
			float mpeso = mPreferences.getFloat("peso", 0);		
			
			// Reschedules after boot starting at 9:00. With no saved weight retornacopos gives 0,
			// which startAt would divide by, so there is nothing to schedule.
			int copos = retornacopos(mpeso);
			if (copos > 0)
				AlarmReceiver.startAt(9, 0, copos, context);
			
		}

	}

	/**
	 * 30 ml per kg served in 250 ml glasses, truncated: 70 kg gives 2.1 L, so 8 glasses.
	 */
	public int retornacopos(float peso) {
		float litros = (float) (peso * 0.03);
		int copos = (int) (litros / 0.25);
		return copos;
	}

}
