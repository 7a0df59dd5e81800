/*
 * Receives broadcasts and, for the show-notification action only, copies seven string extras out
 * of the intent and hands them to a new Notifier, which posts the notification. Any other action
 * is only logged.
 */
package com.torletor.sec.androidpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class NotificationReceiver extends BroadcastReceiver {

	private static final String TAG = "NotificationReceiver";

	private static final String LOGTAG = LogUtil.makeLogTag(NotificationReceiver.class);

	public NotificationReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(LOGTAG, "NotificationReceiver.onReceive()...");
		String action = intent.getAction();
		Log.d(LOGTAG, "action=" + action);
		// The constant string is the receiver of equals, so a null action falls through without
		// error.
		if ("org.shebao.client.SHOW_NOTIFICATION".equals(action)) {
			String articleId = intent.getStringExtra("id");
			String articleTitle = intent.getStringExtra("title");
			String articleContent = intent.getStringExtra("content");
			String articleDate = intent.getStringExtra("sendDate");
			String outLine = intent.getStringExtra("outLine");
			String flag = intent.getStringExtra("flag");
			String newsId = intent.getStringExtra("newsId");

			Notifier notifier = new Notifier(context);
			notifier.notify(articleId, articleTitle, articleContent, articleDate, outLine, flag, newsId);
		}
	}

}
