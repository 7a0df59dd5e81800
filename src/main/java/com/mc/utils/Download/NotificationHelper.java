/*
 * Keeps one Notification under a fixed ID and redraws it for download progress. It then turns it
 * into a completion entry that opens the downloaded file as an Android package. The constructor
 * builds the notification and an initial 0% view. Showing, updating and dismissing all use the
 * same ID, so each replaces the last.
 */
package com.mc.utils.Download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.mc.utils.R;

import java.io.File;

public class NotificationHelper {
	private final Context context;
	private static final int NOTIFICATION_ID = 0;
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Shown in the progress text. A new name appears only when the view is next rebuilt, since the
	 * constructor's view uses the empty default.
	 */
	private String name="";

	public NotificationHelper(Context context) {
		this.context = context;
		setUpNotificationRelative();
		setNotificationView(0);
	}

	public void setName(String name) {
		this.name = name;
	}
	public void showNotification() {
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	@SuppressWarnings("deprecation")
	public void updateProgress(int progess) {
		// Rebuilding the view also picks up any name set since the last update.
		setNotificationView(progess);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	public void dismissNotification() {
		notificationManager.cancel(NOTIFICATION_ID);
	}

	@SuppressWarnings("deprecation")
	private void setUpNotificationRelative() {
		notification = new Notification();
		notification.when = System.currentTimeMillis();
		notification.defaults=Notification.DEFAULT_LIGHTS;
		notification.icon = android.R.drawable.stat_sys_download;
		notification.contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressWarnings("deprecation")
	private void setNotificationView(int progress) {
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, (name + "下载中..."));
		// The maximum is fixed at 100, so progress is a percentage.
		contentView.setProgressBar(R.id.progressbar, 100, progress, false);
		notification.contentView = contentView;
	}

	@SuppressWarnings("deprecation")
	public void setFinishNotificationView(String file) {
		// Auto-cancel removes the completed notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView = null;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File apkfile = new File(file);
		// If the file is missing, the intent carries no data or type.
		if (apkfile.exists()) {
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, name, "下载完成", contentIntent);
		// Reposting under the same ID replaces the progress notification.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
