/*
 * Starts the app's service through CommonStaticUtil on each broadcast, which SRStartUpReceiver's
 * repeating alarm sends every minute.
 */
package com.torletor.sec.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torletor.sec.util.CommonStaticUtil;

public class SRAlarmReceiver extends BroadcastReceiver
{
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		CommonStaticUtil.startService(context);
	}

}
