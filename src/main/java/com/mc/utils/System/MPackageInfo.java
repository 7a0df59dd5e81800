/*
 * Looks up this app's own PackageInfo once, when constructed, and serves its version code, version
 * name and package name from that stored copy.
 */
package com.mc.utils.System;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MPackageInfo {
	
	private Context context;
	private PackageInfo packageInfo;
	
	public MPackageInfo(Context context){
		this.context = context;
		packageInfo = getAppPackageInfo();
	}
	
	public PackageInfo getAppPackageInfo(){
		PackageManager manager = context.getPackageManager();
		// If the lookup throws NameNotFoundException, this freshly built PackageInfo is returned
		// instead, so the getters yield its default field values rather than failing.
		PackageInfo info = new PackageInfo(); 
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}
	//版本号
	public int getPackageVersion(){
		return packageInfo.versionCode;
	}
	//版本名称
	public String getPackageCode(){
		// Returns the version name string, not the numeric version code.
		return packageInfo.versionName;
	}
	//包名
	public String getPackageName(){
		return packageInfo.packageName;
	}

}
