/*
 * Polls a push server. onCreate posts a task to a main-thread Handler; each run starts a worker
 * thread for getNotifications and reposts itself after 60 seconds, until onDestroy removes it.
 * getNotifications fetches the JSON array for this device's push id, copies the KEYS fields of
 * each object into a package-limited intent, and posts each sendBroadcast back to the Handler.
 */
package com.torletor.sec.androidpn;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.mc.utils.Default.AppDefs;
import com.torletor.sec.util.CommonStaticUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 推送服务：启动时及之后每60秒向推送服务器取本推送ID的通知，
 * 每条以org.shebao.client.SHOW_NOTIFICATION广播给NotificationReceiver
 */
public class SSService extends Service {

	private static final String LOGTAG = LogUtil.makeLogTag(SSService.class);

	/**
	 * Each key becomes an extra with the same name; optString turns a missing key into an empty
	 * string.
	 */
	private static final String[] KEYS = { "id", "title", "content", "sendDate", "outLine", "flag", "newsId" };

	private Handler handler;

	// 每60秒在后台线程取一次
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			new Thread() {
				@Override
				public void run() {
					getNotifications();
				}
			}.start();
			// The next run is scheduled right after the thread starts, so a slow request does not
			// delay the next poll.
			handler.postDelayed(this, 60 * 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		handler.post(task);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(task);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void getNotifications() {
		try {
			URL url = new URL("http://" + AppDefs.PushHost + ":" + AppDefs.PushPort + "/androidpn/getNotifications.action?apiKey="
					+ AppDefs.PushApiKey + "&pushId=" + URLEncoder.encode(CommonStaticUtil.getPushId(this), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Reading stops when read returns -1 at end of stream; the bytes are decoded as UTF-8
			// only after all of them arrive, so characters split across buffers stay whole.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				final Intent intent = new Intent("org.shebao.client.SHOW_NOTIFICATION");
				intent.setPackage(getPackageName());
				for (String key : KEYS) {
					intent.putExtra(key, item.optString(key));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						sendBroadcast(intent);
					}
				});
			}
		} catch (Exception e) {
			// Any network, encoding or JSON failure ends only this round; the next scheduled poll
			// still runs.
			Log.e(LOGTAG, "getNotifications: " + e);
		}
	}
}
