/*
 * Registers, on the first broadcast only, one listener for call state. When the idle state arrives
 * with a number, the listener scans the call log on a new thread. It looks for the first entry
 * with that number whose type is incoming and posts that entry's duration to a Handler, which
 * stores it in duration. The Handler and duration belong to the receiver instance that created the
 * listener, not to later instances.
 */
package com.torletor.sec.Receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 监听来电,从通话记录中取出通话时间
 */
public class SSFraundPhoneReceiver extends BroadcastReceiver
{

	private String phoneNumber; // 来电号码

	private String duration; // 通话时长

	// A manifest receiver is made anew for each broadcast, so the one listener is kept here.
	private static CustomPhoneStateListener customPhoneListener;

	/**
	 * Bound to the looper of the thread that constructs the receiver, so duration is written there
	 * and not on the query thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg != null)
			{
				duration = (String) msg.obj;
			}
		}

	};

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// This is the key of Intent.EXTRA_PHONE_NUMBER; the value is stored only in this receiver
		// instance.
		phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
		// 获取通话管理类
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// One listener is registered, on the first broadcast; listen delivers the current call
		// state right away and then each change.
		if (customPhoneListener == null)
		{
			customPhoneListener = new CustomPhoneStateListener(context);
			tm.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public class CustomPhoneStateListener extends PhoneStateListener
	{
		private Context context;

		public CustomPhoneStateListener(Context c)
		{
			context = c;
		}

		@SuppressLint("DefaultLocale")
		@Override
		// 监听电话的状态
		public void onCallStateChanged(int state, final String incomingNumber)
		{
			switch (state)
			{
			// If idle is the state delivered at registration, a scan runs before any call has
			// ended.
			case TelephonyManager.CALL_STATE_IDLE:
				Log.e("fraud", "CALL_STATE_IDLE来电号码：" + incomingNumber);
				if (incomingNumber != null)
				{
					new Thread(new Runnable()
					{

						@SuppressLint("InlinedApi")
						@SuppressWarnings("deprecation")
						@Override
						public void run()
						{
							// Queries every column of every call-log row in default order; this
							// needs the READ_CALL_LOG permission, or the query throws.
							Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
							while (cursor.moveToNext())
							{
								// 根据来电号码，把对应的通话记录取出来
								if (incomingNumber.equals(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))))
								{
									// The type column is parsed as an int; only INCOMING_TYPE ends
									// the scan, so outgoing or missed entries with the same number
									// are passed over.
									switch (Integer.parseInt(cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))))
									{ // 通话类型
									case CallLog.Calls.INCOMING_TYPE: // 来电
										// The call length in seconds, kept as the column's string.
										String time = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)); // 通话时长
										Log.e("fraud", "通话时长：" + time);
										Message msg = handle.obtainMessage();
										msg.obj = time;
										handle.sendMessage(msg);
										// Closed here because the return skips the close after the
										// loop.
										cursor.close();
										return;
									}
								}

							}
							cursor.close();
						}
					}).start();
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:// 来电
				Log.e("fraud", "CALL_STATE_RINGING来电号码：" + incomingNumber);
				break;
			}

		}
	}

}
