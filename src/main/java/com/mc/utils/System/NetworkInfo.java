/*
 * Checks whether Wi-Fi or mobile data is connected and, when neither is, shows an OK/Cancel dialog
 * whose confirm button opens a system settings screen. checkNetworkState links the two steps: it
 * calls isNetworkAvailable and builds the dialog only on a false result.
 */
package com.mc.utils.System;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.provider.Settings;

import com.mc.utils.Dialog.OkCancelDialog;

public class NetworkInfo {
	
	public static boolean isNetworkAvailable(Context context){
		boolean network = false;
		
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo returns null on devices lacking that network type; the exception this
			// causes is swallowed below, so the method returns whatever result had been set before
			// the failure.
			State state = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); // WIFI
			if(State.CONNECTED == state) network = true;
			state = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); // 3G
			if(State.CONNECTED == state) network = true;
		} catch (Exception e) {}
		return network;
	}
	
	public static void dialog(final Context context, String title, String msg){
		OkCancelDialog okCancelDialog = new OkCancelDialog(context, title, msg, "") {
			@Override
			protected void OnSure() {
				// API levels above 10 open the general settings page; level 10 and below open the
				// wireless settings page.
				if(Build.VERSION.SDK_INT>10){
					context.startActivity(new Intent(Settings.ACTION_SETTINGS));
				}else{
					context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
				// The dialog is closed only after the settings activity has been started.
				dismiss();
			}
			@Override
			protected void OnCancel() {
			}
		};
		okCancelDialog.setCancel_btn("取消",0);
		okCancelDialog.setOk_btn("设置",0);
		okCancelDialog.show();
	}
	public static void checkNetworkState(Context context){
		if(!isNetworkAvailable(context)){
			dialog(context, "友情提示", "网络未打开，请前往设置！");
		}
	}
}
