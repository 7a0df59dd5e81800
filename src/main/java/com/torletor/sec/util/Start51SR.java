/*
 * Opens another installed app by package name, or offers to download it when it is absent.
 * checkInstalled scans the activities shown in the launcher; onOpen uses that result either to
 * start the package's launch intent or to show a confirm dialog whose OK button starts an APK
 * download from the base in UrlString.apkDownLoad.
 */
package com.torletor.sec.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mc.utils.Dialog.OkCancelDialog;

import java.util.Iterator;
import java.util.List;

/**
 * 启动51维权
 */
public class Start51SR {
	public static void onOpen(final Context context,String packageName) {
		if (checkInstalled(context, packageName)) {
			PackageManager packageManager = context.getPackageManager();
			// The launcher scan found this package, which is the case in which
			// getLaunchIntentForPackage returns an intent rather than null.
			Intent intent = packageManager.getLaunchIntentForPackage(packageName); 
			context.startActivity(intent);
		} else {
			OkCancelDialog selDialog= new OkCancelDialog(context, "温馨提示", "您尚未安装51维权，是否下载安装？",
					"") {
				@Override
				protected void OnSure() {
					ApkDownLoad apkDownLoad=new ApkDownLoad(context);
					// The remote file name is appended to UrlString.apkDownLoad, while the second
					// argument gives a different, shorter local name.
					apkDownLoad.download(UrlString.apkDownLoad+"51weiquan2.4.apk", "51weiquan.apk", "51维权", true);					
				}

				@Override
				protected void OnCancel() {

				}
			};
			selDialog.show();

		}
	}

	/**
	 * 判断应用是否已经安装
	 */
	public static boolean checkInstalled(Context context, String packageName) {
		boolean installed = false;
		PackageManager pckMan = context.getPackageManager();
		// Only packages with an ACTION_MAIN activity in CATEGORY_LAUNCHER count as installed, so
		// an app without a launcher entry reads as absent.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List apps = pckMan.queryIntentActivities(mainIntent, 0);
		Iterator it = apps.iterator();
		while (it.hasNext()) {
			ResolveInfo ri = (ResolveInfo) it.next();
			String pkgName = ri.activityInfo.packageName;
			if (pkgName.equals(packageName)) {
				installed = true;
				break;
			}
		}
		return installed;
	}

}
