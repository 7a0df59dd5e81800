/*
 * Downloads one URL into the file mPath + mName on a background AsyncTask and reports back on the
 * UI thread. onStart stores both callbacks and runs the task. The DownloadingCallback receives
 * start, percentage and finish events, and the DownloadCallback receives one DownloadInfo code per
 * run. An existing file is kept unless overwrite is true, and cancel() stops the copy loop and
 * deletes the partial file.
 */
package com.mc.utils.Download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mc.utils.File.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Download {

	private Context mContext;
	private DownloadCallback callback;
	private DownloadingCallback loading;
	private String mUrl, mPath, mName;
	private File mFile;
	private FileCache fileCache;
	private boolean overwrite = false;
	private LoadAsyn loadasyn;

	/**
	 * Only stores the target; nothing runs until onStart.
	 */
	public Download(Context mContext, String mUrl, String mPath, String mName) {
		super();
		this.mContext = mContext;
		this.mUrl = mUrl;
		this.mPath = mPath;
		this.mName = mName;
		fileCache = new FileCache(mContext);
	}

	/**
	 * Each call builds a new task, since an AsyncTask can execute only once. Both callbacks must
	 * be non-null, because the task calls them without checks.
	 */
	public void onStart(DownloadCallback callback, DownloadingCallback loading, boolean overwrite) {
		this.callback = callback;
		this.loading = loading;
		this.overwrite = overwrite;
		loadasyn = new LoadAsyn(mContext);
		loadasyn.execute();
	}

	/**
	 * Requires a prior onStart, which creates loadasyn.
	 */
	public void cancel() {
		loadasyn.cancel(true);
	}

	private class LoadAsyn extends AsyncTask<Void, Integer, Integer> {

		private Context context;

		public LoadAsyn(Context context) {
			this.context = context;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			mFile = new File(mPath + mName);
			// With overwrite false, an existing file returns fileExist without contacting the
			// server.
			if (!overwrite && mFile.exists()) {
				return DownloadInfo.fileExist;
			} else {
				try {
					URL url = new URL(mUrl);
					Log.d("com.torletor.sec", mUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// This is -1 when the server sends no length.
					int totalByte = conn.getContentLength();
					int status = conn.getResponseCode();

					if (status != HttpURLConnection.HTTP_OK) {
						return DownloadInfo.error;
					}
					InputStream is = conn.getInputStream();

					File file = new File(fileCache.getCacheDir());
					if (!file.exists()) {
						file.mkdir();
					}

					FileOutputStream fos = new FileOutputStream(mFile);
					int count = 0;
					byte[] buf = new byte[1024];
					while (true) {
						int numread = is.read(buf);
						// Checking isCancelled on each pass ends the copy soon after cancel().
						if (numread <= 0 || isCancelled()) {
							break;
						}
						count += numread;
						// Percent of the bytes read so far over the reported length; for example,
						// 512 of 2048 bytes gives 25.
						int progress = (int) ((float) count / (float) totalByte * 100);
						publishProgress(progress);
						Log.d("com.torletor.sec", progress + "--->>>>>");
						fos.write(buf, 0, numread);
					}
					fos.close();
					is.close();
					return DownloadInfo.success;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached only after an exception; onPostExecute turns null into DownloadInfo.error.
			return null;
		}

		@Override
		protected void onCancelled() {
			// After cancellation onPostExecute does not run, so this path removes the partial
			// file, reports finish and sends the cancel code.
			new File(mPath + mName).delete();
			loading.OnFinish();
			callback.OnBackResult(DownloadInfo.cancel);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Integer result) {
			loading.OnFinish();
			if (result == null) {
				callback.OnBackResult(DownloadInfo.error);
			} else {
				callback.OnBackResult(result.intValue());
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading.OnStart();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			loading.OnDownloading(values[0]);
			super.onProgressUpdate(values);
		}
	}

}
