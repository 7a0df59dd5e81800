/*
 * Downloads an APK through the app's shared download service and, when the service reports
 * completion, opens the system installer on the saved file. download must run first, because it
 * sets the file name and folder that installApk joins.
 */
package com.torletor.sec.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mc.utils.Download.DownloadCallback;
import com.mc.utils.File.FileUtils;
import com.torletor.sec.MainApp;

import java.io.File;

public class ApkDownLoad {

	private Context context; // 上下文对象
	private String Filename; // 下载的文件名
	private String FilePath; // 下载的路径
	private String Url;

	/**
	 * 用于实现程序后台下载
	 */
	private DownloadCallback callback = new DownloadCallback() {
		@Override
		public void OnBackResult(Object result) {
			// Only "finish" and "error" results show a toast; any other result is ignored.
			if ("finish".equals(result)) {
				Toast.makeText(context, "下载完成！", Toast.LENGTH_SHORT).show();
				installApk();
			} else if ("error".equals(result)) {
				Toast.makeText(context, "下载出错！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	public ApkDownLoad(Context context) {
		this.context = context;
	}

	/**
	 * 下载展示方法
	 */
	public void download(String url, String filename, String name, boolean showProgressBar) {
		Url = url;
		Filename = filename;
		// Without external storage, FilePath stays unset and no download starts.
		if (!FileUtils.hasSDCard()) {
			Toast.makeText(context, "SD卡不存在无法更新！", Toast.LENGTH_SHORT).show();
		} else {
			FilePath = FileUtils.getFilePath();
			MainApp.theApp.Log.p("开始更新");
			MainApp.theApp.Log.p(Url);

			MainApp.theApp.downloadService.setName(name);
			MainApp.theApp.downloadService.start(context, Url, Filename, FilePath, callback, showProgressBar);
		}
	}

	/**
	 * 安装下载后的apk文件
	 */
	private void installApk() {
		MainApp.theApp.Log.p("开始安装");
		// The folder and file name are joined with no separator added, so the folder string must
		// already end in one.
		File apkfile = new File(FilePath + Filename);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);

	}
}
