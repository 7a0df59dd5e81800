/*
 * Builds process-wide state when the application starts: the static theApp reference, user info, a
 * log helper, a download service, a notification and the system notification manager. It then
 * installs a crash handler. Other code reaches these objects through MainApp.theApp, so they exist
 * only after onCreate has run.
 */
package com.torletor.sec;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.mc.utils.Download.DownloadService;
import com.mc.utils.Log.LogUtils;
import com.torletor.sec.util.UserInfoUtils;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MainApp extends Application {
	public static MainApp theApp;
	public UserInfoUtils userInfo;
	public LogUtils Log;
	public DownloadService downloadService;
	public Notification notification;
	public NotificationManager notificationManager;
	public BMapManager mBMapManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so that objects built below, and MyGeneralListener, can already reach the
		// instance.
		theApp = this;
		// 广播接收器在任何界面之前就会用到这些
		userInfo = new UserInfoUtils(this);
		Log = new LogUtils();
		downloadService = new DownloadService(this);
		notification = new Notification();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		initCrashHandler();
	}

	/**
	 * 未捕获的异常写入crash.cr，下次启动时由WelcomeActivity上传
	 */
	private void initCrashHandler() {
		// The earlier handler is captured before it is replaced, so each crash still reaches it
		// after the trace is saved.
		final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					StringWriter writer = new StringWriter();
					ex.printStackTrace(new PrintWriter(writer));
					FileOutputStream fos = openFileOutput("crash.cr", Context.MODE_PRIVATE);
					fos.write(writer.toString().getBytes());
					fos.close();
					// "no" marks the saved trace as not yet sent; commit writes it synchronously,
					// before the process goes down.
					getSharedPreferences("ErrorInfo", Context.MODE_PRIVATE).edit().putString("isSendSuccess", "no").commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Passing the crash on keeps the platform's normal crash handling; a null check
				// covers the case where no handler was set.
				if (defaultHandler != null)
					defaultHandler.uncaughtException(thread, ex);
			}
		});
	}

	/**
	 * 地图引擎的网络和授权状态
	 */
	public static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			Toast.makeText(theApp, "网络出错：" + iError, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Zero counts as no error, so only other codes show a toast.
			if (iError != 0)
				Toast.makeText(theApp, "地图授权出错：" + iError, Toast.LENGTH_LONG).show();
		}
	}
}
