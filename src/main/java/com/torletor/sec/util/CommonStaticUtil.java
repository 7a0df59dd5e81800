/*
 * Static helpers for the app's server address, process state and background push service.
 * startService starts the push service only when it is not already running and a push id exists.
 * stopService stops it and clears "client_preferences". startReceiver schedules a repeating alarm
 * broadcast.
 */
package com.torletor.sec.util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torletor.sec.Bean.UserInfoBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.R;
import com.torletor.sec.Receiver.SRAlarmReceiver;
import com.torletor.sec.androidpn.ServiceManager;

import java.util.List;

public class CommonStaticUtil {

	public static void setIpAddress(String address, Context c) {
		UrlString.httpUrl = "http://" + address + "/51SOCIALSECURITYPORT/";
	}

	/**
	 * 判断服务是否开启
	 * 
	 * @return
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 60 running services are examined, and a match needs the exact full class name.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(60);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 判断是否在前端
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean isAppOnForegrounds(Context mContext) {
		boolean isOnForeground = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = mContext.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list counts as not in the foreground; otherwise the app's own process
		// must have foreground importance.
		if (appProcesses == null)
			return isOnForeground;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance
			// 前台程序
					== ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}

	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top activity of the most recent task is checked against this app's package.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
			return true;
		}
		return false;
	}

	/**
	 * Must equal the full class name the running push service reports, or isServiceRunning never
	 * matches it.
	 */
	public final static String SERVICENAME = "com.torletor.sec.androidpn.SSService";

	public static void startService(Context context) {
		System.out.println("获取的推送UUID：" + getPushId(context));
		System.out.println("查看后台service是否运行：" + isServiceRunning(context, SERVICENAME));
		// An empty push id keeps the service stopped, as does a service that is already running.
		if (!isServiceRunning(context, SERVICENAME) && getPushId(context).length() != 0) {
			System.out.println("后台没有运行，启动了");
			ServiceManager serviceManager = new ServiceManager(context);
			serviceManager.setNotificationIcon(R.drawable.ss_icon);
			serviceManager.startService();
		}
	}

	public static void stopService(Context context) {
		ServiceManager serviceManager = new ServiceManager(context);
		serviceManager.setNotificationIcon(R.drawable.ss_icon);
		serviceManager.stopService();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"client_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Clearing this store also resets the settings that Notifier reads, so notifications fall
		// back to their default switches and icon 0.
		editor.clear();
		editor.commit();
	}

	public static void startReceiver(Context context) {
		AlarmManager mAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, SRAlarmReceiver.class);
		PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// With RTC, a start time of 0 lies in the past, so the first broadcast fires at once and
		// then repeats every 300000 ms (five minutes); RTC alarms do not wake a sleeping device.
		mAlarm.setRepeating(AlarmManager.RTC, 0, 5 * 60 * 1000, pIntent);
	}

	public static String getPushId(Context context) {
		UserInfoBean userbean = MainApp.theApp.userInfo.getUserInfo();
		String str = userbean.getUserShowSSCID();
		// The shown SSC id is preferred; when it is null or empty, the id saved under "pushId" is
		// used, or an empty string if none was saved.
		if (str == null || str.length() == 0) {
			SharedPreferences sp = context.getSharedPreferences("normal_pushid", Context.MODE_PRIVATE);
			str = sp.getString("pushId", "");
		}
		return str;
	}

}
