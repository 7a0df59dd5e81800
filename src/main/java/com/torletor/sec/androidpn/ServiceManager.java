/*
 * Starts and stops SSService through the given context, and stores the notification icon id in the
 * client_preferences file.
 */
package com.torletor.sec.androidpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 推送服务的启动和停止；通知的设置保存在client_preferences，由Notifier读取
 */
public class ServiceManager {

	private Context context;

	private SharedPreferences sharedPrefs;

	public ServiceManager(Context context) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
	}

	public void setNotificationIcon(int iconId) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("NOTIFICATION_ICON", iconId);
		// commit writes synchronously, so the icon id is saved before this method returns.
		editor.commit();
	}

	public void startService() {
		context.startService(new Intent(context, SSService.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, SSService.class));
	}
}
