/*
 * On its broadcast, schedules a repeating wall-clock alarm that targets SRAlarmReceiver, then
 * starts the service at once.
 */
package com.torletor.sec.Receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torletor.sec.util.CommonStaticUtil;

/**
 * 设置开机自启
 */
public class SRStartUpReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, SRAlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, 0);
		// Start time 0 is already past, so the first alarm fires at once and then every 60,000 ms;
		// RTC alarms do not wake a sleeping device.
		manager.setRepeating(AlarmManager.RTC, 0, 1 * 60 * 1000, sender);
		CommonStaticUtil.startService(context);
	}

}
