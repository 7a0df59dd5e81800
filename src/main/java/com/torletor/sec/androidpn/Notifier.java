/*
 * Turns one pushed message into a status-bar notification. notify first reads the user's switches
 * from the "client_preferences" store and picks the screen to open from the flag. Unless outLine
 * is "-1", it stores the message and broadcasts a refresh. It then fills the app-wide Notification
 * object held by MainApp and posts it. Because that object and the id 916916 are shared, each call
 * edits the same notification and replaces the one shown before.
 */
package com.torletor.sec.androidpn;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.torletor.sec.Bean.NewMessageBean;
import com.torletor.sec.MainApp;
import com.torletor.sec.SSArticleDetailActivity;
import com.torletor.sec.SSClassifyGridActivity;
import com.torletor.sec.util.ClassifyGridType;
import com.torletor.sec.util.NewMsgDataBaseHelper;

import java.util.Random;

/**
 * This class is to notify the user of messages with NotificationManager.
 */
public class Notifier {

	private static final String TAG = "Notifier";

	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);

	private static final Random random = new Random(System.currentTimeMillis());

	private Context context;

	private SharedPreferences sharedPrefs;
	/**
	 * Holds the refresh broadcast built by the latest notify call; it is rebuilt each time a
	 * message is stored.
	 */
	private Intent mIntent;

	public Notifier(Context context) {
		this.context = context;
		this.sharedPrefs = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
	}

	@SuppressLint("InlinedApi")
	public void notify(String articleId, String articleTitle, String articleContent, String articleDate,
			String outLine, String flag, String newsId) {

		// Check if Notifications are enabled
		if (isNotificationEnabled()) {
			// Show Toast
			if (isNotificationToastEnabled()) {
				Toast.makeText(context, articleTitle, Toast.LENGTH_LONG).show();
			}

			// A flag other than "1", "2" or "4" leaves this intent with no target class.
			Intent intent = new Intent();
			// Setup new Intent
				if (flag.equals("1")) {
					intent.setClass(context, SSArticleDetailActivity.class);
					intent.putExtra("Title", articleTitle);
					intent.putExtra("Content", articleContent);
					intent.putExtra("Date", articleDate);
				} else if (flag.equals("2")) {
					intent.setClass(context, SSClassifyGridActivity.class);
					intent.putExtra("ClassifyType", ClassifyGridType.Newsflash);
				} else if (flag.equals("4")) {
					intent.setClass(context, SSArticleDetailActivity.class);
					intent.putExtra("Title", articleTitle);
					intent.putExtra("Content", articleContent);
					intent.putExtra("Date", articleDate);
				}

				// An outLine of "-1" marks a forced sign-out: nothing is stored or broadcast, and
				// the title and content are swapped for a fixed notice about a login from
				// elsewhere.
				if (!"-1".equals(outLine)) {

					// 保存数据库
					NewMessageBean msg = new NewMessageBean();
					msg.setId(articleId);
					msg.setNewsId(newsId);
					msg.setSendDate(articleDate);
					msg.setContent(articleContent);
					msg.setTitle(articleTitle);
					msg.setOutLine(outLine);
					msg.setFlag(flag);
					// New messages are stored as unread ("0").
					msg.setRead("0");
					System.out.println("推送获取flag：" + flag + "articleContent=" + articleContent);
					NewMsgDataBaseHelper mDatahelper = new NewMsgDataBaseHelper(context);
					mDatahelper.doRecord(msg);

					// 发广播，刷新页面
					if (flag.equals("2") || flag.equals("4")) {
						// The stored record keeps the real content; for flags "2" and "4" only the
						// notification text is replaced by a fixed new-message line.
						articleContent = "您有一条新消息！";
					}
					// Flag "4" goes to listeners of "NewRetireInfoAction" and every other flag to
					// "NewMsgAction"; both carry the message id as "classId".
					if (flag.equals("4")) {
						mIntent = new Intent("NewRetireInfoAction");
						mIntent.putExtra("classId", articleId);
					} else {
						mIntent = new Intent("NewMsgAction");
						mIntent.putExtra("classId", articleId);
					}
					context.sendBroadcast(mIntent);

				} else {
					articleTitle = "下线通知";
					articleContent = "对不起，您的账号异地登陆，为保障您的社保安全，请重新登录。";
				}

				// Create Notification
				MainApp.theApp.notification.icon = getNotificationIcon();
				// defaults is reset to lights alone here, so sound and vibrate from an earlier
				// call do not carry over; flags, by contrast, are only OR-ed onto the shared
				// object in this method.
				MainApp.theApp.notification.defaults = Notification.DEFAULT_LIGHTS;
				// Set Sound
				if (isNotificationSoundEnabled()) {
					MainApp.theApp.notification.defaults = MainApp.theApp.notification.defaults | Notification.DEFAULT_SOUND;
				}
				// Set Vibrate
				if (isNotificationVibrateEnabled()) {
					MainApp.theApp.notification.defaults = MainApp.theApp.notification.defaults | Notification.DEFAULT_VIBRATE;
				}

				MainApp.theApp.notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
				MainApp.theApp.notification.when = System.currentTimeMillis();

				final String tickerText;
				// Ticker example: a 50-character content has its full-width spaces removed and its
				// newlines turned into full-width spaces, then is cut to its first 30 characters
				// plus "..."; content of 30 characters or fewer is used as is.
				if (articleContent.length() > 30) {
					String str = articleContent.replace("　", "");
					String oneLine = str.replace("\n", "　");
					tickerText = oneLine.length() > 30 ? oneLine.substring(0, 30) + "..." : oneLine;
				} else {
					tickerText = articleContent;
				}
				MainApp.theApp.notification.tickerText = tickerText;
				MainApp.theApp.notification.ledARGB = Color.GREEN;
				// The green LED blinks 300 ms on and 1000 ms off.
				MainApp.theApp.notification.ledOnMS = 300;
				MainApp.theApp.notification.ledOffMS = 1000;
				MainApp.theApp.notification.flags |= android.app.Notification.FLAG_SHOW_LIGHTS;

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras
				// are overwritten by the newest message.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				MainApp.theApp.notification.setLatestEventInfo(context, articleTitle, articleContent, pendingIntent);

				// Send Notification
				MainApp.theApp.notificationManager.notify(916916, MainApp.theApp.notification);

		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}

	/**
	 * Gets the notification icon.
	 */
	private int getNotificationIcon() {
		// Returns 0 when no icon id has been saved.
		return sharedPrefs.getInt("NOTIFICATION_ICON", 0);
	}

	/**
	 * Checks if notifications are enabled in the settings.
	 */
	private boolean isNotificationEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
	}

	/**
	 * Checks if notification sounds are enabled in the settings.
	 */
	private boolean isNotificationSoundEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
	}

	/**
	 * Checks if notification vibrate is enabled in the settings.
	 */
	private boolean isNotificationVibrateEnabled() {
		return sharedPrefs.getBoolean("SETTINGS_VIBRATE_ENABLED", true);
	}

	/**
	 * Checks if toast alerts are enabled in the settings.
	 */
	private boolean isNotificationToastEnabled() {
		// Toasts stay off unless this setting was saved as true, while the other switches default
		// to on.
		return sharedPrefs.getBoolean("SETTINGS_TOAST_ENABLED", false);
	}

}
